// Stand-in for an outside library (the spinner controls, package com.ibm.spinner), written from
// its callers in com.ibm.aui.swing.
package com.ibm.spinner;

import java.text.AttributedCharacterIterator;
import java.text.CharacterIterator;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;

/**
 * Spins a calendar value shown with a DateFormat of a chosen style (default MEDIUM). A step adds
 * one unit to the field at or just before the caret. The subclass picks the three fields that
 * make up the value (date or time of day): the bounds compare those fields only, and typed text
 * changes only those. A null bound means unbounded.
 */
public abstract class CalendarSpinner extends Spinner
{
    private final boolean m_date;
    private final int[] m_fields;
    private Calendar m_value = Calendar.getInstance();
    private Calendar m_minimum;
    private Calendar m_maximum;
    private DateFormat m_format;

    /**
     * @param date  true to spin a date (year, month, day), false for a time of day
     */
    CalendarSpinner(boolean date)
    {
        m_date = date;
        m_fields = date ? new int[] { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH }
                        : new int[] { Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND };
        m_format = createFormat(DateFormat.MEDIUM);
        updateView();
    }

    /**
     * Sets the value (a copy is kept); null or a value outside the bounds is rejected with an
     * IllegalArgumentException.
     */
    public void setCalendar(Calendar calendar)
    {
        if (calendar == null || !inRange(calendar))
            throw new IllegalArgumentException("value is null or outside the bounds");
        boolean changed = calendar.getTimeInMillis() != m_value.getTimeInMillis();
        m_value = (Calendar)calendar.clone();
        valueSet(changed);
    }

    /**
     * Returns a copy of the value, after taking over valid typed text.
     */
    public Calendar getCalendar()
    {
        commitTypedText();
        return (Calendar)m_value.clone();
    }

    public void setMinimum(Calendar minimum)    { m_minimum = copy(minimum); clamp(); }
    public void setMaximum(Calendar maximum)    { m_maximum = copy(maximum); clamp(); }
    /** Sets the DateFormat style: SHORT, MEDIUM, LONG or FULL. */
    public void setFormattingStyle(int style)   { m_format = createFormat(style); updateView(); }
    String formatValue()                        { return m_format.format(m_value.getTime()); }

    /**
     * Puts the caret at the start of a field, given as a Calendar field (DATE, HOUR ...), which
     * then is the field to step; IllegalArgumentException when the format shows no such field.
     */
    public void setCaretPos(int calendarField)
    {
        AttributedCharacterIterator runs = m_format.formatToCharacterIterator(m_value.getTime());
        for (char c = runs.first(); c != CharacterIterator.DONE; c = runs.setIndex(runs.getRunLimit()))
        {
            for (Object key : runs.getAttributes().keySet())
            {
                if (key instanceof DateFormat.Field && calendarField((DateFormat.Field)key) == calendarField)
                {
                    m_textField.setCaretPosition(runs.getIndex());
                    return;
                }
            }
        }
        throw new IllegalArgumentException("the format shows no calendar field " + calendarField);
    }

    void parseText(String text)
    {
        ParsePosition position = new ParsePosition(0);
        Date date = m_format.parse(text.trim(), position);
        if (date == null || position.getIndex() != text.trim().length())
            return;

        Calendar parsed = (Calendar)m_value.clone();
        parsed.setTime(date);
        Calendar next = merged(parsed);
        if (inRange(next) && next.getTimeInMillis() != m_value.getTimeInMillis())
        {
            m_value = next;
            fire(CHANGED);
        }
    }

    boolean step(int direction)
    {
        Calendar next = (Calendar)m_value.clone();
        next.add(caretField(), direction);
        if (!inRange(next))
        {
            Calendar bound = direction > 0 ? m_maximum : m_minimum;
            Calendar other = direction > 0 ? m_minimum : m_maximum;
            // Without a bound this way, the step left the range the other way (a time passing
            // midnight), so the value stays.
            if (bound == null)
                return false;
            next = merged(compare(m_value, bound) == 0 && isWrap() && other != null ? other : bound);
        }

        boolean changed = next.getTimeInMillis() != m_value.getTimeInMillis();
        m_value = next;
        return changed;
    }

    private DateFormat createFormat(int style)
    {
        DateFormat format = m_date ? DateFormat.getDateInstance(style) : DateFormat.getTimeInstance(style);
        format.setLenient(false);
        return format;
    }

    /**
     * Returns the calendar field shown at or just before the caret, or DAY_OF_MONTH (date) or
     * MINUTE (time) when there is none.
     */
    private int caretField()
    {
        int caret = m_textField.getCaretPosition();
        int field = m_date ? Calendar.DAY_OF_MONTH : Calendar.MINUTE;
        AttributedCharacterIterator runs = m_format.formatToCharacterIterator(m_value.getTime());
        for (char c = runs.first(); c != CharacterIterator.DONE && runs.getIndex() <= caret; c = runs.setIndex(runs.getRunLimit()))
        {
            for (Object key : runs.getAttributes().keySet())
            {
                if (!(key instanceof DateFormat.Field))
                    continue;
                int calendarField = calendarField((DateFormat.Field)key);
                if (calendarField >= 0 && calendarField != Calendar.ZONE_OFFSET)
                    field = calendarField;
            }
        }
        return field;
    }

    /** The calendar field of a format field; the 1-based hour fields have none of their own. */
    private static int calendarField(DateFormat.Field key)
    {
        return key == DateFormat.Field.HOUR1 ? Calendar.HOUR
             : key == DateFormat.Field.HOUR_OF_DAY1 ? Calendar.HOUR_OF_DAY : key.getCalendarField();
    }

    /** Pulls the value into the bounds. */
    private void clamp()
    {
        Calendar bound = m_minimum != null && compare(m_value, m_minimum) < 0 ? m_minimum
                       : m_maximum != null && compare(m_value, m_maximum) > 0 ? m_maximum : null;
        if (bound != null)
        {
            m_value = merged(bound);
            valueSet(true);
        }
    }

    private static Calendar copy(Calendar calendar) { return calendar == null ? null : (Calendar)calendar.clone(); }

    private boolean inRange(Calendar calendar)
    {
        return (m_minimum == null || compare(calendar, m_minimum) >= 0)
            && (m_maximum == null || compare(calendar, m_maximum) <= 0);
    }

    /** Compares the value fields only (packed as y*10000+m*100+d or h*10000+m*100+s). */
    private int compare(Calendar one, Calendar two) { return Long.compare(pack(one), pack(two)); }

    private long pack(Calendar c)   { return c.get(m_fields[0]) * 10000L + c.get(m_fields[1]) * 100L + c.get(m_fields[2]); }

    /** Returns a copy of the value with the value fields taken from the source. */
    private Calendar merged(Calendar source)
    {
        Calendar result = (Calendar)m_value.clone();
        for (int field : m_fields)
            result.set(field, source.get(field));
        return result;
    }
}
