package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Component;


/**
 * Helpers of the sheet, wizard, menu, program-access and builder tests.
 */
abstract class JobTestSupport extends SwingTestSupport
{
    Events m_events = new Events();

    /**
     * Waits until the listener has heard these commands, in this order ("COMMAND element;").
     */
    void expect(String commands) throws Exception
    {
        try
        {
            waitFor(() -> m_events.commands().equals(commands));
        }
        catch (AssertionError e)
        {
            assertEquals(commands, m_events.commands());
        }
    }

    /**
     * Waits until a component of that name shows in the renderer's window.
     */
    static void waitShowing(SrSwingRenderer r, String name) throws Exception
    {
        waitFor(() -> find(r.getWindow(), name, Component.class) != null);
    }
}
