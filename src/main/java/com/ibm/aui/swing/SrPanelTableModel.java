package com.ibm.aui.swing;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The table model of table and tree-table elements. Each cell holds the descriptor object of its
 * data element (an SrItemDescriptorSw, or an SrNodeDescriptorSw in column 0 of a tree table), and
 * editing changes the descriptor's title in place. Rows are added and replaced with the matching
 * table events, so a RowSorter on the table stays in step.
 */
public class SrPanelTableModel extends AbstractTableModel
{
    /**
     * The SrColumnDescriptors of the columns, in model order.
     */
    Vector m_tableColumns;

    /**
     * The cells, indexed [column][row]. Rows from m_rowCount on are spare room for new rows.
     */
    protected Object[][] m_columnData;

    /**
     * The editable flag of each cell, indexed as m_columnData.
     */
    private boolean[][] m_cellEditable;

    /**
     * The number of rows held.
     */
    private int m_rowCount = 0;

    /**
     * Creates an empty model with the given columns.
     * @param columnDescriptors the SrColumnDescriptors of the columns
     */
    public SrPanelTableModel(Vector columnDescriptors)
    {
        m_tableColumns = (columnDescriptors != null) ? columnDescriptors : new Vector();
        m_columnData = new Object[m_tableColumns.size()][0];
        m_cellEditable = new boolean[m_tableColumns.size()][0];
    }

    public int getColumnCount()
    {
        return m_tableColumns.size();
    }

    /**
     * The column title, or "" when the column has none.
     */
    public String getColumnName(int column)
    {
        String title = ((SrColumnDescriptor)m_tableColumns.elementAt(column)).m_title;
        return (title != null) ? title : "";
    }

    public int getRowCount()
    {
        return m_rowCount;
    }

    /**
     * The cell descriptor, or null for a row the model does not hold (a tree table may show rows
     * before they reach its model).
     */
    public Object getValueAt(int row, int column)
    {
        return (row >= 0 && row < m_rowCount) ? m_columnData[column][row] : null;
    }

    /**
     * Keeps the cell's descriptor and makes value (or the title of a descriptor value) its title.
     * The cell is found through getValueAt, so subclasses that map rows get the right one.
     */
    public void setValueAt(Object value, int row, int column)
    {
        Object cell = getValueAt(row, column);
        if (cell instanceof SrAbstractDescriptor)
        {
            String title;
            if (value instanceof SrAbstractDescriptor)
                title = ((SrAbstractDescriptor)value).getTitle();
            else
                title = (value != null) ? String.valueOf(value) : null;
            ((SrAbstractDescriptor)cell).setTitle(title);
        }
        else if (row >= 0 && row < m_rowCount)
            m_columnData[column][row] = value;
        fireTableCellUpdated(row, column);
    }

    public boolean isCellEditable(int row, int column)
    {
        return row >= 0 && row < m_rowCount && m_cellEditable[column][row];
    }

    /**
     * Sets whether one cell may be edited. Note the argument order.
     */
    public void setCellEditable(boolean editable, int row, int column)
    {
        m_cellEditable[column][row] = editable;
    }

    /**
     * Appends a row of cell descriptors.
     */
    public void addRow(Vector row)
    {
        insertAt(row, m_rowCount);
        fireTableRowsInserted(m_rowCount - 1, m_rowCount - 1);
    }

    /**
     * Inserts a row after the row at index; -1 inserts it first. Tree tables add a node's
     * children this way below the node, while the tree loads them; no table event is fired, as
     * the table shows the tree's rows and hears of them when the node expands (SrTreeTableModel).
     */
    public void insertRow(Vector row, int index)
    {
        insertAt(row, Math.max(0, Math.min(index + 1, m_rowCount)));
    }

    /**
     * The first row whose cell in column is value itself, else the first whose cell equals it,
     * else -1.
     */
    public int findRow(Object value, int column)
    {
        for (int row = 0; row < m_rowCount; row++)
            if (m_columnData[column][row] == value)
                return row;
        for (int row = 0; row < m_rowCount; row++)
            if (value != null && value.equals(m_columnData[column][row]))
                return row;
        return -1;
    }

    /**
     * Replaces all rows. The new cells take the editable flag of their column.
     */
    public void setRows(Vector[] rows)
    {
        m_rowCount = 0;
        m_columnData = new Object[getColumnCount()][rows.length];
        m_cellEditable = new boolean[getColumnCount()][rows.length];
        for (int i = 0; i < rows.length; i++)
            insertAt(rows[i], m_rowCount);
        fireTableDataChanged();
    }

    /**
     * The rows, each a Vector of its cells.
     */
    public Vector[] getRows()
    {
        Vector[] rows = new Vector[m_rowCount];
        for (int row = 0; row < m_rowCount; row++)
        {
            rows[row] = new Vector(getColumnCount());
            for (int column = 0; column < getColumnCount(); column++)
                rows[row].addElement(m_columnData[column][row]);
        }
        return rows;
    }

    /**
     * Puts row in at position at, moving the later rows down. A short row is padded with blank
     * cells, and each cell starts with its column's editable flag.
     */
    private void insertAt(Vector row, int at)
    {
        if (m_columnData.length > 0 && m_rowCount == m_columnData[0].length)
            grow();
        for (int column = 0; column < getColumnCount(); column++)
        {
            System.arraycopy(m_columnData[column], at, m_columnData[column], at + 1, m_rowCount - at);
            System.arraycopy(m_cellEditable[column], at, m_cellEditable[column], at + 1, m_rowCount - at);
            m_columnData[column][at] = (column < row.size()) ? row.elementAt(column) : blankCell();
            m_cellEditable[column][at] = ((SrColumnDescriptor)m_tableColumns.elementAt(column)).m_editable;
        }
        m_rowCount++;
    }

    /**
     * Doubles the room for rows.
     */
    private void grow()
    {
        int room = Math.max(8, m_rowCount * 2);
        for (int column = 0; column < getColumnCount(); column++)
        {
            Object[] cells = new Object[room];
            System.arraycopy(m_columnData[column], 0, cells, 0, m_rowCount);
            m_columnData[column] = cells;
            boolean[] flags = new boolean[room];
            System.arraycopy(m_cellEditable[column], 0, flags, 0, m_rowCount);
            m_cellEditable[column] = flags;
        }
    }

    /**
     * The empty cell that SrSwingDataDefinition also uses to pad rows.
     */
    private static SrItemDescriptorSw blankCell()
    {
        return SrSwingDataDefinition.createTableCellItemDescriptor(null, null, null, 0);
    }
}
