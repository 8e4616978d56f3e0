package com.ibm.aui;

/**
 * A renderer shows a data definition to the user and keeps its values in step.
 */
public interface Renderer
{
    /**
     * Returns the definition the renderer shows.
     */
    public DataDefinition getDataDefinition();

    /**
     * Shows the element's current model value again in its component.
     *
     * @exception DataException if the element holds no value.
     */
    public void refreshValue(DataElement el) throws DataException;
}
