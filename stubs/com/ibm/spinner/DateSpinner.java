// Stand-in for an outside library (the spinner controls, package com.ibm.spinner), written from
// its callers in com.ibm.aui.swing.
package com.ibm.spinner;

/**
 * Spins a date, shown with DateFormat.getDateInstance(style); bounds compare the date only.
 */
public class DateSpinner extends CalendarSpinner
{
    public DateSpinner()
    {
        super(true);
    }
}
