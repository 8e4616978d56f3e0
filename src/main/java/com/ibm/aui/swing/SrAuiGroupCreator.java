package com.ibm.aui.swing;

import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataGroupElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.aui.shared.CmMetaElement;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * <P>This class is responsible for creating and laying out a complete group
 * of related components.</P>
 *
 */

public class SrAuiGroupCreator extends SrAuiDataGroupCreator{

   /* constructor */
   public SrAuiGroupCreator(SrSwingRenderer r){
      super (r);
   } //end of SrAuiGroupCreator constructor


   public JComponent create(CmDataElement e, SrComponentDescriptor dxDescr, 
                       SrGroupLayoutManager mgr)
   throws RendererException {

      String strStyle = e.getStyleProperty("STYLE");
      super.debug ("Style attribute is >"+strStyle+"<");
      
      JComponent newComp = null;
      dxDescr.m_element = 11;
      
      // The style match ignores case, and a missing or unrecognized STYLE falls through to
      // createSingle.
      if (strStyle!=null && strStyle.equalsIgnoreCase("DUAL")){
         newComp = createDual (e, dxDescr, mgr);
      }else if( strStyle!=null && strStyle.equalsIgnoreCase("SELECTABLE") ){
         newComp = createSelectable (e, dxDescr, mgr);
      }else if( strStyle!=null && strStyle.equalsIgnoreCase("SERIAL") ){
         newComp = createSerial (e, dxDescr, mgr);
      }else{
         newComp = createSingle (e, dxDescr, mgr);
      }

      // add the context help key listener to the component
      newComp.addKeyListener(m_renderer.m_contextHelpHandler);

      return newComp;

   } // end of create method


   /**
    * This method creates a Serial Collection from an AuiGroupElement. A Serial
    * collection is a sequence of child elements, only one of which is active at a time.
    *
    */
   protected JComponent createSerial(CmDataElement e, SrComponentDescriptor dxDescr, 
                               SrGroupLayoutManager mgr)
   throws RendererException {

      // the card pane that holds this serial collection
      JPanel cardPane = new JPanel();
      cardPane.setName(e.getName());

      // define the component descriptor for this
      dxDescr.m_layout = SrComponentDescriptor.LAYOUT_CONTROL12;
      dxDescr.m_component = cardPane;
      dxDescr.m_componentType = SrComponentDescriptor.CONTROL_DECKPANE;

      // set the tip text (if any)
      if( e.getHintText()!=null )
         cardPane.setToolTipText(e.getHintText());

      // set the card layout manager to the pane
      cardPane.setLayout(new CardLayout());

      // now go through each of the child elements and add it into the card pane
      CmElement allChildren[] = e.getChildElements();
      // Only the first child that is a container is queued for initialization, and skipped
      // children do not count. With no such child the card pane stays empty and nothing is queued.
      boolean bFirstCard = false;
      
      // Children that are not containers are skipped without error.
      for (int i=0; i<allChildren.length; i++){

         // SERIAL cards must only be containers (panels)
         if (allChildren[i].isOfType(15)){

            // define the layout parameters of this group of data, i.e.,
            // the entire group inside the card is horizontal or vertical.
            JPanel childPane = new JPanel();

            // set the component name
            childPane.setName(allChildren[i].getName());
			
            // get the orientation
            int bOrient = SrAuiCreator.getOrient(
                    ((CmGroupElement)allChildren[i]).getOrientation(), 
                    !SrAuiCreator.isFixed((CmDataElement)allChildren[i], m_renderer));
                    
            // define the new pane layout manager			
            SrGroupLayoutManager sglMgr = 
                    new SrGroupLayoutManager(childPane, bOrient, m_renderer);

            // all children of a serial collection are themselves collections
            Component childComp = createComponent ((CmDataElement)allChildren[i], sglMgr);

            // add the new card to the card pane
            childComp.addComponentListener(new DeckPaneListener(m_renderer));
            // The card is keyed by the child element's name. DeckPaneListener finds the element
            // again from the shown component's name, so those two names must match for activation
            // to fire.
            cardPane.add(childComp, allChildren[i].getName());

            // the first card must be invoked so that the first child is initialized.
            // This could be selectable, or have component requiring initializes such
            // as a Tree or TableView
            if (bFirstCard == false){
               m_renderer.m_invokeEvent.add(new ComponentEvent (childComp, 0));
               bFirstCard = true;
            }
         }
      } // end for each card element

      // add the card pane to the group
      mgr.addComponent(dxDescr, e, null, dxDescr.m_layout, GridBagConstraints.BOTH);
      processPresentation(cardPane, e);

      return cardPane;
	
   } // end createSerial method


   class DeckPaneListener extends ComponentAdapter {
      SrSwingRenderer m_renderer;

      public DeckPaneListener(SrSwingRenderer renderer) {
         this.m_renderer = renderer;
      }

      /**
       * This runs every time the card layout shows this card, so ACTIVATED fires on each visit,
       * not only the first. It fires only for a group element whose initial binding is non-null.
       */
      public void componentShown(ComponentEvent evt) {
         String sCardName = ((JComponent)evt.getSource()).getName();
         CmDataElement ae = (CmDataElement)m_renderer.m_sdd.getElement(sCardName);

         // if serial initial binding is set, activate
         if (ae != null && ae instanceof CmGroupElement){
            if (((CmGroupElement)ae).getInitialBinding() != null){
               m_renderer.callRendererActionListeners(ae, "ACTIVATED", 
                       ((CmGroupElement)ae).getInitialBinding(), null);
            }
         }
      }
   } // end DeckPaneListener


   public Component createWizardPage(CmDataElement ae, SrGroupLayoutManager mgr )
   throws RendererException {

      // the top banner
      Dimension dimPage = new Dimension(600, 420);
      Dimension dimCaption = new Dimension(479, 16);
      Point ptCaption = new Point (21,14);
      Dimension dimHint = new Dimension(459, 48);
      Point ptHint = new Point (41,30);

      Dimension dimIconWizard = new Dimension(600,72);
      Point ptIconWizard = new Point (0,0);
      Dimension dimIconCaption = new Dimension (48,48);
      // At y 84 the icon sits below the 72 pixel banner.
      Point ptIconCaption = new Point (21, 84);

      Dimension dimIconParent = new Dimension (100,72);
      Point ptIconParent = new Point (500,0);

      // information for current wizard level
      Dimension dimSubPage = new Dimension(451, 315);
      // The subpage spans x 77 to 528 and y 104 to 419, inside the 600 by 420 page. It starts
      // right of the caption icon, which ends at x 21 + 48 = 69.
      Point ptSubPage = new Point (77, 104);

      // use this component to get the default font
      Component compTmp = new JLabel();

      JPanel wizPage = new JPanel ();
      wizPage.setName(ae.getName());
      // With no layout manager nothing is sized or placed automatically, so every child below gets
      // an explicit size and location. The caption ends at x 21 + 479 = 500, where the 100 pixel
      // parent icon starts, and that icon ends at the 600 pixel page edge.
      wizPage.setLayout(null);
      wizPage.setPreferredSize(dimPage);
      wizPage.setSize(dimPage);
      SrUtility.setComponentOrientation(wizPage, ae);


      // name caption
      JPanel wizCaptionPane = new JPanel ();
      wizCaptionPane.setLayout(null);
      wizCaptionPane.setPreferredSize(dimIconWizard);
      wizCaptionPane.setSize(dimIconWizard);
      wizCaptionPane.setBackground(Color.white);
      wizPage.add(wizCaptionPane);
      SrUtility.setComponentOrientation(wizCaptionPane, ae);

      JLabel wdeCaption = new JLabel();
      wdeCaption.setText (ae.getCaptionText ());
      wdeCaption.setName("123 Wizard Caption Element");

      // set the style
      // create the child
      if (ae.getCaptionElement()==null)
         ae.setCaptionElement(new CmMetaElement(0));

      // A caption element created above when none existed is stored in the model itself, not only
      // used here.
      SrAuiCreator.setCaptionComponent(ae, wdeCaption, SrComponentDescriptor.CONTROL_LABEL);
      SrUtility.setComponentOrientation(wdeCaption, ae);

      wdeCaption.setPreferredSize(dimCaption);
      wdeCaption.setSize(dimCaption);
      wdeCaption.setLocation (ptCaption);
      Font fWizCap = wdeCaption.getFont();
      // This keeps the name and size left by setCaptionComponent and only makes the font bold.
      wdeCaption.setFont(new Font(wdeCaption.getFont().getName(),
              Font.BOLD, wdeCaption.getFont().getSize()));
      wizCaptionPane.add(wdeCaption);

      // hint
      JTextArea wizHintPane = new JTextArea ();
      String strTmp = ae.getHintText();
      if (strTmp != null){
         // Paragraph tags become platform line breaks before stripHTML runs, so paragraph breaks
         // survive as newlines in the plain text.
         strTmp = SrUtility.replace (strTmp, "<P>", System.getProperty("line.separator"));
         strTmp = SrUtility.stripHTML (strTmp, true);
         wizHintPane.setText (strTmp);
      }

      wizHintPane.setPreferredSize(dimHint);
      wizHintPane.setSize(dimHint);
      wizHintPane.setLocation (ptHint);
      wizHintPane.setEditable (false);
      wizHintPane.setLineWrap (true);
      wizHintPane.setWrapStyleWord(true);
      // The font comes from a plain JLabel, so the hint uses the label font instead of the text
      // area default.
      wizHintPane.setFont (compTmp.getFont());

      wizCaptionPane.add(wizHintPane);
      SrUtility.setComponentOrientation(wizHintPane, ae);


      // add the caption image
      ImageIcon iiTmp = SrSystemResourceFinder.getCaptionImageIcon (ae);
      if (iiTmp != null){
         JLabel wizIconPane = new JLabel (iiTmp);
         wizIconPane.setPreferredSize(dimIconCaption);
         wizIconPane.setSize(dimIconCaption);
         wizIconPane.setLocation (ptIconCaption);
         wizPage.add(wizIconPane);
         SrUtility.setComponentOrientation(wizIconPane, ae);
      }

      // add the parent's caption image (if any)
      iiTmp = SrSystemResourceFinder.getCaptionImageIcon (
         (CmDataGroupElement)ae.getParentElement());

      if (iiTmp != null){
         JLabel wizIconPane = new JLabel (iiTmp);
         wizIconPane.setPreferredSize(dimIconCaption);
         wizIconPane.setSize(dimIconParent);
         wizIconPane.setLocation (ptIconParent);
         wizCaptionPane.add(wizIconPane);
         SrUtility.setComponentOrientation(wizIconPane, ae);
      }

      // ------------ new section for subpage -------------- //
      if (ae.getLogicalChildren ().size () > 0){

         // A page with logical children must be a CmGroupElement, or this cast fails.
         CmGroupElement ast = (CmGroupElement)ae;

         // get the component descriptor for this group
         SrComponentDescriptor dxDescr 
                 = (SrComponentDescriptor)ast.getUserObject ();

	      // dxDescr is the element's user object and must already be attached, since it is written
	      // to below without a null check.
	      super.debug ("wdeSubPage: " + ast.getName () 
		         + " selected [" + ast.isSelected () + "]");

         JPanel selSubPage = new JPanel();
         selSubPage.setPreferredSize(dimSubPage);
         selSubPage.setSize(dimSubPage);
         selSubPage.setLocation (ptSubPage);

        // *** ALLOW FOR INDEPENDENT GRID LAYOUTS
        selSubPage.setLayout(new SrGridBagLayout(
                SrAuiCreator.isHiddenCompressed(ast)));

	// The group creator is created on first use and reused for later pages.
	if (m_groupCreator==null)
		m_groupCreator = new SrAuiGroupCreator(m_renderer);

        // define the group layout manager with this subpage
   
        SrGroupLayoutManager sglMgr = new SrGroupLayoutManager (selSubPage, 
                SrAuiCreator.getOrient(
                ast.getOrientation(), 
                !SrAuiCreator.isFixed(ast, m_renderer)), m_renderer);


        // create a component for this group
        dxDescr.m_layout = SrComponentDescriptor.LAYOUT_CONTROL12;
        // The recursion through create dispatches on the group's own STYLE, so a SERIAL group
        // becomes a card pane inside this page. The descriptor passed in is the same object as
        // dxDescr.
        dxDescr.m_component = m_groupCreator.create(ast,
           (SrComponentDescriptor)ast.getUserObject(), sglMgr);

        // The border is removed so the group sits flush inside the subpage.
        if (dxDescr.m_component instanceof JPanel)
            ((JPanel)dxDescr.m_component).setBorder(null);

        // This is set after create returns, so it replaces whatever type the style builder stored
        // in the shared descriptor. In the same way m_component above is replaced by the returned
        // component.
        dxDescr.m_componentType = SrComponentDescriptor.CONTROL_PANEL;
        sglMgr.addComponent (dxDescr, ae, null, dxDescr.m_layout, GridBagConstraints.BOTH);


        // add a buffer if there is room
        SrGroupLayoutManager.addBuffer(selSubPage, true);

        // add it onto the wizard page panel
        wizPage.add(selSubPage);
        SrUtility.setComponentOrientation(selSubPage, ae);
      }// end of if (ae.getLogicalChildren ().size () > 0)

      return wizPage;
   }

   public Component createWizardPageStyle2 (CmDataElement ae)
	throws RendererException
   {	
      Object cardComp = null;

      // ------------ new section for subpage -------------- //
      // the overall page
      Box wizPage = Box.createHorizontalBox ();
      // Struts of 7 pixels separate the icon column, the content column and the right edge.
      wizPage.add (Box.createHorizontalStrut (7));
      wizPage.setName(ae.getName());
      SrUtility.setComponentOrientation(wizPage, ae);

      Box vertButtons = Box.createVerticalBox ();
      // A 20 pixel strut above and glue below keep the icon at the top of its column.
      vertButtons.add (Box.createVerticalStrut (20));

      ImageIcon iiTmp = SrSystemResourceFinder.getCaptionImageIcon (ae);
      if (iiTmp != null)
      {
         JLabel wizIconPane = new JLabel (iiTmp);
         SrUtility.setComponentOrientation(wizIconPane, ae);
         vertButtons.add (wizIconPane);
      }

      vertButtons.add (Box.createVerticalGlue ());
      wizPage.add (vertButtons);
      wizPage.add (Box.createHorizontalStrut (7));

      Box wizContent = Box.createVerticalBox ();
      wizPage.add (wizContent);
      wizPage.add (Box.createHorizontalStrut (7));

      JLabel wdeCaption = new JLabel();
      wdeCaption.setText (ae.getCaptionText ());
      wdeCaption.setName("123 Wizard Caption Element");

      // set the style
      // create the child
      if (ae.getCaptionElement()==null)
         ae.setCaptionElement(new CmMetaElement(0));

      SrAuiCreator.setCaptionComponent(ae, wdeCaption, SrComponentDescriptor.CONTROL_LABEL);
      SrUtility.setComponentOrientation(wdeCaption, ae);

      Font fWizCap = wdeCaption.getFont ();
      wdeCaption.setFont(new Font (wdeCaption.getFont ().getName(),
              Font.BOLD, wdeCaption.getFont ().getSize ()));
      wizContent.add (wdeCaption);

      wizContent.add (Box.createVerticalStrut (5));
      String strTmp = ae.getHintText();
      if (strTmp != null)
      {
         JTextArea wizHintPane = new JTextArea ();
         SrUtility.setComponentOrientation(wizHintPane, ae);
         // The hint is read-only and does not take focus when clicked.
         wizHintPane.setRequestFocusEnabled (false);

         if (strTmp != null){
            strTmp = SrUtility.replace (strTmp, "<P>", 
                    System.getProperty("line.separator"));
            strTmp = SrUtility.stripHTML (strTmp, true);
            wizHintPane.setText (strTmp);
         }

         wizHintPane.setEditable (false);
         wizHintPane.setLineWrap (true);
         wizHintPane.setWrapStyleWord(true);
         // The hint takes the caption label's background rather than the text area default.
         wizHintPane.setBackground (wdeCaption.getBackground ());

        Box hsHint = Box.createHorizontalBox ();
        hsHint.add (wizHintPane);
        // The glue keeps the hint at the leading side of its row.
        hsHint.add (Box.createHorizontalGlue ());
        wizContent.add (hsHint);
        wizContent.add (Box.createVerticalStrut (5));
        SrUtility.setContainerOrientation(hsHint, ae);
      }

      if (ae.getLogicalChildren ().size () > 0){
         CmGroupElement ast = (CmGroupElement)ae;

         // get the component descriptor for this group
         SrComponentDescriptor dxDescr 
                 = (SrComponentDescriptor)(ast.getUserObject ());

	      super.debug ("wdeSubPage: " + ast.getName () 
		         + " selected [" + ast.isSelected () + "]");

         JPanel selSubPage = new JPanel();

         // *** ALLOW FOR INDEPENDENT GRID LAYOUTS ***
         selSubPage.setLayout(new SrGridBagLayout(
                 SrAuiCreator.isHiddenCompressed(ast)));

        if (m_groupCreator == null)
            m_groupCreator = new SrAuiGroupCreator (m_renderer);

        // define the group layout manager with this subpage
        SrGroupLayoutManager sglMgr = new SrGroupLayoutManager (selSubPage, 
            SrAuiCreator.getOrient(ast.getOrientation(), 
            !SrAuiCreator.isFixed(ast, m_renderer)), m_renderer);

        // create a component for this group
        dxDescr.m_layout = SrComponentDescriptor.LAYOUT_CONTROL12;
        dxDescr.m_component = m_groupCreator.create(ast,
            (SrComponentDescriptor)ast.getUserObject(), sglMgr);

        if (dxDescr.m_component instanceof JPanel)
            ((JPanel)dxDescr.m_component).setBorder(null);

        dxDescr.m_componentType = SrComponentDescriptor.CONTROL_PANEL;
        sglMgr.addComponent (dxDescr, ae, null,	dxDescr.m_layout, GridBagConstraints.BOTH);

        // add a buffer if there is room
        SrGroupLayoutManager.addBuffer (selSubPage, true);

        wizContent.add (selSubPage);		
        SrUtility.setComponentOrientation(selSubPage, ae);
      }// end of if (ae.getLogicalChildren ().size () > 0)

      SrUtility.setContainerOrientation(wizContent, ae);
      SrUtility.setContainerOrientation(vertButtons, ae);


      // the viewable container for the subpanel
      JScrollPane jsp;
      // The whole page is returned inside a borderless scroll pane, so content larger than the
      // visible area can scroll.
      jsp = new JScrollPane (wizPage);
      jsp.setBorder(null);
      SrUtility.setContainerOrientation(jsp, ae);
      return jsp;
   }// end of createWizardPageStyle2 method


	private static String getCopyright(){
		return "(C)Copyright Example Corp. 2000, 2001, 2002";
	}
} //end of SrAuiGroupCreator
