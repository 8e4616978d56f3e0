/*
 * Holds one value change as an event: the element with its new and old value strings, all set once
 * by the constructor and afterwards only read through the getters.
 */
package com.ibm.aui;

import java.util.EventObject;

/**
 * A value the user changed and the renderer has checked.
 */
public class RendererChangeEvent extends EventObject
{
    private DataElement m_element;
    private String m_newValue;
    private String m_oldValue;

    /**
     * The new value comes before the old one in the arguments; EventObject keeps the source for
     * getSource and rejects a null one.
     */
    public RendererChangeEvent(Object source, DataElement element, String newValue, String oldValue)
    {
        super(source);
        m_element = element;
        m_newValue = newValue;
        m_oldValue = oldValue;
    }

    public DataElement getElement() { return m_element; }

    public String getNewValue() { return m_newValue; }

    public String getOldValue() { return m_oldValue; }
}
