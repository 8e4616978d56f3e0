package com.ibm.aui.shared;

/**
 * An item event of a WHEN-SELECTED: CHANGE-ITEM (11), REFRESH-ITEM (12) or DISPLAY-ITEM (13),
 * acting on the element named ITEM. ENABLE-ACTION, SELECT-ACTION and SHOW-ACTION take 0 ENABLE,
 * 1 DISABLE, 2 SELECT, 3 DESELECT, 4 SHOW, 5 HIDE; -1 (unset) leaves the target unchanged.
 */
public class CmItemEventElement extends CmDataElement
{
    private static final String[] ACTIONS = { "ENABLE", "DISABLE", "SELECT", "DESELECT", "SHOW", "HIDE" };

    /**
     * Creates a detached item event of the given type.
     */
    public CmItemEventElement(int type)
    {
        super(type);
    }

    public String getItemName()
    {
        return getAttribute("ITEM");
    }

    public void setItemName(String name)
    {
        setAttribute("ITEM", name);
    }

    public int getEnableAction()
    {
        return getCode("ENABLE-ACTION", -1, ACTIONS);
    }

    public void setEnableAction(int action)
    {
        setAttribute("ENABLE-ACTION", String.valueOf(action));
    }

    public int getSelectAction()
    {
        return getCode("SELECT-ACTION", -1, ACTIONS);
    }

    public void setSelectAction(int action)
    {
        setAttribute("SELECT-ACTION", String.valueOf(action));
    }

    public int getShowAction()
    {
        return getCode("SHOW-ACTION", -1, ACTIONS);
    }

    public void setShowAction(int action)
    {
        setAttribute("SHOW-ACTION", String.valueOf(action));
    }
}
