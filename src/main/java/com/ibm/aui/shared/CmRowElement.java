package com.ibm.aui.shared;

/**
 * A ROW of a table: one cell per column, in the columns' order.
 */
public class CmRowElement extends CmDataElement implements CmSelectable
{
    CmRowElement()
    {
        super(19);
    }
}
