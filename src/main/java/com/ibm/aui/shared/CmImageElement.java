package com.ibm.aui.shared;

/**
 * An IMAGE: SRC is its source, TEXT the text shown with it in a table cell.
 */
public class CmImageElement extends CmAliasableDataElement implements CmActionGroupContainer, CmShowable, CmEnablable
{
    CmImageElement()
    {
        super(30);
    }

    public String getText()
    {
        return getAttribute("TEXT");
    }
}
