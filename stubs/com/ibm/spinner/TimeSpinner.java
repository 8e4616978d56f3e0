// Stand-in for an outside library (the spinner controls, package com.ibm.spinner), written from
// its callers in com.ibm.aui.swing.
package com.ibm.spinner;

/**
 * Spins a time of day, shown with DateFormat.getTimeInstance(style); bounds compare the time of
 * day only.
 */
public class TimeSpinner extends CalendarSpinner
{
    public TimeSpinner()
    {
        super(false);
    }
}
