/*
 * Time spinner that shows its enabled and editable state through its background colour, passes
 * alignment and an input verifier on to its text field, and reports value changes to the renderer.
 * Spinning up or down marks the item's descriptor dirty and requests focus. A later permanent
 * focus loss on a dirty item reads its stored value and calls the renderer's change listeners with
 * the old and new values. m_ignoreFocus is set only while commonChange runs, so a focus loss
 * within that span sends no notification.
 */
package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.spinner.TimeSpinner;
import com.ibm.spinner.ValueChangedListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;

class SrTimeSpinner extends TimeSpinner implements ValueChangedListener {
	/**
	 * Both colours are read from the look and feel once, when the class is initialised, and are
	 * shared by all instances.
	 */
	static Color m_disabledBackgroundColor = UIManager.getColor("Panel.background");
    static Color m_enabledBackgroundColor = UIManager.getColor("TextField.background");
	
	private SrSwingRenderer m_renderer;
	
	boolean m_ignoreFocus = false;
	
	public SrTimeSpinner(SrSwingRenderer renderer){
	    m_renderer = renderer;
	    
	    setBackground(m_enabledBackgroundColor);
	    addChangeListener(this);
		
	}

	//set the background color when the state of the isEnabled variable changes
    public void setEnabled(boolean isEnabled){
        super.setEnabled(isEnabled);
        // The enabled colour shows only when the spinner is both enabled and editable; while it is
        // not editable, the background is left as it was.
        if(isEditable()){
            setBackground(isEnabled ? m_enabledBackgroundColor : m_disabledBackgroundColor);        
        }
    }

    //set the background color when the state of the isEditable variable changes
    public void setEditable(boolean isEditable){
        super.setEditable(isEditable);
        if(isEnabled()){
            setBackground(isEditable ? m_enabledBackgroundColor : m_disabledBackgroundColor);        
        }
    }

    public void setTextFieldHorizontalAlignment(int nAlignment){
        // The first child component is taken to be the text field; if it is not a JTextField,
        // nothing is changed.
        Component componentAt = getComponent(0);
        if(componentAt instanceof JTextField){
            ((JTextField)componentAt).setHorizontalAlignment(nAlignment);
        }
    }
    
    public void setTextFieldInputVerifier(SrDateTimeVerifier timeVerifier){
        Component componentAt = getComponent(0);
        if(componentAt instanceof JTextField){
            ((JTextField)componentAt).setInputVerifier(timeVerifier);
        }
    }
    
    public void focusLost(FocusEvent e) {
        if (!m_ignoreFocus && !e.isTemporary()) {
            // Temporary focus changes are ignored. The component name is the key of its data item
            // in m_sdd.
            CmDataItemElement item = (CmDataItemElement) m_renderer.m_sdd.getElement(getName());
            SrComponentDescriptor descr = (SrComponentDescriptor) item.getUserObject();
            
            if (descr != null && descr.m_dirty && item.isNotifyComplete()) {
                String itemValue = item.getValue();
                String oldValue = null;
                
                // If reading the stored value throws a DataException, listeners receive null as
                // the old value.
                try {
                    oldValue = m_renderer.m_sdd.getValue(item);
                } catch (DataException e2) {}

                m_renderer.callRendererChangeListeners(item, oldValue, itemValue);
            }
        }
        
        super.focusLost(e);
    }
  
    public void scrollUp() {
        // Any exception from the base step is swallowed and is not passed to the caller.
        try {
            super.scrollUp();
        } catch (Exception e) {}
    }
    
    public void scrollDown() {
        try {
            super.scrollDown();
        } catch (Exception e) {}
    }
    
    public void stateChanged(ChangeEvent e) {
       super.stateChanged(e);

    }
    
	public void increased(ChangeEvent e) {
        commonChange(e);
	}
	
	public void decreased(ChangeEvent e) {
        commonChange(e);
	}
	
	private void commonChange(ChangeEvent event) {
        String name = ((Component)event.getSource()).getName();
        // Events from unnamed sources, or from names with no data item, are ignored without
        // requesting focus.
        if (name == null) return;
        CmDataItemElement item = (CmDataItemElement) m_renderer.m_sdd.getElement(name);
        if (item == null) return;
        
        m_ignoreFocus = true;
        
        SrComponentDescriptor descr = (SrComponentDescriptor) item.getUserObject();
        if (descr != null) {
            descr.m_dirty = true;
        }
    
        requestFocus();
        
        m_ignoreFocus = false;
	}	
	
	private static String getCopyright()
	{
		return( "(C)Copyright Example Corp. 2000, 2001, 2002" );
	}
	
}
