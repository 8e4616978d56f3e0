package com.ibm.aui.shared;

import java.util.Vector;

/**
 * The base of CHOICE, TABLE and TREE.
 */
public class CmListElement extends CmDataItemElement
{
    CmListElement(int type)
    {
        super(type);
    }

    /**
     * Returns the ROW-STRUCTURE child (the columns of a table or tree table), or null.
     */
    public CmRowStructureElement getRowStructure()
    {
        Vector<CmRowStructureElement> structures = childrenOf(CmRowStructureElement.class);
        return structures.isEmpty() ? null : structures.firstElement();
    }
}
