package com.ibm.aui.shared;

import com.ibm.aui.ColumnFilterDescriptor;
import com.ibm.aui.ColumnSortDescriptor;
import com.ibm.aui.DataException;

import java.util.BitSet;
import java.util.Vector;

/**
 * A TABLE: one ROW-STRUCTURE (the columns) and ROW children. A large table (LARGE-TABLE) holds
 * only a window of TOTAL-ROWS rows, starting at absolute row START-ROW, and keeps its selection
 * by absolute row. The presentation property SELECTED-ROWS ("from to;from to;", inclusive)
 * replaces the selection.
 */
public class CmTableElement extends CmListElement
{
    private ColumnSortDescriptor[] m_sortCriteria = new ColumnSortDescriptor[0];

    private ColumnFilterDescriptor[] m_filterCriteria = new ColumnFilterDescriptor[0];

    /**
     * The selected absolute rows of a large table.
     */
    private BitSet m_selectedRows = new BitSet();

    private int m_lastSelectedRow = -1;

    CmTableElement()
    {
        super(17);
    }

    /**
     * Returns only the ROW children.
     */
    boolean isLogicalChild(CmElement child)
    {
        return child instanceof CmRowElement;
    }

    /**
     * Returns the presentation property ALLOW-SEARCHING.
     */
    public boolean isAllowSearching()
    {
        return CmDataTags.isAttributeTrue(getStyleProperty("ALLOW-SEARCHING"), false);
    }

    public ColumnSortDescriptor[] getSortCriteria() throws DataException
    {
        return m_sortCriteria.clone();
    }

    /**
     * Stores the sort criteria; null stores none.
     */
    public void setSortCriteria(ColumnSortDescriptor[] criteria) throws DataException
    {
        m_sortCriteria = (criteria == null) ? new ColumnSortDescriptor[0] : criteria.clone();
    }

    public ColumnFilterDescriptor[] getFilterCriteria() throws DataException
    {
        return m_filterCriteria.clone();
    }

    /**
     * Stores the filter criteria; null stores none.
     */
    public void setFilterCriteria(ColumnFilterDescriptor[] criteria) throws DataException
    {
        m_filterCriteria = (criteria == null) ? new ColumnFilterDescriptor[0] : criteria.clone();
    }

    public void setStyleProperty(String name, String value)
    {
        super.setStyleProperty(name, value);
        if ("SELECTED-ROWS".equalsIgnoreCase(name))
            selectRows(value);
    }

    /**
     * Replaces the selection by the ranges "from to;from to;" (a range may be a single row).
     */
    private void selectRows(String ranges)
    {
        m_selectedRows.clear();
        m_lastSelectedRow = -1;
        for (CmRowElement row : childrenOf(CmRowElement.class))
            row.setSelected(false);
        for (String range : (ranges == null) ? new String[0] : ranges.split(";"))
        {
            String[] ends = range.trim().split("\\s+");
            int from = CmDataTags.toCode(ends[0], -1);
            int to = CmDataTags.toCode(ends[ends.length - 1], -1);
            for (int row = Math.max(from, 0); row <= to; row++)
                selectRow(row, true);
        }
    }

    /**
     * Selects an absolute row, and the loaded ROW element that shows it.
     */
    private void selectRow(int row, boolean selected)
    {
        m_selectedRows.set(row, selected);
        if (selected)
            m_lastSelectedRow = row;
        Vector<CmRowElement> rows = childrenOf(CmRowElement.class);
        int loaded = row - getLargeTableStartRow();
        if (loaded >= 0 && loaded < rows.size())
            rows.get(loaded).setSelected(selected);
    }

    /**
     * A ROW that a large table loads is selected when the selection holds its absolute row.
     */
    void insertChild(int index, CmElement child)
    {
        super.insertChild(index, child);
        if (child instanceof CmRowElement && isLargeTable() && m_selectedRows.get(getLargeTableStartRow() + childrenOf(CmRowElement.class).indexOf(child)))
            ((CmRowElement)child).setSelected(true);
    }

    public boolean isLargeTable()
    {
        return getFlag("LARGE-TABLE", false);
    }

    /**
     * Returns TOTAL-ROWS, by default the number of ROW children.
     */
    public int getTotalRows()
    {
        return getCode("TOTAL-ROWS", childrenOf(CmRowElement.class).size());
    }

    /**
     * Returns START-ROW, the absolute index of the first loaded row (0 by default).
     */
    public int getLargeTableStartRow()
    {
        return getCode("START-ROW", 0);
    }

    /**
     * Returns TOTAL-FILTERED-ROWS, -1 when no filter count is known.
     */
    public int getLargeTableTotalFilteredRows() throws DataException
    {
        return getCode("TOTAL-FILTERED-ROWS", -1);
    }

    /**
     * Returns COUNT-ACCURATE (default TRUE): whether TOTAL-ROWS is exact.
     */
    public boolean isLargeTableCountAccurate() throws DataException
    {
        return getFlag("COUNT-ACCURATE", true);
    }

    public boolean isLargeTableRowSelected(int row) throws DataException
    {
        return row >= 0 && m_selectedRows.get(row);
    }

    public void setLargeTableRowSelected(int row, boolean selected) throws DataException
    {
        if (row < 0)
            throw new DataException("row " + row);
        selectRow(row, selected);
    }

    /**
     * Selects the absolute rows from..to, inclusive, in either order.
     */
    public void addLargeTableRowRangeSelected(int from, int to) throws DataException
    {
        for (int row = Math.min(from, to); row <= Math.max(from, to); row++)
            setLargeTableRowSelected(row, true);
    }

    public void clearLargeTableSelectedRows() throws DataException
    {
        m_selectedRows.clear();
        m_lastSelectedRow = -1;
    }

    public int getLargeTableSelectedRowCount() throws DataException
    {
        return m_selectedRows.cardinality();
    }

    /**
     * Returns the absolute row selected last, -1 when none.
     */
    public int getLastLargeTableRowSelected() throws DataException
    {
        return m_lastSelectedRow;
    }
}
