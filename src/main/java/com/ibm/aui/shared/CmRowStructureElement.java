package com.ibm.aui.shared;

/**
 * The ROW-STRUCTURE of a table or tree table: its children are the columns; a column's caption
 * is its header and its type selects the editor.
 */
public class CmRowStructureElement extends CmDataElement
{
    CmRowStructureElement()
    {
        super(18);
    }
}
