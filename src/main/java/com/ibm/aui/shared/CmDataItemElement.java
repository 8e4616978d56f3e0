package com.ibm.aui.shared;

/**
 * A data item: a field (STRING, NUMBER, DATE, TIME, BOOLEAN), an action, a list or table.
 * isOfType(200) is true for every data item.
 */
public class CmDataItemElement extends CmAliasableDataElement
        implements CmSelectable, CmShowable, CmEnablable, CmValueContainer, CmActionGroupContainer
{
    CmDataItemElement(int type)
    {
        super(type);
    }

    public boolean isOfType(int type)
    {
        return type == 200 || super.isOfType(type);
    }

    public boolean isMandatory()
    {
        return getFlag("MANDATORY", false);
    }

    public boolean isReadOnly()
    {
        return getFlag("READ-ONLY", false);
    }

    /**
     * Returns whether READ-ONLY is given explicitly (a table cell's then overrides its column's).
     */
    public boolean isReadOnlySet()
    {
        return getAttribute("READ-ONLY") != null;
    }

    /**
     * Returns NOTIFY-COMPLETE: whether the renderer checks the value when the field is left.
     */
    public boolean isNotifyComplete()
    {
        return getFlag("NOTIFY-COMPLETE", false);
    }

    /**
     * Returns BINDING, passed to the listeners with events about this element, or null.
     */
    public String getBinding()
    {
        return getAttribute("BINDING");
    }

    /**
     * Returns the presentation property OPTIMUM-SIZE (rows), -1 when unset.
     */
    public int getOptimumSize()
    {
        return getIntStyleProperty("OPTIMUM-SIZE", -1);
    }
}
