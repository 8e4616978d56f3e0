package com.ibm.aui;

/**
 * A filter on a number column. The Swing renderer does not apply number criteria.
 */
public class ColumnNumberFilterDescriptor extends ColumnFilterDescriptor
{
    public ColumnNumberFilterDescriptor(String columnName)
    {
        super(columnName);
    }

    protected Object[] getParts() { return new Object[0]; }
}
