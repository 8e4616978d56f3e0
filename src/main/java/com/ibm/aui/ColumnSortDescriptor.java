package com.ibm.aui;

/**
 * One sort key of a table: the column (the row-structure column's name after its last '.') and
 * the direction. Two descriptors are equal when both parts are.
 */
public class ColumnSortDescriptor
{
    private String m_columnName;
    private boolean m_ascending;

    public ColumnSortDescriptor(String columnName, boolean ascending)
    {
        m_columnName = columnName;
        m_ascending = ascending;
    }

    public String getColumnName() { return m_columnName; }

    public boolean isAscending() { return m_ascending; }

    public boolean equals(Object o)
    {
        if (!(o instanceof ColumnSortDescriptor)) return false;
        ColumnSortDescriptor d = (ColumnSortDescriptor)o;
        return m_ascending == d.m_ascending && java.util.Objects.equals(m_columnName, d.m_columnName);
    }

    public int hashCode() { return java.util.Objects.hash(m_columnName, m_ascending); }

    public String toString() { return m_columnName + (m_ascending ? " ascending" : " descending"); }
}
