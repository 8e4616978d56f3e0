package com.ibm.aui.swing;

import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmDataGroupElement;
import com.ibm.aui.shared.CmGroupElement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Listen for previous button
 */

class SrPreviousListener implements ActionListener
{
	private Renderer m_renderer;
	private CmDataGroupElement m_dgWizard;
	
	/**
	 * constructor
	 */
	public SrPreviousListener(Renderer renderer, CmDataGroupElement dgWizard)
	{
		m_renderer = renderer;
		m_dgWizard = dgWizard;
	}
	
  /**
   * handle previous button
   */
      public void actionPerformed(ActionEvent e)
      {
        // process the actions, then render the page
        CmGroupElement page = SrUtility.getSelectedGroup(m_dgWizard);
        // If action listeners are registered, they handle PREVIOUS and the selection is not moved
        // here; otherwise this class moves it back one page.
        if (!((SrSwingRenderer)m_renderer).m_rendererActionListeners.isEmpty())
        	((SrSwingRenderer)m_renderer).callRendererActionListenersNonThreaded(m_dgWizard, "PREVIOUS", null, page);
        else
          // no listeners - select previous page
        	selectPreviousPage();        	
        
      	// Re-read after the listeners ran, since they may have changed the selected page.
      	page = SrUtility.getSelectedGroup(m_dgWizard);
    		((SrWizardRenderer)m_renderer).displayPage(page);
    		// ACTIVATED is sent only when a page is selected, using that page's initial binding.
    		if (page != null)
    			((SrSwingRenderer)m_renderer).callRendererActionListenersNonThreaded(page, "ACTIVATED", page.getInitialBinding(), null);
      }

    /**
     * Select the previous page in the wizard
     * 
     */
private void selectPreviousPage()
{
	// find the selected page, unselect it, and select the previous one
	Vector vect = m_dgWizard.getLogicalChildren();
	for (int i=0; i<vect.size(); i++)
	{
		CmGroupElement pageV = (CmGroupElement)(vect.elementAt(i));
		// Only the first selected page counts. If it is the first page, nothing changes; otherwise
		// the previous page is selected before the current one is cleared.
		if (pageV.isSelected() && i > 0)
		{
			((CmGroupElement)vect.elementAt(i-1)).setSelected(true);
			pageV.setSelected(false);
			return;
		}
	}
}
    
    protected void displayPage(String pageName)
    {
    }
	private static String getCopyright()
	{
		return "(C)Copyright Example Vendor 2000, 2001, 2002";
	}
}
