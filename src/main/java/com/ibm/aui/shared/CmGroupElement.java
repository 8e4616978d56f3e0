package com.ibm.aui.shared;

/**
 * A GROUP: a panel, page, tab or card of items (DATA-GROUP is a GROUP too).
 */
public class CmGroupElement extends CmAliasableDataElement
        implements CmSelectable, CmValueContainer, CmShowable, CmEnablable, CmActionGroupContainer
{
    CmGroupElement(int type)
    {
        super(type);
    }

    /**
     * Returns INITIAL-BINDING, passed to the listeners when the group is shown or left, or null.
     */
    public String getInitialBinding()
    {
        return getAttribute("INITIAL-BINDING");
    }

    /**
     * Returns the presentation property ORIENTATION: 0 VERTICAL (the default), 1 HORIZONTAL.
     */
    public int getOrientation()
    {
        return CmDataTags.toCode(getStyleProperty("ORIENTATION"), 0, "VERTICAL", "HORIZONTAL");
    }
}
