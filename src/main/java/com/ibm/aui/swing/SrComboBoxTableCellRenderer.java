package com.ibm.aui.swing;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A table cell renderer for enumeration cells: a combo box showing only the cell's current
 * entry, with its list icon when the entry is one of the cell's choices. Its preferred height
 * sets the row height of tables with such columns.
 */
class SrComboBoxTableCellRenderer extends SrJComboBox implements TableCellRenderer
{
    /**
     * The one-entry model of the cell being drawn.
     */
    private DefaultComboBoxModel m_entry = new DefaultComboBoxModel();

    /**
     * Constructor.
     * @param alignment the alignment of the entry
     * @param renderer the renderer of the table
     */
    public SrComboBoxTableCellRenderer(int alignment, SrSwingRenderer renderer)
    {
        super();
        setModel(m_entry);
        SrListItemCellRenderer entryRenderer = new SrListItemCellRenderer();
        entryRenderer.setHorizontalAlignment(alignment);
        setRenderer(entryRenderer);
    }

    /**
     * Returns this combo box showing the cell's entry in the cell's colours.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column)
    {
        Object choice = findChoice(value);
        m_entry.removeAllElements();
        m_entry.addElement((choice != null) ? choice : SrTableItemCellRenderer.getCellText(value));
        SrCheckBoxTableCellRenderer.paintAsCell(this, table, value, isSelected);
        return this;
    }

    /**
     * The choice of a cell descriptor whose title equals the cell's title, or null.
     */
    static SrChoiceDescriptor findChoice(Object cell)
    {
        if (!(cell instanceof SrItemDescriptorSw) || ((SrItemDescriptorSw)cell).getChoiceDescriptors() == null)
            return null;
        SrChoiceDescriptor[] choices = ((SrItemDescriptorSw)cell).getChoiceDescriptors();
        for (int i = 0; i < choices.length; i++)
            if (choices[i] != null && choices[i].toString().equals(cell.toString()))
                return choices[i];
        return null;
    }
}
