package com.ibm.aui;

/**
 * An element of a data definition: a panel, group, field, table, tree or action.
 */
public interface DataElement
{
    /**
     * Returns the element's identifier, unique in its definition.
     */
    public String getName();

    /**
     * Returns the element's tag in upper case, for example "STRING" or "GROUP".
     */
    public String getTagName();
}
