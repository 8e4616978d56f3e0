// Stand-in for an outside library (the multi-column sort and filter table, package
// com.ibm.ps.uil.mcsftable), written from its callers in com.ibm.aui.swing.
package com.ibm.ps.uil.mcsftable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;

/**
 * Filters by date or time. Conditions: 0 on, 1 before, 2 after. A cell must be a Date; times are
 * dates on 1970-01-01, so typed times are parsed to that day too.
 */
public class UilDefaultMCSFTableDateFilter extends UilAbstractMCSFTableFilter
{
    private static final int[] STYLES = { DateFormat.SHORT, DateFormat.MEDIUM, DateFormat.LONG, DateFormat.FULL };

    public UilDefaultMCSFTableDateFilter()
    {
        super("TEXT_FILTER_DATE_", 3);
    }

    public boolean matches(Object value)
    {
        if (!(getObjectValue() instanceof Date))
            return true;
        if (!(value instanceof Date))
            return false;

        int order = ((Date)value).compareTo((Date)getObjectValue());
        switch (getCondition())
        {
            case 1:  return order < 0;
            case 2:  return order > 0;
            default: return order == 0;
        }
    }

    /**
     * Tries the date formats of every style, then the time formats.
     */
    Object parseValue(String text) throws ParseException
    {
        for (int time = 0; time < 2; time++)
        {
            for (int style : STYLES)
            {
                DateFormat format = time == 0 ? DateFormat.getDateInstance(style) : DateFormat.getTimeInstance(style);
                format.setLenient(false);
                ParsePosition position = new ParsePosition(0);
                Date date = format.parse(text, position);
                if (date != null && position.getIndex() == text.length())
                    return date;
            }
        }
        throw new ParseException(text, 0);
    }

    /**
     * Shows a time for values on 1970-01-01, otherwise a date.
     */
    String formatValue(Object value)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime((Date)value);
        return (calendar.get(Calendar.YEAR) == 1970 ? DateFormat.getTimeInstance() : DateFormat.getDateInstance()).format(value);
    }
}
