package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmMetaElement;
import com.ibm.aui.shared.CmRowElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.ui.util.UtTrace;

import java.awt.Color;
import java.awt.Component;
import java.util.MissingResourceException;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * A table cell renderer that draws an audio element of a table as a button.
 */
class SrAudioTableCellRenderer extends SrJButton implements TableCellRenderer
{

  /**
   * Border used when the cell does not have focus
   */
  private Border m_noFocusBorder;

  /**
   * The unselected foreground color of the button
   */
  private Color m_unselectedForeground;

  /**
   * The unselected background color of the button
   */
  private Color m_unselectedBackground;

  /**
   * The renderer being used in this table cell renderer
   */
  private SrSwingRenderer m_renderer;

  /**
   * Reference to the data definition of the renderer
   */
  private SrSwingDataDefinition m_sdd;

  /**
   * Constructor, sets up the alignment of the button.
   *	
   * @param horizontalAlignment the alignment of the caption line - LEFT, CENTER, RIGHT
   * @param renderer a reference to the renderer that is using this renderer
   */
  public SrAudioTableCellRenderer( int horizontalAlignment, SrSwingRenderer renderer )
  {
    // The label starts empty and is set for each cell as it is drawn.
    super( "" );

    m_renderer = renderer;
    
    // The renderer must be non-null, since its data definition is read here.
    m_sdd = m_renderer.m_sdd;
    
    setHorizontalAlignment( horizontalAlignment );
  }

  /**
   * Returns this button, set up for the audio element in the given cell.
   *	
   * @param table JTable that is asking renderer to draw
   * @param value the value of the cell to be rendered. It is up to the specific renderer to interpret and draw the value. 
   * @param isSelected true if cell is selected
   * @param hasFocus true if cell has focus
   * @param row  the row of the cell to render
   * @param column the column of the cell to render
   *
   * @return a reference to <code>this</code> with the values in the table drawn onto it.
   * 
   * @see JTable
   * @see SrAbstractComponentFactory
   */
  public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
  {
    // The table's name is the key of its table element. An unnamed table gets the button exactly
    // as the previous cell left it.
    String nodeName = table.getName();
    
    if( nodeName != null )
    {
      CmTableElement tableElement = (CmTableElement)m_sdd.getElement( nodeName );

      // The row and column are used as positions in the logical children, so they must follow the
      // element order.
      CmRowElement rowElement = (CmRowElement)tableElement.getLogicalChildren().elementAt( row );
      
      CmDataElement dataElement = (CmDataElement)rowElement.getLogicalChildren().elementAt( column );
      
      setText( dataElement.getCaptionText() );
      
      setMnemonic( dataElement.getCaptionMnemonic() );
      
      CmMetaElement captionElement = dataElement.getCaptionElement();
      // The component is shared by every cell, so a cell without an image shows none.
      setIcon( null );
      
      if( captionElement != null )
      {
        ImageIcon icon = null;
        
        if ( captionElement.getImageSrc() != null )
        {
          try
          {
            icon = SrSystemResourceFinder.getImageResource( captionElement.getImageSrc() );
          }
          catch (MissingResourceException ex )
          {
            UtTrace.logError( ex.getMessage() );
            // A missing image is logged and drawn as the broken image.
            icon = new ImageIcon( AuimlConstants.BROKEN_IMAGE );
          }
        
          if( icon != null )
          {
            setIcon( icon );
            setHorizontalTextPosition( SwingConstants.RIGHT );
            setVerticalTextPosition( SwingConstants.CENTER );
          }
        }
      }
    
      // No action listener is attached here. Drawing a cell never plays audio; the editor handles
      // presses.
      setToolTipText( dataElement.getHintText() );
    }
    // One button instance stamps every cell, so each property set above carries over to later
    // cells unless it is set again.
    return this;
  }

  /**
   * Returns the copyright
   *
   * @return the copyright
   */
  private static String getCopyright()
  {
    return "(C)Copyright Example Corp. 2000, 2001, 2002";
  }
}
