package com.ibm.aui.swing;

import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmChoiceElement;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.aui.shared.CmSelectable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Builds a panel holding one toggle button per child of a choice element. For selection policy 0,
 * it keeps at most one of them selected.
 */
public class SrAuiChoiceCreator extends SrAuiCreator {
	
	public SrAuiChoiceCreator(SrSwingRenderer r) {
		super(r);
	}
	
	/**
	 *	<choice> tag processing<BR>
	 *	We support:<BR>
	 *	Radio buttons and grouped radio buttons<BR>
	 *	The group of radio buttons can be inside a panel with an<BR>
	 *	outer border/title<BR>
	 *	The returned value is the panel holding the choice content,<BR>
	 *	and the radio items are added to its layout<BR>
	 */
	public JComponent create(CmDataElement elem, SrComponentDescriptor desc, SrGroupLayoutManager mgr) throws RendererException {
		JPanel ret = null;
		Vector children = null;
		String optimumSize = null;
		int optW = 0, captionWidth = 0;
		JLabel tempLabel = null;
		boolean hasCaption = false;
		ButtonGroup bgroup = null;

		desc.m_componentType = SrComponentDescriptor.CONTROL_GROUPBOX;
		children = elem.getLogicalChildren();

		{
			optimumSize = elem.getStyleProperty("OPTIMUM-SIZE");
			if (optimumSize != null && ! optimumSize.equals("-1")) {
				// The value must be an integer, or NumberFormatException is thrown. When it is
				// absent or "-1", optW stays 0.
				optW = Integer.parseInt(optimumSize);
			}
		}

		desc.m_componentType = SrComponentDescriptor.CONTROL_GROUPBOX;
		ret = new JPanel();
		desc.m_layout = SrComponentDescriptor.LAYOUT_CONTROL12;
		desc.m_component = ret;

		// Layout for tile wrapping unless fixed
		if (isFixed(elem, m_renderer)) {
			// A fixed element gets no layout manager, so placement comes from the presentation
			// properties only.
			ret.setLayout(null);
			processPresentation(ret, elem);
		} else
            ret.setLayout(new SrGridBagLayout(isHiddenCompressed(elem)));

		// Now add a swing border to capture it all
		ret.setMinimumSize(new Dimension(90,40));

        String caption = elem.getCaptionText();

        // A null or blank caption gives no border and no caption width. A separate label is then
        // created at the end instead.
        if (caption != null && caption.trim().length() > 0) {
            String border = elem.getStyleProperty("BORDER");
            // BORDER=false gives a title without a border line
            if (border != null && border.equalsIgnoreCase("FALSE")) {
                ret.setBorder(m_renderer.m_componentFactory.createTitledBorderNoLine(caption));
            } else {
                ret.setBorder(m_renderer.m_componentFactory.createTitledBorder(" " + caption + " "));
            }
            // The legend width is the caption's width plus the width of "-----" as slack for the
            // border title. For example, 60 + 25 = 85 px.
            tempLabel = new JLabel(caption);
            captionWidth = (int)tempLabel.getPreferredSize().getWidth();
            tempLabel = new JLabel("-----");
            captionWidth += (int)tempLabel.getPreferredSize().getWidth();
            hasCaption = true;
            // Points the caption element's descriptor at this panel, so the caption resolves to
            // the whole choice.
            SrComponentDescriptor descriptor = (SrComponentDescriptor)elem.getCaptionElement().getUserObject();
            if(descriptor != null)
            {
                descriptor.m_component = ret;
                descriptor.m_componentType = SrComponentDescriptor.CONTROL_BORDER;
            }
        }

		if (elem instanceof CmGroupElement && ((CmGroupElement)elem).getActionGroup() != null) {
			//Create a context menu, add it to element if defined
			SrContextMenu menu = new SrContextMenu(m_renderer, ((CmGroupElement)elem).getActionGroup());

			desc.m_component.addMouseListener(menu);
		}

		// We need to add buttons to the panel ... they are all Swing Boolean.
		// Use a nested layout manager for the panel as a helper.
		SrGroupLayoutManager panelMgr = new SrGroupLayoutManager(ret, SrAuiCreator.getOrient(0, !isFixed(elem, m_renderer)),
			mgr.getMode(), m_renderer);
		
		// Set up button group to allow just one to be selected if the selection policy is one-of
		int oneOfSelected = -1;
        bgroup = new ButtonGroup();
		
		// An empty choice still gets a visible 90x40 panel.
		if (children.size() == 0) {			// no children: default size for the empty panel
			ret.setPreferredSize(new Dimension(90,40));
		} else {							// there are buttons we can load
			CmDataElement ce = null;
			SrComponentDescriptor d = null;

			for (int i = 0; i < children.size(); i++) {
				d = (SrComponentDescriptor)((CmDataElement)children.elementAt(i)).getUserObject();
				ce = (CmDataElement)children.elementAt(i);
				// Each child is built into the nested manager panelMgr. Its caption descriptor's
				// component is then treated as an AbstractButton.
				createComponent(ce, panelMgr);
				debug("adding radio button: " + ce.getName());
				if (ce.getCaptionElement() != null ) {
					d = (SrComponentDescriptor)ce.getCaptionElement().getUserObject();
					if (d != null) {
						((AbstractButton)d.m_component).setMnemonic(ce.getCaptionMnemonic());
						if (((CmSelectable)ce).isSelected()) {
							((AbstractButton)d.m_component).setSelected(true);
							// Holds the last selected index. Inside a ButtonGroup, a later
							// selection deselects earlier ones.
							oneOfSelected = i;
						}
						// add object to ensure one of only can be selected
						if (((CmChoiceElement)ce.getParentElement()).getSelectionPolicy() == 0) {
							bgroup.add((AbstractButton)d.m_component);
						}

						d.m_dependencyItemListener = new SrDependencyItemListener(m_renderer);
						((AbstractButton)d.m_component).addItemListener(d.m_dependencyItemListener);
					}
				}
			}
			
			// set first item as selected if one-of and none are selected
			if (oneOfSelected == -1 && ((CmChoiceElement)elem).getSelectionPolicy() == 0) {
				// Selects the first child in both the model and the button; a child without a
				// caption descriptor has no button to select.
				ce = (CmDataElement)children.elementAt(0);
				((CmSelectable)ce).setSelected(true);
				d = (ce.getCaptionElement() == null) ? null : (SrComponentDescriptor)ce.getCaptionElement().getUserObject();
				if (d != null && d.m_component instanceof JToggleButton) {
					((JToggleButton)d.m_component).setSelected(true);
				}
			}
		}

		// Here: wrapup
		int fillDimension = GridBagConstraints.BOTH;
		boolean needBuffersOrEnd = true;

		panelMgr.fillEmptyCells(elem, needBuffersOrEnd);

		// There can be a tooltip specified
		ret.setToolTipText(elem.getHintText());

		desc.m_component = ret;
		desc.m_componentContainer = ret;
		// Set name
		ret.setName(elem.getName());
		ret.addKeyListener(m_renderer.m_contextHelpHandler);

		JPanel retPane = ret;

		processPresentation(ret, elem);

		// Adjust size because of potential legend width
		if (captionWidth > (int)ret.getPreferredSize().getWidth()) {
			ret.setMinimumSize(new Dimension(captionWidth, (int)ret.getPreferredSize().getHeight()));
			ret.setPreferredSize(ret.getMinimumSize());
		} else
			ret.setMinimumSize(ret.getPreferredSize());

		// set location property
		String locationProp = elem.getStyleProperty("LOCATION");
		if (locationProp != null) {	
			ret.setSize(ret.getPreferredSize());
		}

		// Now we need to insert a layout area for ourselves
		// in the group we are under.
	
		if (desc.m_componentType != SrComponentDescriptor.CONTROL_GROUPBOX) {
			processCaptionPosition(elem, desc);
		} 

		SrGroupLayoutManager.addBuffer(panelMgr.getContainer());

		// With a caption, the border title serves as the label, so no separate label is passed.
		if (hasCaption) {
			mgr.addComponent(desc, elem, null, desc.m_layout, fillDimension);
		} else {
			mgr.addComponent(desc, elem, createLabel(elem), desc.m_layout, fillDimension);
		}

		return retPane;
	}
	
	/** 
	 * Initialize the selection state for drop-down, list box, etc. choice
	 *
	 * @param choiceElement element to be initialized
	 */
	static void initializeChoiceSelected(CmDataElement choiceElement){
		int i = 0;
		Vector items = choiceElement.getLogicalChildren();

		for (i = 0; i < items.size(); ++i) {
			final CmDataElement item = (CmDataElement)items.elementAt(i);
			final SrComponentDescriptor cd = (SrComponentDescriptor) item.getUserObject();
			final boolean isSelected = ((CmSelectable)item).isSelected();
			SrUtility.setSelectedState(item, isSelected);
		}
	}
	
	/**
	 * Prints only when m_showDebug is set.
	 */
	void debug(String debugString)
	{
		if (m_showDebug)
			System.out.println("SrAuiChoiceCreator: " + debugString);
	}

	private static String getCopyright() {
        return "(C)Copyright Example Corp. 2000, 2001, 2002";
    }		

}
