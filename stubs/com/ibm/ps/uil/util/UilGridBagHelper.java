// Stand-in for an outside library (the UI helper library, package com.ibm.ps.uil.util), written
// from its callers in com.ibm.aui.swing.
package com.ibm.ps.uil.util;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Lays components out on a panel that has a GridBagLayout, row by row: each item goes to the
 * right of the previous one, and nextRow starts a new row. Items are anchored WEST and fill
 * their cells horizontally.
 */
public class UilGridBagHelper
{
    private final JPanel m_panel;
    private Insets m_insets = new Insets(0, 0, 0, 0);
    private int m_x;
    private int m_y;

    public UilGridBagHelper(JPanel panel)
    {
        m_panel = panel;
    }

    /**
     * Sets the insets of the items added after this call.
     */
    public void setDefaultInsets(Insets insets)
    {
        m_insets = insets;
    }

    public void addItem(JComponent component)
    {
        addItem(component, 1, 1);
    }

    /**
     * Adds an item that spans the given number of cells.
     */
    public void addItem(JComponent component, int gridWidth, int gridHeight)
    {
        m_panel.add(component, new GridBagConstraints(m_x, m_y, gridWidth, gridHeight, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, (Insets)m_insets.clone(), 0, 0));
        m_x += gridWidth;
    }

    public void nextRow()
    {
        m_x = 0;
        m_y++;
    }
}
