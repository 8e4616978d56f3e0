package com.ibm.aui;

/**
 * Shows only the rows whose column text holds the given text.
 */
public class ColumnStringFilterDescriptor extends ColumnFilterDescriptor
{
    /**
     * Match locations: the text anywhere, at the start, or at the end of the cell.
     */
    public static final int CONTAINS = 0;
    public static final int STARTS_WITH = 1;
    public static final int ENDS_WITH = 2;

    private String m_text;
    private int m_matchLocation;
    private boolean m_matchCase;

    public ColumnStringFilterDescriptor(String columnName, String text, int matchLocation, boolean matchCase)
    {
        super(columnName);
        m_text = text;
        m_matchLocation = (matchLocation == STARTS_WITH || matchLocation == ENDS_WITH) ? matchLocation : CONTAINS;
        m_matchCase = matchCase;
    }

    public String getText() { return m_text; }

    public int getMatchLocation() { return m_matchLocation; }

    public boolean isMatchCase() { return m_matchCase; }

    protected Object[] getParts() { return new Object[] { m_text, m_matchLocation, m_matchCase }; }
}
