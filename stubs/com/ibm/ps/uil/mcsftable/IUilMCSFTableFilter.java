// Stand-in for an outside library (the multi-column sort and filter table, package
// com.ibm.ps.uil.mcsftable), written from its callers in com.ibm.aui.swing.
package com.ibm.ps.uil.mcsftable;

/**
 * The filter of one table column. A row is shown only when every column filter that is active
 * and set matches the row's cell.
 */
public interface IUilMCSFTableFilter
{
    /** True when the cell value passes the filter. */
    boolean matches(Object value);

    boolean isActive();

    void setActive(boolean active);

    /** True when the filter holds a value to compare with. */
    boolean isFilterSet();

    Object getObjectValue();

    void setObjectValue(Object value);

    /**
     * Shows a modal editor for the filter of the given column. On OK it stores the new
     * condition and value, sets active = isFilterSet() and returns true.
     */
    boolean editFilter(int column, UilMCSFTableBean table);
}
