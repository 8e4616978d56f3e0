package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmMetaElement;
import com.ibm.ui.util.UtTrace;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.MissingResourceException;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Builds a JCheckBox for a boolean data element and registers it with the group layout manager.
 */
public class SrAuiBooleanCreator extends SrAuiCreator {
	public SrAuiBooleanCreator(SrSwingRenderer r) 
	{
		super(r);
	}
	
	/**
	 * The element is cast to CmDataItemElement without a check, so any other element type throws
	 * ClassCastException here.
	 */
	public JComponent create(CmDataElement elem, SrComponentDescriptor desc, SrGroupLayoutManager mgr) throws RendererException
	{
		int type = -1;
		JCheckBox ret = null;

		desc.m_componentContainer = null;	// box not a container
		desc.m_componentType = SrComponentDescriptor.CONTROL_CHECKBOX;	// default
		
		// Adorn class with values from the style-class pairs
		
		if ((type = getPresentationElementType(elem)) != -1) 
			desc.m_componentType = type;
			
		ret = new JCheckBox();
		ret.setMinimumSize(new Dimension(90, 20));
		
		// Set location property
		String locationProp = elem.getStyleProperty("LOCATION");
		if (locationProp != null) {	
			// Only the presence of a LOCATION property matters here; its value is not read.
			ret.setSize(ret.getPreferredSize());
		}
		
		// set dependency handlers
		desc.m_dependencyItemListener = new SrDependencyItemListener(m_renderer);
		// The listener is kept in the descriptor as well as being added to the box.
		ret.addItemListener(desc.m_dependencyItemListener);
		ret.addKeyListener(m_renderer.m_contextHelpHandler);
		
		// set tooltip
		ret.setToolTipText(elem.getHintText());

		// Set name, before the value, so that the dependency listener follows the initial state
		ret.setName(elem.getName());

		// init with value
		String initValue = null;
		
		initValue = ((CmDataItemElement)elem).getValue();
		
		// Only "true" in any letter case selects the box; null or any other text leaves it
		// unselected.
		if (initValue != null && initValue.equalsIgnoreCase("TRUE"))
			ret.setSelected(true);
		else
			ret.setSelected(false);
		
		// set label
		ret.setText(elem.getCaptionText());
		
		// set mnemonic
		char cMnemonic = elem.getCaptionMnemonic();
		ret.setMnemonic(cMnemonic);
			
		//Create a context menu, add it to element if defined
		if (((CmDataItemElement)elem).getActionGroup() != null) {
			SrContextMenu menu = new SrContextMenu(m_renderer, ((CmDataItemElement)elem).getActionGroup());
			ret.addMouseListener(menu);
		}
		CmMetaElement captionMetaEl = null;
		String imageSrc = null;
		String audioSrc = null;
		ImageIcon ic = null; 

		captionMetaEl = elem.getCaptionElement();
		if (captionMetaEl != null) {
			captionMetaEl.getMetaTextElement();
			try {
				imageSrc = captionMetaEl.getImageSrc();
				if (imageSrc != null) {
					ic = SrSystemResourceFinder.getImageResource(imageSrc);
				}
			} catch (MissingResourceException exception) {
					debug("icon not found");
					UtTrace.logError(exception.getMessage());
					ic = new ImageIcon(AuimlConstants.BROKEN_IMAGE);
			}
		
			audioSrc = captionMetaEl.getAudioSrc();
			if (audioSrc != null) {
				// The audio listener runs on every action event of the box, such as a click.
				SrAudioActionListener listener = new SrAudioActionListener(audioSrc);

				desc.m_audioActionListener = listener;
				ret.addActionListener(listener);
			}
		}
	
		// the check box gets the icon
		if (ic != null) {
			ret.setIcon(ic);
		}
    
		// For the created boolean set up the layout
		desc.m_layout = SrComponentDescriptor.LAYOUT_CONTROL12;
		desc.m_component = ret;
		
		// Query the SDD for a stored value
		try {m_renderer.m_sdd.getValue(elem);} catch (DataException exception)
		{
			// A failed lookup is only logged, and creation carries on with the value set above.
			UtTrace.logError(exception.getMessage());
		}
			
		// Process style pairs from <PRESENTATION> tag in Auiml
		processPresentation(ret, elem);
		
		// Create a label if required
		SrComponentDescriptor labelDesc = createLabel(elem);
		// The layout chosen earlier is decided again here. A separate label switches it and clears
		// the box's own text, so the caption is not shown twice.
		if (labelDesc == null) {
			desc.m_layout = SrComponentDescriptor.LAYOUT_CONTROL12;
		} else {
			ret.setText("");	// separate label exists: remove the box's own text
			desc.m_layout = SrComponentDescriptor.LAYOUT_CAPTION1_CONTROL2;
		}
		
		// Add component to layout
		mgr.addComponent(desc, elem, labelDesc, desc.m_layout, GridBagConstraints.NONE);
				
		// what we finally return
		return ret;
	}
	private static String getCopyright() {
        return "(C)Copyright Example Corp. 2000, 2001, 2002";
    }		


}
