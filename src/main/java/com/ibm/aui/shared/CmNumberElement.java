package com.ibm.aui.shared;

/**
 * A NUMBER field.
 */
public class CmNumberElement extends CmEnumerationElement
{
    CmNumberElement()
    {
        super(26);
    }

    /**
     * Returns MIN, negative infinity when unset.
     */
    public double getMin()
    {
        return getNumber("MIN", Double.NEGATIVE_INFINITY);
    }

    /**
     * Returns MAX, positive infinity when unset.
     */
    public double getMax()
    {
        return getNumber("MAX", Double.POSITIVE_INFINITY);
    }

    /**
     * Returns INCREMENT (the spinner step), -1 when unset.
     */
    public double getIncrement()
    {
        return getNumber("INCREMENT", -1);
    }

    /**
     * Returns PRECISION, the number of decimal places ("0" for whole numbers), or null for any.
     */
    public String getPrecision()
    {
        return getAttribute("PRECISION");
    }
}
