package com.ibm.aui;

import java.util.EventListener;

/**
 * Hears what the user does in a rendered window. While one is registered, the renderer leaves
 * closing the window on cancel to it.
 */
public interface RendererActionListener extends EventListener
{
    public void actionPerformed(RendererActionEvent e);
}
