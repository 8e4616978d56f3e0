package com.ibm.aui.swing;

import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmDataGroupElement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel actionListener for the sheets.
 */

public class SrCancelSheetListener implements ActionListener {

    /**
     * The renderer.
     */
    private Renderer m_renderer;

    /**
     * Data element associated with the sheet.
     */
    private CmDataGroupElement m_dataGroupElement;

    /**
     * Initializes the SrCancelSheetListener.
     */
    public SrCancelSheetListener(Renderer renderer, CmDataGroupElement renderedCAG) {
        super();
        m_renderer = renderer;
        m_dataGroupElement = renderedCAG;
    }

    /**
     * Cancel listeners receive the sheet's group element with no binding. The renderer is disposed
     * only when no renderer action listeners are registered.
     */
    public void actionPerformed(ActionEvent evt) {
        ((SrSwingRenderer) m_renderer).callRendererCancelListeners(m_dataGroupElement, null, null);
        // If there are no renderer actionListeners, dispose the dialog.
        if (((SrSwingRenderer) m_renderer).m_rendererActionListeners.size() == 0) {
            ((SrSwingRenderer) m_renderer).dispose();
        }
    }

    private static String getCopyright() {
        return "(C)Copyright Example Corp. 2000, 2001, 2002";
    }

}
