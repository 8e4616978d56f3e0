package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmImageElement;
import com.ibm.aui.shared.CmRowElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.ui.util.UtTrace;

import java.awt.Color;
import java.awt.Component;
import java.util.MissingResourceException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * A table cell renderer for image cells. It uses a JLabel for rendering.
 * <p>
 * The methods used by this class are similar to those found in the DefaultTableCellRenderer.
 */
class SrImageTableCellRenderer extends JLabel implements TableCellRenderer
{
    /**
     * The unselected colours remember what was set explicitly. Selection colours are applied
     * through super, so they never overwrite these fields.
     */
    private Border m_noFocusBorder;
    private Color m_unselectedForeground;
    private Color m_unselectedBackground;
    private SrSwingRenderer m_renderer;
    private SrSwingDataDefinition m_sdd;

    /**
     * Constructor.
     * @param align the alignment for the image
     * @param renderer the renderer providing the data definition
     */
    public SrImageTableCellRenderer(int align, SrSwingRenderer renderer)
    {
        super();
        m_renderer = renderer;
        // The data definition is read once here; if the renderer later changes its field, this
        // renderer does not see it.
        m_sdd = m_renderer.m_sdd;
        setOpaque(true);
        m_noFocusBorder = BorderFactory.createEmptyBorder(1, 2, 1, 2);
        setBorder(m_noFocusBorder);
        setHorizontalAlignment(align);
    }

    /**
     * Sets the foreground color.
     * @param fg the foreground color for the label
     */
    public void setForeground(Color fg)
    {
        super.setForeground(fg);
        m_unselectedForeground = fg;
    }

    /**
     * Sets the background color.
     * @param bg the background color for the label
     */
    public void setBackground(Color bg)
    {
        super.setBackground(bg);
        m_unselectedBackground = bg;
    }

    /**
     * Overrides <code>JComponent.updateUI</code> to reset the UI property.
     */
    public void updateUI()
    {
        // Clearing both colours makes unselected cells fall back to the table's colours.
        super.updateUI();
        setForeground(null);
        setBackground(null);
    }

    /**
     * Returns the table cell renderer - this component, showing the image of
     * the cell's element. The background and foreground are set from the table
     * according to the selection state of the cell.
     * @param table the <code>JTable</code> that is asking the
     *		renderer to draw
     * @param value the value of the cell to be rendered
     * @param isSelected true if the specified cell is selected
     * @param hasFocus true if the specified cell has the focus
     * @param row the row of the cell to render
     * @param column the column of the cell to render
     * @return this component
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column)
    {
        // An unnamed table gets no icon or tooltip update, so the label keeps whatever the
        // previous cell set.
        String name = table.getName();
        if(name != null)
        {
            CmTableElement tableElement = (CmTableElement) m_sdd.getElement(name);
            // get the row
            CmRowElement rowElement = (CmRowElement) tableElement.getLogicalChildren().elementAt(row);
            CmDataElement dataElement = (CmDataElement)rowElement.getLogicalChildren().elementAt(column);
            ImageIcon image = null;
            try {
                image = SrSystemResourceFinder.getImageResource(((CmImageElement)dataElement).getSrc());
            } catch (MissingResourceException mre) {
                UtTrace.logError(mre.getMessage());
                // A missing image is logged and replaced by the broken-image icon, so rendering
                // continues.
                image = new ImageIcon(AuimlConstants.BROKEN_IMAGE);
            }
            setIcon(image);
            setToolTipText(dataElement.getHintText());
        }
        if (isSelected) {
            super.setForeground(table.getSelectionForeground());
            super.setBackground(table.getSelectionBackground());
        } else {
            super.setForeground(m_unselectedForeground != null ? m_unselectedForeground
                : table.getForeground());
            super.setBackground(m_unselectedBackground != null ? m_unselectedBackground
                : table.getBackground());
        }
        return this;
    }
    
    /**
     * Get copyright
     */
    private static String getCopyright()
    {
      return "(C)Copyright Example Vendor 2000, 2001, 2002";
    }

}
