package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.spinner.NumericSpinner;
import com.ibm.spinner.ValueChangedListener;

import java.awt.Component;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

/**
 * The spinner of NUMBER elements shown as CONTROL-TYPE spinner. Like SrDateSpinner, it colours
 * itself by its enabled and editable state, marks its element dirty when the arrows change the
 * value, and tells the renderer's change listeners when the focus leaves a changed value.
 */
class SrNumericSpinner  extends NumericSpinner
                        implements ValueChangedListener
{
    SrSwingRenderer m_renderer = null;

    /**
     * Set while an arrow step moves the focus to the spinner, so that focus loss is not taken as
     * the end of an edit.
     */
    boolean m_ignoreFocus = false;



    public SrNumericSpinner(SrSwingRenderer renderer)
    {
        super();
        m_renderer = renderer;
        setBackground(SrDateSpinner.m_enabledBackgroundColor);
        addChangeListener(this);
    }



    /**
     * The enabled colour shows only while the spinner is both enabled and editable.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        setBackground(enabled && isEditable() ? SrDateSpinner.m_enabledBackgroundColor
                                              : SrDateSpinner.m_disabledBackgroundColor);
    }



    public void setEditable(boolean editable)
    {
        super.setEditable(editable);
        setBackground(editable && isEnabled() ? SrDateSpinner.m_enabledBackgroundColor
                                              : SrDateSpinner.m_disabledBackgroundColor);
    }



    public void setTextFieldHorizontalAlignment(int horizontalAlignment)
    {
        JTextField field = getTextField();
        if (field != null) field.setHorizontalAlignment(horizontalAlignment);
    }



    /**
     * The text typed in the spinner's field, which may not yet be its value.
     */
    public String getText()
    {
        JTextField field = getTextField();
        return (field != null) ? field.getText() : String.valueOf(getValue());
    }



    /**
     * The spinner's text field, its first child.
     */
    private JTextField getTextField()
    {
        Component first = (getComponentCount() > 0) ? getComponent(0) : null;
        return (first instanceof JTextField) ? (JTextField)first : null;
    }



    /**
     * When the field loses focus for good after the value was changed, the renderer's change
     * listeners hear the new and the previous value of a notify-complete element (unless they
     * already heard of it).
     */
    public void focusLost(FocusEvent fe)
    {
        if (!m_ignoreFocus && !fe.isTemporary() && getName() != null)
        {
            CmDataItemElement item = (CmDataItemElement)m_renderer.m_sdd.getElement(getName());
            SrComponentDescriptor desc = (item != null) ? (SrComponentDescriptor)item.getUserObject() : null;
            if (desc != null && desc.m_dirty && item.isNotifyComplete())
            {
                // The model still holds the previous value; getValue copies the spinner's into it.
                String previous = item.getValue();
                try
                {
                    String current = m_renderer.m_sdd.getValue(item);
                    // The spinner's verifier may have reported and stored the value already.
                    if (current != null && !current.equals(previous))
                        m_renderer.callRendererChangeListeners(item, current, previous);
                }
                catch (DataException de)
                {
                    // The value cannot be read back; there is nothing to report.
                }
            }
        }
        super.focusLost(fe);
    }



    /**
     * Only the arrow steps mark the value dirty; other changes go to the superclass.
     */
    public void stateChanged(ChangeEvent ce) { super.stateChanged(ce); }
    public void increased(ChangeEvent ce) { markStepped(ce); }
    public void decreased(ChangeEvent ce) { markStepped(ce); }



    /**
     * Marks the element of the stepped spinner dirty and takes the focus, so that leaving the
     * spinner later reports the change.
     */
    private void markStepped(ChangeEvent ce)
    {
        String name = ((Component)ce.getSource()).getName();
        CmDataItemElement item = (name != null) ? (CmDataItemElement)m_renderer.m_sdd.getElement(name) : null;
        if (item == null) return;
        SrComponentDescriptor desc = (SrComponentDescriptor)item.getUserObject();
        if (desc != null) desc.m_dirty = true;
        m_ignoreFocus = true;
        try
        {
            requestFocus();
        }
        finally
        {
            m_ignoreFocus = false;
        }
    }
}
