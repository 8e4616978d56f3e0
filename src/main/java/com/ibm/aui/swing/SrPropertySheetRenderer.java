package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.Renderer;
import com.ibm.aui.RendererContainer;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataGroupElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.ui.util.UtTrace;

import java.awt.BorderLayout;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A Swing-based sheet renderer. This is a subclass of the generic
 * SrSwingRenderer. It sets up the button bars at the bottom and
 * adds a JTabbedPane to hold the tabs.  It delegates the construction
 * of each of the sheet's tab pages over to the SrAuiGroupCreator.
 * Tab selection is tracked by watching for state changes on the
 * Swing JTabbedPane.
 */

public class SrPropertySheetRenderer extends SrMultiPanelRenderer implements Renderer {

	/** constant value corresponding to the OK button. */
	public final static int OK_BUTTON = 0x01; 
	/** constant value corresponding to the CANCEL button. */
	public final static int CANCEL_BUTTON = 0x02; 
	/** constant value corresponding to the HELP button. */
	public final static int HELP_BUTTON = 0x04; 
	/** constant value corresponding to the APPLY button. */
	public final static int APPLY_BUTTON = 0x08; 

	CmDataGroupElement m_dgSheet = null;
	SrAuiGroupCreator m_groupCreator = null;
	JTabbedPane m_jtp;
	/**
	 * Index of the tab whose page is stored when the selection next changes; it starts at the
	 * first tab.
	 */
	int m_oldIndex = 0;
	/**
	 * Group name to CmGroupElement for every page that has been built.
	 */
	Hashtable m_sheetPages = new Hashtable();
	JPanel m_buttonHelpPanel = null; 
	JButton m_buttonHelp = null;
	JButton m_buttonCancel = null; 
	JButton m_buttonFinish = null; 
	// The container that holds the standard buttons
	Box m_buttonPanel = null;
	// The box that is the parent of the the button children
	Box m_mainButtonBox = null;
	// Vector of user created buttons
	Vector m_userButtons = new Vector();
	// Track the max button size, used to ensure user buttons
	// are consistent with the rest
	Dimension m_maxButtonSize = null; 
	/** the CmGroupElement that holds the button panel. */
	private CmGroupElement m_sheetButtonPanel = null;
	// The event handler for cancel, also will be used if/when the user clicks
	// on the 'x' of a window.
	private SrCancelSheetListener m_cancelSheetListener = null;

	/******************************************************************************************************
	 * Constructor
	 *
	 * @param	data		the Common Model used to describe a sheet.
	 * @param	name		the sheet name.
	 * @param	locale		the Locale to use when looking for resources.
	 * @param	renderer	the starting SrRendererContainer that will host the sheet.
	 *
	 * @exception	RendererException
	 *****************************************************************************************************/

	public SrPropertySheetRenderer (CmDataDefinition data, String name, Locale locale, 
									RendererContainer renderer) throws RendererException {

		construct(data, name, locale, renderer);
	}

	private void construct(CmDataDefinition data, String name, Locale locale, 
									RendererContainer renderer) throws RendererException {

		// store the resource base to compose resource            
		m_baseName = (String)data.getRendererProperty("@HelpRoot");
		m_panelName = name;
		m_locale = locale;
		m_sdd = new SrSwingDataDefinition(data, this);  
		// Call initCommon to create the missing piece of the puzzle, after which
		// the renderer call is available and set to the parent.
		initCommon(renderer);    
		// Save the sheet tree root. Starting descent for tree processing
		m_dgSheet = (CmDataGroupElement)m_subtreeRootElement;
		constructSheet();
		// We know that we have a sheet with groups beneath it.  We want the selected
		// group to actually take effect
		CmGroupElement cmGroup = SrUtility.getSelectedGroup(m_dgSheet);
		// After the pages are built, the names switch from the sheet to the selected group, so
		// startHelp below runs with the selected page's names.
		m_originalName = cmGroup.getStyleProperty("ORIGINALNAME");
		m_panelName = cmGroup.getName();
		m_baseName = cmGroup.getResourceName();

		startHelp();  
		if (cmGroup == null) {
			// Something was wrong, we should always have a selected group.  But just
			// in case we will select the first group and add it.
			Vector grpChildren = m_dgSheet.getLogicalChildren();
			if (grpChildren.size() > 0) {
				cmGroup = (CmGroupElement)grpChildren.elementAt(0);
				cmGroup.setSelected(true);
			}
		}
		// We should now have a selected group so we should be ok.  
		displayPage(cmGroup);   
	}


	/******************************************************************************************************
	 * Constructor
	 *
	 * @param	data			the Common Model used to describe a sheet.
	 * @param	urim			the unique reference (to identify this instance).			
	 * @param	name			the sheet name.
	 * @param	locale		the Locale to use when looking for resources.
	 * @param	renderer	the starting SrRendererContainer that will host the sheet.
	 * @param	tac_mode	whether the sheet runs in Tivoli mode (help button hidden).
	 * @exception	RendererException
	 *****************************************************************************************************/
	 protected SrPropertySheetRenderer (CmDataDefinition data, 
		String urim,
		String name, Locale locale, 
		RendererContainer renderer, 
		boolean tac_mode) throws RendererException {
		// The mode is set before construct because constructSheet reads it when deciding whether
		// to hide the help panel.
		m_tivoliMode = tac_mode;
		construct(data, name, locale, renderer);
		// m_uri is set only after construct returns, so it is not yet available while the sheet is
		// being built.
		m_uri = urim;
	}
	 /******************************************************************************************************
	  * Constructor
	  *
	  * @param	data			the Common Model used to describe a sheet.
	  * @param	urim			the unique reference (to identify this instance).			
	  * @param	name			the sheet name.
	  * @param	locale		the Locale to use when looking for resources.
	  * @param	renderer	the starting SrRendererContainer that will host the sheet.
	  * @exception	RendererException
	  *****************************************************************************************************/
	public SrPropertySheetRenderer (CmDataDefinition data, 
		String urim,
		String name, Locale locale, 
		RendererContainer renderer) throws RendererException {
       		this(data, name, locale, renderer);
		m_uri = urim;
	}
   
   
	/******************************************************************************************************
	 * Method build ()
	 * Invokes the construction of the sheet using the m_subtreeRootElement from SrSwingRenderer.
	 *****************************************************************************************************/

	void build() {
		constructSheet();
	   
	} // End Method build()

	/******************************************************************************************************
	 * Method  constructSheet ()
	 * Builds the tabbed pane with its pages and the button bar of the sheet.
	 *****************************************************************************************************/
	void constructSheet() {
		JPanel pageComp = null;
		String tip;
		String tabName;

		// Create the layout manager for our top level host to use
		new SrGroupLayoutManager(m_container, SrGroupLayoutManager.ORIENT_VERT, this);
	
		// Get the descriptor containing the sheet
		SrComponentDescriptor sheetDescriptor = (SrComponentDescriptor)m_dgSheet.getUserObject();

		// if a frame/dialog was created by the renderer then
		// update it to have the sheet's label.
		if (m_window != null) {
			if ( m_window instanceof Dialog)
				((Dialog)m_window).setTitle(SrUtility.stripHTML(m_dgSheet.getCaptionText(), true));
			else
				((Frame)m_window).setTitle(SrUtility.stripHTML(m_dgSheet.getCaptionText(), true));

			// orientation from the CM element
			SrUtility.setComponentOrientation(m_window, m_dgSheet);

		}

		// get the image icon from the system resources
		ImageIcon imageIcon = SrSystemResourceFinder.getCaptionImageIcon(m_dgSheet);

		if(imageIcon != null) {
			if( m_window instanceof JFrame ) {
				( (JFrame)m_window ).setIconImage( imageIcon.getImage() );
			}
		}

		// See if the panel contains a button panel.
		m_sheetButtonPanel = SrWizardRenderer.checkForButtonPanel(m_dgSheet);

		// First handle the caption if we have one.
		SrAuiCreator.setCaptionComponent(m_dgSheet, m_window, SrComponentDescriptor.CONTROL_WINDOW);

		// We'll put the tabs in a JTabbedPane, which seems a natural for sheet support.
		m_jtp = new JTabbedPane();

		SrUtility.setComponentOrientation(m_jtp,m_dgSheet);

		m_jtp.setName(m_dgSheet.getName());
		m_jtp.addChangeListener(new TabbedPaneListener());
		sheetDescriptor.m_layout = SrComponentDescriptor.LAYOUT_CONTROL12;
		sheetDescriptor.m_component = m_jtp;
		sheetDescriptor.m_componentType = SrComponentDescriptor.CONTROL_TABBEDPANE;   
		// The tabs sit in row 1 with weighty 1 and fill BOTH, so they take all extra height; the
		// button row below has weighty 0.
		m_container.add(m_jtp, SrUtility.getSrGridBagConstraints(0, 1, 1, 1, 1, 1,  // component, column, row, widthInColumns, heightInRows, weightx, weighty
		GridBagConstraints.WEST,                   // alignment
		GridBagConstraints.BOTH,                   // fill
		new Insets(7,5,7,5),                       // margins
		0,0));                                     

		// Iterate through the groups in the sheet and build the pages of the tabbed pane.
		Vector groups = m_dgSheet.getLogicalChildren(); 
		int maxCount = groups.size();

		// if there is a button panel attached to the tree then reduce the maxCount
		if (m_sheetButtonPanel != null) {
			// When a button panel exists it is taken to be the last logical child, so it is left
			// out of the pages. With 4 children and a button panel, only indexes 0 to 2 become
			// tabs.
			--maxCount;
		}
        
		for (int ix=0;ix<maxCount;++ix) { 
			// Get the group
			CmGroupElement group = (CmGroupElement)groups.elementAt(ix);
	    
			// set up the bidi property of the group
			SrUtility.setBiDiProperty( group );
			SrComponentDescriptor desc = (SrComponentDescriptor)group.getUserObject();
			// mark the group selected while its page is built
			group.setSelected(true);
			pageComp = new JPanel();
			SrUtility.setComponentOrientation(pageComp,group);
			// Make sure that the panel manages layout for its (our) children
			pageComp.setLayout(new SrGridBagLayout(SrAuiCreator.isHiddenCompressed(group)));
			pageComp.setName(group.getName());

			// The group's hint text becomes the tab tooltip and its caption the tab title.
			tip = group.getHintText();
			// A single space rather than null is used as the tab title when the group has no
			// caption.
			tabName = " ";                                    // default start value for label
			if (group.getCaptionText() != null) {
				tabName = group.getCaptionText(); // caption or group name
			}

			desc.m_promotedTitle = true;
			// addPage reads the page panel back from this descriptor's m_component, so it has to
			// be set before the call below.
			desc.m_component = pageComp;
			desc.m_componentType = SrComponentDescriptor.CONTROL_PANEL;
           
			addPage(group);
			// Only the first page, the one on view first (m_oldIndex 0), stays selected.
			group.setSelected(ix == 0);
	
			// Add a buffer around pages
			SrComponentDescriptor compDesc = new SrComponentDescriptor();
			SrGroupLayoutManager.addBuffer(pageComp, true);
			m_jtp.addTab(tabName, null, pageComp, tip);

			// Add in our caption in a privileged position...
			SrAuiCreator.setCaptionComponent(group, m_jtp, SrComponentDescriptor.CONTROL_TABBEDPANE);
		} // End for

		// Now we work in a box holding a number of buttons (for now just cancel, finish,
		// and maybe help) for our cancel, complete, and help buttons.
		Box rightSide = Box.createVerticalBox();
		Box theButtonBox = Box.createHorizontalBox();

		rightSide.add(theButtonBox);
		m_buttonPanel = rightSide;
		m_mainButtonBox = theButtonBox;

		// the cancel listener is needed for the cancel button and for the window closing.  Have to
		// hang it onto here so we always have support for it if needed.
		m_cancelSheetListener = new SrCancelSheetListener(this, m_dgSheet);
		// Is there a sheet buttonpanel? If there is, then create the buttonpanel from it
		if (m_sheetButtonPanel != null) {
			// We'll just use the SrAuiCreator to have it build a panel for us and
			// move its children into this box
			SrAuiCreator buttonCreator = new SrAuiCreator(this);

			theButtonBox.add(Box.createHorizontalGlue());
			theButtonBox.add(Box.createHorizontalStrut(7));
			JPanel myPanel = new JPanel();
			Component theComponent = null;

			try {
				theComponent = buttonCreator.createComponent(m_sheetButtonPanel, new SrGroupLayoutManager(myPanel, SrGroupLayoutManager.ORIENT_HORZ, this));
			} catch (RendererException e) {
				UtTrace.logError(e.getMessage());        // assess logging level
			}

			// now we need to walk the children of theComponent adding them to theButtonBox
			Component[] kids = ((Container)theComponent).getComponents();
			for (int kx=0;kx<kids.length;++kx) {
				// ignore the buffer at the right
				if (!kids[kx].getName().equals("123 INVISIBLE_BUFFER_COMPONENT")) {
					theButtonBox.add(kids[kx]);
					theButtonBox.add(Box.createHorizontalStrut(7));
					// For our buttons we set the preferred sizes so that we can have
					// them all look right.
					Dimension size = kids[kx].getPreferredSize();
					// Each button is raised to at least 80 by 25, so a preferred size of 64 by 22
					// becomes 80 by 25 while 120 by 30 stays as it is.
					if (size.width < 80) size.width = 80;
					if (size.height < 25) size.height = 25;
					((JComponent)kids[kx]).setPreferredSize(size);
					kids[kx].setSize(size);				
					// fix the margin.
					((JButton)kids[kx]).setMargin(new Insets(2, 0, 2, 0));
				} 
			} 
	 	} else {
			// First, the buttons for the sheet
			m_buttonHelp = new SrJButton(com.ibm.aui.swing.SrSystemResourceFinder.format("help"));
			((SrJButton)(m_buttonHelp)).setFocusChecking(false);
			((SrJButton)m_buttonHelp).setRenderer(this);
			m_buttonHelp.addKeyListener(m_contextHelpHandler);
			m_buttonHelp.setName(m_dgSheet.getName());
	       
			m_buttonFinish = new SrJButton(com.ibm.aui.swing.SrSystemResourceFinder.format("ok"));
			m_buttonFinish.addKeyListener(m_contextHelpHandler);
			m_buttonFinish.setName(m_dgSheet.getName());
			// This relies on m_jtp having already been added to m_container, so getRootPane can
			// reach the hosting root pane; Enter then presses OK.
			m_jtp.getRootPane().setDefaultButton(m_buttonFinish);
	       
			m_buttonCancel = new SrJButton(com.ibm.aui.swing.SrSystemResourceFinder.format("cancel"));
			((SrJButton)(m_buttonCancel)).setFocusChecking(false);
			((SrJButton)m_buttonCancel).setRenderer(this);
			m_buttonCancel.addKeyListener(m_contextHelpHandler);
			m_buttonCancel.setName(m_dgSheet.getName());
			// Cancel does not ask the focused field to verify its input, so Cancel can still be
			// pressed while the current field holds input its verifier rejects.
			m_buttonCancel.setVerifyInputWhenFocusTarget(false);

			// create the question mark help panel
			m_buttonHelpPanel = SrUtility.createQuestionMarkHelpPanel(m_container, m_buttonHelp, m_dgSheet, this);

			// set the margins for our shiny new question mark
			m_buttonHelp.setMargin(new Insets(2,5,2,5)); 
			// Next, we set all of the buttons to be the same size, at least for now.
				SrWizardRenderer.adjustButtonSize(m_buttonHelpPanel, 80, 25);
				SrWizardRenderer.adjustButtonSize(m_buttonFinish, 80, 25);
				SrWizardRenderer.adjustButtonSize(m_buttonCancel, 80, 25);
			
				// This size, taken after the standard buttons are adjusted, sets the height and
				// the minimum width of every user button added later.
				m_maxButtonSize = m_buttonHelpPanel.getPreferredSize();
	    

				// Now build our button box
				theButtonBox.add(Box.createHorizontalGlue());
				theButtonBox.add(m_buttonFinish);
				theButtonBox.add(Box.createHorizontalStrut(7));
				theButtonBox.add(m_buttonCancel);
				theButtonBox.add(Box.createHorizontalStrut(7));
				theButtonBox.add(m_buttonHelpPanel);
				theButtonBox.add(Box.createHorizontalStrut(7));

	       
				// Now we assign them their listeners
				m_buttonFinish.addActionListener(new SrCompleteSheetListener(this, m_dgSheet));
				m_buttonCancel.addActionListener(m_cancelSheetListener);
				m_buttonHelp.addActionListener(this.m_helpListener);
				
				// In Tivoli mode the help panel is hidden, not removed, so getFirst and
				// getLastEnabledPropertySheetButton check the panel's visibility as well as the
				// button's.
				if (this.m_tivoliMode)
				{ 
					m_buttonHelpPanel.setVisible(false);
				}

		}

		// create a panel that holds the buttons at the line end
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		// AFTER_LINE_ENDS follows the component orientation, so the buttons sit at the right in
		// left-to-right sheets and at the left in right-to-left ones.
		panel.add(rightSide, BorderLayout.AFTER_LINE_ENDS);
	 

		SrUtility.setContainerOrientation(theButtonBox, m_dgSheet );
		SrUtility.setContainerOrientation(rightSide, m_dgSheet );

		// Now, we can add the buttons to the bottom of our host panel.
		SrUtility.setComponentOrientation(panel, m_dgSheet);
		SrUtility.setComponentOrientation(m_container, m_dgSheet);
		// Row 2 holds the button panel, stretched only horizontally, with the buttons pushed to
		// the line end.
		m_container.add(panel, SrUtility.getSrGridBagConstraints(0, 2, 1, 1, 1, 0,   // component, column, row, widthInColumns, heightInRows, weightx, weighty
												GridBagConstraints.WEST,                   // alignment
												GridBagConstraints.HORIZONTAL,             // fill
												new Insets(0,0,5,0),                       // margins
												0,0));                                     
		// We need to make sure we see the close of the dialog so that watching for
		// closing isn't required of the user.  The listener is needed to capture
		// the contents of the page we are in if the close is clicked.
		if (m_window != null) {
			// Closing the window is routed to the cancel listener, so clicking the close box acts
			// like Cancel.
			m_window.addWindowListener(new OurWindowListener(this));
			this.m_closingAdapterSet = true;
		}

	} // End Method constructSheet


	/******************************************************************************************************
	 * Method addButtons()
	 *
	 *
	 *@param	buttonMask		buttons to add
	 *****************************************************************************************************/

	public void addButtons( int buttonMask ) {

		// The requested bits are added to the standard buttons already shown, and the box is
		// rebuilt.
		int buttons = determineButtonVisibility( buttonMask );

		populateButtonPanel( buttons );

	} // End Method addButtons


	/******************************************************************************************************
	 * Method removeButtons()
	 *
	 *
	 *@param	buttonMask		buttons to remove
	 *****************************************************************************************************/

	public void removeButtons( int buttonMask ) {

		// Every standard button currently in the box is kept and then the bits in buttonMask are
		// cleared. With visible bits 0x07 and a mask of HELP_BUTTON (0x04), 0x07 & ~0x04 leaves
		// 0x03, so OK and Cancel stay.
		int buttons = determineButtonVisibility( 0 );                                           

		buttonMask = ~buttonMask;
		buttons &= buttonMask;                                                              // clear buttons

		populateButtonPanel( buttons );

	} // End Method removeButtons


	/******************************************************************************************************
	 * Method enableButtons()
	 *
	 *
	 *@param	buttonMask		buttons to enable
	 *****************************************************************************************************/

	public void enableButtons( int buttonMask ) {

		setButtonsEnablement( buttonMask, true );

	} // End Method enableButtons


	/******************************************************************************************************
	 * Method disableButtons()
	 *
	 *
	 *@param	buttonMask		buttons to disable
	 *****************************************************************************************************/

	public void disableButtons( int buttonMask ) {

		setButtonsEnablement( buttonMask, false );

	} // End Method disableButtons


	/******************************************************************************************************
	 * Method addUserButton()
	 *
	 *
	 * @param	user button name
	 * @param	user button label
	 * @param	user button listener
	 * @param	user button image icon
	 *
	 *@exception	IllegalArgumentException if an argument is null or the button already exists
	 *****************************************************************************************************/

	public void addUserButton( String name, String label,
			   ActionListener userListener,
			   ImageIcon imageicon ) throws IllegalArgumentException {

		if ( ( userListener == null ) ||
		 ( name == null ) || ( label == null ) )
		{
			throw new IllegalArgumentException();
		}

		// User button names must be unique, since they are looked up by name with the first match
		// winning.
		if ( findUserButtonIndex( name ) != -1 ) {

			throw new IllegalArgumentException();
		}

		JButton userButton = null;

		if ( imageicon != null )
			userButton = new JButton( label, imageicon );
		else
			userButton = new JButton( label );

		userButton.setName( name );
		userButton.addActionListener( userListener );

		Dimension size = userButton.getPreferredSize();

		// User buttons take the standard height and at least the standard width. With
		// m_maxButtonSize at 80 by 25, a preferred size of 60 by 20 becomes 80 by 25 and 120 by 20
		// becomes 120 by 25.
		size.height = m_maxButtonSize.height;

		if ( m_maxButtonSize.width > size.width )
			size.width = m_maxButtonSize.width;

		userButton.setPreferredSize( size );

		userButton.setSize(userButton.getPreferredSize() );

		m_userButtons.addElement( userButton );
		// The box is rebuilt so the new button appears between Cancel and the help panel.
		int buttons = determineButtonVisibility( 0 );   
		populateButtonPanel( buttons );

	} // End Method addUserButton


	/******************************************************************************************************
	 * Method removeUserButton()
	 *
	 *
	 * @param	user button name
	 *
	 *@exception	IllegalArgumentException 
	 *****************************************************************************************************/

	public void removeUserButton( String name ) throws IllegalArgumentException {

		int buttonIndex = findUserButtonIndex( name );
		if ( buttonIndex > -1 ) {

			m_userButtons.removeElementAt( buttonIndex );
			int buttons = determineButtonVisibility( 0 );
			
			populateButtonPanel( buttons );
		}
		else {

			// An unknown or null name is rejected rather than ignored.
			throw new IllegalArgumentException();

		}

	} // End Method removeUserButton


	/******************************************************************************************************
	 * Method getUserButton()
	 *
	 * @param userButton name
	 *
	 *@exception	IllegalArgumentException 
	 *****************************************************************************************************/

	public JButton getUserButton( String name ) throws IllegalArgumentException {

		int buttonIndex = findUserButtonIndex( name );
		if ( buttonIndex > -1 ) {

			return( (JButton)m_userButtons.elementAt( buttonIndex ) );
		}
		else {

			throw new IllegalArgumentException();
		}

	} // End Method getUserButton


	/******************************************************************************************************
	 * Method enableUserButton()
	 *
	 * @param	user button name
	 *
	 *@exception	IllegalArgumentException 
	 *****************************************************************************************************/

	public void enableUserButton( String name ) throws IllegalArgumentException {

		setUserButtonEnablement( name, true );

	} // End Method enableUserButton


	/******************************************************************************************************
	 * Method disableUserButton()
	 *
	 * @param	user button name
	 *
	 *@exception	IllegalArgumentException 
	 *****************************************************************************************************/

	public void disableUserButton( String name ) throws IllegalArgumentException {

		setUserButtonEnablement( name, false );

	} // End Method disableUserButton


	/******************************************************************************************************
	 * Method getTabbedPane()
	 *
	 * 
	 *@return	JTabbedPane
	 *****************************************************************************************************/

	public JTabbedPane getTabbedPane()
	{
		return( m_jtp );

	} // End Method getTabbedPane

	
	/********************************************************************************
	 * getWindow
	 * @return the window hosting the sheet
	 *********************************************************************************/
	public Window getWindow() {
		return m_window;
	}

	/********************************************************************************
	 * pressButton
	 * Programmatically clicks the given standard button.
	 *********************************************************************************/
	public void pressButton(int buttonName) {
		// Only OK, CANCEL and HELP are handled; any other value, and any button that was never
		// created, does nothing.
		if (buttonName == OK_BUTTON) {
			if (m_buttonFinish != null)
				m_buttonFinish.doClick();
		} else if (buttonName == CANCEL_BUTTON) {
			if (m_buttonCancel != null)
				m_buttonCancel.doClick();
		} else if (buttonName == HELP_BUTTON) {
			if (m_buttonHelp != null)
				m_buttonHelp.doClick();
		}
	}

	/**
	 * setModalRelativeTo (Swing only)
	 * The window listener is added here because it has to follow the creation of
	 * the dialog during the modal set.
	 *
	 *@param	modalComponent			who to be modal relative to
 	 */           
    public void setModalRelativeTo( SrSwingRenderer modalComponent ) {
    	super.setModalRelativeTo(modalComponent);
    	if (m_window != null) {
    		// The dialog is created inside the superclass call, so its closing listener can only
    		// be attached afterwards.
    		m_window.addWindowListener(new OurWindowListener(this));
    	}

    } // End Method setModalRelativeTo 

	/********************************************************************************
	 * addPage
	 * Builds the content of the page for the given group.
	 *********************************************************************************/

	public void addPage(CmGroupElement group) 
	{

		JPanel pageComp = (JPanel)((SrComponentDescriptor)group.getUserObject()).m_component;    

		// The layout direction comes from the group's orientation and from whether the group is
		// fixed for this renderer.
		SrGroupLayoutManager layout = new SrGroupLayoutManager(pageComp,
					SrAuiCreator.getOrient(group.getOrientation(),
									!SrAuiCreator.isFixed(group, this)), this);

		// lazily create the group creator
		if( m_groupCreator == null ) {
			// One group creator is shared by every page and created on the first page built.
			m_groupCreator = new SrAuiGroupCreator( this );
		}

		try {
			// set a buffer around pages
			SrGroupLayoutManager.addBuffer((Container)m_groupCreator.createComponent( group, layout ), true);
		} catch( RendererException e ) {

			UtTrace.logWarning("PROBLEM.. catch it here... this is now a runtime exception");
		}

		// also add this to the propertysheet hashtable
		m_sheetPages.put(group.getName(), group );

	}// end method addPage


	/********************************************************************************
	 * addToPropertySheetHashTable
	 * Registers the group under the given name unless the name is already present.
	 *********************************************************************************/

	public void addToPropertySheetHashTable(String groupName, CmGroupElement group) {
		// An existing entry for the name is never replaced.
		if (!m_sheetPages.containsKey(groupName)) {
			m_sheetPages.put(groupName, group);
		}
	}


	

	/**
	 * displayPage - Selects and displays a specific page
	 * @param page - a CmGroupElement that specific the page.
	 *
	 */
	public void displayPage(CmGroupElement page) {
		// Select the group as the new source
		m_panelName = page.getName();
		m_originalName = page.getStyleProperty("ORIGINALNAME");
		m_baseName = page.getResourceName();
		SrComponentDescriptor sheetDescriptor = (SrComponentDescriptor)m_dgSheet.getUserObject();
		// build the page if it hasn't been built yet
		if (!m_sheetPages.containsKey(page.getName())) {
			addPage(page);
		}
	} // end method displayPage(CmGroupElement)

	/***********************************************************************
	 * Class TabbedPaneListener
	 * Provides us with the event capture so we can do the right thing when
	 * a tab is selected.
	 */
	private class TabbedPaneListener implements javax.swing.event.ChangeListener {
		public void stateChanged(final javax.swing.event.ChangeEvent e) {
			doStateChange(e);
		}
	}

	/**
	 * Tab changes that arrive before the renderer is active are queued in m_invokeEvent instead of
	 * handled. Once active, the page at m_oldIndex is saved before the selection flags move, so
	 * the page being left has its values stored first.
	 */
	private void doStateChange(final javax.swing.event.ChangeEvent e) {
		if (!m_isActive) {
			// not active yet, queue the event
			m_invokeEvent.add(e);
           
		} else {
			Component comp = m_jtp.getSelectedComponent();
			int newIndex = m_jtp.getSelectedIndex();
			if (comp == null) { return; }
			// Get the new and the old group elements by their component names.
			String newComponentName = comp.getName();
			String oldComponentName = m_jtp.getComponentAt(m_oldIndex).getName();
			UtTrace.logDiagnostic("Tab change: selected component: " + newComponentName +
			" Old component: " + oldComponentName);
			CmGroupElement oldPg, newPg;
			newPg = (CmGroupElement)m_sdd.getElement(newComponentName);
			oldPg = (CmGroupElement)m_sdd.getElement(oldComponentName);
			// Both names resolve to the same group when the selected index equals m_oldIndex, for
			// example when the first tab is added and both are 0; there is nothing to store or
			// notify.
			if (newPg == oldPg) {
				return;
			}
			// Store the values of the previous page into the data objects of the sheet.
			try {
				storeValue(oldPg, false);
			} catch (DataException dexc) {
				UtTrace.logError("Failed to store value: " + dexc.getMessage());
				// When the store fails, m_oldIndex and the selected flags stay as they were, so
				// the next tab change again tries to store the same old page.
				return;
			}
			oldPg.setSelected(false);
			newPg.setSelected(true);
			
			this.callRendererDataCompleteListeners(oldPg,oldPg.getInitialBinding(),null);
			
			// m_oldIndex is updated only after the old page has been stored and its data-complete
			// listeners called, because those steps look up the page being left through this
			// index.
			m_oldIndex=newIndex;
			if (newPg.isNotifySelection() == true) {
				callRendererSelectionListeners(newPg, newPg.getInitialBinding());
			}
			if (newPg.getInitialBinding() != null) {
				callRendererActionListeners(newPg, "ACTIVATED", newPg.getInitialBinding(), null);
			}

			UtTrace.logDiagnostic("Tab change: group is: " + newPg);
			// Now we will go gather the goodies for this page
			displayPage(newPg);           
		}
	} // end doStateChange


	/********************************************************************************
	 * setButtonsEnablement
	 *
	 *
	 *@param	buttonMask		buttons to enable/disable
	 *@param	enable			button enablement parameter
	 *********************************************************************************/
	private void setButtonsEnablement(int buttonMask, boolean enable) {
		// Each standard button is checked for null because none of them are created when the sheet
		// supplies its own button panel.
		if ((buttonMask & OK_BUTTON) == OK_BUTTON) {
			if (m_buttonFinish != null) {
				m_buttonFinish.setEnabled(enable);
			}
		}
		if ((buttonMask & CANCEL_BUTTON) == CANCEL_BUTTON){
			if (m_buttonCancel != null) {
				m_buttonCancel.setEnabled(enable);
			}
        
		}
		if ((buttonMask & HELP_BUTTON) == HELP_BUTTON){
			if (m_buttonHelp != null) {
				m_buttonHelp.setEnabled(enable);
				// The child at index 1 of the help panel is enabled or disabled together with the
				// help button, so the panel must have at least two children.
				m_buttonHelpPanel.getComponent(1).setEnabled(enable);
			}
        
		}
	} // end setButtonsEnablement


	/********************************************************************************
	 * setUserButtonEnablement
	 *
	 * @param	user button nanme
	 * @param	enable			button enablement parameter
	 *
	 *@exception	IllegalArgumentException 
	 *********************************************************************************/
	private void setUserButtonEnablement( String name, boolean enable ) throws IllegalArgumentException {

		int buttonIndex = findUserButtonIndex( name );
		if ( buttonIndex > -1 ) {
			
			( (JButton)m_userButtons.elementAt( buttonIndex ) ).setEnabled( enable );
		}
		else {

			throw new IllegalArgumentException();
		}

	} // end setUserButtonEnablement


	/********************************************************************************
	 * findUserButtonIndex
	 *
	 * @param	user button nanme
	 *
	 * @return	index position in vector, -1 if not found
	 *********************************************************************************/
	private int findUserButtonIndex( String name ) {

		int buttonIndex = -1;

		// An empty list or a null name gives -1 without searching.
		if ( ( false != m_userButtons.isEmpty() ) || ( name == null ) ) {

			return( buttonIndex );
		}
		
		for ( int i=0; i < m_userButtons.size(); i++ ) {
			
			String buttonName = ( (JButton)m_userButtons.elementAt( i ) ).getName();
			if ( buttonName.equals( name ) ) {

				buttonIndex = i;
				break;
			}
		}

		return( buttonIndex );
	}


	/********************************************************************************
	 * determineButtonVisibility
	 *
	 *
	 *@param	buttonMask		buttons to add
	 *@return	int				buttons to display
	 ********************************************************************************/
	private int determineButtonVisibility( int buttonMask ) {

		// The bits found in the box are ORed into buttonMask, so buttons can only be added here,
		// never dropped. Every child that is not a JButton, including glue, struts and the help
		// panel, sets HELP_BUTTON, so the result includes HELP whenever the box holds anything.
		int buttons = buttonMask;

		Component[] components = m_mainButtonBox.getComponents();

		for( int i=0; i < components.length; i++ ) {

			if ( components[i] instanceof JButton ) {

				JButton aButton = (JButton)components[i];

				if ( aButton.equals( m_buttonFinish ) )
					buttons |= OK_BUTTON;
				else if ( aButton.equals( m_buttonCancel ) )
					buttons |= CANCEL_BUTTON; 
				else if ( aButton.equals( m_buttonHelp ) )
					buttons |= HELP_BUTTON;
			}
			else {

				// assume we don't know at this point if its present, include help
				buttons |= HELP_BUTTON;
			}
		}
		
		return( buttons );

	}


	/********************************************************************************
	 * populateButtonPanel
	 *
	 *
	 * @param	buttonMask		buttons to paint
	 *********************************************************************************/
	private void populateButtonPanel( int buttonMask ) {

		// The box is rebuilt from scratch in a fixed order: glue, OK, Cancel, user buttons, then
		// the help panel, each followed by a 7 pixel strut. Only the OK, CANCEL and HELP bits are
		// acted on.
		m_mainButtonBox.removeAll();

		m_mainButtonBox.add( Box.createHorizontalGlue() );

		if ( ( buttonMask & OK_BUTTON ) == OK_BUTTON )
		{
			m_mainButtonBox.add( m_buttonFinish );
			m_mainButtonBox.add( Box.createHorizontalStrut( 7 ) );
		}

		if ( ( buttonMask & CANCEL_BUTTON ) == CANCEL_BUTTON )
		{
			m_mainButtonBox.add( m_buttonCancel );
			m_mainButtonBox.add( Box.createHorizontalStrut( 7 ) );
		}

		if ( m_userButtons.isEmpty() == false ) {

			for ( int i=0; i < m_userButtons.size(); i++ ) {

				JComponent button = (JButton)m_userButtons.elementAt( i );
				// Every user button takes m_maxButtonSize, keeping the wider width worked out
				// when it was added.
				button.setPreferredSize( new Dimension( Math.max( m_maxButtonSize.width, button.getPreferredSize().width ), m_maxButtonSize.height ) );
				m_mainButtonBox.add( button );
				m_mainButtonBox.add( Box.createHorizontalStrut( 7 ) );
			}
		}

		if ( ( buttonMask & HELP_BUTTON ) == HELP_BUTTON )
		{
			m_mainButtonBox.add( m_buttonHelpPanel );
			m_mainButtonBox.add( Box.createHorizontalStrut( 7 ) );
		}

	    // Children were changed after the box may already be on screen, so the layout has to be
	    // redone and the container repainted.
	    m_container.validate();
	    m_container.repaint();

	} // end populateButtonPanel


	/**
	 * Static nested class to listen for window closing
	 */
	static class OurWindowListener extends WindowAdapter {
		private final SrPropertySheetRenderer owner;

		OurWindowListener(SrPropertySheetRenderer inOwner) {
			owner = inOwner;
		} // end OurWindowListener

		public void windowClosing(WindowEvent e) {
			// The close box is turned into a CANCEL action event so it runs through the same
			// listener as the Cancel button.
			owner.m_cancelSheetListener.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, "CANCEL"));
		} // end windowClosing
 
		public void windowOpened( WindowEvent e )
		{
			// Focus management is set up again each time the window is opened or activated.
			owner.setUpFocusManager(); 
		}
		public void windowActivated( WindowEvent e )
		{
			owner.setUpFocusManager();
		}

	} // end class OurWindowListener
	
	/**
	 * getFirstEnabledPropertySheetButton - Answers the first button on the upper left, currently Finish
	 */
	protected JButton getFirstEnabledPropertySheetButton() {
		// Buttons are tried in the order they appear in the box from the start: Finish, Cancel,
		// user buttons, then Help.
		if (m_buttonFinish.isVisible() && m_buttonFinish.isEnabled()) {
			return m_buttonFinish;
		} else if (m_buttonCancel.isVisible() && m_buttonCancel.isEnabled()) {
			return m_buttonCancel;
		} else {
			JButton theBtn;
			for (int i=0;i<m_userButtons.size();++i) {
				theBtn = (JButton)m_userButtons.elementAt(i);
				if (theBtn.isVisible() && theBtn.isEnabled()) {
					return theBtn;
				}
			}
		}

		// Apparenly everything is disabled, so we'll try the help button
		if (m_buttonHelpPanel.isVisible() && m_buttonHelp.isVisible() && m_buttonHelp.isEnabled()) {
			return m_buttonHelp;
		}
		return null;
	} // end method getFirstEnabledPropertySheetButton

	/**
	 * getLastEnabledPropertySheetButton - Answers the last enabled button, starting with Help
	 */
	protected JButton getLastEnabledPropertySheetButton() {
		// This is the reverse of the first-button order: Help, user buttons from last to first,
		// then Cancel and Finish.
		if (m_buttonHelpPanel.isVisible() && m_buttonHelp.isVisible() && m_buttonHelp.isEnabled()) {
			return m_buttonHelp;
		} else {
			JButton theBtn;
			for (int i=m_userButtons.size()-1;i>=0;--i) {
				theBtn = (JButton)m_userButtons.elementAt(i);
				if (theBtn.isVisible() && theBtn.isEnabled()) {
					return theBtn;
				}
			}
		}

		// Apparenly everything is disabled, so we'll try cancel and then finish
		if (m_buttonCancel.isVisible() && m_buttonCancel.isEnabled()) {
			return m_buttonCancel;
		}
		if (m_buttonFinish.isVisible() && m_buttonFinish.isEnabled()) {
			return m_buttonFinish;
		}
		return null;
	} // end method getLastEnabledPropertySheetButton

	private static String getCopyright() {

		return( "(C)Copyright Example Corp. 2000, 2001, 2002" );
	}
	
}
