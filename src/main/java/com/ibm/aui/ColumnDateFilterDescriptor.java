package com.ibm.aui;

/**
 * A filter on a date or time column. The Swing renderer does not apply date criteria.
 */
public class ColumnDateFilterDescriptor extends ColumnFilterDescriptor
{
    public ColumnDateFilterDescriptor(String columnName)
    {
        super(columnName);
    }

    protected Object[] getParts() { return new Object[0]; }
}
