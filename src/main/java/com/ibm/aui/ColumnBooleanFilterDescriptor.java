package com.ibm.aui;

/**
 * Shows only the rows whose check-box column is checked, or only those where it is not.
 */
public class ColumnBooleanFilterDescriptor extends ColumnFilterDescriptor
{
    private boolean m_checked;

    public ColumnBooleanFilterDescriptor(String columnName, boolean checked)
    {
        super(columnName);
        m_checked = checked;
    }

    public boolean isChecked() { return m_checked; }

    protected Object[] getParts() { return new Object[] { m_checked }; }
}
