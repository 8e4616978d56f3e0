/*
 * Help request carried as an AWT event. Its id says whether help is wanted for the whole panel or
 * for one control, and it holds panel and control names that can also be set after construction.
 */
package com.ibm.aui.swing;

import java.awt.AWTEvent;

/**
 * Event indicating that help was requested on a panel or a specific
 * panel control.
 */
public class SrCustomHelpEvent extends AWTEvent
{
    /** Indicates panel help was requested */
    public static final int PANEL_HELP_REQUESTED = AWTEvent.RESERVED_ID_MAX+1;

    /** Indicates context help was requested */
    public static final int CONTEXT_HELP_REQUESTED = AWTEvent.RESERVED_ID_MAX+2;

    /**
     * These bound the two ids defined here. Both lie above AWTEvent.RESERVED_ID_MAX, so they do
     * not clash with AWT's own event ids.
     */
    public static final int HELP_FIRST = PANEL_HELP_REQUESTED;
    public static final int HELP_LAST = CONTEXT_HELP_REQUESTED;

    private String m_panelName;
    private String m_controlName;



    /**
     * Convenience constructor.
     */
    public SrCustomHelpEvent(Object source, int id, String panelName,String controlName)
    {
        super(source, id);
        m_panelName = panelName;
        m_controlName = controlName;
    }



    public void setPanelName(String s)
    {
        m_panelName = s;
    }



    public void setControlName(String s)
    {
        m_controlName = s;
    }



    public String getPanelName()
    {
        return m_panelName;
    }



    public String getControlName()
    {
        return m_controlName;
    }



    private static String getCopyright()
    {
        return "(C)Copyright Example Vendor 2000, 2001, 2002";
    }



    /**
     * toString
     */
    public String toString()
    {
        String id_str = "";

        // Any id other than the two defined here, which the constructor accepts, prints as
        // UNKNOWN_ID. Unset names print as null.
        switch (this.id)
        {
        case PANEL_HELP_REQUESTED:
            id_str = "PANEL_HELP_REQUESTED";
            break;

        case CONTEXT_HELP_REQUESTED:
            id_str = "CONTEXT_HELP_REQUESTED";
            break;

        default:
            id_str = "UNKNOWN_ID";
        }

        return getClass().getName()+" : "+id_str+" : "+m_panelName+" : "+m_controlName;
    }
}
