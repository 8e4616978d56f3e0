package com.ibm.aui;

import java.util.EventListener;

/**
 * Hears the values the user changes. Returning false refuses the value: the field keeps the focus.
 */
public interface RendererChangeListener extends EventListener
{
    public boolean valueChanged(RendererChangeEvent e);
}
