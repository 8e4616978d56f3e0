// Stand-in for an outside library (the multi-column sort and filter table, package
// com.ibm.ps.uil.mcsftable), written from its callers in com.ibm.aui.swing.
package com.ibm.ps.uil.mcsftable;

import java.util.Comparator;

import javax.swing.table.TableColumn;

/**
 * A table column with a filter, a sort direction, an optional comparator and a visibility flag.
 * A hidden column stays in the column model with all its widths set to 0.
 */
public class UilMCSFTableColumn extends TableColumn
{
    private IUilMCSFTableFilter m_filter = new UilDefaultMCSFTableStringFilter();
    private boolean m_sortedAscending = true;
    private Comparator<?> m_comparator;

    /** Min, max, preferred and current width saved while the column is hidden; null while shown. */
    private int[] m_savedWidths;

    public UilMCSFTableColumn(int modelIndex)
    {
        super(modelIndex);
    }

    public IUilMCSFTableFilter getFilter()                 { return m_filter; }
    /** Sets the filter of the column; null means the column cannot be filtered. */
    public void setFilter(IUilMCSFTableFilter filter)      { m_filter = filter; }
    public boolean isSortedAscending()                     { return m_sortedAscending; }
    public void setSortedAscending(boolean ascending)      { m_sortedAscending = ascending; }
    /** Returns the comparator of the column's cells; null means by text. */
    public Comparator<?> getComparator()                   { return m_comparator; }
    public void setComparator(Comparator<?> comparator)    { m_comparator = comparator; }
    public boolean isVisible()                             { return m_savedWidths == null; }

    public void setVisible(boolean visible)
    {
        if (visible == isVisible())
            return;

        if (visible)
        {
            int[] widths = m_savedWidths;
            m_savedWidths = null;
            setMaxWidth(widths[1]);
            setMinWidth(widths[0]);
            setPreferredWidth(widths[2]);
            setWidth(widths[3]);
        }
        else
        {
            m_savedWidths = new int[] { getMinWidth(), getMaxWidth(), getPreferredWidth(), getWidth() };
            setMinWidth(0);
            setMaxWidth(0);
            setPreferredWidth(0);
            setWidth(0);
        }
    }
}
