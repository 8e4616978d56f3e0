package com.ibm.aui.shared;

import java.util.Vector;

/**
 * A field that may offer valid values (VALID-VALUE children): STRING, NUMBER, DATE or TIME.
 */
public class CmEnumerationElement extends CmDataItemElement
{
    CmEnumerationElement(int type)
    {
        super(type);
    }

    /**
     * Returns ENUMERATION: 0 EDITABLE (editable combo), 1 READ-ONLY (fixed list), 2 NONE (a plain
     * field, the default).
     */
    public int getEnumeration()
    {
        return getCode("ENUMERATION", 2, "EDITABLE", "READ-ONLY", "NONE");
    }

    /**
     * Returns the valid values in order, never null.
     */
    public CmValidValueElement[] getValidValues()
    {
        Vector<CmValidValueElement> values = childrenOf(CmValidValueElement.class);
        return values.toArray(new CmValidValueElement[values.size()]);
    }

    /**
     * Returns the valid values and then the WHEN children.
     */
    public Vector<CmElement> getLogicalChildren()
    {
        Vector<CmElement> result = super.getLogicalChildren();
        result.addAll(childrenOf(CmWhenElement.class));
        return result;
    }
}
