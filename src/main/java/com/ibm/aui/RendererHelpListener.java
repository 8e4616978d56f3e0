package com.ibm.aui;

import java.util.EventListener;

/**
 * Hears the help requests of a renderer (F1, the help button). A listener that handles one
 * consumes the event, and the renderer's own help viewer is not shown.
 */
public interface RendererHelpListener extends EventListener
{
    public void helpRequested(RendererHelpEvent e);
}
