package com.ibm.aui.shared;

/**
 * An element that holds a value (the attribute VALUE): data items and groups.
 */
public interface CmValueContainer
{
    public String getValue();

    public void setValue(String value);
}
