/*
 * Builds the Swing control for one numeric AUI element and hands it to a group layout manager.
 * create first picks a control type from the element's precision, read-only flag, bounds,
 * increment and the parent's CHOICE tag, and a presentation element type may override that choice.
 * Bounds, increment and value are then turned into ints, and a spinner, progress bar, slider,
 * label or text field is built and sized. Every control is named after the element and gets
 * listeners, a tooltip and a caption layout. The filled descriptor, the element and a created
 * label then go to the manager.
 */
package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmNumberElement;
import com.ibm.spinner.NumericSpinner;
import com.ibm.ui.util.UtTrace;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Class to create AUI numeric elements
 */
public class SrAuiNumberCreator extends SrAuiCreator {
    // constructor creates the creator
    // -------------------------------
    public SrAuiNumberCreator( final SrSwingRenderer renderer ) {
        super(renderer);
    }

    // create a numeric component with attached label
    // ----------------------------------------------
    public JComponent create(   final CmDataElement elementDD,
                                final SrComponentDescriptor descriptor,
                                final SrGroupLayoutManager manager ) throws RendererException
    {
        // Cleared first because only the text field branch stores a status wrapper here, so every
        // other control type leaves the descriptor with no container.
        descriptor.m_componentContainer = null;
        int periodIndex = -1;
        // The digits after the first period are the fraction precision. For example, "5.2" gives
        // "2" and selects a text field, while "5.0" gives "0", which counts as having no fraction.
        // A precision without a period is the count of decimal places, as the verifier reads it.
        String precision = ( (CmNumberElement)elementDD).getPrecision();
        if (precision != null) {
            periodIndex = precision.indexOf(".");
        }
        String fractionPrecision = null;
        if (precision != null) {
            // With no period, periodIndex stays -1 and substring(0) keeps the whole precision, so
            // a bare "0" also ends up as null below.
            fractionPrecision = precision.substring(periodIndex + 1);
        }
        if ((fractionPrecision != null) && (fractionPrecision.equals("0"))) {
            fractionPrecision = null;
        }
        // Only a read-only item whose parent is a CHOICE element becomes a plain label, and that
        // test runs before any precision or bound check.
        boolean isChoice = (elementDD.getParentElement().getTagName().equalsIgnoreCase("CHOICE"));
        if ((isChoice) && (((CmDataItemElement) elementDD).isReadOnly())) {
            descriptor.m_componentType = SrComponentDescriptor.CONTROL_LABEL;
        } else if (fractionPrecision != null) {
            descriptor.m_componentType = SrComponentDescriptor.CONTROL_TEXTFIELD;
        } else if ( ((CmNumberElement) elementDD).isReadOnly() && ( ( (CmNumberElement) elementDD).getMin() != java.lang.Double.NEGATIVE_INFINITY ) &&
                    ( ( (CmNumberElement) elementDD).getMax() != java.lang.Double.POSITIVE_INFINITY ) ){
            descriptor.m_componentType = SrComponentDescriptor.CONTROL_PROGRESSBAR;
        } else if ( ( ( (CmNumberElement) elementDD).isReadOnly() ) && ( ( (CmNumberElement) elementDD).getMin() == Double.NEGATIVE_INFINITY ) &&
                    ( ( (CmNumberElement) elementDD).getMax() == Double.POSITIVE_INFINITY ) && ( ( (CmNumberElement) elementDD).getIncrement() == -1 ) ) {
            descriptor.m_componentType = SrComponentDescriptor.CONTROL_TEXTFIELD;
        } else if ( ( ( (CmNumberElement) elementDD).isReadOnly() == false) && ( ( (CmNumberElement) elementDD).getMin() != java.lang.Double.NEGATIVE_INFINITY ) &&
                    ( ( (CmNumberElement) elementDD).getMax() != java.lang.Double.POSITIVE_INFINITY ) &&
                    ( ( (CmNumberElement) elementDD).getIncrement() != -1 ) ) {
            // The step count is (max - min) / increment. For example, 0 to 1000 with increment 5
            // gives 200 steps, so a slider, while increment 20 gives 50 steps, so a spinner.
            if ( ( ( (CmNumberElement) elementDD).getMax() - ( (CmNumberElement) elementDD).getMin() ) / ( (CmNumberElement) elementDD).getIncrement() > 100 ) {
                descriptor.m_componentType = SrComponentDescriptor.CONTROL_SLIDER;
            }else {
                descriptor.m_componentType = SrComponentDescriptor.CONTROL_SPINNER;
            }
        }else if ( fractionPrecision == null ) {
            // Every other combination without a fraction, such as a read-only element with one
            // open bound, falls back to a spinner.
            descriptor.m_componentType = SrComponentDescriptor.CONTROL_SPINNER;
        }

        // A value of -1 means the element names no presentation type, so the choice made above
        // stands.
        int nType = getPresentationElementType( elementDD );

        if ( nType != -1 ) {
            descriptor.m_componentType = nType;
        }

        // These ints stand in for an open bound. Finite doubles are cut toward zero by intValue,
        // so a min of 2.7 becomes 2 and -2.7 becomes -2.
        final int MIN_MIN_VALUE = -1047483647;
        final int MAX_MAX_VALUE = 1047483646;
        final int DEFAULT_INCREMENT = 1;
        int min = MIN_MIN_VALUE;
        int max = MAX_MAX_VALUE;
        int increment = DEFAULT_INCREMENT;

        if ( ( (CmNumberElement) elementDD).getMin() != java.lang.Double.NEGATIVE_INFINITY ) {
            min = (new Double( ( (CmNumberElement) elementDD).getMin() ) ).intValue();
        }
        if ( ( (CmNumberElement) elementDD).getMax() != java.lang.Double.POSITIVE_INFINITY ) {
            max = (new Double( ( (CmNumberElement) elementDD).getMax() ) ).intValue();
        }
        // The test is > -1, so an increment of 0 is taken as given, and only -1 or below keeps the
        // default of 1.
        if ( ( (CmNumberElement) elementDD).getIncrement() > -1 ) {
            increment = (new Double( ( (CmNumberElement) elementDD).getIncrement() ) ).intValue();
        }
        int value = 0;
        // A non-blank value is parsed as a double and truncated but not clamped. A blank or null
        // value starts at 0 and is moved into [min, max]: with a min of 5 it becomes 5, and with a
        // max of -3 it becomes -3.
        if ((((CmNumberElement) elementDD).getValue() != null) && (((CmNumberElement) elementDD).getValue().trim().length() > 0)) {
            value = (new Double( ( (CmDataItemElement) elementDD).getValue() ) ).intValue();
        } else if (value < min) {
            value = min;
        } else if (value > max) {
            value = max;
        }


        JComponent component = null;
        // The four setters run in the order minimum, maximum, increment, value, so the value is
        // checked against the final range. Each IllegalArgumentException is rethrown as a
        // RendererException whose message names the bad number and the element.
        if ( descriptor.m_componentType == SrComponentDescriptor.CONTROL_SPINNER ) {
            component = new SrNumericSpinner(m_renderer);
            component.setPreferredSize( new Dimension( 90, 20 ) );
            component.setMinimumSize( new Dimension( 90, 20 ) );
            ( (SrNumericSpinner) component).setTextFieldHorizontalAlignment(JTextField.RIGHT);
            if ( elementDD.getStyleProperty( "LOCATION" ) != null ) {
                component.setSize( component.getPreferredSize() );
            }
            processPresentation(component, elementDD);
            // now set max min etc.
            try {
                ( (NumericSpinner) component).setMinimum( min );
            } catch ( IllegalArgumentException iae ) {
                Object[] args = {new Integer(min), elementDD.getName()};
                throw new RendererException( iae, SrSystemResourceFinder.format("badminimum", args));
            }
            try {
                ( (NumericSpinner) component).setMaximum( max );
            } catch ( IllegalArgumentException iae ) {
                Object[] args = {new Integer(max), elementDD.getName()};
                throw new RendererException( iae, SrSystemResourceFinder.format("badmaximum", args));
            }
            try {
                ( (NumericSpinner) component).setIncrement( increment );
            } catch ( IllegalArgumentException iae ) {
                Object[] args = {new Integer(increment), elementDD.getName()};
                throw new RendererException( iae, SrSystemResourceFinder.format("badincrement", args));
            }
            try {
                ( (NumericSpinner) component ).setValue( value );
            } catch ( IllegalArgumentException iae ) {
                Object[] args = {new Integer(value), elementDD.getName()};
                throw new RendererException( iae, SrSystemResourceFinder.format("badvalue", args));
            }
            ( (NumericSpinner) component ).setEditable(!((CmDataItemElement) elementDD).isReadOnly());

        }else if ( descriptor.m_componentType == SrComponentDescriptor.CONTROL_PROGRESSBAR ) {
            // A progress bar can also come from a presentation type override, so its bounds may
            // still be open here and are filled in below.
            JProgressBar progressBar = new JProgressBar();
            progressBar.setPreferredSize( new Dimension( 90, 20 ) );
            progressBar.setMinimumSize( new Dimension( 90, 20 ) );
            if ( elementDD.getStyleProperty( "LOCATION" ) != null ) {
                progressBar.setSize( progressBar.getPreferredSize() );
            }
            processPresentation(progressBar, elementDD);
            // Open sides default to 0 and 100. The checks after this move only the sides that were
            // open, so a finite bound from the element is never changed.
            if (((CmNumberElement) elementDD).getMin() == Double.NEGATIVE_INFINITY) {
                min = 0;
            }
            if (((CmNumberElement) elementDD).getMax() == Double.POSITIVE_INFINITY) {
                max = 100;
            }
            // check sanity
            if ((min > max) && (((CmNumberElement) elementDD).getMin() == Double.NEGATIVE_INFINITY))
                min = max - 100;
            if (( min >= max ) && ( ( (CmNumberElement) elementDD ).getMax() == Double.POSITIVE_INFINITY)) {
                max = min + 100;
            }
            if ((min > value) && (((CmNumberElement) elementDD).getMin() == Double.NEGATIVE_INFINITY)) {
                min = value;
            }
            if ((max < value) && (((CmNumberElement) elementDD).getMax() == Double.POSITIVE_INFINITY)) {
                max = value;
            }
            // Equal bounds, such as both finite at 5, become 5..6, so the range is never empty.
            if (max == min)
                max++;


            // The bounds are set before the value, so the value is applied to the final range. The
            // bar only gets a value when the element has a non-blank one.
            progressBar.setMinimum(min);
            progressBar.setMaximum(max);
            if ((((CmNumberElement) elementDD).getValue() != null) && (((CmNumberElement) elementDD).getValue().trim().length() > 0)) {
                progressBar.setValue(value);
            }
            component = progressBar;
        }else if ( descriptor.m_componentType == SrComponentDescriptor.CONTROL_SLIDER ) {
            JSlider slider = new JSlider();
            // Any orientation other than "VERTICAL", ignoring case, is treated as horizontal, both
            // for the size chosen here and for the orientation set further down.
            String orient = elementDD.getStyleProperty("ORIENTATION");
            if ((orient != null) && (orient.equalsIgnoreCase("VERTICAL"))) {
                slider.setPreferredSize( new Dimension( 80, 120 ) );
                slider.setMinimumSize( new Dimension( 80, 120 ) );
            } else {
                slider.setPreferredSize( new Dimension( 120, 45 ) );
                slider.setMinimumSize( new Dimension( 120, 45 ) );
            }
            if ( elementDD.getStyleProperty( "LOCATION" ) != null ) {
                slider.setSize( slider.getPreferredSize() );
            }
            processPresentation( slider, elementDD );
            // These steps repeat the progress bar's bound filling for an open side. A slider is
            // picked above only with both bounds finite, so an open side comes only from a
            // presentation override.
            if (((CmNumberElement) elementDD).getMin() == Double.NEGATIVE_INFINITY) {
                min = 0;
            }
            if (((CmNumberElement) elementDD).getMax() == Double.POSITIVE_INFINITY) {
                max = 100;
            }
            // check sanity
            if ((min > max) && (((CmNumberElement) elementDD).getMin() == Double.NEGATIVE_INFINITY))
                min = max - 100;
            if (( min >= max ) && ( ( (CmNumberElement) elementDD ).getMax() == Double.POSITIVE_INFINITY)) {
                max = min + 100;
            }
            if ((min > value) && (((CmNumberElement) elementDD).getMin() == Double.NEGATIVE_INFINITY)) {
                min = value;
            }
            if ((max < value) && (((CmNumberElement) elementDD).getMax() == Double.POSITIVE_INFINITY)) {
                max = value;
            }
            if (max == min)
                max++;

            slider.setMinimum(min);
            slider.setMaximum(max);
            if ((((CmNumberElement) elementDD).getValue() != null) && (((CmNumberElement) elementDD).getValue().trim().length() > 0)) {
                slider.setValue(value);
            }
            if (orient != null) {
                slider.setOrientation(orient.equalsIgnoreCase("VERTICAL")?SwingConstants.VERTICAL:SwingConstants.HORIZONTAL);
            }
            // Ticks and labels are switched on by default and then tuned by the MAJORTICKS style.
            String majorticks = elementDD.getStyleProperty("MAJORTICKS");
            slider.setPaintTicks(true);
            slider.setPaintLabels(true);
            slider.setSnapToTicks(false);
            if (majorticks != null) {
                int major = Integer.parseInt(majorticks);
                // A major spacing of zero or less hides ticks and labels and shrinks the preferred
                // and minimum sizes to fit the bare track.
                if (major <= 0) {
                    slider.setPaintTicks(false);
                    slider.setPaintLabels(false);
                    if ((orient != null) && (orient.equalsIgnoreCase("VERTICAL"))) {
                        slider.setPreferredSize( new Dimension( 25, 100 ) );
                        slider.setMinimumSize( new Dimension( 25, 100 ) );
                    } else {
                        slider.setPreferredSize( new Dimension( 90, 25 ) );
                        slider.setMinimumSize( new Dimension( 90, 25 ) );
                    }
                    if ( elementDD.getStyleProperty( "LOCATION" ) != null ) {
                        slider.setSize( slider.getPreferredSize() );
                    }

                } else {
                    // With a positive major spacing the knob snaps to ticks, and labels are placed
                    // at every major tick. MINORTICKS is used only when it is given.
                    slider.setMajorTickSpacing(major);
                    String minorticks = elementDD.getStyleProperty("MINORTICKS");
                    if (minorticks != null) {
                        slider.setMinorTickSpacing(Integer.parseInt(minorticks));
                    }
                    slider.setPaintTicks(true);
                    slider.setPaintLabels(true);
                    slider.setSnapToTicks(true);
                    // if there are major ticks add some sensible labels
                    slider.setLabelTable(slider.createStandardLabels(slider.getMajorTickSpacing()));
                }
            } else {
                // no tick spacing given, so pick a default
                int tick = (max - min) / 10; // divide into 10 spaces
                slider.setMajorTickSpacing(tick);
                slider.setLabelTable(slider.createStandardLabels(Math.max(1, (max - min) / 2)));
                slider.setMinorTickSpacing(tick / 2);

            }
            // The value is applied again after the tick and snapping settings, still only when the
            // element has a non-blank value.
            if ((((CmNumberElement) elementDD).getValue() != null) && (((CmNumberElement) elementDD).getValue().trim().length() > 0)) {
                slider.setValue(value);
            }

            component = slider;
        } else if (descriptor.m_componentType == SrComponentDescriptor.CONTROL_LABEL) {
            // The label starts as a single space. It shows the element's value unless it sits in a
            // CHOICE that has a non-blank caption, in which case the space stays.
            component = new JLabel(" ");

            if ((!isChoice) || (elementDD.getCaptionText() == null) || (elementDD.getCaptionText().trim().length() == 0)) {
                if (((CmDataItemElement) elementDD).getValue() != null) {
                    ((JLabel) component).setText(((CmDataItemElement) elementDD).getValue());
                }
            }
            component.setPreferredSize( new Dimension( 90, 20 ) );
            component.setMinimumSize( new Dimension( 90, 20 ) );
            ((JLabel) component).setHorizontalAlignment(SwingConstants.RIGHT);
            if ( elementDD.getStyleProperty( "LOCATION" ) != null ) {
                component.setSize( component.getPreferredSize() );
            }
            processPresentation(component, elementDD);

        }else {
            // Bounds given in reverse, or a value outside them, are refused as for a spinner.
            if ( ( (CmNumberElement) elementDD).getMin() != Double.NEGATIVE_INFINITY && ( (CmNumberElement) elementDD).getMax() != Double.POSITIVE_INFINITY ) {
                SrUtility.CheckMinMaxInitValue( min, max, value, elementDD.getName() );
            }
            // use a scrolling text field
            component = new SrJTextField(((CmDataItemElement) elementDD).getValue());
            component.setPreferredSize( new Dimension( 90, 20 ) );
            component.setMinimumSize( new Dimension( 90, 20 ) );
            ( (JTextField) component).setHorizontalAlignment(JTextField.RIGHT);
            if ( elementDD.getStyleProperty( "LOCATION" ) != null ) {
                component.setSize( component.getPreferredSize() );
            }
            processPresentation(component, elementDD);
            // This branch also takes any type set by a presentation override that none of the
            // branches above handle, so the descriptor is set to a text field to match what was
            // built.
            descriptor.m_componentType = SrComponentDescriptor.CONTROL_TEXTFIELD;
            ( (JTextField) component).setEditable(!((CmDataItemElement) elementDD).isReadOnly());
            // create a status component wrapper to do validation if possible
            ISrStatus statusComponent = m_renderer.m_componentFactory.createStatusComponent(component);
            if (statusComponent != null) {
                // store in descriptor
                descriptor.m_componentContainer = (JComponent)statusComponent;

                // does this have a mandatory attribute?
                String mandatory = elementDD.getAttribute("MANDATORY");
                // The monitor watches every document change, so the required status follows the
                // field's text as it is typed.
                if ((mandatory != null) && (mandatory.equalsIgnoreCase("TRUE"))) {
                    statusComponent.setRequired(true);
                    // to decide if the text field is empty we associate a document listener
                    ((JTextField) component).getDocument().addDocumentListener(new SrMandatoryMonitor((JTextField) component, statusComponent));
                }
            }
        }
        // name it same as AUI
        component.setName( elementDD.getName() );
        // attach a context menu if there is an action group
        if (((CmDataItemElement) elementDD).getActionGroup() != null)
            component.addMouseListener( new SrContextMenu(m_renderer,((CmDataItemElement) elementDD).getActionGroup()) );

        // sliders notify on focus change, everything else gets an input verifier
        if (descriptor.m_componentType == SrComponentDescriptor.CONTROL_SLIDER) {
            // Sliders report on focus change instead of getting an input verifier. Every other
            // type gets an SrNumberVerifier built from this element.
            component.addFocusListener(m_renderer.m_notifyCompleteListener);
        } else {
            component.setInputVerifier(new SrNumberVerifier( elementDD, m_renderer ));
        }

        if ( elementDD.getHintText() != null ) {
            component.setToolTipText( elementDD.getHintText() );
        }
        // This default layout is set before processCaptionPosition, which receives the descriptor
        // and may change it.
        descriptor.m_layout = SrComponentDescriptor.LAYOUT_CAPTION1_CONTROL2;

        processCaptionPosition(elementDD, descriptor);

        // The component is stored in the descriptor before the stored value is read.
        descriptor.m_component = component;
        // read the stored value
        try {
            // The returned value is not used here. A DataException is only logged, so the control
            // is still laid out and returned.
            m_renderer.m_sdd.getValue(elementDD);
        } catch (DataException de) {
            UtTrace.logError(de.getMessage());
        }

        // for context help
        component.addKeyListener(m_renderer.m_contextHelpHandler);
        // The descriptor is marked clean just before it goes to the manager.
        descriptor.m_dirty = false;
        // The manager gets the descriptor, the element, a label made from the element and the
        // chosen layout, with no fill constraint.
        manager.addComponent(descriptor,
                             elementDD,
                             createLabel(elementDD),
                             descriptor.m_layout,
                             GridBagConstraints.NONE);

        return component;
    }
}
