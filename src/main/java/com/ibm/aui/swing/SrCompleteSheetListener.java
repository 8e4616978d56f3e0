package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataGroupElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.ui.util.UtTrace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Complete actionListener for the sheets: the OK button of a property sheet and the Finish button
 * of a wizard.
 */

public class SrCompleteSheetListener implements ActionListener {

    /**
     * The renderer showing the sheet.
     */
    private Renderer m_renderer;

    /**
     * The group shown as the sheet; its selected child is the page on view.
     */
    private CmDataGroupElement m_dataGroupElement;

    /**
     * Initializes the SrCompleteSheetListener.
     */
    public SrCompleteSheetListener(Renderer renderer, CmDataGroupElement renderedCAG) {
        super();
        m_renderer = renderer;
        m_dataGroupElement = renderedCAG;
    }

    /**
     * Stores and checks the values of the page shown, or of every page built for a property
     * sheet; a value the checks refuse keeps the sheet open. Then the data-complete listeners
     * hear of the page shown and the complete listeners of the sheet (its group with its initial
     * binding, and the page as sub-element). The renderer is disposed only when no renderer
     * action listeners are registered.
     */
    public void actionPerformed(ActionEvent evt) {
        SrSwingRenderer renderer = (SrSwingRenderer) m_renderer;
        CmGroupElement page = SrUtility.getSelectedGroup(m_dataGroupElement);

        if (page != null) {
            try {
                // A property sheet checks every page it built, in tab order; a refused value brings
                // its page forward.
                if (renderer instanceof SrPropertySheetRenderer) {
                    Vector pages = ((CmDataElement) m_dataGroupElement).getLogicalChildren();
                    for (int i = 0; i < pages.size(); i++) {
                        if (((SrPropertySheetRenderer) renderer).m_sheetPages.contains(pages.elementAt(i))) {
                            renderer.storeAllValues((CmGroupElement) pages.elementAt(i));
                        }
                    }
                } else {
                    renderer.storeAllValues(page);
                }
            } catch (DataException ex) {
                // The user has already seen the message of an SrDataException.
                if (!(ex instanceof SrDataException)) {
                    UtTrace.logError(ex.toString());
                }
                return;
            }
            renderer.callRendererDataCompleteListeners(page, page.getInitialBinding(), null);
        }

        renderer.callRendererCompleteListeners(m_dataGroupElement, m_dataGroupElement.getInitialBinding(), page);
        // Without renderer action listeners nobody else closes the sheet.
        if (renderer.m_rendererActionListeners.size() == 0) {
            renderer.dispose();
        }
    }
}
