package com.ibm.aui.shared;

/**
 * A VALID-VALUE of a field: its VALUE is what the list shows and the field takes; SELECTED marks
 * the entry chosen when the list is built.
 */
public class CmValidValueElement extends CmDataElement implements CmSelectable
{
    CmValidValueElement()
    {
        super(35);
    }
}
