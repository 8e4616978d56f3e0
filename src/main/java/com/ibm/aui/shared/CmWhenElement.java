package com.ibm.aui.shared;

import com.ibm.aui.WhenElement;

/**
 * A WHEN-SELECTED child of a selectable element: its item events run when the element's
 * selected state becomes CONDITION (default TRUE).
 */
public class CmWhenElement extends CmDataElement implements WhenElement
{
    CmWhenElement()
    {
        super(3);
    }

    public boolean getCondition()
    {
        return getFlag("CONDITION", true);
    }
}
