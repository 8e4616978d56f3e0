package com.ibm.aui.shared;

/**
 * The base of the elements a program names and shows: metas, groups, data items, action groups,
 * images and audio.
 */
public class CmAliasableDataElement extends CmDataElement
{
    /**
     * The words SELECTION-POLICY accepts besides the digits 0-3.
     */
    static final String[] POLICIES = { "SINGLE", "SINGLE-INTERVAL", "MULTIPLE", "NONE" };

    CmAliasableDataElement(int type)
    {
        super(type);
    }

    /**
     * Returns SELECTION-POLICY: 0 single (for choices and action groups: exclusive), 1 single
     * interval, 2 multiple, 3 none; 0 when unset.
     */
    public int getSelectionPolicy()
    {
        return getCode("SELECTION-POLICY", 0, POLICIES);
    }

    /**
     * Returns NOTIFY-SELECTION: whether the selection listeners hear selection changes.
     */
    public boolean isNotifySelection()
    {
        return getFlag("NOTIFY-SELECTION", false);
    }

    /**
     * Returns SRC, the source of an IMAGE or AUDIO element.
     */
    public String getSrc()
    {
        return getAttribute("SRC");
    }
}
