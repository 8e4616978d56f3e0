package com.ibm.aui.swing;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

/**
 * The text editor of the table columns that are not the tree column. It edits the title of the
 * cell's descriptor; the table model puts the edited text back into that descriptor. The
 * field's document (SrTextDocument) limits the length.
 */
public class SrTableCellEditor extends DefaultCellEditor
{
  /**
   * The table being edited, for F1 help.
   */
  private JTable m_table;

  /**
   * Constructor.
   * @param field the field to edit in
   * @param renderer the renderer that answers F1 in the field with the table's help
   */
  public SrTableCellEditor(SrJTextField field, final SrSwingRenderer renderer)
  {
    super(field);
    // Only F1 is taken over. The renderer's own key handler is not added to the field, since its
    // Escape would cancel the dialog while Escape here only cancels the edit.
    field.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode() == KeyEvent.VK_F1 && renderer != null && m_table != null)
          SrContextHelpHandler.doContextHelpForComponent(renderer, m_table);
      }
    });
  }

  /**
   * Returns the field holding the cell text, which is the descriptor title.
   */
  public Component getTableCellEditorComponent(JTable table, Object value,
                                               boolean isSelected, int row, int column)
  {
    m_table = table;
    return super.getTableCellEditorComponent(table, value, isSelected, row, column);
  }
}
