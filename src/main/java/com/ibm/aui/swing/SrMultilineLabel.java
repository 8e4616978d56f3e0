package com.ibm.aui.swing;

import java.awt.FontMetrics;
import java.awt.Rectangle;

/**
 * This control is a "render only" JTextArea used to display multiple lines of text.
 */
class SrMultilineLabel
      extends SrJTextArea
{
   /**
    * Constructs a new SrMultilineLabel.
    */
   public SrMultilineLabel()
   {
      // Both constructors run init, so the label always wraps at word boundaries and is read-only
      // and transparent.
      init();
   }

   /**
    * Constructs a new SrMultilineLabel.
    *
    * @param s the string to display
    */
   public SrMultilineLabel( String s )
   {
      super( s );
      // init runs after super(s), so the caret is reset to the start of the given text.
      init();
   }

   /**
    * Initialize the label.
    */
   private void init()
   {
      setLineWrap( true );
      setWrapStyleWord( true );
      setEditable( false );
      setOpaque( false );
      setCaretPosition( 0 );
   }

   /**
    * Sets label text.
    *
    * @param string the string to display
    */
   public void setText( String string )
   {
      super.setText( string );
      // After the text is replaced, the caret goes back to the start, so long text is shown from
      // its first line.
      setCaretPosition( 0 );
   }

   /**
    * This label is not focus traversable.
    */
   public boolean isFocusTraversable()
   {
      return false;
   }

   /**
    * The JViewPort "hints" to forward a scroll request to the JViewPort.
    * We don't want that if we're not editable ( not focusable ),
    * so trap the request by implementing the method.
    *
    * @param aRect
    */
   public void scrollRectToVisible( Rectangle aRect )
   {
      // Every scroll request is ignored, including the ones caused by caret moves.
      return;
   }

   /**
    * The width of a column in pixels.
    * Width of the character 'n' + 1.
    *
    * @return the column width
    */
   public int getColumnWidth()
   {
      FontMetrics fm = getFontMetrics( getFont());
      // Example: if 'n' is 7 pixels wide, one column is 8 pixels.
      return( fm.charWidth( 'n' ) + 1 );
   }

   /**
    * Debug info, returns the copyright notice.
    */
   private static String getCopyright()
   {
      return( "(C)Copyright Example Corp. 2000, 2001, 2002" );
   }
}
