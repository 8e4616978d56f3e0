// Stand-in for an outside library (the multi-column sort and filter table, package
// com.ibm.ps.uil.mcsftable), written from its callers in com.ibm.aui.swing.
package com.ibm.ps.uil.mcsftable;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

/**
 * Filters by number. Conditions: 0 =, 1 not =, 2 &lt;, 3 &lt;=, 4 &gt;, 5 &gt;=. A cell is a Number
 * or text that parses as one; any other cell fails.
 */
public class UilDefaultMCSFTableNumberFilter extends UilAbstractMCSFTableFilter
{
    public UilDefaultMCSFTableNumberFilter()
    {
        super("TEXT_FILTER_NUMBER_", 6);
    }

    public boolean matches(Object value)
    {
        if (!(getObjectValue() instanceof Number))
            return true;

        double number;
        if (value instanceof Number)
            number = ((Number)value).doubleValue();
        else
        {
            try
            {
                number = Double.parseDouble(String.valueOf(value).trim());
            }
            catch (NumberFormatException e)
            {
                return false;
            }
        }

        int order = Double.compare(number, ((Number)getObjectValue()).doubleValue());
        switch (getCondition())
        {
            case 1:  return order != 0;
            case 2:  return order < 0;
            case 3:  return order <= 0;
            case 4:  return order > 0;
            case 5:  return order >= 0;
            default: return order == 0;
        }
    }

    Object parseValue(String text) throws ParseException
    {
        ParsePosition position = new ParsePosition(0);
        Number number = NumberFormat.getInstance().parse(text, position);
        if (number == null || position.getIndex() != text.length())
            throw new ParseException(text, position.getErrorIndex());
        return Double.valueOf(number.doubleValue());
    }

    String formatValue(Object value)
    {
        return NumberFormat.getInstance().format(value);
    }
}
