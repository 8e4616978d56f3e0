package com.ibm.aui.shared;

/**
 * An element with the flag SELECTED (an attribute).
 */
public interface CmSelectable
{
    public boolean isSelected();

    public void setSelected(boolean selected);
}
