package com.ibm.aui.swing;

import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmActionElement;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener for the cancel button on the renderer panels
 */

public class SrCancelListener implements ActionListener {

    /**
     * The renderer.
     */
    private Renderer m_renderer;

    /**
     * Constructs an SrCancelListener object.
     */
    public SrCancelListener(Renderer renderer) {
        super();
        m_renderer = renderer;
    }

    /**
     * The action element is looked up by the source component's name, so the button must carry its
     * element's name. Cancel listeners run first, and the renderer is disposed only when no
     * renderer action listeners are registered.
     */
    public void actionPerformed(ActionEvent evt) {
        CmActionElement ae = (CmActionElement) ((SrSwingRenderer) m_renderer).m_sdd.getElement(((Component) evt.getSource())
                .getName());
        ((SrSwingRenderer) m_renderer).callRendererCancelListeners(ae, ae.getBinding(), null);
        // If there are no renderer actionListeners, dispose the dialog.
        if (((SrSwingRenderer) m_renderer).m_rendererActionListeners.size() == 0) {
            ((SrSwingRenderer) m_renderer).dispose();
        }
    }

    private static String getCopyright() {
        return "(C)Copyright Example Corp. 2000, 2001, 2002";
    }

}
