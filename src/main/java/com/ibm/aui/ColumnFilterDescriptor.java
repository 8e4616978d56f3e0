package com.ibm.aui;

import java.util.Arrays;

/**
 * A filter on one column of a table. Two descriptors are equal when they are of the same kind
 * and all their parts are equal.
 */
public abstract class ColumnFilterDescriptor
{
    private String m_columnName;

    protected ColumnFilterDescriptor(String columnName)
    {
        m_columnName = columnName;
    }

    public String getColumnName() { return m_columnName; }

    /**
     * Returns the parts that, with the column name and the kind, make up the filter.
     */
    protected abstract Object[] getParts();

    public boolean equals(Object o)
    {
        if (o == null || o.getClass() != getClass()) return false;
        ColumnFilterDescriptor d = (ColumnFilterDescriptor)o;
        return java.util.Objects.equals(m_columnName, d.m_columnName) && Arrays.equals(getParts(), d.getParts());
    }

    public int hashCode() { return 31 * java.util.Objects.hashCode(m_columnName) + Arrays.hashCode(getParts()); }
}
