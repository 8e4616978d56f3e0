package com.ibm.aui.swing;

import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmImageElement;
import com.ibm.ui.util.UtTrace;

import java.awt.GridBagConstraints;
import java.awt.event.MouseListener;
import java.util.MissingResourceException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * <P>This class is responsible for creating an image and layout of a complete
 * group of related components.</P>
 *
 */

public class SrAuiImageCreator extends SrAuiCreator{


   /* constructor */
   public SrAuiImageCreator(SrSwingRenderer r){
      super (r);
   } //end of SrAuiImageCreator constructor


   public JComponent create(CmDataElement e, SrComponentDescriptor dxDescr, 
                    SrGroupLayoutManager mgr) 
   throws RendererException{

      @SuppressWarnings("unused") String attrPresentation = null;
      JLabel newComp;  // the component be created

      // assume it is an image first ; then fill in type below
      dxDescr.m_componentType = SrComponentDescriptor.CONTROL_IMAGE;

      // m_componentType keeps the value set above when this returns -1, and any other result
      // replaces it.
      int iPres = getPresentationElementType (e);

      @SuppressWarnings("unused") String attrAuthVisual = null;

      if (iPres != -1){
        dxDescr.m_componentType = iPres;
      }

	  ImageIcon icon = null;
     // The element must be a CmImageElement. A missing resource is logged and replaced by the
     // broken-image icon, so a label is still created.
     try {
         icon = SrSystemResourceFinder.getImageResource(((CmImageElement)e).getSrc());
     } catch (MissingResourceException ex) {
         UtTrace.logError(ex.getMessage());
         icon = new ImageIcon (AuimlConstants.BROKEN_IMAGE);
     }
      
     newComp = new JLabel(icon);
     newComp.setToolTipText(e.getHintText ());
     newComp.setName (e.getName()); // for awareness
     
     // attach a context menu for the action group (if any)
     if (((CmImageElement)e).getActionGroup() != null){
        MouseListener ml = new SrContextMenu (m_renderer, 
                ((CmImageElement)e).getActionGroup());
       newComp.addMouseListener (ml);
     }
     
     dxDescr.m_layout = SrComponentDescriptor.LAYOUT_CAPTION34_CONTROL12;
     
     // define the position based on the caption position property
     processCaptionPosition (e, dxDescr);
     
     // set the component into the component descriptor
     dxDescr.m_component = newComp;

     // add the context help key listener
     newComp.addKeyListener(m_renderer.m_contextHelpHandler);

     processPresentation(newComp, e);

     // See if the style has a location
     if(e.getStyleProperty("LOCATION") != null) {
       // A component has zero size until a layout manager sizes it, so an image placed by LOCATION
       // is given its preferred size here.
       newComp.setSize(newComp.getPreferredSize()); 
     }
     
     // This is called last, once the descriptor holds the component, layout and caption position.
     mgr.addComponent(dxDescr, e, createLabel (e),
       dxDescr.m_layout, GridBagConstraints.NONE);
      

     // return the component
     return newComp;

   } // end of create method
	private static String getCopyright(){
		return "(C)Copyright Example Corp. 2000, 2001, 2002";
	}
} //end of class
