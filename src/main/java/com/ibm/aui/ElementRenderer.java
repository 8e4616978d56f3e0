package com.ibm.aui;

/**
 * Builds the component of a custom element (a GROUP with STYLE=CUSTOM).
 */
public interface ElementRenderer
{
    /**
     * Returns the component for the named element, or null when it cannot be built.
     */
    public Object render(String elementName, Renderer renderer);
}
