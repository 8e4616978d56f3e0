/*
 * Validates a list selection when focus leaves it. First it clears the bound element's error
 * marker, then it reads the new value from the renderer's data definition. An empty mandatory
 * selection shows an error and blocks focus. Otherwise the renderer's change listeners decide the
 * result and receive both the new value and the old one, which is read first.
 */
package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

//=====================
// Input verifier for list selections
//=====================

public class SrListVerifier
    extends InputVerifier {

  //------------------------------
  //instance variables
  //------------------------------
  CmDataElement m_wde;
  Renderer m_renderer;

  //------------------------------
  public SrListVerifier(CmDataElement wde, Renderer renderer) {
    this.m_wde = wde;
    this.m_renderer = renderer;
  }

  //------------------------------
  //The actual input verifier is implemented
  //in this method.  Returns whether or not
  //the field has passed validation.
  public boolean verify(JComponent input) {

    // The element's user object must be an SrComponentDescriptor. It supplies the container whose
    // error flag is reset and the descriptor passed to the error display.
    SrComponentDescriptor swd = (SrComponentDescriptor) m_wde.getUserObject();
    SrSwingRenderer swr = (SrSwingRenderer) m_renderer;

    //-- Unset the component's error state.
    if (swd.m_componentContainer != null &&
        (swd.m_componentContainer instanceof ISrStatus)) {
      ( (ISrStatus) swd.m_componentContainer).setError(false);
    }
    // component is not displayed
    if (input != null && input.getRootPane() == null) {
      // A component with no root pane is not displayed, so it passes without its value being read
      // or listeners being notified; its error flag has already been cleared.
      return true;
    }

    String oldLeafValue = null;
    // Only elements of type 200 supply an old value; for all others the listeners receive null as
    // the previous value.
    if ( m_wde.isOfType(200)) {
      oldLeafValue = ( (CmDataItemElement) m_wde).getValue();
    }

    //------------------------------------------------------
    // get the next leaf value and perform input verification.
    String leafValue = null;
    try {
      leafValue = m_renderer.getDataDefinition().getValue(m_wde);
    }
    catch (DataException de) { /* value stays null */ }

    // A mandatory item fails when its value is null, empty or only whitespace; e.g. "  " trims to
    // "" and is rejected.
    if (m_wde instanceof CmDataItemElement &&
        ( (CmDataItemElement) m_wde).isMandatory() &&
        (leafValue == null || leafValue.trim().equals(""))) {
      String errorTitle = "";
      String caption = m_wde.getCaptionText();
      // The title names the field by its caption when one exists, otherwise a generic title is
      // used.
      if (caption != null) {
        String[] args = new String[] {
            caption};
        errorTitle = SrSystemResourceFinder.format("invalidselectiontitle2", args);
      } else {
        errorTitle = SrSystemResourceFinder.format("invalidselectiontitle3");
      }

      SrStringVerifier.putUpError(errorTitle,
                                  SrSystemResourceFinder.format(
          "selectionrequired"),
                                  input, swd, m_renderer,
                                  SrStringVerifier.TITLE_INPUT_TEXT);

      // Returning false keeps focus on the list, and the change listeners never see the empty
      // value.
      return false;
    }

    // notify renderer listeners.
    return ( (SrSwingRenderer) m_renderer).callRendererChangeListeners(
        (CmDataItemElement)
        m_wde, leafValue, oldLeafValue);
  }

  //------------------------------
  private static String getCopyright() {
    return "(C)Copyright IBM Corp. 2000, 2001, 2002";
  }
  //------------------------------
}
