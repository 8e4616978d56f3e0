package com.ibm.aui.swing;

import com.ibm.aui.shared.CmAudioElement;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmMetaElement;
import com.ibm.aui.shared.CmRowElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.ui.util.UtTrace;

import java.awt.Color;
import java.awt.Component;
import java.util.EventObject;
import java.util.MissingResourceException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * A table cell editor that shows an audio element of a table as a button which plays the
 * element's audio clip when pressed.
 */
public class SrAudioTableCellEditor extends SrJButton implements TableCellEditor
{

  /**
   * The unselected foreground color of the editor button
   */
  private Color m_unselectedForeground;

  /**
   * The unselected background color of the editor button
   */
  private Color m_unselectedBackground;

  /**
   * Border that indicates focus is on this cell
   */
  private Border m_focusBorder;

  /**
   * Border that indicates the cell does not have focus
   */
  private Border m_noFocusBorder;

  /**
   * The current row in the table being edited
   */
  private int m_row = -1;

  /**
   * The current column of the table being edited
   */
  private int m_column = -1;

  /**
   * The table that this editor is editting
   */
  private JTable m_table;

  /**
   * The <code>SrSwingDataDefinition</code> used for looking up elements
   */
  private SrSwingDataDefinition m_sdd;

  /**
   * The SrSwingRenderer, used for firing events and listener information.
   */
  private SrSwingRenderer m_renderer;

  /**
   * Last action listener added to the group of action listeners
   */
   SrAudioActionListener m_lastListenerAdded = null;

  /**
   * Constructor, sets up the borders and the alignment of the button.
   *	
   * @param horizontalAlignment Used for determining the caption line 
   *            alignment - LEFT, CENTER, RIGHT
   * @param renderer The renderer object used to get some data from, mainly for the listeners
   *
   * @see JTable#setDefaultEditor
   */
  public SrAudioTableCellEditor( int horizontalAlignment, SrSwingRenderer renderer )
  {
    // The look and feel's focus border is read once, at construction.
    m_focusBorder = UIManager.getBorder( "Table.focusCellHighlightBorder" );

    m_noFocusBorder = BorderFactory.createEmptyBorder(1, 2, 1, 2);
    
    m_renderer = renderer;
    
    // The renderer must be non-null here, since its data definition is read immediately.
    m_sdd = m_renderer.m_sdd;
    
    setHorizontalAlignment( horizontalAlignment );
  }

  /**
   * Returns this button, set up for the audio element in the given cell.
   *	
   * @param table JTable that is asking for the editor
   * @param value the value of the cell to be edited
   * @param isSelected true if cell is selected
   * @param row  the row of the cell to edit
   * @param column the column of the cell to edit
   *
   * @return a reference to <code>this</code> with the values in the table drawn onto it.
   * 
   * @see JTable
   * @see SrAbstractComponentFactory
   */
  public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int row, int column )
  {
    // The table is kept for stopCellEditing, which calls removeEditor on it. Editing must
    // therefore start here before it can be stopped.
    m_table = table;
    // The table's name is the key of its table element in the data definition. With no name, the
    // button is returned as the previous cell left it.
    String nodeName = table.getName();
    
    if( nodeName != null )
    {
      CmTableElement tableElement = (CmTableElement)m_sdd.getElement( nodeName );

      // The row and column are used directly as child positions, so they must match the order of
      // the table's rows and of each row's data elements.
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
            // A missing image is logged and shown as the broken image instead of failing the edit.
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
    
      // The cast throws ClassCastException at run time if the data element is not an audio
      // element.
      CmAudioElement audioElement = (CmAudioElement)dataElement;

      String audioSrc = audioElement.getSrc();
      SrAudioActionListener actionListener = new SrAudioActionListener( audioSrc );
    
      // Only the listener for the current cell stays on the button
      removeActionListener( m_lastListenerAdded );
    
      addActionListener( actionListener );
      
      // Remembered so that the next cell's call removes it. Pressing the button then plays only
      // the clip of the cell being edited.
      m_lastListenerAdded = actionListener;
      
      setToolTipText( dataElement.getHintText() );
    }
    
    // One button instance serves every edited cell.
    return this;
  }

  /**
   * Cancel the text editing field
   *
   * Do nothing for now
   */
  public void cancelCellEditing()
  {
  }

  /**
   * Remove the listeners from the text editing field
   *
   * Do nothing for now
   *
   * @param listener the listener to remove
   */
  public void removeCellEditorListener( CellEditorListener listener )
  {
  }

  /**
   * Stop editing cell by removing the editor from the table.
   *
   * @return whether the editing was stopped or not.
   */
  public boolean stopCellEditing()
  {
    // The editor is removed directly. No editor listeners are told, since add and remove ignore
    // them.
    m_table.removeEditor();

    return true;
  }

  /**
   * Add listeners to the text editing field.
   *
   * Do nothing for now
   *
   * @param listener the listener to add
   */
  public void addCellEditorListener( CellEditorListener listener )
  {
  }

  /**
   * Determine whether the editor should render the cell to be selected
   *
   * Always return true, for now
   *
   * @param event the event causing the renderer to become an editor
   * @returns whether to render the cell the the selected color
   */
  public boolean shouldSelectCell( EventObject event )
  {
    // Every event selects the cell, including the click that starts editing.
    return true;
  }

  /**
   * Determine whether the renderer should be allowed to become an editor.
   *
   * By default, return true
   *
   * @param event the event causing the renderer to try to become an editor
   * @returns whether to let the cell renderer become an editor
   */
  public boolean isCellEditable( EventObject event )
  {
    // Any event starts editing, so a single click makes the cell a live button that can be
    // pressed.
    return true;
  }

  /**
   * Get the value if it changed from what the editor thinks it should be.
   *
   * Do nothing for now
   *
   * @return the value the editor thinks it should contain
   */
  public Object getCellEditorValue()
  {
    // No value is handed back, so editing never changes the cell's value.
    return null;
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
