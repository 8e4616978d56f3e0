package com.ibm.aui;

import java.util.EventObject;

/**
 * What the user did in a rendered window: an action, a page change, completion or cancel.
 */
public class RendererActionEvent extends EventObject
{
    /**
     * The commands a renderer passes.
     */
    public static final String ACTION = "ACTION";
    public static final String OPEN = "OPEN";
    public static final String ACTIVATED = "ACTIVATED";
    public static final String NEXT = "NEXT";
    public static final String PREVIOUS = "PREVIOUS";
    public static final String CANCEL = "CANCEL";
    public static final String COMPLETE = "COMPLETE";
    public static final String SELECTED = "SELECTED";
    public static final String DATA = "DATA";
    public static final String DATACOMPLETE = "DATACOMPLETE";

    private DataElement m_element;
    private String m_command;
    private String m_binding;
    private DataElement m_subElement;

    public RendererActionEvent(Object source, DataElement element, String command, String binding, DataElement subElement)
    {
        super(source);
        m_element = element;
        m_command = command;
        m_binding = binding;
        m_subElement = subElement;
    }

    /**
     * Returns the element the event is about: the action, page, table or tree.
     */
    public DataElement getElement() { return m_element; }

    public String getActionCommand() { return m_command; }

    /**
     * Returns the binding the definition gives the element, or null.
     */
    public String getBinding() { return m_binding; }

    /**
     * Returns the element within it, for example the page left or the row double-clicked, or null.
     */
    public DataElement getSubElement() { return m_subElement; }

    public String toString() { return m_command + " " + (m_element == null ? null : m_element.getName()); }
}
