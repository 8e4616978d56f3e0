package com.ibm.aui.swing;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * A table cell renderer for BOOLEAN cells: a check box that is checked when the cell descriptor's
 * title is "TRUE" in any case.
 * <p>
 * Its static helpers are shared by the check-box and combo-box cell renderers and editors.
 */
class SrCheckBoxTableCellRenderer extends JCheckBox implements TableCellRenderer
{
    /**
     * Border used when the cell does not have focus
     */
    private Border m_noFocusBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);

    /**
     * Constructor.
     * @param horizontalAlignment the alignment of the check box in the cell
     */
    public SrCheckBoxTableCellRenderer(int horizontalAlignment)
    {
        super();
        setHorizontalAlignment(horizontalAlignment);
        setBorderPainted(true);
        setOpaque(true);
    }

    /**
     * Returns this check box, checked as the cell value says and coloured as the cell.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column)
    {
        setSelected(isTrue(value));
        paintAsCell(this, table, value, isSelected);
        setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);
        return this;
    }

    /**
     * Whether a cell value (a descriptor, whose text is its title) reads as "TRUE".
     */
    static boolean isTrue(Object value)
    {
        return value != null && "TRUE".equalsIgnoreCase(value.toString());
    }

    /**
     * Gives a cell component the table's colours for the selection state, the cell's hint as
     * tooltip, and the enabled state of both the table and the cell descriptor.
     */
    static void paintAsCell(JComponent c, JTable table, Object value, boolean isSelected)
    {
        c.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        c.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        boolean cellEnabled = !(value instanceof SrItemDescriptorSw) || ((SrItemDescriptorSw)value).isEnabled();
        c.setEnabled(table.isEnabled() && cellEnabled);
        c.setToolTipText((value instanceof SrItemDescriptor) ? ((SrItemDescriptor)value).getHintText() : null);
    }
}
