package com.ibm.aui.shared;

/**
 * A CHOICE: its items are shown as radio buttons (SELECTION-POLICY 0) or check boxes.
 */
public class CmChoiceElement extends CmListElement
{
    CmChoiceElement()
    {
        super(16);
    }
}
