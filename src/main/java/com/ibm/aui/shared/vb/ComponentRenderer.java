package com.ibm.aui.shared.vb;

import com.ibm.aui.DataDefinition;
import com.ibm.aui.shared.CmDataElement;

/**
 * Renders a definition's panel for a visual builder, which asks where each component lies.
 */
public abstract class ComponentRenderer
{
    /**
     * The panel given to the constructor.
     */
    protected CmDataElement m_definition;

    /**
     * The definition the renderer shows; set by the subclass.
     */
    protected DataDefinition m_dataDefinition = null;

    public ComponentRenderer(CmDataElement definition)
    {
        m_definition = definition;
    }

    /**
     * Closes the window and frees its resources.
     */
    public abstract void dispose();

    /**
     * Returns the column widths and row heights of the panel's grid.
     */
    public abstract int[][] getGridDimensions();

    /**
     * Returns the column widths and row heights of the grid of the named group.
     */
    public abstract int[][] getGridDimensions(String hierarchicalName);

    /**
     * Returns the size, location, insets and (when asked) image of the named component, or null.
     */
    public abstract ComponentData getComponentData(String hierarchicalName, boolean includeImage);
}
