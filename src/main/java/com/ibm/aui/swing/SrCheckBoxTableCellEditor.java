package com.ibm.aui.swing;

import com.ibm.aui.DataElement;
import com.ibm.aui.shared.CmDataItemElement;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

/**
 * A table cell editor for BOOLEAN cells. One click on the cell toggles the check box and ends the
 * edit; the table then stores "true" or "false" as the cell descriptor's title. The element is
 * marked dirty, and for a notify-complete element the renderer's change listeners may refuse the
 * change, which cancels the edit (see acceptChange).
 * <p>
 * Its static helpers are shared with SrComboBoxTableCellEditor.
 */
public class SrCheckBoxTableCellEditor extends JCheckBox implements TableCellEditor
{
  /**
   * The SrSwingRenderer, used for finding elements and for the change listeners.
   */
  private SrSwingRenderer m_renderer;

  /**
   * The cell descriptor being edited
   */
  private Object m_value;

  /**
   * Constructor.
   *
   * @param horizontalAlignment the alignment of the check box in the cell
   * @param renderer the renderer of the table
   */
  public SrCheckBoxTableCellEditor( int horizontalAlignment, SrSwingRenderer renderer )
  {
    m_renderer = renderer;
    setHorizontalAlignment( horizontalAlignment );
    setOpaque( true );
    addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        stopCellEditing();
      }
    } );
  }

  /**
   * Returns this check box, checked as the cell value says.
   */
  public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int row, int column )
  {
    m_value = value;
    setSelected( SrCheckBoxTableCellRenderer.isTrue( value ) );
    SrCheckBoxTableCellRenderer.paintAsCell( this, table, value, true );
    return this;
  }

  /**
   * The new title of the cell: "true" or "false".
   */
  public Object getCellEditorValue()
  {
    return String.valueOf( isSelected() );
  }

  /**
   * Any event starts editing, so one click toggles the check box.
   */
  public boolean isCellEditable( EventObject event )
  {
    return true;
  }

  public boolean shouldSelectCell( EventObject event )
  {
    return true;
  }

  /**
   * Ends the edit: stopped if the change is accepted, else canceled.
   */
  public boolean stopCellEditing()
  {
    fireEditingEnded( listenerList, this, acceptChange( m_renderer, m_value, (String) getCellEditorValue() ) );
    return true;
  }

  public void cancelCellEditing()
  {
    fireEditingEnded( listenerList, this, false );
  }

  public void addCellEditorListener( CellEditorListener listener )
  {
    listenerList.add( CellEditorListener.class, listener );
  }

  public void removeCellEditorListener( CellEditorListener listener )
  {
    listenerList.remove( CellEditorListener.class, listener );
  }

  /**
   * Tells the CellEditorListeners in listeners that the edit by source stopped (true) or was
   * canceled.
   */
  static void fireEditingEnded( EventListenerList listeners, Object source, boolean stopped )
  {
    ChangeEvent event = new ChangeEvent( source );
    CellEditorListener[] all = listeners.getListeners( CellEditorListener.class );
    for ( int i = all.length - 1; i >= 0; i-- )
    {
      if ( stopped )
        all[ i ].editingStopped( event );
      else
        all[ i ].editingCanceled( event );
    }
  }

  /**
   * Records an edit of the cell whose descriptor is cell. If newValue differs from the cell's
   * title, the element named as the descriptor is marked dirty and, if it is notify-complete,
   * the renderer's change listeners get the new and the old value.
   *
   * @return false when a change listener refuses the new value
   */
  static boolean acceptChange( SrSwingRenderer renderer, Object cell, String newValue )
  {
    if ( !( cell instanceof SrAbstractDescriptor ) || ( (SrAbstractDescriptor) cell ).getName() == null
         || cell.toString().equals( newValue ) )
      return true;
    DataElement element = renderer.m_sdd.getElement( ( (SrAbstractDescriptor) cell ).getName() );
    if ( !( element instanceof CmDataItemElement ) )
      return true;
    CmDataItemElement item = (CmDataItemElement) element;
    if ( item.getUserObject() instanceof SrComponentDescriptor )
      ( (SrComponentDescriptor) item.getUserObject() ).m_dirty = true;
    if ( !item.isNotifyComplete() )
      return true;
    return renderer.callRendererChangeListeners( item, newValue, cell.toString() );
  }
}
