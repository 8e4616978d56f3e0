package com.ibm.aui.swing;

import com.ibm.aui.ElementRenderer;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.ui.util.UtTrace;
import com.ibm.ui.util.custom.UtCustomLoader;

import java.awt.GridBagConstraints;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Renders a custom element through a pluggable ElementRenderer. When none is found, or it renders
 * nothing, a broken-image label is shown.
 */
public class SrAuiCustomCreator extends SrAuiCreator {

	public SrAuiCustomCreator(SrSwingRenderer r) {
		super(r);
	}

	/**
	 * Create a label with the broken image icon.
	 *
	 * @criteria Each time a custom doesn't have a renderer to create it,
	 * a broken image icon is displayed.
	 *
	 * @param elem The <b>CmDataElement</b> that refered to a custom.
	 *
	 * @return JLabel the label with the broken image icon
	 */
	private JLabel createEmptyLabel(CmDataElement elem){
		JLabel ret = new JLabel("");
		ret.setIcon(new ImageIcon (AuimlConstants.BROKEN_IMAGE));	
		return ret;
	}

	/**
	 * Create a component for this custom.
	 *
	 * @criteria If no element renderer is found in the renderer properties
	 * or through UtCustomLoader.loadElementRenderer, or it renders nothing,
	 * a JLabel with the broken image will be created.
	 *
	 * @param elem The <b>CmDataElement</b> that refered to a custom.
	 * @param descriptor The descriptor of the current zone in the form.
	 * @param mgr The layout manager of the current zone in the form.
	 *
	 * @return JComponent the user's object or a JLabel with the broken
	 * image.
	 */
	public JComponent create(CmDataElement elem, SrComponentDescriptor descriptor, SrGroupLayoutManager mgr) 
			throws RendererException {
		JComponent component = null;
		ElementRenderer customRenderer = null;

		// Lookup order: the renderer cached in the descriptor, then the "<name>.ELEMENTRENDERER"
		// renderer property, then UtCustomLoader for "swing".
		customRenderer = descriptor.m_customRenderer;
		if(customRenderer == null){
			if(m_renderer.m_sdd.getRendererProperties()!= null){
				customRenderer = (ElementRenderer) 
					m_renderer.m_sdd.getRendererProperties().
						get(elem.getName() + ".ELEMENTRENDERER");
			}
			if(customRenderer != null){
				UtTrace.logInformation("Found element renderer for "
					+ elem.getName() + ".ELEMENTRENDERER from the properties file.");
			}
		}

		if(customRenderer == null){
			try{ 
				customRenderer = UtCustomLoader.loadElementRenderer(elem.getName(), "swing");
				if(customRenderer != null){
					UtTrace.logInformation("Found element renderer for " + elem.getName() + " from registery.");
				}
			}catch(Exception e){
			    // Loader failures are only logged, and creation falls through to the broken-image
			    // label.
			    UtTrace.logError(e);
			}
		}

		if(customRenderer == null)
		{
			UtTrace.logDiagnostic("Couldn't find element renderer in registry or as a property for " + elem.getName() + ".ELEMENTRENDERER");
			component = createEmptyLabel(elem);
		}
		// Caches the result, so re-creating the element skips the lookups. A null result is stored
		// as well.
		descriptor.m_customRenderer = customRenderer;
		if (customRenderer != null)
				component = (JComponent)customRenderer.render(elem.getName(), m_renderer);
		// A renderer that returns null also gets the broken-image label, so component is never
		// null below.
		if (component == null)
			component = createEmptyLabel(elem);
		descriptor.m_componentType = SrComponentDescriptor.CONTROL_CUSTOM;
		descriptor.m_component = component;

		component.setName(elem.getName());
		descriptor.m_layout = SrComponentDescriptor.LAYOUT_CAPTION1_CONTROL2;

		// Set component to listen for F1 key
		component.addKeyListener(m_renderer.m_contextHelpHandler);

		// set location property
		String locationProp = elem.getStyleProperty("LOCATION");
		if (locationProp != null) {
			// A LOCATION property fixes the size at 90x40, whatever the content.
			component.setSize(90,40);
		}

		component.setMinimumSize(component.getPreferredSize());
		processPresentation(component, elem);
		mgr.addComponent(descriptor, elem, createLabel(elem), descriptor.m_layout, GridBagConstraints.BOTH);

		return component;
	}
	private static String getCopyright() {
        return "(C)Copyright Example Corp. 2000, 2001, 2002";
    }		

}
