package com.ibm.aui.shared;

/**
 * An element with the flag ENABLED (an attribute).
 */
public interface CmEnablable
{
    public boolean isEnabled();

    public void setEnabled(boolean enabled);
}
