package com.ibm.aui.swing;

import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmStringElement;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

/**
 * Builds the Swing component for a string element. The type is chosen from read-only state, value
 * length, optimum size and length and the SIZE style, may be overridden by the presentation
 * definition, and is then built, labelled and laid out.
 */
public class SrAuiStringCreator extends SrAuiCreator {

	// default width, in columns, for labels that have no optimum length
	public static int DEFAULT_MAX_WIDTH_FOR_LABEL = 65000;

	public SrAuiStringCreator(SrSwingRenderer parentRenderer) {
		super(parentRenderer);
	}

	public JComponent create(final CmDataElement object, final SrComponentDescriptor descriptor, final SrGroupLayoutManager layout)
			throws RendererException {
		return create(object, descriptor, layout, true);
	}
	
	/**
	 * The object must be both a CmStringElement and a CmDataItemElement, since it is cast to both.
	 * With includeLabel false, no label, caption position or layout entry is made and the caller
	 * must place the result. The return value is always descriptor.m_component, so for a text area
	 * it is the JTextArea, not its scroll pane.
	 */
	public JComponent create(final CmDataElement object, final SrComponentDescriptor descriptor, final SrGroupLayoutManager layout,
			final boolean includeLabel) throws RendererException {
		JComponent component = null;
		SrComponentDescriptor labelDescriptor = null;

		// Cleared so a container from an earlier use of this descriptor is not kept; only the
		// status wrapper and the text area scroll pane set it again.
		descriptor.m_componentContainer = null;
		int bestFillForLayout = GridBagConstraints.NONE;
		final String sizeStyleProperty = object.getStyleProperty("SIZE");
		boolean shouldUseMultiRowTextArea = false;
		if (sizeStyleProperty != null) {
			final Dimension compSize = SrUtility.parseDimension(sizeStyleProperty);
			// Heights of 22 or less count as a single line. Wrapping needs both a height above 2.5
			// line heights (a 16-pixel line needs more than 40) and a value of at least 65
			// characters.
			if (compSize.height > 22) {
				// A throwaway label supplies the default label font metrics.
				final JComponent tempLabel = new JLabel(" ");

				final FontMetrics fontMet = tempLabel.getFontMetrics(tempLabel.getFont());
				final int lineHeight = fontMet.getHeight();
				// long text in an area taller than about two and a half lines gets wrapped
				if (compSize.height > lineHeight * 2.5 && ((CmStringElement) object).getValue() != null
						&& ((CmStringElement) object).getValue().length() >= 65) {
						 
					shouldUseMultiRowTextArea = true;
				}
			} // end if compSize.height > 22
		}
		final int optimumLength = ((CmStringElement) object).getOptimumLength();
		int lengthToCheckForArea = optimumLength;
		// Zero or less means no optimum length; the 65000 default then keeps nearly any read-only
		// value a one-line label.
		if (lengthToCheckForArea <= 0) {
			lengthToCheckForArea = DEFAULT_MAX_WIDTH_FOR_LABEL;
		}

		if ((((CmStringElement) object).isReadOnly())) {
			// readonly strings by default create a label (UNLESS the item is
			// larger than a certain size,
			// in which case we want it to  wrap)
			if (shouldUseMultiRowTextArea) { 
				descriptor.m_componentType = SrComponentDescriptor.CONTROL_MULTILABEL;
			} else if (((CmStringElement) object).getValue() == null) {
				descriptor.m_componentType = SrComponentDescriptor.CONTROL_LABEL;

			} else if (((CmStringElement) object).getValue() != null && ((CmStringElement) object).getValue().trim().length() > 5
					&& ((CmStringElement) object).getValue().trim().substring(0, 6).equalsIgnoreCase("<html>")) {
				// A value whose trimmed text starts with "<html>", in any case, stays a plain
				// label so the JLabel renders the markup; the length check keeps substring(0, 6)
				// in range.
				descriptor.m_componentType = SrComponentDescriptor.CONTROL_LABEL;

			} else if (((CmStringElement) object).getValue() != null && ((CmStringElement) object).getValue().length() < lengthToCheckForArea) {
				// We want to limit the "label" to just one line unless the
				// string is longer than maximum column width;
				// above that we allow wrapping of text
				descriptor.m_componentType = SrComponentDescriptor.CONTROL_LABEL;
			} else {
				descriptor.m_componentType = SrComponentDescriptor.CONTROL_MULTILABEL;
			}

		} else {
			// Make sure some default component exists (in case we don't find
			// anything specific in the factory)
			descriptor.m_componentType = SrComponentDescriptor.CONTROL_TEXTFIELD;
   
			// More than one optimum row, a tall SIZE with long text, a value over 40 characters or
			// an optimum length over 40 each turn the edit box into a text area.
			if ( (((CmStringElement) object).getOptimumSize() > 1) || shouldUseMultiRowTextArea)
			{
				// we have a multiline entry field for the component
				descriptor.m_componentType = SrComponentDescriptor.CONTROL_TEXTAREA;
			} else if ( (((CmStringElement) object).getValue()!=null) && (((CmStringElement) object).getValue().length() > 40) )
			{
				descriptor.m_componentType = SrComponentDescriptor.CONTROL_TEXTAREA;
			} else if ( ((CmStringElement) object).getOptimumLength() > 40)
			{
				descriptor.m_componentType = SrComponentDescriptor.CONTROL_TEXTAREA;

			}
		}

		// The type could be overridden from the presentation definition
		final int type = getPresentationElementType(object);
		// -1 means no override. A requested plain label is ignored when wrapping was already
		// chosen, so long text is not squeezed onto one line.
		if (type != -1) {
			if (!(type == SrComponentDescriptor.CONTROL_LABEL
					&& descriptor.m_componentType == SrComponentDescriptor.CONTROL_MULTILABEL)) {
				descriptor.m_componentType = type;
			}
		}
		if (descriptor.m_componentType == SrComponentDescriptor.CONTROL_TEXTFIELD) {
			// First, check to see if component should have OBSCURED password property
			final String propertyString = ((CmDataItemElement) object).getAttribute("OBSCURED");
			final JTextField textField;
			if (propertyString != null && propertyString.equalsIgnoreCase("TRUE")) {
				textField = new SrJPasswordField(((CmDataItemElement) object).getValue());
			} else {
				textField = new SrJTextField(((CmDataItemElement) object).getValue());
			}
			textField.setHorizontalAlignment(JTextField.LEFT);
			// setSize below runs before setColumns, so a placed field takes this 90x20 size even
			// when an optimum length is set.
			textField.setPreferredSize(new Dimension(90, 20));
			
			if (object.getStyleProperty("LOCATION") != null) {
				// a placed entry field is sized to its preferred size
				textField.setSize(textField.getPreferredSize());
			}
			textField.setMinimumSize(new Dimension(90, 20));
			if (((CmStringElement) object).getOptimumLength() > 0) {				
				textField.setColumns(((CmStringElement) object)
						.getOptimumLength());
				
			}
			if (((CmStringElement) object).getMaxLength() < 0)
				textField.setDocument(new SrTextDocument(0, textField));
			else
				textField.setDocument(new SrTextDocument(
						((CmStringElement) object).getMaxLength(), textField));

			// If the DataElement has a HintText, set the JComponent to have a
			// Tooltip
			if (object.getHintText() != null)
				textField.setToolTipText(object.getHintText());

			// A read-only element can still get here when the presentation forces CONTROL_TEXTFIELD;
			// the field is then shown but not editable.
			textField.setEditable(!((CmDataItemElement) object).isReadOnly());
			// this is the base component
			descriptor.m_component = textField;

			component = textField;
			
			// Wrap the field in a status container, if the factory provides one
			final ISrStatus status = m_renderer.m_componentFactory.createStatusComponent(textField);
			// Without a status component the field is the outermost component and MANDATORY is not
			// monitored.
			if (status != null) {				
			
				descriptor.m_componentContainer = (JComponent) status;
			
				// The MANDATORY attribute marks a field that must be non-empty
				final String requiredString = object.getAttribute("MANDATORY");
				if (requiredString != null && requiredString.equalsIgnoreCase("TRUE")) {
					status.setRequired(true);
					// The monitor listens to the document installed above, so the document must be
					// set before this point.
					textField.getDocument().addDocumentListener(new SrMandatoryMonitor(textField, status));				
				}
	
			}

		} else if (descriptor.m_componentType == SrComponentDescriptor.CONTROL_LABEL) {
			// Add the label component. First, check if there is any
			// text.
			JTextField exemplarField = null;
			JLabel labelComponent = null;
			// A null or empty value gets blank text and a fixed 90x20 size so the label does not
			// collapse; an optimum length below replaces that size.
			if (((CmDataItemElement) object).getValue() == null || ((CmDataItemElement) object).getValue().length() < 1) {
				labelComponent = new JLabel("    ");
				labelComponent.setVerifyInputWhenFocusTarget(false); 
				labelComponent.setPreferredSize(new Dimension(90, 20));
				bestFillForLayout = GridBagConstraints.BOTH;
			} else {
				labelComponent = new JLabel(((CmDataItemElement) object).getValue());
				labelComponent.setVerifyInputWhenFocusTarget(false);
				bestFillForLayout = GridBagConstraints.BOTH;
			}
			
			labelComponent.setHorizontalAlignment(JLabel.LEFT);
			if (((CmStringElement) object).getOptimumLength() > 0) {
				exemplarField = new JTextField(" ");
				// If defined, optimum string length is used to determine
				// preferred size of Text Field exemplar
				exemplarField.setColumns(((CmStringElement) object).getOptimumLength());
				// The label gets the preferred size of a text field with the optimum number of
				// columns.
				labelComponent.setPreferredSize(exemplarField.getPreferredSize());
			}
			
			final String fillOption = object.getStyleProperty("FILL");
			// FILL=NONE pins minimum and maximum to the preferred size so the layout cannot
			// stretch or shrink the label.
			if (fillOption != null && (fillOption.equalsIgnoreCase("NONE"))) {
				labelComponent.setMaximumSize(labelComponent.getPreferredSize()); 
				labelComponent.setMinimumSize(labelComponent.getPreferredSize());				
			}		

			if (object.getHintText() != null)
				labelComponent.setToolTipText(object.getHintText());

			descriptor.m_component = labelComponent;
			component = labelComponent;

		} else if (descriptor.m_componentType == SrComponentDescriptor.CONTROL_MULTILABEL) {
			final SrMultilineLabel multilineLabel = new SrMultilineLabel(SrUtility.stripHTML(((CmDataItemElement) object).getValue(),
					true));
			multilineLabel.setVerifyInputWhenFocusTarget(false);
			// use the default label font
			final Font labelFont = new JLabel().getFont();
			// A plain Font copy rather than the look-and-feel's UIResource font, which a UI update
			// would replace.
			multilineLabel.setFont(new Font(labelFont.getName(), labelFont.getStyle(), labelFont.getSize()));
			bestFillForLayout = GridBagConstraints.BOTH;
			multilineLabel.setName(object.getName());
			// Fill follows what is fixed: rows only gives HORIZONTAL, columns only VERTICAL, both
			// NONE, and neither BOTH with 65000 columns.
			if (((CmStringElement) object).getOptimumSize() > 0) {
				multilineLabel.setRows(((CmStringElement) object).getOptimumSize());
				bestFillForLayout = GridBagConstraints.HORIZONTAL;
			}
			if (((CmStringElement) object).getOptimumLength() > 0) {
				multilineLabel.setColumns(((CmStringElement) object).getOptimumLength());
				bestFillForLayout = GridBagConstraints.VERTICAL;
				// both dimensions fixed: no fill
				if (((CmStringElement) object).getOptimumSize() > 0) {
					bestFillForLayout = GridBagConstraints.NONE;
				}
			}
			if (((CmStringElement) object).getOptimumSize() <= 0 && ((CmStringElement) object).getOptimumLength() <= 0) {
				multilineLabel.setColumns(DEFAULT_MAX_WIDTH_FOR_LABEL);
			}
			if (object.getHintText() != null)
				multilineLabel.setToolTipText(object.getHintText());

			// Only this branch and the text area branch store a fill in the descriptor.
			descriptor.m_componentFill = bestFillForLayout;
			descriptor.m_component = multilineLabel;
			component = multilineLabel;
		} else {
			// JTextArea inside a JScrollPane
			final SrJTextArea textAreaComponent = new SrJTextArea(((CmDataItemElement) object).getValue());
			textAreaComponent.setMinimumSize(new Dimension(90, 20));
			// Four rows unless the optimum size sets another count.
			textAreaComponent.setRows(4);
			textAreaComponent.setLineWrap(true);
			textAreaComponent.setWrapStyleWord(true);
			// Set the component font to match the text field default
			final JTextField tempTextField = new JTextField();
			final Font compFont = tempTextField.getFont();
			textAreaComponent.setFont(compFont);
			if (((CmStringElement) object).getOptimumSize() > 0)
				// we have an explicitly stated number of rows
				textAreaComponent.setRows(((CmStringElement) object).getOptimumSize());
			if (((CmStringElement) object).getOptimumLength() > 0)
				textAreaComponent.setColumns(((CmStringElement) object).getOptimumLength());
			final String ignoreTab = object.getStyleProperty("IGNORE-TABS");
			if (ignoreTab != null && ignoreTab.equalsIgnoreCase("true")) {
				textAreaComponent.setIngoreTabEnter();
			}				
			// is there a maximum number of characters defined
			if (((CmStringElement) object).getMaxLength() < 0) {
				textAreaComponent.setDocument(new SrTextDocument(0, textAreaComponent));
			} else {
				textAreaComponent.setDocument(new SrTextDocument(((CmStringElement) object).getMaxLength(), textAreaComponent));
			}
			textAreaComponent.setName(object.getName());
			
			
			// If the DataElement has a HintText, set the JComponent to have a
			// Tooltip
			if (object.getHintText() != null)
				textAreaComponent.setToolTipText(object.getHintText());
			
		
			textAreaComponent.setEditable(!((CmDataItemElement) object).isReadOnly());
			final JScrollPane textAreaComponentScroll = new JScrollPane(textAreaComponent);
			textAreaComponentScroll.setOpaque(true);
			// The pane background is copied before the read-only change, so only the area and
			// viewport take the panel colour.
			textAreaComponentScroll.setBackground(textAreaComponent.getBackground());
			if (!(textAreaComponent.isEditable())) {
				// read-only areas use the panel background
				textAreaComponent.setBackground(UIManager.getColor("Panel.background"));
				textAreaComponentScroll.getViewport().setBackground( UIManager.getColor("Panel.background"));
			}
			textAreaComponentScroll.setBorder(new javax.swing.border.BevelBorder(BevelBorder.LOWERED));
			textAreaComponentScroll.setName(object.getName());
			component = textAreaComponentScroll;

			// The preferred pane size is the area's preferred size plus the bevel insets; a 200x64
			// area with 2-pixel insets on each side gives 204x68.
			Insets i = textAreaComponentScroll.getBorder().getBorderInsets(textAreaComponent);
			Dimension preferredScrollPanelDimension = new Dimension(textAreaComponent.getPreferredSize().width, textAreaComponent
					.getPreferredSize().height);
			preferredScrollPanelDimension.width += i.left + i.right;
			preferredScrollPanelDimension.height += i.top + i.bottom;
			textAreaComponentScroll.setPreferredSize(preferredScrollPanelDimension);

			// Set the descriptor accordingly
			descriptor.m_componentFill = GridBagConstraints.BOTH;
			descriptor.m_component = textAreaComponent;
			descriptor.m_componentContainer = textAreaComponentScroll;
		}
		// Name the component according to the dataelement name
		component.setName(object.getName());

		// Fit the component inside the preferred presentation area, and set its
		// overall attributes.
		processPresentation(component, object);

		// LAYOUT_CAPTION1_CONTROL2 is used without a label or for single-line types, and
		// LAYOUT_CAPTION12_CONTROL34 for a labelled text area.
		if (includeLabel) {
			labelDescriptor = createLabel(object);
			// Change the default layout command accordingly
			if (labelDescriptor == null)
				descriptor.m_layout = SrComponentDescriptor.LAYOUT_CAPTION1_CONTROL2;
			else if (descriptor.m_componentType == SrComponentDescriptor.CONTROL_TEXTAREA)
				descriptor.m_layout = SrComponentDescriptor.LAYOUT_CAPTION12_CONTROL34;
			else
				descriptor.m_layout = SrComponentDescriptor.LAYOUT_CAPTION1_CONTROL2;

			// At this point, we know what the structure is going to be and
			// where the component is in that
			processCaptionPosition(object, descriptor);
		}
		if (((CmDataItemElement) object).getActionGroup() != null) {
			descriptor.m_component.addMouseListener(new SrContextMenu(m_renderer, ((CmDataItemElement) object).getActionGroup()));
		}

		descriptor.m_component.addKeyListener(m_renderer.m_contextHelpHandler);
		// Only the edit box and text area types get an input verifier.
		if (((descriptor.m_componentType == SrComponentDescriptor.CONTROL_TEXTAREA) || (descriptor.m_componentType == SrComponentDescriptor.CONTROL_TEXTFIELD))) {
			((JComponent)descriptor.m_component).setInputVerifier(new SrStringVerifier(object, m_renderer));
		}
		
		// A freshly built component starts unmodified.
		descriptor.m_dirty = false;
		if (includeLabel) {
			layout.addComponent(descriptor, object, labelDescriptor, descriptor.m_layout, bestFillForLayout);
		}

		return (JComponent) descriptor.m_component;		
		
	}

	private static String getCopyright() {
		return "(C)Copyright Example Corp. 2000, 2001, 2002";
	}

}
