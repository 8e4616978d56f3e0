package com.ibm.aui.shared;

/**
 * An element that may have a context menu: an ACTION-GROUP child.
 */
public interface CmActionGroupContainer
{
    public CmActionGroupElement getActionGroup();
}
