package com.ibm.aui.shared;

/**
 * An ACTION: a button or menu item.
 */
public class CmActionElement extends CmDataItemElement
{
    CmActionElement()
    {
        super(23);
    }

    /**
     * Returns ACTION-TYPE: 0 COMPLETE, 1 CANCEL, 2 OPEN, 3 ACTION (the default), 4 HELP.
     */
    public int getActionType()
    {
        return getCode("ACTION-TYPE", 3, "COMPLETE", "CANCEL", "OPEN", "ACTION", "HELP");
    }

    /**
     * Returns DEFAULT: the default button, and the action a double click runs.
     */
    public boolean isDefaultAction()
    {
        return getFlag("DEFAULT", false);
    }
}
