package com.ibm.aui.shared;

/**
 * A NODE of a tree: child nodes and leaf items (or, in a tree table, the row's cells).
 */
public class CmNodeElement extends CmDataElement implements CmSelectable, CmActionGroupContainer
{
    CmNodeElement()
    {
        super(21);
    }

    /**
     * Returns STATE: 0 CLOSED (the default), 1 OPENED, 2 LEAF.
     */
    public int getState()
    {
        return getCode("STATE", 0, "CLOSED", "OPENED", "LEAF");
    }

    public void setState(int state)
    {
        setAttribute("STATE", String.valueOf(state));
    }
}
