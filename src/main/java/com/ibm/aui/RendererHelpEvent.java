package com.ibm.aui;

import java.util.EventObject;

/**
 * A help request for an element of a rendered panel.
 */
public class RendererHelpEvent extends EventObject
{
    /**
     * Id of a request for the help of the focused or clicked element.
     */
    public static final int CONTEXT_HELP_REQUESTED = 2001;

    private DataElement m_dataGroup;
    private DataElement m_element;
    private int m_id;
    private boolean m_consumed = false;

    public RendererHelpEvent(Object source, DataElement dataGroup, DataElement element, int id)
    {
        super(source);
        m_dataGroup = dataGroup;
        m_element = element;
        m_id = id;
    }

    /**
     * Returns the panel (DATA-GROUP) that holds the element.
     */
    public DataElement getDataGroup() { return m_dataGroup; }

    /**
     * Returns the element whose help is asked for.
     */
    public DataElement getElement() { return m_element; }

    public int getID() { return m_id; }

    /**
     * Marks the request as handled: later listeners and the help viewer are skipped.
     */
    public void consume() { m_consumed = true; }

    public boolean isConsumed() { return m_consumed; }
}
