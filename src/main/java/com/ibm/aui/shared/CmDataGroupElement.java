package com.ibm.aui.shared;

/**
 * A DATA-GROUP: a panel, property sheet or wizard. Its logical children are its groups (the
 * pages).
 */
public class CmDataGroupElement extends CmGroupElement
{
    CmDataGroupElement()
    {
        super(14);
    }

    boolean isLogicalChild(CmElement child)
    {
        return child instanceof CmGroupElement;
    }
}
