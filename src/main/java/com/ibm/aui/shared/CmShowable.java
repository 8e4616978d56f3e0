package com.ibm.aui.shared;

/**
 * An element with the flag SHOWN (an attribute).
 */
public interface CmShowable
{
    public boolean isShown();

    public void setShown(boolean shown);
}
