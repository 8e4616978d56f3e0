package com.ibm.aui.shared;

/**
 * A STRING field.
 */
public class CmStringElement extends CmEnumerationElement
{
    CmStringElement()
    {
        super(25);
    }

    /**
     * Returns MAX-LENGTH, -1 when unset (no limit).
     */
    public int getMaxLength()
    {
        return getCode("MAX-LENGTH", -1);
    }

    /**
     * Returns MIN-LENGTH, -1 when unset.
     */
    public int getMinLength()
    {
        return getCode("MIN-LENGTH", -1);
    }

    /**
     * Returns the presentation property OPTIMUM-LENGTH (columns), -1 when unset.
     */
    public int getOptimumLength()
    {
        return getIntStyleProperty("OPTIMUM-LENGTH", -1);
    }
}
