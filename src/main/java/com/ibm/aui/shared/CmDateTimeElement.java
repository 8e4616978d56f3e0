package com.ibm.aui.shared;

/**
 * A DATE (type 27, values yyyy-MM-dd) or TIME (type 28, values HH:mm:ss) field.
 */
public class CmDateTimeElement extends CmEnumerationElement
{
    CmDateTimeElement(int type)
    {
        super(type);
    }

    /**
     * Returns EARLIEST, in the value format, or null.
     */
    public String getEarliest()
    {
        return getAttribute("EARLIEST");
    }

    /**
     * Returns LATEST, in the value format, or null.
     */
    public String getLatest()
    {
        return getAttribute("LATEST");
    }
}
