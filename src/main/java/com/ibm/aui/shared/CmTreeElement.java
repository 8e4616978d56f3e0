package com.ibm.aui.shared;

/**
 * A TREE of NODE elements; with CONTROL-TYPE TREETABLE, a tree table whose columns are its
 * ROW-STRUCTURE. Its BINDING goes to the data listeners before a node is first opened.
 */
public class CmTreeElement extends CmListElement
{
    CmTreeElement()
    {
        super(20);
    }
}
