// Stand-in for an outside library (the spinner controls, package com.ibm.spinner), written from
// its callers in com.ibm.aui.swing.
package com.ibm.spinner;

/**
 * Spins a whole number between a minimum and a maximum by an increment. Defaults: the whole
 * int range, increment 1, value 0. Each setter rejects an invalid argument with an
 * IllegalArgumentException.
 */
public class NumericSpinner extends Spinner
{
    private int m_minimum = Integer.MIN_VALUE;
    private int m_maximum = Integer.MAX_VALUE;
    private int m_increment = 1;
    private int m_value;

    public NumericSpinner()
    {
        updateView();
    }

    /**
     * Sets the minimum, which must not exceed the maximum; a smaller value is pulled up to it.
     */
    public void setMinimum(int minimum)
    {
        if (minimum > m_maximum)
            throw new IllegalArgumentException("minimum " + minimum + " is above the maximum " + m_maximum);
        m_minimum = minimum;
        if (m_value < minimum)
            set(minimum);
    }

    /**
     * Sets the maximum, which must not be below the minimum; a larger value is pulled down to it.
     */
    public void setMaximum(int maximum)
    {
        if (maximum < m_minimum)
            throw new IllegalArgumentException("maximum " + maximum + " is below the minimum " + m_minimum);
        m_maximum = maximum;
        if (m_value > maximum)
            set(maximum);
    }

    public void setIncrement(int increment)
    {
        if (increment < 1)
            throw new IllegalArgumentException("increment " + increment + " is below 1");
        m_increment = increment;
    }

    public void setValue(int value)
    {
        if (value < m_minimum || value > m_maximum)
            throw new IllegalArgumentException("value " + value + " is outside " + m_minimum + ".." + m_maximum);
        set(value);
    }

    /** Takes over valid typed text; other text stays for the renderer's number check to refuse. */
    public void focusLost(java.awt.event.FocusEvent event) { commitTypedText(); }

    /** Returns the value, after taking over valid typed text. */
    public int getValue()           { commitTypedText(); return m_value; }
    String formatValue()            { return Integer.toString(m_value); }

    void parseText(String text)
    {
        long value;
        try
        {
            value = Long.parseLong(text.trim());
        }
        catch (NumberFormatException e)
        {
            return;
        }
        if (value >= m_minimum && value <= m_maximum && value != m_value)
        {
            m_value = (int)value;
            fire(CHANGED);
        }
    }

    boolean step(int direction)
    {
        // long arithmetic, so a step past the int range cannot overflow
        long next = (long)m_value + (long)direction * m_increment;
        int bound = direction > 0 ? m_maximum : m_minimum;
        if (direction > 0 ? next > bound : next < bound)
            next = m_value == bound && isWrap() ? (direction > 0 ? m_minimum : m_maximum) : bound;

        boolean changed = next != m_value;
        m_value = (int)next;
        return changed;
    }

    private void set(int value)
    {
        boolean changed = value != m_value;
        m_value = value;
        valueSet(changed);
    }
}
