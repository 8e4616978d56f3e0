package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmNumberElement;
import com.ibm.aui.shared.CmValidValueElement;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/**
 * This is a verifier to use with number data.
 */
public class SrNumberVerifier extends InputVerifier
   {
   // the data element
   CmDataElement m_wde = null;

   // the renderer
   Renderer m_renderer = null;

   // force revaluate regardless of data changed.
   boolean m_force = false;

   /**
    * Constructs the verifier.
    *
    * @param wde the data element which holds the data
    * @param renderer the renderer
    */
   public SrNumberVerifier( CmDataElement wde, Renderer renderer )
      {
      m_wde = wde;
      m_renderer = renderer;

      // Takes the separator from how the default locale formats 1.2: "1.2" gives '.', and "1,2"
      // gives ','. The field initializer runs before this line and is always overwritten.
      m_decimalSeparator = new StringBuffer( NumberFormat.getInstance().format( 1.2 )).charAt( 1 );
      }

   /**
    * Changes the CmDataElement associated with the verifier instance.
    */
   public void setDataElement( CmDataElement wde )
      {
      m_wde = wde;
      }

   /**
    * Verifies that the data currently in the UI.
    * Sets the "force" flag to cause revaluation even if the data in the UI
    * is the same as the current value.
    *
    * @param input the component to use
    * @return true if the value is accepted, otherwise false.
    * @see SrStringVerifier#verifyForce
    */
   public boolean verifyForce( JComponent input )
      {
      // m_force is read only inside verify, so it is raised just around this call.
      m_force = true;
      boolean verified = verify( input );
      m_force = false;

      return( verified );
      }

   /**
    * Verifies that the data currently in the UI conforms to the syntax and character set
    * criteria established by the definition.
    *
    * @param input the component to use
    * @return true if the value is accepted, otherwise false.
    */
   public boolean verify( JComponent input )
      {
      // Hidden or disabled components are always accepted, without being checked.
      if ( SrStringVerifier.anyParentNotVisible( input ))
         return( true );

      if ( !input.isEnabled())
         return( true );

      // The element's user object must be an SrComponentDescriptor.
      SrComponentDescriptor cd = (SrComponentDescriptor)m_wde.getUserObject();
      SrSwingRenderer renderer = (SrSwingRenderer)m_renderer;

      // clear error color
      if ( cd.m_componentContainer != null && cd.m_componentContainer instanceof ISrStatus )
         (( ISrStatus )cd.m_componentContainer).setError( false );

      // if the component has no root pane than it was never displayed
      if ( input != null && input.getRootPane() == null )
         return( true );

      String prevData = null;

      // get the old value
      if ( m_wde.isOfType( 200 ))
      {
         prevData = ((CmDataItemElement)m_wde).getValue();
         // Normalized so equal numbers compare equal. For example, "+2.500" becomes "2.5" and
         // "3.0" becomes "3".
         prevData = preprocessNumberString( prevData, true );
      }

      // get the value stored in the data definition.
      String oldVal = null;
      try
         {
         oldVal = preprocessNumberString(
               m_renderer.getDataDefinition().getValue( m_wde), true );
         }
      catch ( DataException ex )
         {
         // A stored value that cannot be read is treated as null.
         oldVal = null;
         }

      // check if the verifier should be bypassed
      // Only check if the data is changed or if force instructed otherwise.
      if ( !m_force && m_wde instanceof CmDataItemElement && !((CmDataItemElement)m_wde).isNotifyComplete())
         {
         // Unless forced, an element that is not notify-complete gets no number checks. Only the
         // change listeners run, with the stored value as the new one.
         return( renderer.callRendererChangeListeners( ( CmDataItemElement)m_wde, oldVal, prevData ));
         }

      // check if the change is valid
      // get the new value from the components
      String newVal = null;

      // Only an SrNumericSpinner supplies new text. Any other component re-verifies the stored
      // value.
      // The text is normalized as the stored value is, so "+5" and "5.0" read as 5.
      if ( cd.m_component instanceof SrNumericSpinner )
         newVal = preprocessNumberString( (( SrNumericSpinner )cd.m_component).getText(), true );
      else
         newVal = oldVal;

      if ( m_wde instanceof CmNumberElement )
         {
         CmValidValueElement [] vv = (( CmNumberElement )m_wde).getValidValues();
         if ( vv != null )
            {
            for ( int i = 0; i < vv.length; i++ )
               {
               // An exact string match with a valid value skips the mandatory, format, range and
               // precision checks.
               if ( vv[ i ].getValue() != null && vv[ i ].getValue().equals( newVal ))
                  {
                  return( renderer.callRendererChangeListeners( ( CmDataItemElement)m_wde, newVal, prevData ));
                  }
               }
            }

         // Check for blank value and mandatory.
         CmNumberElement de = ( CmNumberElement )m_wde;
         // Whitespace-only input counts as blank.
         if (de.isMandatory() && ( newVal == null || newVal.trim().equals( "" )))
            {
            String caption = m_wde.getCaptionText();

            int titleInput = SrStringVerifier.TITLE_INPUT_CAPTION;
            if ( caption == null )
               titleInput = SrStringVerifier.TITLE_INPUT_VALUE;

            SrStringVerifier.putUpError( caption,
                                         SrSystemResourceFinder.format( "nonblankrequired" ),
                                         input, cd, m_renderer, titleInput );
            return( false );
            }

         String newStrData = null;

         // check if the value is blank
         if ( newVal != null && !newVal.trim().equals( "" ))
            {
            // check if valid number
            double dResult = 0.0;
            Number nResult = null;
            try
               {
               // parse reads only a leading number. For example, "12abc" parses to 12, and the
               // length check below rejects it. Text that does not start with a number throws
               // ParseException.
               nResult = NumberFormat.getInstance().parse( newVal );
               dResult = nResult.doubleValue();
               }
            catch ( NumberFormatException ex )
               {
               String caption = m_wde.getCaptionText();
               int titleInput = SrStringVerifier.TITLE_INPUT_CAPTION;
               if ( caption == null )
                  {
                  caption = newVal;
                  titleInput = SrStringVerifier.TITLE_INPUT_VALUE;
                  }

               SrStringVerifier.putUpError( caption,
                                            SrSystemResourceFinder.format( "numbermisformatted",
                                               new String[]{ newVal }),
                                            input, cd, m_renderer, titleInput );
               return( false );
               }
            catch ( ParseException ex )
               {
               String caption = m_wde.getCaptionText();
               int titleInput = SrStringVerifier.TITLE_INPUT_CAPTION;
               if ( caption == null )
                  {
                  caption = newVal;
                  titleInput = SrStringVerifier.TITLE_INPUT_VALUE;
                  }

               SrStringVerifier.putUpError( caption,
                                            SrSystemResourceFinder.format( "numbermisformatted",
                                               new String[]{ newVal }),
                                            input, cd, m_renderer, titleInput );
               return( false );
               }

            NumberFormat numformat = NumberFormat.getInstance();
            // Unlimited fraction digits, so reformatting never rounds away digits that the length
            // check must see.
            numformat.setMaximumFractionDigits( Integer.MAX_VALUE );

            // additional validity check.  See if converting to a NumberObject and
            // back to a string changes the format. Then the value is not in
            // a valid format.
            // Check for strict formatting.
            boolean bMatch = true;
            //check for exponential
            int index = newVal.indexOf( 'E' );
            // Exponent forms skip the format check and go straight to the range check.
            if ( index == -1 )
               {
               boolean bGrouping = numformat.isGroupingUsed();
               numformat.setGroupingUsed( false );
               // Only the lengths are compared. In an English locale, "1234.5" matches the
               // ungrouped form and "1,234.5" matches the grouped form, but "12abc" (length 5)
               // against "12" matches neither.
               if ( !( newVal.length() == numformat.format( nResult ).length()))
                  {
                  // try checking with grouping turned on.
                  numformat.setGroupingUsed( true );
                  if ( !( newVal.length() == numformat.format( nResult ).length()))
                     {
                     bMatch = false;
                     }
                  }
               numformat.setGroupingUsed( bGrouping );
               }

            if ( !bMatch )
               {
               // Description: Number contains invalid formatting.
               // Explanation: Checks for numbers whose grouping or decimal
               // separator do not appear in the correct location.
               // User Response: Reformat the number and try again.
               String caption = m_wde.getCaptionText();
               int titleInput = SrStringVerifier.TITLE_INPUT_CAPTION;
               if ( caption == null )
                  {
                  caption = newVal;
                  titleInput = SrStringVerifier.TITLE_INPUT_VALUE;
                  }

               SrStringVerifier.putUpError( caption,
                                            SrSystemResourceFinder.format( "numbermisformatted",
                                               new String[]{ newVal }),
                                            input, cd, m_renderer, titleInput );
               return( false );
               }

            // check if the number is in the valid range.
            if ( dResult < de.getMin() || dResult > de.getMax())
               {
               String[] sParms = new String[ 3 ];
               sParms[ 0 ] = newVal;
               // The bounds are shown in the default locale's format.
               sParms[ 1 ] = NumberFormat.getInstance().format( de.getMin());
               sParms[ 2 ] = NumberFormat.getInstance().format( de.getMax());
               String caption = m_wde.getCaptionText();
               int titleInput = SrStringVerifier.TITLE_INPUT_CAPTION;
               if ( caption == null )
                  {
                  titleInput = SrStringVerifier.TITLE_INPUT_VALUE;
                  caption = newVal;
                  }

               SrStringVerifier.putUpError( caption,
                                            SrSystemResourceFinder.format( "numberoutofrange", sParms ),
                                            input, cd, m_renderer, titleInput );
               return( false );
               }

            // check if there are too many numbers after the decimal.
            // Since the precision can be modified dynamically, check at
            // each verification.

            String precision = de.getPrecision();

            // Without a precision, any number of decimal places is accepted.
            if ( precision == null || precision.trim().equals( "" ))
               return( renderer.callRendererChangeListeners( ( CmDataItemElement)m_wde, newVal, prevData ));

            // The precision must be an integer string. Otherwise NumberFormatException leaves this
            // method.
            int numPos = Integer.valueOf( precision ).intValue();

            Double newValObj = new Double( dResult );
            NumberFormat.getInstance( Locale.ENGLISH ).setMaximumFractionDigits( Integer.MAX_VALUE );

            // format with unlimited fraction digits to count the decimal places
            newStrData = numformat.format( newValObj );
            // Counts the fraction digits of the parsed double. With precision 2, "1.234" yields
            // "234" and is rejected, while "1.50" reformats as "1.5" and passes precision 1.
            String decimal = SrUtility.getDecimalPartOfNumberString( newStrData );
            if ( decimal != null )
               {
               if ( decimal.length() > numPos )
                  {
                  String[] sParms = new String[ 2 ];
                  sParms[ 0 ] = newVal;
                  sParms[ 1 ] = String.valueOf( numPos );
                  String caption = m_wde.getCaptionText();
                  int titleInput = SrStringVerifier.TITLE_INPUT_CAPTION;
                  if ( caption == null )
                     {
                     caption = newVal;
                     titleInput = SrStringVerifier.TITLE_INPUT_VALUE;
                     }
                  // Precisions 0 and 1 each use their own message key.
                  if ( numPos == 0 )
                     {
                     SrStringVerifier.putUpError( caption,
                                                  SrSystemResourceFinder.format( "numbertoomanydecimalplacesPrecision0",
                                                     sParms ), input, cd, m_renderer, titleInput );
                     }
                  else if ( numPos == 1 )
                     {
                     SrStringVerifier.putUpError( caption,
                                                  SrSystemResourceFinder.format( "numbertoomanydecimalplacesPrecision1",
                                                     sParms ), input, cd, m_renderer, titleInput );
                     }
                  else
                     {
                     SrStringVerifier.putUpError( caption,
                                                  SrSystemResourceFinder.format( "numbertoomanydecimalplaces",
                                                     sParms ), input, cd, m_renderer, titleInput );
                     }

                  return( false );
                  }
               }
            }
         else
            {
            // a blank value is not stored
            return( renderer.callRendererChangeListeners( ( CmDataItemElement)m_wde, newVal, prevData ));
            }
         }

      // store value in the data model
      try
         {
         (( SrSwingRenderer)m_renderer).getDataDefinition().setValue( m_wde, newVal );
         }
      catch ( DataException ex )
         {
         // data really can't be modified
         }

      // check if the new saved value has any effect
      return( (( SrSwingRenderer)m_renderer)
            .callRendererChangeListeners( ( CmDataItemElement)m_wde, newVal, prevData ));
      }


   /**
    * Normalizes a number string: trims it, strips a leading '+' and
    * optionally the trailing zeros after the decimal separator.
    */
   private String preprocessNumberString( String input, boolean stripTrailingZeros )
      {
      // Null in, null out.
      if ( input == null )
         return( null );

      StringBuffer buf = new StringBuffer( input.trim());

      // Whitespace-only input comes back trimmed to length zero.
      if ( buf.length() == 0 )
         return( buf.toString());

      // strip leading '+'
      if ( buf.charAt( 0 ) == '+' )
         buf = buf.deleteCharAt( 0 );

      // strip trailing zeros if number contains a decimal
      if ( stripTrailingZeros && containsDecimalSeparator( buf ) &&
            buf.charAt( buf.length() - 1 ) == '0' )
         {
         // A separator is known to be present, so this loop stops at the latest there. "12.500"
         // becomes "12.5", and "7.00" becomes "7." and then "7".
         while ( buf.charAt( buf.length() - 1 ) == '0' )
            buf = buf.deleteCharAt( buf.length() - 1 );

         // strip trailing separator if it will result in a integral value.
         if ( buf.charAt( buf.length() - 1 ) == m_decimalSeparator )
            buf = buf.deleteCharAt( buf.length() - 1 );
         }

      return( buf.toString());
      }

   /**
    * true if the number contains a decimal separator.
    */
   private boolean containsDecimalSeparator( StringBuffer string )
      {
      for ( int i = 0; i < string.length(); i++ )
         {
         // Compares against the separator chosen in the constructor, so a '.' is not a separator
         // in a comma locale.
         if ( string.charAt( i ) == m_decimalSeparator )
            return( true );
         }

      return( false );
      }

   // the current decimal separator
   private char m_decimalSeparator = '.';

   /**
    * Debug info, returns the copyright notice.
    */
   private static String getCopyright()
      {
      return( "(C)Copyright Example Corp. 2000, 2001, 2002" );
      }
   }
