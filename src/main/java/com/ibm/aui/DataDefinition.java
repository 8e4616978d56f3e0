package com.ibm.aui;

/**
 * The definition a renderer shows: a tree of elements with their values. A program reads and
 * changes the values through it while the renderer runs.
 */
public interface DataDefinition
{
    /**
     * Returns the root element of the definition.
     */
    public DataElement getRootElement();

    /**
     * Returns the element with the given name, or null when there is none.
     */
    public DataElement getElement(String id);

    /**
     * Returns the logical children of an element, never null.
     */
    public DataElement[] getChildElements(DataElement parent);

    /**
     * Returns the value of an element.
     *
     * @exception DataException if the element cannot hold a value.
     */
    public String getValue(DataElement el) throws DataException;

    /**
     * Sets the value of an element.
     *
     * @exception DataException if the element cannot hold a value.
     */
    public void setValue(DataElement el, String val) throws DataException;

    /**
     * Returns the source of the caption image, or null.
     */
    public String getCaptionImageSource(DataElement el) throws DataException;

    /**
     * Returns the source of the caption image for a state ("OPENED" or "CLOSED"), or null.
     */
    public String getCaptionImageSourceForState(DataElement el, String state) throws DataException;
}
