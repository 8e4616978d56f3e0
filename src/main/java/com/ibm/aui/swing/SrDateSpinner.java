/*
 * Date spinner bound to a renderer data item. Its background follows its enabled and editable
 * state. When it loses focus, it reports a changed value to the renderer's change listeners.
 * Clicking the increase or decrease arrow marks the item's descriptor dirty, so the next permanent
 * focus loss reports the change even if nothing was typed.
 */
package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.spinner.DateSpinner;
import com.ibm.spinner.SpinnerGUI;
import com.ibm.spinner.ValueChangedListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;

class SrDateSpinner 	extends DateSpinner
                        implements ValueChangedListener
{
    /**
     * Read once when the class loads, so a later look-and-feel change does not update these
     * colours.
     */
    static Color m_disabledBackgroundColor = UIManager.getColor("Panel.background");
    static Color m_enabledBackgroundColor = UIManager.getColor("TextField.background");

    SrSwingRenderer m_renderer = null;
    boolean m_ignoreFocus = false;



    public SrDateSpinner(SrSwingRenderer renderer)
    {
        super();
        m_renderer = renderer;
        setBackground(m_enabledBackgroundColor);
        addChangeListener(this);
    }



    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // A setter recolours only when the other flag is true, so the enabled colour is set only
        // when the spinner is both enabled and editable.
        if (isEditable()) setBackground(enabled ? m_enabledBackgroundColor : m_disabledBackgroundColor);
    }



    public void setEditable(boolean editable)
    {
        super.setEditable(editable);
        if (isEnabled()) setBackground(editable ? m_enabledBackgroundColor : m_disabledBackgroundColor);
    }



    public void setTextFieldHorizontalAlignment(int horizontalAlignment)
    {
        // The first child is expected to be the text field; if it is not, these setters do
        // nothing.
        Component textField = getComponent(0);
        if (textField instanceof JTextField) ((JTextField)textField).setHorizontalAlignment(horizontalAlignment);
    }



    public void setTextFieldInputVerifier(SrDateTimeVerifier srBorderVerifier)
    {
        Component textField = getComponent(0);
        if (textField instanceof JTextField) ((JTextField)textField).setInputVerifier(srBorderVerifier);
    }



    /**
     * Invoked when focus is lost on a text field. Typical behaviour here is that
     * this item's value has now (potentially) changed, so fire a notifyComplete
     * event.
     */
    public void focusLost(FocusEvent fe)
    {
        // Temporary losses, such as switching windows, are skipped, as are losses while
        // commonChange holds m_ignoreFocus.
        if (!m_ignoreFocus && !fe.isTemporary())
        {
            // notify the change listeners that this value has been changed
            CmDataItemElement dieReceiver = (CmDataItemElement)m_renderer.m_sdd.getElement(getName());
            SrComponentDescriptor descReceiver = (SrComponentDescriptor)dieReceiver.getUserObject();

            // Listeners are called only when the descriptor is dirty and the element asks for
            // notify-complete. The new value comes from the element and the old value from the
            // data definition; a DataException leaves the old value null.
            if (descReceiver != null && descReceiver.m_dirty && dieReceiver.isNotifyComplete())
            {
                String newValue = dieReceiver.getValue();
                String oldValue = null;

                try { oldValue = m_renderer.m_sdd.getValue(dieReceiver);   }
                catch (DataException de) {};                

                m_renderer.callRendererChangeListeners(dieReceiver, oldValue, newValue);
            }
        }

        // Called in every case, so the parent spinner still handles its own focus loss.
        super.focusLost(fe);
    }



    /**
     * Both arrow directions take the same path; stateChanged only passes the event on to the
     * parent class.
     */
    public void stateChanged(ChangeEvent ce) { super.stateChanged(ce); }
    public void increased(ChangeEvent ce) { commonChange(ce); }
    public void decreased(ChangeEvent ce) { commonChange(ce); }



    private void commonChange(ChangeEvent ce)
    {
        // A source without a name, or a name the data definition does not know, ends the method
        // without marking anything dirty.
        String wdeName = ((Component)ce.getSource()).getName();
        if (wdeName == null) return;
        CmDataItemElement die = (CmDataItemElement)m_renderer.m_sdd.getElement(wdeName);
        if (die == null) return;
        // The flag is raised only while requestFocus runs, and the dirty mark set before it
        // ensures that a later focus loss still sends the change.
        m_ignoreFocus = true; // ignore any focus lost
        SrComponentDescriptor desc = (SrComponentDescriptor)die.getUserObject();
        if (desc != null) desc.m_dirty = true; // force dirty propagation when focus lost                
        requestFocus(); // this will result in focus lost for the text field
        m_ignoreFocus = false;        
    }



    private static String getCopyright()
    {
        return "(C)Copyright Example Vendor 2000, 2001, 2002";
    }
}
