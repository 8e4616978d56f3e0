package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmDateTimeElement;
import com.ibm.spinner.CalendarSpinner;
import com.ibm.ui.util.UtTrace;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.text.DateFormat;
import java.util.Calendar;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Class to create date and time objects.
 * <p>
 * This version creates calendar spinners or simple text boxes
 * for date and time objects.
 *
 */

public class SrAuiDateTimeCreator extends SrAuiCreator
{
    public SrAuiDateTimeCreator( SrSwingRenderer p_renderer )
    {
        super( p_renderer );
    }

    /**
     * Output appears only when m_showDebug is set, and goes to standard output.
     */
    void debug( String p_string )
    {
        if ( m_showDebug )
        {
            System.out.println( "SrDateTimeCreator: " + p_string );
        }
    }

    /**
     * Minimum date value for a date.
     */
    public static final int DATE_INT_MIN = 10101;
    /**
     * Maximum date value for a date.
     */
    public static final int DATE_INT_MAX = 99990101;

    /**
     * Creates and returns an instance of the just-in-time editor
     * for editing date or time variables.
     * <p>
     * The descriptor created by this method will specify either a
     * calendar spinner or an instance of a JTextField.
     * <p>
     * @param p_element the data element the component is for.
     * @param p_compDescriptor Describes the component and its layout.
     * @param p_layout The <code>SrGroupLayoutManager</code> to create the
     *     components against.
     */
    public JComponent create( CmDataElement     p_element,
                              SrComponentDescriptor p_compDescriptor,
                              SrGroupLayoutManager p_layout )
        throws RendererException
    {

        JComponent l_cellEditor = null;
        String l_value = null;

        // Cleared so that the spinner path ends with no container. Only the text field path sets
        // one, and only when a status component exists.
        p_compDescriptor.m_componentContainer = null;
        // 114 selects the spinner branch below. A presentation element can override it, and -1
        // from getPresentationElementType means none is given.
        p_compDescriptor.m_componentType = SrComponentDescriptor.CONTROL_SPINNER;

        int l_presType = getPresentationElementType( p_element );
        if( l_presType != -1 )
            p_compDescriptor.m_componentType = l_presType;

        if( p_compDescriptor.m_componentType == SrComponentDescriptor.CONTROL_SPINNER )
        {
            // -1 marks "no value". The date branch tests <= 0 but the time branch tests < 0, so a
            // time value of 0 (midnight) counts as a real value and is kept.
            int l_value_int = -1;

            // A null or whitespace-only value is treated as no value, and the default is used. The
            // element must be a CmDataItemElement, or the cast fails.
            if( ( ((CmDataItemElement) p_element).getValue() != null )
                && ( ((CmDataItemElement) p_element).getValue().trim().length() > 0 ) )
            {
                //----------------------------------------
                // Get data value as text
                //
                String l_string = 
                    SrUtility.getIntStringFromDateTimeString( 
                        ((CmDataItemElement) p_element).getValue() );

                try // to get integer date value
                {
                    //------------------------------------
                    // Get data value (number)
                    //
                    l_value_int = Integer.parseInt( l_string );

                } // to get integer date value
                catch ( NumberFormatException p_e )
                {
                    //--------------------------------
                    // Quit immediately. It is not possible
                    // to start using this widget as the
                    // data value is bad. The date could
                    // also be non-convertible to int, as
                    // in 'AAPRxxxYY' where 'xxx' resolves
                    // to a non-numeric value.
                    //
                    Object args[] =
                    {
                        l_string,
                        ((CmDataItemElement) p_element).getName()
                    };

                    // The value could not become an integer, so creation stops. The message
                    // carries the converted string and the element name.
                    throw new RendererException( p_e,
                               SrSystemResourceFinder.
                               format( "badauimldateortime", args ) );

                } // to get an integer data value

            } // has data

            //----------------------------------------
            // Get low range
            //
            int l_earliest = -1;
            // A null earliest or latest means "no bound". It keeps -1, so the defaults below are
            // applied.
            String l_earliestText = ((CmDateTimeElement) p_element).getEarliest();
            if( l_earliestText != null )
            {
                String l_string = SrUtility.getIntStringFromDateTimeString( l_earliestText );

                try // to get integer date value
                {
                    //------------------------------------
                    // Get data value (number)
                    //
                    l_earliest = Integer.parseInt( l_string );

                } // to get integer date value
                catch ( NumberFormatException p_e )
                {
                    //--------------------------------
                    // Quit immediately. It is not possible
                    // to start using this widget as the
                    // data value is bad. The date could
                    // also be non-convertible to int, as
                    // in 'AAPR850415' where letters resolve
                    // to a non-numeric value.
                    //
                    Object args[] =
                    {
                        l_string,
                        ((CmDataItemElement) p_element).getName()
                    };

                    throw new RendererException( p_e,
                               SrSystemResourceFinder.
                                 format( "badauimldateortime", args ) );

                } // to get an integer data value
            }

            //----------------------------------------
            // Get high range
            //
            int l_latest = -1;
            String l_latestText = ((CmDateTimeElement) p_element).getLatest();
            if( l_latestText != null )
            {

                String l_string = SrUtility.getIntStringFromDateTimeString( l_latestText );

                try // to get integer date value
                {
                    //------------------------------------
                    // Get data value (number)
                    //
                    l_latest = Integer.parseInt( l_string );

                } // to get integer date value
                catch ( NumberFormatException p_e )
                {
                    //--------------------------------
                    // Quit immediately. It is not possible
                    // to start using this widget as the
                    // data value is bad. The date could
                    // also be non-convertible to int, as
                    // in 'AAPR850415' where letters resolve
                    // to a non-numeric value.
                    //
                    Object args[] =
                    {
                        l_string,
                        ((CmDataItemElement) p_element).getName()
                    };

                    throw new RendererException( p_e,
                               SrSystemResourceFinder.
                                 format( "badauimldateortime", args ) );

                } // to get an integer data value
            }

            // The tag is compared ignoring case. Any tag other than DATE is handled as a time.
            if( p_element.getTagName().equalsIgnoreCase( "DATE" ) )
            {
                //----------------------------------------
                // If the user did not specify range
                // for date, use the default range.
                //
                if( l_earliest < 0 )
                    l_earliest = DATE_INT_MIN;

                // The defaults apply separately, so a caller may give only one end of the range.
                if( l_latest < 0 )
                    l_latest = DATE_INT_MAX;

                //----------------------------------------
                // If there is no initial value, use today;
                // if that is past bounds, initialize it
                // to low bound of range
                //
                if( l_value_int <= 0 )
                {
                    //------------------------------------
                    // If no initial value or the
                    // default initial value is not in
                    // range...
                    //
                    Calendar l_calendar = Calendar.getInstance();
                    // Calendar.MONTH is zero-based, hence the +1. The result packs year, month and
                    // day as YYYYMMDD, the same integer form that DATE_INT_MIN and DATE_INT_MAX
                    // use.
                    l_value_int =   l_calendar.get( Calendar.YEAR ) * 10000 +
                                  ( l_calendar.get( Calendar.MONTH ) + 1 ) * 100 +
                                    l_calendar.get( Calendar.DAY_OF_MONTH );

                    // A "today" that falls outside the bounds is replaced by the earliest bound,
                    // never by the latest.
                    if( ( l_value_int < l_earliest ) || ( l_value_int > l_latest ) )
                        l_value_int = l_earliest;

                } // if no value

            } // only init date not time

            else // time
            {
                //----------------------------------------
                // Use defaults if none provided.
                //
                if( l_earliest < 0 )
                    l_earliest = 0; // 12:00:00 AM

                if( l_latest < 0 )
                    l_latest = 235959; // 11:59:59 PM

                //----------------------------------------
                // If there is no initial value, use the
                // current time; if that is past bounds,
                // initialize it to low bound of range.
                //
                if( l_value_int < 0 )
                {
                    //------------------------------------
                    // If no initial value or the
                    // default initial value is not in
                    // range...
                    //
                    Calendar l_calendar = Calendar.getInstance();
                    // HOUR_OF_DAY is 0 to 23, so the packed form is HHMMSS, for example 14:05:09
                    // gives 140509. This matches the 0 to 235959 default range.
                    l_value_int =   l_calendar.get( Calendar.HOUR_OF_DAY ) * 10000 +
                                    l_calendar.get( Calendar.MINUTE ) * 100 +
                                    l_calendar.get( Calendar.SECOND );

                    if( ( l_value_int < l_earliest ) || ( l_value_int > l_latest ) )
                        l_value_int = l_earliest;

                } // if no value

            } // init time not date

            // Pick the date format style to use.
            p_compDescriptor.m_spinFormatStyle = 
                SrUtility.getJavaDateFormatToUse( (CmDateTimeElement)p_element );

            CalendarSpinner  l_spinner = null;
            Calendar l_timeIntMin = null;
            Calendar l_timeIntMax = null;
            Calendar l_timeInt = null; // current
            if( p_element.getTagName().equalsIgnoreCase( "DATE" ) )
            {
                // Caret 5 for dates and 10 for times also decides which fallback the caret handler
                // below uses.
                p_compDescriptor.m_incrementCaret = 5;

                //----------------------------------------
                // Convert from native format to Date.
                //
                l_timeIntMin = 
                    SrUtility.getCalDate( l_earliest, p_element.getName() );

                l_timeIntMax = 
                    SrUtility.getCalDate( l_latest, p_element.getName() );

                l_timeInt = 
                    SrUtility.getCalDate( l_value_int, p_element.getName() );

                // An explicit initial value outside the range is not clamped. It only triggers a
                // warning and is still handed to the spinner. Only the "today" default is pulled
                // back to the low bound.
                if( l_timeInt.before( l_timeIntMin ) ||
                    l_timeInt.after( l_timeIntMax ) )
                {
                    DateFormat l_format = DateFormat.getDateInstance();
                    String [ ] l_args =
                    {
                                l_format.format( l_timeInt.getTime() ),
                                l_format.format( l_timeIntMin.getTime() ),
                                l_format.format( l_timeIntMax.getTime() )
                    };

                    UtTrace.logWarning( SrSystemResourceFinder.
                                        format( "dateoutofrangeboth", l_args ) );
                }

                l_spinner = new SrDateSpinner( m_renderer );
                ( (SrDateSpinner) l_spinner ).setTextFieldHorizontalAlignment( JTextField.RIGHT );

            } // its a date not a time

            else // its a time
            {
                p_compDescriptor.m_incrementCaret = 10;

                //----------------------------------------
                // Convert from native format to Date.
                //
                l_timeIntMin = SrUtility.getCalTime( l_earliest );
                l_timeIntMax = SrUtility.getCalTime( l_latest );
                l_timeInt = SrUtility.getCalTime( l_value_int );

                if( l_timeInt.before( l_timeIntMin ) ||
                    l_timeInt.after( l_timeIntMax ) )
                {
                    DateFormat l_format = DateFormat.getTimeInstance();
                    String [ ] l_args =
                    {
                                l_format.format( l_timeInt.getTime() ),
                                l_format.format( l_timeIntMin.getTime() ),
                                l_format.format( l_timeIntMax.getTime() )
                    };

                    UtTrace.logWarning( SrSystemResourceFinder.
                                        format( "dateoutofrangeboth", l_args ) );

                }

                l_spinner = new SrTimeSpinner( m_renderer );
                ( (SrTimeSpinner) l_spinner ).setTextFieldHorizontalAlignment( JTextField.RIGHT );

            } // else time

            l_spinner.setFormattingStyle( p_compDescriptor.m_spinFormatStyle );
            
            //----------------------------------------
            // Calendar spinner maximum specified
            // in AUIML
            //
            debug( "Time max: "+l_timeIntMax );
            // Bounds go to the spinner only when the AUIML gave them. When they were omitted, the
            // spinner gets null here, so the built-in defaults above only steer the initial value
            // and the range warning, and never limit spinning.
            if( ((CmDateTimeElement)p_element).getLatest() == null )
            {
                l_spinner.setMaximum( null );
            }
            else
            {
                l_spinner.setMaximum( l_timeIntMax );
            }

            //----------------------------------------
            // Calendar spinner minimum specified
            // in AUIML
            //
            debug( "Time min: "+l_timeIntMin );
            if( ((CmDateTimeElement)p_element).getEarliest() == null )
            {
                l_spinner.setMinimum( null );
            }
            else
            {
                l_spinner.setMinimum( l_timeIntMin );
            }

            //----------------------------------------
            // Calendar spinner default value
            //
            debug( "Time init: "+l_timeInt );

            // A value the spinner refuses is dropped silently. Afterwards the element's value is
            // overwritten with the integer form, so a defaulted date or time is written back to
            // the data element too.
            try
            {
                l_spinner.setCalendar( l_timeInt );

            } catch ( IllegalArgumentException p_excp )
            {
                // A value the spinner rejects is ignored.
            }

            //----------------------------------------
            // Store the value back in native format.
            //
            l_value = (new Integer(l_value_int)).toString();
            ((CmDataItemElement) p_element).setValue(l_value);

            // Time fields and SHORT-style dates keep 90 by 20. Only MEDIUM, LONG and FULL date
            // styles widen the field to fit longer text.
            Dimension l_size = new Dimension(90, 20);
            if( p_element.getTagName().equalsIgnoreCase( "DATE" ) &&
                p_compDescriptor.m_spinFormatStyle == DateFormat.MEDIUM )
            {
                l_size = new Dimension(110, 20);
            }
            else if( p_element.getTagName().equalsIgnoreCase( "DATE" ) &&
                     p_compDescriptor.m_spinFormatStyle == DateFormat.LONG )
            {
                l_size = new Dimension(150, 20);
            }
            else if( p_element.getTagName().equalsIgnoreCase( "DATE" ) &&
                     p_compDescriptor.m_spinFormatStyle == DateFormat.FULL )
            {
                l_size = new Dimension(200, 20);
            }

            l_spinner.setPreferredSize( l_size );
            l_spinner.setMinimumSize( l_size );

            // An explicit size is set only when a LOCATION style property exists. Otherwise only
            // preferred and minimum sizes are set.
            if( p_element.getStyleProperty( "LOCATION" ) != null )
                l_spinner.setSize( l_spinner.getPreferredSize() );
            
            //----------------------------------------
            // Caret (cursor) position in text field
            //
            try // to position the cursor
            {
                //------------------------------------
                // Position the cursor according to
                // field being edited.
                //
                if( p_compDescriptor.m_spinFormatStyle != DateFormat.FULL )
                    l_spinner.setCaretPos( p_compDescriptor.m_incrementCaret );

            } // to position the cursor
            catch ( IllegalArgumentException p_e )
            {
                //------------------------------------
                // Fall back to another caret position
                // if we know what we're pointing at.
                //
                if( p_compDescriptor.m_incrementCaret == 10 )
                {
                    // For times the retry moves the caret one position further, to 11. Any other
                    // caret value is rethrown.
                    l_spinner.setCaretPos( 11 );
                }
                else if( p_compDescriptor.m_incrementCaret == 5 )
                {
                    l_spinner.setCaretPos( 5 );
                }
                else
                {
                    // Don't know what to do so re-throw.
                    throw p_e;

                } // else re-throw
            } // can't position cursor

            l_spinner.setWrap( p_compDescriptor.m_wrap );

            if( p_compDescriptor.m_orientation == null )
                p_compDescriptor.m_orientation = "vertical";

            // A missing orientation was defaulted to vertical above (0). Any other text gives
            // horizontal arrows (1).
            if( p_compDescriptor.m_orientation.equalsIgnoreCase( "vertical" ) )
            {
                l_spinner.setOrientation( 0 );

            } // vertical arrows
            else
            {
                l_spinner.setOrientation( 1 );

            } // horizontal arrows

            l_cellEditor = l_spinner;
            // Read-only elements still get a spinner, but it is not editable.
            l_spinner.setEditable (! ((CmDataItemElement) p_element).isReadOnly() );
        } // its a spinner
        else
        {
            // this actually builds a text field
            l_cellEditor = new SrJTextField();
            l_value = ((CmDataItemElement) p_element).getValue();

            // Pick the date format style to use.
            int javaFormat =
                SrUtility.getJavaDateFormatToUse( (CmDateTimeElement)p_element );

            if( p_element.getTagName().equalsIgnoreCase( "DATE" ) )
            {
                ( (SrJTextField) l_cellEditor).setHorizontalAlignment(JTextField.RIGHT);
                l_value =
                    SrUtility.getFormattedStringForDateElementValue( javaFormat, l_value );
            }
            else
            {
                ( (SrJTextField) l_cellEditor).setHorizontalAlignment(JTextField.RIGHT);
                l_value =
                    SrUtility.getFormattedStringForTimeElementValue( javaFormat, l_value );
            }

            ((SrJTextField) l_cellEditor).setText( l_value );
            // Changing the type here is what later excludes the spinner from the verifier and
            // includes this text field.
            p_compDescriptor.m_componentType = SrComponentDescriptor.CONTROL_TEXTFIELD;
            ( (JTextField) l_cellEditor).setEditable
                (! ((CmDataItemElement) p_element).isReadOnly() );

            l_cellEditor.setPreferredSize( new Dimension( 90, 20 ) );
            l_cellEditor.setMinimumSize ( new Dimension( 90, 20 ) );

            if( p_element.getStyleProperty( "LOCATION" ) != null )
                l_cellEditor.setSize( l_cellEditor.getPreferredSize() );

            ISrStatus l_status = 
                m_renderer.m_componentFactory.createStatusComponent( l_cellEditor );

            if( l_status != null )
            {
                // The status component becomes the container placed in the layout. The editor
                // itself is still what this method returns.
                p_compDescriptor.m_componentContainer = (JComponent) l_status;

                //----------------------------------------
                // Initialize the status component from
                // the specification in the AUIML.
                //
                String l_reqd =
                    p_element.getAttribute( "MANDATORY" );

                // Only the attribute value TRUE, in any case, marks the field as required. The
                // listener keeps the required indicator in step with edits to the text.
                if( ( l_reqd != null ) && ( l_reqd.equalsIgnoreCase( "TRUE" ) ) )
                {
                    l_status.setRequired( true );

                    // This way we'll monitor the changes to specified
                    // input field and update the label component as
                    // required - to show required or not required.
                    ( (JTextField) l_cellEditor).getDocument().addDocumentListener
                        ( new SrMandatoryMonitor( ( (JTextField) l_cellEditor),
                                                  l_status) );

                }
            }
        }

        // Everything gets a name.
        l_cellEditor.setName( p_element.getName() );

        // Only the text field path changes the type away from 114, so only text fields get the
        // verifier. The spinner relies on its own minimum and maximum.
        if( p_compDescriptor.m_componentType != SrComponentDescriptor.CONTROL_SPINNER )
        {
            //----------------------------------
            // Attach a verifier for the date and time
            //
            l_cellEditor.setInputVerifier( new SrDateTimeVerifier( p_element,
                                                                m_renderer ) );
        }

        //----------------------------------------
        // Context menu handler (mouse listener)
        //
        if( ((CmDataItemElement) p_element).getActionGroup() != null )
        {
            l_cellEditor.addMouseListener( new SrContextMenu( m_renderer,
                ((CmDataItemElement) p_element).getActionGroup() ));

        } // has an action group

        //----------------------------------------
        // This is "seen" by the balloon help ToolTip as
        // the HINTTEXT.
        if( p_element.getHintText() != null )
            l_cellEditor.setToolTipText( p_element.getHintText() );

        p_compDescriptor.m_layout = SrComponentDescriptor.LAYOUT_CAPTION1_CONTROL2;
        p_compDescriptor.m_component = l_cellEditor;

        JComponent l_return = l_cellEditor;

        try
        {
            // A DataException here is only logged. Creation of the component continues.
            m_renderer.m_sdd.getValue( p_element );
        } catch ( DataException p_e )
        {
            UtTrace.logError( p_e.getMessage() );
        }

        //----------------------------------------
        // Monitor down at the component level.
        l_return.addKeyListener
            (m_renderer.m_contextHelpHandler);
        //
        //----------------------------------------

        processCaptionPosition( p_element, p_compDescriptor );
        processPresentation( l_cellEditor, p_element );

        // The new component starts clean before it is added to the layout.
        p_compDescriptor.m_dirty = false;
        p_layout.addComponent( p_compDescriptor,
                               p_element,
                               createLabel( p_element ),
                               p_compDescriptor.m_layout,

                               GridBagConstraints.NONE );

        return l_return;

    }

}
