package com.ibm.aui.swing;

import com.ibm.aui.DataElement;
import com.ibm.aui.Renderer;
import com.ibm.aui.RendererContainer;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataGroupElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.ui.util.UtTrace;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;

//////////////////////////////////////////////////////////////////////////
//
// Wizard rendering component.

public class SrWizardRenderer
extends SrMultiPanelRenderer
implements Renderer {
  /**
   * Each flag is a distinct power of two so that flags can be combined into one mask. For example,
   * BACK_BUTTON|NEXT_BUTTON = 3.
   */
  public static final int BACK_BUTTON = 1;
  public static final int NEXT_BUTTON = 2;
  public static final int FINISH_BUTTON = 4;
  public static final int CANCEL_BUTTON = 8;
  public static final int HELP_BUTTON = 16;
  
  CmDataGroupElement m_dgWizard = null;
  SrAuiGroupCreator m_groupCreator = null;
  Hashtable m_wizardPages = new Hashtable();
  
  JPanel m_buttonHelpPanel = null;
  JButton m_buttonHelp = null;
  JButton m_buttonBack = null;
  JButton m_buttonNext = null;
  JButton m_buttonCancel = null; 
  JButton m_buttonFinish = null;
  
  Box m_buttonPanel = null;
  Box m_mainButtonBox = null;
  Vector m_userButtons = new Vector();
  Dimension m_maxButtonSize = null;
  
  private final static int HELP_BUTTON_HORIZONTAL_POS = 7;
  private final static int BACK_BUTTON_HORIZONTAL_POS = 344;
  private final static int NEXT_BUTTON_HORIZONTAL_POS = 426;
  private final static int FINISH_BUTTON_HORIZONTAL_POS = 426;
  private final static int CANCEL_BUTTON_HORIZONTAL_POS = 513;
  private final static int BUTTON_VERTICAL_POS = 7;
  private final static int USER_BUTTON_GAP = 5;

  // debugging
  boolean m_showDebug = false;
  
  private SrCancelSheetListener m_cancelSheetListener = null;
  
  private CmGroupElement m_firstPage = null;
  
  private CmGroupElement m_wizardButtonPanel = null;
  
  public SrWizardRenderer(CmDataDefinition cdd, String initGroup, Locale locale, RendererContainer container)
  		throws RendererException {
    this.construct(cdd, initGroup, locale, container);
  }
  
  /**
   * m_tivoliMode must be set before construct() runs, because constructWizardFrame() reads it to
   * hide the help panel in the standard layout. m_uri is set only afterwards, so it is not yet set
   * while the frame and first page are built.
   */
  protected SrWizardRenderer(CmDataDefinition cdd, String uri, String initGroup, Locale locale, RendererContainer container, boolean tm)
  		throws RendererException {
    m_tivoliMode = tm;
    this.construct(cdd, initGroup, locale, container);
    m_uri = uri;
  }
  
  
  private void construct(CmDataDefinition cdd, String initGroup, Locale locale, RendererContainer container)
  		throws RendererException {
    m_baseName = (String)cdd.getRendererProperty("@HelpRoot");
    m_panelName = initGroup;
    m_locale = locale;
    m_sdd = new SrSwingDataDefinition(cdd, this);
    
    // Let it do the common stuff
    initCommon(container);
    
    // The cdd root element is a CmDataGroupElement
    m_dgWizard=(CmDataGroupElement)m_subtreeRootElement;
    // window orientation
    SrUtility.setBiDiProperty(m_dgWizard);
    
    // Construct the Wizard frame
    constructWizardFrame();
    
    // Set container orientation
    SrUtility.setComponentOrientation(m_dgWizard);
    
    // Start with the selected group, or the first page when none is selected
    CmGroupElement g = SrUtility.getSelectedGroup(m_dgWizard);
	// With no selected group, the first logical child becomes the start page. This happens only if
	// there are more children than the trailing button panel, so the button panel is never picked.
	if (g == null) {
		Vector visiblePages = m_dgWizard.getLogicalChildren(); 
		int size = 0;
		if (m_wizardButtonPanel != null)
			size=1;
		if (visiblePages.size() > size) {
			g = (CmGroupElement) visiblePages.elementAt(0);
			g.setSelected(true);
		}
	}
	
	m_panelName = g.getName();
    m_originalName = g.getStyleProperty("ORIGINALNAME");
    m_baseName = g.getResourceName();
    // Start the help now as we need it...
    Thread ht = startHelp();
    // Construction waits for the help thread to finish before showing the first page. If the wait
    // is interrupted, it goes on without help.
    if (ht != null){
		try {
			ht.join();
		}
		catch(InterruptedException e)
		{
			// If we stop waiting just do nothing
		}
    }
    // Now put up the panel
    displayPage(g);
    
    // Keep for preload later
    m_firstPage = g;
  }  
  /**
	Creates a new wizard renderer for the given client data definition and
	remembers the given URI.
	@param cdd The client data definition.
	@param uri The URI of the model.
	@param initGroup The name of the group to be rendered.
	@param locale The locale. The locale information is used to determine which
			translated text to use.
	@param container The RenderContainer
	@exception RendererException <b>RendererException</b> is thrown if there is
			a problem rendering the model.
  	*/  
  public SrWizardRenderer(CmDataDefinition cdd, String uri, String initGroup, Locale locale, RendererContainer container)
  		throws RendererException {
  	// m_uri is set after construction, so it is unset while the first page is built.
  	this(cdd, initGroup, locale, container);
    m_uri = uri;
  }

  void constructWizardFrame()
  {
    SrGroupLayoutManager lm = new SrGroupLayoutManager(m_container, SrGroupLayoutManager.ORIENT_HORZ, this);
    
    // The cdd root element is the member
    SrComponentDescriptor cd = (SrComponentDescriptor)m_dgWizard.getUserObject();
    
    // set the title for the window
    if(m_window != null) {
      if (m_window instanceof Dialog )
        ((Dialog)m_window).setTitle(SrUtility.stripHTML(m_dgWizard.getCaptionText(), true));
      else
        ((Frame)m_window).setTitle(SrUtility.stripHTML(m_dgWizard.getCaptionText(), true));
      // set container orientation
      SrUtility.setComponentOrientation(m_window,m_dgWizard);
    }
    
    ImageIcon icon = SrSystemResourceFinder.getCaptionImageIcon(m_dgWizard);
    if(icon!=null){
    	if (m_window instanceof JFrame)
    		((JFrame)m_window).setIconImage(icon.getImage());
    }
    
    // This must be decided before the rest of the frame is built, and before construct() goes on,
    // because it chooses between the two footer layouts. In the button-panel layout, m_buttonHelp,
    // m_buttonFinish, m_buttonCancel, m_buttonHelpPanel and m_maxButtonSize all stay null. Only
    // Back and Next exist there.
    m_wizardButtonPanel = checkForButtonPanel(m_dgWizard);
    JPanel p = null;
    
    p = new JPanel();
    p.setName(m_dgWizard.getName());
    cd.m_layout = SrComponentDescriptor.LAYOUT_CONTROL12;
    cd.m_componentType = SrComponentDescriptor.CONTROL_DECKPANE;
    cd.m_component = p;
    
    // The deck sits in row 0 and takes the extra space (weights 0.9). The footer in row 1 has zero
    // weight, so it keeps its height when the window grows.
    lm.getContainer().add(p, SrUtility.getSrGridBagConstraints(0, 0, 1, 1, 0.9, 0.9, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
    
	
    //
    // Now make the bottom button area
    //
    Box bottomBox = Box.createVerticalBox();
    
    // Now the separator
    bottomBox.add(Box.createVerticalStrut(10));
    bottomBox.add(new JSeparator(JSeparator.HORIZONTAL));
    bottomBox.add(Box.createVerticalStrut(BUTTON_VERTICAL_POS));
    
    Box buttonBox = Box.createHorizontalBox();
    bottomBox.add(buttonBox);
    bottomBox.add(Box.createVerticalStrut(BUTTON_VERTICAL_POS));
    m_buttonPanel = bottomBox;
    m_mainButtonBox = buttonBox;
    
    // Now the buttons
    int iHeight;
    // Every footer button is at least 80 pixels wide, and all take their height from the Back
    // button, so the row stays even.
    int iMinWidth =  80;
    if(m_wizardButtonPanel != null) {
      m_buttonBack = new SrJButton(SrSystemResourceFinder.format("back"));
      m_buttonNext = new SrJButton(SrSystemResourceFinder.format("next"));
      // keep buttons same size
      iHeight = (int)m_buttonBack.getPreferredSize().getHeight();
      adjustButtonSize(m_buttonBack, iMinWidth, iHeight);
      adjustButtonSize(m_buttonNext, iMinWidth, iHeight);
      m_buttonNext.addActionListener(new SrNextListener(this, m_dgWizard));
      m_buttonBack.addActionListener(new SrPreviousListener(this, m_dgWizard));
      
      // SrAuiCreator is needed when fetching the button panel in case page uses a panelref
      SrAuiCreator creator = new SrAuiCreator(this);
      
      buttonBox.add(Box.createHorizontalGlue());
      // BUTTON_VERTICAL_POS (7) is also used as the horizontal gap between footer groups.
      buttonBox.add(Box.createHorizontalStrut(BUTTON_VERTICAL_POS));
      buttonBox.add(m_buttonBack);
      buttonBox.add(m_buttonNext);
      // Find the user buttons in the button panel and add them after the back and next buttons
	    JPanel layoutJP = new JPanel();

	    Component cmp = null;
		try {
			cmp = creator.createComponent(m_wizardButtonPanel, new SrGroupLayoutManager(layoutJP, SrGroupLayoutManager.ORIENT_HORZ, this));
		} catch (RendererException e) {
			UtTrace.logError(e.getMessage());
		}
		Component [] comps = ((Container)cmp).getComponents();
		for (int i = 0; i < comps.length; i++){
			// Components with this name are left where they are. Every other component is moved
			// into the footer and cast to JButton below, so the button panel may hold only buttons
			// besides it. Adding a component to buttonBox removes it from layoutJP. The loop walks
			// the array taken beforehand, so that removal does not skip entries.
			if (!comps[i].getName().equals("123 INVISIBLE_BUFFER_COMPONENT")){
				buttonBox.add(comps[i]);
				Dimension size = comps[i].getPreferredSize();
				// Each user-panel button is raised to at least the minimum width and the Back
				// height. For example, 60x20 with iHeight 24 becomes 80x24.
				if (size.width < iMinWidth) {
					size.width = iMinWidth;
				}
				if (size.height < iHeight) {
					size.height = iHeight;
				}
				((JComponent)comps[i]).setPreferredSize(size);
				((JComponent)comps[i]).setMinimumSize(size);
				comps[i].setSize(size);
				((JButton)comps[i]).setMargin(new Insets(2, 0, 2, 0));
			}
		}
		buttonBox.add(Box.createHorizontalStrut(BUTTON_VERTICAL_POS));
      
      lm.getContainer().add(bottomBox, SrUtility.getSrGridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
      
      // In this layout no Cancel button exists, but the listener is still needed.
      // OurWindowListener.windowClosing() sends the window close through it.
      m_cancelSheetListener = new SrCancelSheetListener(this, m_dgWizard);
    } else {
      m_buttonBack = new SrJButton(SrSystemResourceFinder.format("back"));
      m_buttonNext = new SrJButton(SrSystemResourceFinder.format("next"));
      m_buttonHelp = new SrJButton(SrSystemResourceFinder.format("help"));
      
      m_buttonFinish = new SrJButton(SrSystemResourceFinder.format("finish"));
      m_buttonCancel = new SrJButton(SrSystemResourceFinder.format("cancel"));
      
      // decide how the help button appears
      m_buttonHelpPanel = SrUtility.createQuestionMarkHelpPanel(m_container, m_buttonHelp, m_dgWizard, this);
      
      // keep buttons same size; insets for help button
      m_buttonHelp.setMargin(new Insets(2,5,2,5));
      iHeight = (int) m_buttonBack.getPreferredSize().getHeight();
      
      adjustButtonSize(m_buttonHelpPanel, iMinWidth, iHeight);				
      adjustButtonSize(m_buttonFinish, iMinWidth, iHeight);
      adjustButtonSize(m_buttonBack, iMinWidth, iHeight);
      adjustButtonSize(m_buttonNext, iMinWidth, iHeight);
      m_buttonNext.addActionListener(new SrNextListener(this, m_dgWizard));
      m_buttonBack.addActionListener(new SrPreviousListener(this, m_dgWizard));
      adjustButtonSize(m_buttonCancel, iMinWidth, iHeight);
      // This is the reference size for user buttons added later through addUserButton().
      m_maxButtonSize = m_buttonHelpPanel.getPreferredSize();
      
      buttonBox.add(Box.createHorizontalStrut(BUTTON_VERTICAL_POS));
      buttonBox.add(m_buttonHelpPanel);
      buttonBox.add(Box.createHorizontalStrut(BUTTON_VERTICAL_POS));
      buttonBox.add(Box.createHorizontalGlue());

      buttonBox.add(m_buttonBack);
      buttonBox.add(m_buttonNext);
      buttonBox.add(m_buttonFinish);
      
      buttonBox.add(Box.createHorizontalStrut(BUTTON_VERTICAL_POS));
      buttonBox.add(m_buttonCancel);
      buttonBox.add(Box.createHorizontalStrut(BUTTON_VERTICAL_POS));
      
      m_buttonFinish.addActionListener(new SrCompleteSheetListener(this, m_dgWizard));
      m_cancelSheetListener = new SrCancelSheetListener(this, m_dgWizard);
      m_buttonCancel.addActionListener(m_cancelSheetListener);

      m_buttonHelp.addActionListener(m_helpListener);
      // ensure help, cancel do not change kbd focus 
      ((SrJButton)m_buttonCancel).setFocusChecking(false);
      ((SrJButton)m_buttonCancel).setRenderer(this);
      ((SrJButton)m_buttonHelp).setFocusChecking(false);
      ((SrJButton)m_buttonHelp).setRenderer(this);
      
      // Initially add help, back, next, finish, cancel buttons
      lm.getContainer().add(bottomBox, SrUtility.getSrGridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));

      if (m_tivoliMode) {
	   	m_buttonHelpPanel.setVisible(false);
      }
    }
    
    // Each page is a card named after its page. addPage() adds cards by that name, and
    // displayPage() shows them by that name.
    p.setLayout(new CardLayout());
    
    // set container orientation
    SrUtility.setContainerOrientation(bottomBox, m_dgWizard);
    
    if (buttonBox != null)
    	SrUtility.setContainerOrientation(buttonBox, m_dgWizard);
    
    // button bar orientation is opposite of panel orientation, so set
    // only after window, panels have their orientations set
    SrUtility.setComponentOrientation(m_container, m_dgWizard);
    
    // Window closing, opening and activation are routed through OurWindowListener.
    if(m_window != null) {
      m_window.addWindowListener(new OurWindowListener(this));
      m_closingAdapterSet = true;
    }
  }

/**
 * The margins are set first, so that the preferred width checked below already includes them.
 */
public static void adjustButtonSize ( JComponent button, int iMinWidth, int iMinHeight){
	if (button instanceof JButton)
		((JButton)button).setMargin(new Insets(2,5,2,5));
	// do not allow button width to be less than iMinWidth
	if (button.getPreferredSize().width <= iMinWidth){
		// Example: a preferred width of 60 with iMinWidth 80 and iMinHeight 24 fixes the
		// preferred, minimum and maximum sizes at 80x24.
		button.setPreferredSize(new Dimension(iMinWidth,iMinHeight));
		button.setMaximumSize(new Dimension(iMinWidth,iMinHeight));
		button.setMinimumSize(new Dimension(iMinWidth,iMinHeight));
	} else {
		// Example: a preferred width of 95 keeps 95. Only the height of the minimum and maximum
		// sizes is set to iMinHeight, and the preferred size is left as it was.
		button.setMaximumSize(new Dimension(button.getPreferredSize().width,iMinHeight));
		button.setMinimumSize(new Dimension(button.getPreferredSize().width,iMinHeight));
	}
}

/**
 * The last logical child counts as the button panel only if every one of its children has the tag
 * ACTION, compared ignoring case. A last child with no children at all also qualifies, because the
 * loop finds nothing to reject. A wizard with no logical children has no button panel.
 */
public static CmGroupElement checkForButtonPanel(CmDataGroupElement dgWizard){
    Vector groups = dgWizard.getLogicalChildren();
    if (groups.size()<=0)
    	return null;
    // The last logical child is the button panel when all of its children are ACTION elements
    CmElement el = (CmDataElement) groups.elementAt(groups.size()-1);
    Vector rowchildren = el.getChildren();
    for (int j=0;j<rowchildren.size();j++) {
	  CmDataElement child = (CmDataElement)rowchildren.elementAt(j);
	  String tag = child.getTagName();
	  if (!tag.equalsIgnoreCase("ACTION"))
	  	return null;
    }
    return (CmGroupElement) el;
}

//////////////////////////////////////////////////////////////////////////
//
// invoke
//
// Called to invoke on the renderer.
// At the end of invoke we should be ready to receive user interaction.
  @Override
  public void invoke()
  {
  // fire the activation listeners of the selected page
    CmGroupElement dg = SrUtility.getSelectedGroup(m_dgWizard);

    if(dg!=null){
	    callRendererActionListeners(dg, "ACTIVATED", dg.getInitialBinding(), null);
    }
    // The selected page's ACTIVATED listeners run before the base invoke.
    super.invoke();
  }

  /**
   * Titles are handled by setWizardTitle(), so these accessors do nothing.
   */
  public String getTitle() {
	  return "";
  }
//setTitle
  public void setTitle(String title) {
  }
//setTitle
  public void setTitle(String title, String appName) {
  }
  //refreshComponent
  public void refreshComponent(String name) {
  	//not implemented
  }
  
//////////////////////////////////////////////////////////////////////////
//
// addBackListener
//
public void addBackListener( ActionListener l )
{
	if (m_buttonBack != null){
  		m_buttonBack.addActionListener( l );
	}
}


  // addButtons
  public void addButtons (int buttons){
	  // turn on  BACK/NEXT/FINISH/CANCEL/HELP button bitmasked in buttons
	  // with existing buttons.  Use removeButtons to turn buttons off.
  	 int visibleButtons = determineButtonVisibility(0); 
  	 // Example: with Back, Next and Cancel showing, the current mask is 1|2|8 = 11.
  	 // addButtons(FINISH_BUTTON) rebuilds the footer with 11|4 = 15.
  	 populateButtonPanel(visibleButtons|buttons);
  }

  // removeButtons
  // remove BACK/NEXT/FINISH/CANCEL/HELP button bitmasked in buttons.
  // from existing Set. 
  public void removeButtons (int buttons){
  	int visibleButtons = determineButtonVisibility(0); 
  	// Example: a current mask of 11 with removeButtons(NEXT_BUTTON) gives 11 & ~2 = 9, which
  	// leaves Back and Cancel.
  	populateButtonPanel(visibleButtons&(~buttons));
  }

  // enableButtons
  // enable BACK/NEXT/FINISH/CANCEL/HELP buttons bitmasked in buttons
  public void enableButtons (int buttons){
  	setButtonsEnablement(buttons, true);
 
  }

  // disableButtons
  // disable BACK/NEXT/FINISH/CANCEL/HELP buttons bitmasked in buttons
  public void disableButtons (int buttons){
  	setButtonsEnablement(buttons, false);
  }

  // addUserButton
  // add a non-standard footer button to the footer.  Button will be to right of
  // standard wizard buttons.
  // Name must be unique in this footer.
  public void addUserButton (String name, String label, ActionListener listener, ImageIcon icon)
  		throws IllegalArgumentException {
  	// check parameters
  	if (listener == null || name == null || label == null)
  		throw new IllegalArgumentException();
  	// Names must be unique. A null name, label or listener, or a name already in use, is rejected.
  	int index = findUserButtonIndex(name);
  	if (index != -1)
  		throw new IllegalArgumentException();
	  // create the new JButton
	  JButton userButton = null;
	  if (icon != null)
	  	userButton = new JButton(label, icon);
	  else
	  	userButton = new JButton(label);
	  
	  // save name in button, used as key
	  // save listener in button
	  userButton.setName(name);
	  userButton.addActionListener(listener);
	  Dimension size = userButton.getPreferredSize();
	  // This needs the standard layout, because m_maxButtonSize is set only there. The height is
	  // forced to the reference size, and the width is raised to at least its width.
	  size.height = m_maxButtonSize.height; 
	  if (m_maxButtonSize.width > size.width)
	  	size.width = m_maxButtonSize.width;
	  userButton.setPreferredSize(size);
	  userButton.setSize(userButton.getPreferredSize());
	  
	  m_userButtons.addElement(userButton);
	  
	  populateButtonPanel(determineButtonVisibility(0));
	  
  }

  // removeUserButton
  // remove the non-standard footer button identified by name from the footer.  
  public void removeUserButton (String name) throws IllegalArgumentException {
  	int index = findUserButtonIndex(name);
  	
  	if (index > -1){

		  m_userButtons.removeElementAt(index);
	  	populateButtonPanel(determineButtonVisibility(0));
	  } else {
  		throw new IllegalArgumentException();
  	}
  }

  // getUserButton
  // Get the non-standard footer button identified by name.
  public JButton getUserButton (String name) throws IllegalArgumentException {
  	int index = findUserButtonIndex(name);
  	
  	if (index > -1){
  		return (JButton)m_userButtons.elementAt(index);
	  } else {
  		throw new IllegalArgumentException();
  	}
  }

  // enableUserButton
  // enable a non-standard footer button identified by name.
  public void enableUserButton (String name) throws IllegalArgumentException {
  	setUserButtonEnablement(name, true);
  }

  // disableUserButton
  // disable a non-standard footer button identified by name.
  public void disableUserButton (String name) throws IllegalArgumentException {
  	setUserButtonEnablement(name, false);
  }
  
  public JButton getBackButton(){
  	return m_buttonBack;
  }
  public JButton getNextButton(){
  	return m_buttonNext;
  }
  public JButton getCancelButton(){
  	return m_buttonCancel;
  }
  public JButton getFinishButton(){
  	return m_buttonFinish;
  }
public void setExitOnClose(boolean close) {
	//do nothing
}
/**
 * Always true. setExitOnClose() has no effect.
 */
public boolean getExitOnClose() {
	return true;
}
public Window getWindow() {
  return m_window;
}

public void setModalRelativeTo(SrSwingRenderer sr) {
	super.setModalRelativeTo(sr);
	if (m_window != null)
		m_window.addWindowListener(new OurWindowListener(this));
}

  // to support preload option
  public void preloadPages()  
  { 
    // Index 0 is skipped, as is the trailing button panel when there is one. Only pages that are
    // shown and enabled are built.
    Vector v=m_dgWizard.getLogicalChildren();
    int size = 0;
    if (m_wizardButtonPanel != null)
    	size=1;
    
    // wizard button panel is the last child ignore it 
    for(int ii =1; ii<v.size()-size; ii++) {
      CmGroupElement page=(CmGroupElement)v.elementAt(ii);
      UtTrace.logDiagnostic("adding page to wizard: group " + page.getName() + " selected [" + page.isSelected() + "]");
      if (page.isShown() && page.isEnabled())
      	addPage(page);
  	}
  }  

  public void addPage(CmGroupElement p)  
  {
  	Component c;
    // window orientation
  SrUtility.setBiDiProperty(p);
    SrComponentDescriptor cd1 = (SrComponentDescriptor)p.getUserObject();
    
    // Must cope with a sub group
    //
    JPanel deck = (JPanel) ((SrComponentDescriptor)m_dgWizard.getUserObject()).m_component;
    if (m_groupCreator == null)
      m_groupCreator = new SrAuiGroupCreator(this);
    try {
      debug("Adding page to Deck " + p.getName());
      String style = ((CmDataElement)p.getParentElement()).getStyleProperty("WIZARD-STYLE");
      // The parent's WIZARD-STYLE decides how a page is built. "DETAILED" uses a group layout
      // manager, and any other value, or none, uses the second style.
      if (style != null && style.equals("DETAILED")) {
        JPanel p1 = new JPanel();
        int orientation = SrAuiCreator.getOrient(p.getOrientation(), !SrAuiCreator.isFixed(p, this));
        SrGroupLayoutManager lm = new SrGroupLayoutManager(p1, orientation, this);
        c = m_groupCreator.createWizardPage(p, lm);
      }else {
		c = m_groupCreator.createWizardPageStyle2(p);
      }
	
      deck.add(c,p.getName());
    }
    catch (RendererException e)
    {
      debug("PROBLEM.. catch it here... this is now a runtime exception");
      UtTrace.logDiagnostic("PROBLEM.. catch it here... this is now a runtime exception");
    }
    
    // Set container orientation
    SrUtility.setComponentOrientation(p);
  
    // Add to the list
    m_wizardPages.put (p.getName(), p);
  }
  
  
public void displayPage(CmGroupElement p)  {
	 // The button panel is a logical child but never a page, so asking to show it does nothing.
	 if (p == m_wizardButtonPanel)
	 	return;

	 debug("Display page " + p.getName());
     m_panelName = p.getName();
     m_originalName = p.getStyleProperty("ORIGINALNAME");
     m_baseName = p.getResourceName();
    
    // Get the deck
    SrComponentDescriptor cd =  (SrComponentDescriptor)m_dgWizard.getUserObject();
    
    CardLayout l = (CardLayout)((JPanel)cd.m_component).getLayout();
    
    // Pages are built lazily the first time they are shown. m_wizardPages is keyed by page name,
    // so page names must be unique within the wizard.
    if (!m_wizardPages.containsKey(p.getName())) {
      
      // May need to build it !!
      debug("Adding page "  + p.getName());
      addPage(p);
    }
    
    debug("Showing page " + p.getName());
    l.show((JPanel)cd.m_component,p.getName() );
    
    setWizardTitle(p.getCaptionText());

    // set caption text for group child
    SrAuiCreator.setCaptionComponent(p,m_window, SrComponentDescriptor.CONTROL_WINDOW);
    
    // Decides on the last shown and enabled page. There, Next is disabled and Finish is enabled.
    // On any other page it is the reverse. Finish exists only in the standard layout.
    if (isLastPage(p)) {
    	m_buttonNext.setEnabled(false);
    	if (m_buttonFinish != null){
    		m_buttonFinish.setEnabled(true);
    	}
    }
  	else {
  		m_buttonNext.setEnabled(true);
  		if (m_buttonFinish != null)
  			m_buttonFinish.setEnabled(false);
  	}
    if(m_buttonHelpPanel != null){
	      if (m_helpViewer != null)
				m_buttonHelpPanel.setVisible(true);
	      else
				m_buttonHelpPanel.setVisible(false);
    }
    
    if (isFirstPage(p)) {
      // set the back button disabled on the first page
      m_buttonBack.setEnabled(false);
    }
    else {
      m_buttonBack.setEnabled(true);
    }
    // The focus manager does nothing if the dialog has no focuspolicy,
    // so no need to worry about the case where we are not in a dialog
    // context.
    putFocusOnFirstComponent();
    // Make Next, or else Finish, the default button
    JButton dButton = this.getDefaultButton(); 
    // Next, or else Finish, becomes the default button only if there is no default yet or the
    // default is already one of them. A default button chosen by the caller is kept.
    if (dButton == null || dButton == m_buttonNext || dButton == m_buttonFinish){
        if (m_buttonNext.isVisible() && m_buttonNext.isEnabled()){
    	  	this.setDefaultButton(m_buttonNext);
        } else if (m_buttonFinish != null && m_buttonFinish.isVisible() && m_buttonFinish.isEnabled()){
            this.setDefaultButton(m_buttonFinish);
        }
    }
}

/**
 * Example: wizard caption "Setup" and page caption "Step 2" give "Setup - Step 2". An empty wizard
 * caption leaves just the page caption. The title is set only on a JDialog or JFrame.
 */
protected void setWizardTitle (String panelCaption){        
  String title = "";
  panelCaption=SrUtility.stripHTML(panelCaption, true);
  String wizardTitle = SrUtility.stripHTML(m_dgWizard.getCaptionText(), true);
  // handling null values    
  if(wizardTitle != null)    		      
    title = wizardTitle;          
  if(title.length() > 0) {
    if(panelCaption != null && panelCaption.length() > 0) {   	
      title = title + " - "+ panelCaption;
    } 
  } else
    title = panelCaption;
  if (m_window instanceof JDialog)
    ((JDialog)m_window).setTitle( title );
  else if (m_window instanceof JFrame)
    ((JFrame)m_window).setTitle( title );
}   


//////////////////////////////////////////////////////////////////////////
//
// getParentWindow
//
// Walks up the parent chain to find the enclosing window.
//
private Window getParentWindow( Component c )
{
	// The search starts at c itself, so a Window passed in is returned as is. The result is null
	// when no ancestor is a Window.
	Component p = c;
	
	while( p != null ) {
	    if( p instanceof Window ) {
	    	break;
	    }
	
		p=p.getParent();
	}
	
	if( p instanceof Window ) {
		return (Window)p;
	}
	else {
		return null;
	}
}

//////////////////////////////////////////////////////////////////////////
//
// putFocusOnFirstComponent
//
// Puts the focus on the first component of the current page.
//
private void putFocusOnFirstComponent()
{
	// Acts only when the installed focus manager is SrDefaultFocusManager. Otherwise nothing
	// happens.
	final FocusManager fm = FocusManager.getCurrentManager();
	if (fm instanceof SrDefaultFocusManager)
	{
		SrDefaultFocusManager dm = (SrDefaultFocusManager)fm;
		// Component 0 is the card deck, since it was added to m_container before the footer.
		Component c = m_container.getComponent(0);
	
			if( c instanceof JPanel )
			{
				final JPanel dp = (JPanel)c;
		
				JPanel dgJPanel = (JPanel)((SrComponentDescriptor)((CmDataElement)m_sdd.getElement(m_panelName)).getUserObject()).m_component;
		
				// With a tab order set, the manager picks the first component itself. Otherwise
				// focus goes to the first component of the deck.
				if (SrUtility.isTabOrderSet(dgJPanel, this)) {
					dm.focusNextComponent(null);
				}
				else {
					dm.focusNextComponent(dm.getFirstComponent(dp));
				}

          Component comp = null;
          if(getWindow() != null)
              comp = getWindow().getFocusOwner();           
          else {
              Window wind = getParentWindow(dp);         
              if(wind != null)
                  comp = wind.getFocusOwner();
          }
     
          // if the help button has the focus, move it to Next or Finish
          if (comp != null && comp.equals(m_buttonHelp)){
	            // Focus is moved off help, which does not move keyboard focus by itself, onto Next
	            // if it is visible, else onto Finish.
	            if (m_buttonNext.isVisible())
		        	m_buttonNext.requestFocus();
            	else if (m_buttonFinish.isVisible())
	                m_buttonFinish.requestFocus();
        	}
      }
	}
}

  public void display(String path) throws RendererException {
      display(path,true);
  }
  
  /**
   * The page name is the path up to the first '.'. For example, "page2.field" becomes "page2". A
   * path starting with '.' is used whole. The button panel is reported as not found. An element
   * that is not a group does not change the page.
   */
  public void display(String path, boolean fromDD) throws RendererException {
	  super.display(path);
	  // When fromDD is false, the current panel is shown again through display(path, true).
	  if (fromDD) {
		  int index;
		  index = path.indexOf(".");
		  String str_row;
		  if (index > 0)
			str_row = path.substring(0, index);
		  else
			str_row = path;
		    DataElement de = m_sdd.m_cdd.getElement(str_row);
		    if (de == m_wizardButtonPanel)
		    	de = null;
		    if (de == null) {
		      Object [] array = { str_row };
		      throw new RendererException(SrSystemResourceFinder.format("panelnotfound", array));
		    }
			if (de instanceof CmGroupElement)
			    displayPage((CmGroupElement) de);		    
	  } else 
		  display(m_panelName);
  }      
  /**
   * Scans backwards from the last logical child. When there is a button panel, it starts one
   * earlier to step over it. The first shown and enabled page found decides the answer, and pages
   * are compared by name. With no pages the loop does not run and the result is false.
   */
  boolean isLastPage(CmGroupElement p) {
  	//check to see if the condition exists for visible and enabled pages, traverse 
  	// list backwards to find valid page, then compare them. 
  	Vector v=m_dgWizard.getLogicalChildren();
    int size = 1;
    if (m_wizardButtonPanel != null)
    	size = 2;
    
    for(int ii =v.size()-size; ii >=0; ii--) {
      CmGroupElement page=(CmGroupElement)v.elementAt(ii);
      UtTrace.logDiagnostic("getSelectedGroup: group " + page.getName() + " selected [" + page.isSelected() + "]");
      if (page.isShown() && page.isEnabled())
        return page.getName().equals(p.getName());
    }
    return false;
  }
  
  
  boolean isFirstPage(CmGroupElement p) {
  	//check to see if the condition exists for visible and enabled pages, traverse 
  	// list to find valid page, then compare them.
  	Vector v=m_dgWizard.getLogicalChildren();
    // The first shown and enabled child from the start decides, compared by name.
    for(int ii =0; ii<v.size(); ii++)   {
      CmGroupElement page=(CmGroupElement)v.elementAt(ii);
      UtTrace.logDiagnostic("getSelectedGroup: group " + page.getName() + " selected [" + page.isSelected() + "]");
      if (page.isShown() && page.isEnabled())
      	return page.getName().equals(p.getName());
    }
    return false;
}

//////////////////////////////////////////////////////////////////////////
//
// SetButtonsEnablement
//
private void setButtonsEnablement(int buttons, boolean enabled){
  // This needs the standard layout, since Finish, Cancel and help are null in the button-panel
  // layout.
  if((buttons & BACK_BUTTON) == BACK_BUTTON)
    m_buttonBack.setEnabled(enabled);
  if((buttons & NEXT_BUTTON) == NEXT_BUTTON)
    m_buttonNext.setEnabled(enabled);
  if((buttons & FINISH_BUTTON) == FINISH_BUTTON)
    m_buttonFinish.setEnabled(enabled);
  if((buttons & CANCEL_BUTTON) == CANCEL_BUTTON)
    m_buttonCancel.setEnabled(enabled);
  if((buttons & HELP_BUTTON) == HELP_BUTTON)
  {
    // The component at index 1 of the help panel is toggled as well, so the panel stays in step
    // with the button.
    m_buttonHelp.setEnabled(enabled);
    // consistent with help panel 
    m_buttonHelpPanel.getComponent(1).setEnabled(enabled);
  }
}

//////////////////////////////////////////////////////////////////////////
//
// PopulateButtonPanel			
//
private void populateButtonPanel(int visibleButtons){



	// The footer is rebuilt from nothing in a fixed order: help, glue, back, next, finish, cancel,
	// then the user buttons. Changing this order changes the layout for every caller of addButtons
	// and removeButtons.
	m_mainButtonBox.removeAll();
      if((visibleButtons & HELP_BUTTON) == HELP_BUTTON){
	    m_mainButtonBox.add(Box.createHorizontalStrut(BUTTON_VERTICAL_POS));
	    m_mainButtonBox.add(m_buttonHelpPanel);
	  }
	  if(((visibleButtons & BACK_BUTTON) == BACK_BUTTON) || ((visibleButtons & NEXT_BUTTON)== NEXT_BUTTON)||((visibleButtons & FINISH_BUTTON) == FINISH_BUTTON)){  
	    m_mainButtonBox.add(Box.createHorizontalStrut(BUTTON_VERTICAL_POS));
	    m_mainButtonBox.add(Box.createHorizontalGlue());
	  }
    
	  if((visibleButtons & BACK_BUTTON) == BACK_BUTTON)
	    m_mainButtonBox.add(m_buttonBack);
	  if((visibleButtons & NEXT_BUTTON) == NEXT_BUTTON)
	    m_mainButtonBox.add(m_buttonNext);
	  if((visibleButtons & FINISH_BUTTON) == FINISH_BUTTON)
	    m_mainButtonBox.add(m_buttonFinish);
	
	  if((visibleButtons & CANCEL_BUTTON) == CANCEL_BUTTON){  
	    m_mainButtonBox.add(Box.createHorizontalStrut(BUTTON_VERTICAL_POS));
	    m_mainButtonBox.add(m_buttonCancel);
	  }
  
	  m_mainButtonBox.add(Box.createHorizontalStrut(BUTTON_VERTICAL_POS));
	  
	//add additional buttons
	if (!m_userButtons.isEmpty()) {
		// User buttons are always added, whatever the mask says. They are removed only through
		// removeUserButton().
		for (int i=0; i < m_userButtons.size(); i++){ 
			JButton userButton = (JButton)m_userButtons.elementAt(i);
			m_mainButtonBox.add(userButton);
		}
		  
		m_mainButtonBox.add(Box.createHorizontalStrut(BUTTON_VERTICAL_POS));
	}
      
      // Children were removed and added on a container that may already be on screen, so it is
      // laid out and painted again here.
      m_buttonPanel.validate();
      m_buttonPanel.repaint();
}

//////////////////////////////////////////////////////////////////////////
//
// determineButtonVisibility
//
private int determineButtonVisibility( int visibleButtons){
// The current mask is read back from what the footer box holds, not kept in a field. Any JPanel
// child counts as HELP, because the help button sits inside m_buttonHelpPanel. User buttons match
// none of the fields and add nothing. The argument only seeds the mask, and every caller passes 0.
int myVisibleButtons = visibleButtons;
  Component c[] = m_mainButtonBox.getComponents();
  for (int i =0; i<c.length; i++){
  	if (c[i] instanceof JButton){
  		JButton button = (JButton)c[i];
  		if ( button.equals(m_buttonBack))
  			myVisibleButtons |= BACK_BUTTON;
    	else if ( button.equals(m_buttonNext))
    		myVisibleButtons |= NEXT_BUTTON;
    	else if ( button.equals(m_buttonFinish))
    		myVisibleButtons |= FINISH_BUTTON;
    	else if ( button.equals(m_buttonCancel))
    		myVisibleButtons |= CANCEL_BUTTON;
    	else if ( button.equals(m_buttonHelp))
    		myVisibleButtons |= HELP_BUTTON;
  	} else if (c[i] instanceof JPanel){
  		myVisibleButtons |= HELP_BUTTON;
  	}
  }
  return myVisibleButtons;
}

//////////////////////////////////////////////////////////////////////////
//
// findUserButtonIndex
//
private int findUserButtonIndex (String name){
	// Returns -1 for a null name or when no name matches. Names are compared exactly, including
	// case.
	int index = -1;
	if (!m_userButtons.isEmpty() && name != null)
		for (int i=0; i < m_userButtons.size(); i++){ 
			if (((JButton)m_userButtons.elementAt(i)).getName().equals(name)){
				return i;
			}
		}
	return index;
}

//////////////////////////////////////////////////////////////////////////
//
// setUserButtonEnablement
//
private void setUserButtonEnablement(String name, boolean enabled) throws IllegalArgumentException {
  	int index = findUserButtonIndex(name);
  	
  	if (index > -1){
  		((JButton)m_userButtons.elementAt(index)).setEnabled(enabled);
	  } else {
  		throw new IllegalArgumentException();
  	}
}

  
//////////////////////////////////////////////////////////////////////////
//
// debug
//
// Prints debugging text when debugging is switched on.
//
// s - String to be displayed.
//
protected void debug( String s )
{
  if( m_showDebug ) {
	System.out.println("SrWizardRenderer: " + s);
  }
}

static class OurWindowListener
extends WindowAdapter
{
  private final SrWizardRenderer renderer;
  
  OurWindowListener(SrWizardRenderer renderer)
  {
    this.renderer=renderer;
  }


 
  @Override
  public void windowClosing(WindowEvent evt) {
    // Closing the window is turned into a synthetic "CANCEL" action on the same listener the
    // Cancel button uses. Both ways out therefore run the same cancel handling.
    renderer.m_cancelSheetListener.actionPerformed(
	  new ActionEvent(evt.getSource(),ActionEvent.ACTION_FIRST,"CANCEL"));
	  
  }
  
  // Initial focus in multipanel renderer usecase
  public void windowOpened( WindowEvent e ) {
    // The focus manager is installed before the first component is focused, because
    // putFocusOnFirstComponent() acts only with it in place.
    renderer.setUpFocusManager();
    renderer.putFocusOnFirstComponent();
  }
  
  public void windowActivated(WindowEvent e){
    renderer.setUpFocusManager();
  }
}

// Returns the first visible and enabled wizard button
protected JButton getFirstEnabledWizardButton(){
	
	// Checks follow the footer order from left to right. getLastEnabledWizardButton() walks the
	// same order backwards. Both skip the help panel, Finish and Cancel, which a button-panel
	// layout lacks.
	if (m_buttonHelpPanel != null && (m_buttonHelpPanel.isVisible()) && (m_buttonHelp.isVisible()) && (m_buttonHelp.isEnabled()))
		return m_buttonHelp;
    else if ((m_buttonBack.isVisible()) && (m_buttonBack.isEnabled()))
    	return m_buttonBack;
    else if ((m_buttonNext.isVisible()) && (m_buttonNext.isEnabled()))
    	return m_buttonNext;
    else if (m_buttonFinish != null && (m_buttonFinish.isVisible()) && (m_buttonFinish.isEnabled()))
    	return m_buttonFinish;
    else if (m_buttonCancel != null && (m_buttonCancel.isVisible()) && (m_buttonCancel.isEnabled()))
    	return m_buttonCancel;
	for (int i = 0; i < m_userButtons.size(); i++) {
		JButton userButton = (JButton) m_userButtons.elementAt(i);
		if ((userButton.isVisible()) && (userButton.isEnabled()))
    		return userButton;
	}

	return null;
		
}

// Returns the last visible and enabled wizard button
protected JButton getLastEnabledWizardButton(){

	for (int i = m_userButtons.size()-1; i >=0; i--) {
		JButton userButton = (JButton) m_userButtons.elementAt(i);
		if ((userButton.isVisible()) && (userButton.isEnabled()))
    		return userButton;
	}
    if (m_buttonCancel != null && (m_buttonCancel.isVisible()) && (m_buttonCancel.isEnabled()))
    	return m_buttonCancel;
    else if (m_buttonFinish != null && (m_buttonFinish.isVisible()) && (m_buttonFinish.isEnabled()))
    	return m_buttonFinish;
    else if ((m_buttonNext.isVisible()) && (m_buttonNext.isEnabled()))
    	return m_buttonNext;
    else if ((m_buttonBack.isVisible()) && (m_buttonBack.isEnabled()))
    	return m_buttonBack;
    else if (m_buttonHelpPanel != null && (m_buttonHelpPanel.isVisible()) && (m_buttonHelp.isVisible()) && (m_buttonHelp.isEnabled()))
    	return m_buttonHelp;
    
    return null;
		
}

private static String getCopyright() { 
  return "(C)Copyright Example Corp. 2000, 2001, 2002"; 
}

}
