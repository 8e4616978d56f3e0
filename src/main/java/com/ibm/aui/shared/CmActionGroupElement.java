package com.ibm.aui.shared;

/**
 * An ACTION-GROUP: a menu bar (child of the root), a menu, a tool bar (presentation property
 * STYLE TOOLBAR) or a context menu (child of another element). Its logical children are its
 * actions and action groups.
 */
public class CmActionGroupElement extends CmAliasableDataElement implements CmShowable, CmEnablable
{
    CmActionGroupElement()
    {
        super(22);
    }

    boolean isLogicalChild(CmElement child)
    {
        return !(child instanceof CmWhenElement);
    }

    /**
     * Returns SELECTION-POLICY as for every element, but 3 (none, plain menu items) when unset.
     */
    public int getSelectionPolicy()
    {
        return getCode("SELECTION-POLICY", 3, POLICIES);
    }

    /**
     * Returns 5 for the presentation property STYLE TOOLBAR, else STYLE as a number, else 0.
     */
    public int getStyle()
    {
        String style = getStyleProperty("STYLE");
        return "TOOLBAR".equalsIgnoreCase(style) ? 5 : CmDataTags.toCode(style, 0);
    }
}
