// Stand-in for an outside library (the multi-column sort and filter table, package
// com.ibm.ps.uil.mcsftable), written from its callers in com.ibm.aui.swing.
package com.ibm.ps.uil.mcsftable;

/**
 * Filters check box columns. Conditions: 0 checked (true), 1 unchecked (false). A cell is a
 * Boolean or text that reads "true" in any case.
 */
public class UilDefaultMCSFTableBooleanFilter extends UilAbstractMCSFTableFilter
{
    public UilDefaultMCSFTableBooleanFilter()
    {
        super("TEXT_FILTER_BOOLEAN_", 2);
    }

    public boolean matches(Object value)
    {
        if (!isFilterSet())
            return true;

        boolean checked = value instanceof Boolean ? ((Boolean)value).booleanValue()
                                                   : Boolean.parseBoolean(String.valueOf(value).trim());
        return checked == (getCondition() == 0);
    }

    public String toString()
    {
        return conditionName(getCondition());
    }

    /** The condition alone decides; the value follows it. */
    Object toValue(int condition, String text)
    {
        return Boolean.valueOf(condition == 0);
    }

    boolean hasValueField()
    {
        return false;
    }
}
