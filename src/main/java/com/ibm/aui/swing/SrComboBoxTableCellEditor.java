package com.ibm.aui.swing;

import com.ibm.aui.DataElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmEnumerationElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.aui.shared.CmTreeElement;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * A table cell editor for enumeration cells: a combo box of the cell's choices (the column's
 * valid values followed by the cell's own, see SrAuiTableCreator.buildChoiceDescriptorArray).
 * It is editable when the column's enumeration is 0 and a fixed list when it is 1. Choosing an
 * entry, or Enter, ends the edit; the change is recorded as by SrCheckBoxTableCellEditor.
 */
public class SrComboBoxTableCellEditor extends SrJComboBox implements TableCellEditor
{
  /**
   * The renderer of the table: its data definition and change listeners.
   */
  private SrSwingRenderer m_renderer;

  /**
   * The descriptor of the cell in the combo box
   */
  private Object m_value;

  /**
   * Set while the combo is loaded for a cell, so that its selection events are not taken as a
   * choice of the user.
   */
  private boolean m_loading = false;

  /**
   * Constructor.
   *
   * @param alignment the alignment of the entries
   * @param renderer the renderer of the table
   */
  public SrComboBoxTableCellEditor( int alignment, SrSwingRenderer renderer )
  {
    super();
    m_renderer = renderer;
    SrListItemCellRenderer entryRenderer = new SrListItemCellRenderer();
    entryRenderer.setHorizontalAlignment( alignment );
    setRenderer( entryRenderer );
    // Arrow keys then move through the list without ending the edit.
    putClientProperty( "JComboBox.isTableCellEditor", Boolean.TRUE );
    addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        if ( !m_loading )
          stopCellEditing();
      }
    } );
  }

  /**
   * Returns this combo box, holding the cell's choices with the one titled as the cell selected.
   */
  public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int row, int column )
  {
    m_loading = true;
    try
    {
      m_value = value;
      SrChoiceDescriptor[] choices = ( value instanceof SrItemDescriptorSw )
        ? ( (SrItemDescriptorSw) value ).getChoiceDescriptors() : null;
      setModel( new DefaultComboBoxModel( choices != null ? choices : new SrChoiceDescriptor[ 0 ] ) );
      setEditable( !isColumnReadOnly( table, column ) );
      SrChoiceDescriptor choice = SrComboBoxTableCellRenderer.findChoice( value );
      if ( choice != null )
        setSelectedItem( choice );
      else
      {
        setSelectedIndex( -1 );
        if ( isEditable() )
          getEditor().setItem( ( value != null ) ? value.toString() : "" );
      }
      SrCheckBoxTableCellRenderer.paintAsCell( this, table, value, true );
    }
    finally
    {
      m_loading = false;
    }
    return this;
  }

  /**
   * The new title of the cell: the chosen entry's title, or the typed text.
   */
  public Object getCellEditorValue()
  {
    Object item = isEditable() ? getEditor().getItem() : getSelectedItem();
    if ( item == null )
      item = ( m_value != null ) ? m_value : "";
    return item.toString();
  }

  /**
   * Closes the list and ends the edit: stopped if the change is accepted (see
   * SrCheckBoxTableCellEditor.acceptChange), else canceled.
   */
  public boolean stopCellEditing()
  {
    if ( isPopupVisible() )
      setPopupVisible( false );
    boolean accepted = SrCheckBoxTableCellEditor.acceptChange( m_renderer, m_value, (String) getCellEditorValue() );
    SrCheckBoxTableCellEditor.fireEditingEnded( listenerList, this, accepted );
    return true;
  }

  // The rest of the TableCellEditor contract: any event may start an edit, which selects the
  // cell; the CellEditorListeners (the table) are kept in the component's listener list.
  public void cancelCellEditing() { SrCheckBoxTableCellEditor.fireEditingEnded( listenerList, this, false ); }
  public boolean isCellEditable( EventObject event ) { return true; }
  public boolean shouldSelectCell( EventObject event ) { return true; }
  public void addCellEditorListener( CellEditorListener l ) { listenerList.add( CellEditorListener.class, l ); }
  public void removeCellEditorListener( CellEditorListener l ) { listenerList.remove( CellEditorListener.class, l ); }

  /**
   * Whether the row-structure column shown in the table column is a fixed list (enumeration 1).
   * A tree table's first model column is the tree, so its row structure starts one later.
   */
  private boolean isColumnReadOnly( JTable table, int column )
  {
    DataElement owner = ( table.getName() != null ) ? m_renderer.m_sdd.getElement( table.getName() ) : null;
    CmElement rowStructure = null;
    int index = table.convertColumnIndexToModel( column );
    if ( owner instanceof CmTableElement )
      rowStructure = ( (CmTableElement) owner ).getRowStructure();
    else if ( owner instanceof CmTreeElement )
    {
      rowStructure = ( (CmTreeElement) owner ).getRowStructure();
      index--;
    }
    if ( rowStructure == null || index < 0 || index >= rowStructure.getChildElements().length )
      return false;
    CmElement columnElement = rowStructure.getChildElements()[ index ];
    return ( columnElement instanceof CmEnumerationElement )
      && SrUtility.isEnumerationReadOnly( (CmEnumerationElement) columnElement );
  }
}
