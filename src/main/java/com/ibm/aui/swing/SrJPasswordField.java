/*
 * Keeps the password field's background in step with its enabled and editable states, using two
 * colours read once from the UIManager when the class loads and shared by every instance.
 * setEnabled and setEditable each set the background after the superclass call, so whichever of
 * them runs last decides the colour.
 */
package com.ibm.aui.swing;

import java.awt.Color;

import javax.swing.JPasswordField;
import javax.swing.UIManager;
import javax.swing.text.Document;

/**
 * Subclass of JPasswordField that ensures that the background colour for this
 * password field changes with the enablement state.
 */
class SrJPasswordField extends JPasswordField {
    
    static Color m_disabledBackgroundColor = UIManager.getColor("Panel.background");
    static Color m_enabledBackgroundColor = UIManager.getColor("TextField.background");
    
    public SrJPasswordField() {
        super();
    }
    public SrJPasswordField(String text) {
        super(text);
    }
    public SrJPasswordField(int columns) {
        super(columns);
    }
    public SrJPasswordField(String text, int columns) {
        super(text, columns);
    }
    public SrJPasswordField(Document doc, String text, int columns) {
        super(doc, text, columns);
    }
    public void setEnabled(boolean enabled) {

        super.setEnabled(enabled);                
        
        // A read-only field keeps the disabled colour even when enabled, so only a field that is
        // both enabled and editable gets the text-field colour.
        if(isEditable())
          setBackground(enabled? m_enabledBackgroundColor : m_disabledBackgroundColor);          
        else 
          setBackground(m_disabledBackgroundColor);  
              
    }    
    public void setEditable(boolean editable) {
        super.setEditable(editable); 
        // A disabled field keeps the disabled colour, as setEnabled gives it.
        setBackground(editable && isEnabled()? m_enabledBackgroundColor : m_disabledBackgroundColor); 
    }
    private static String getCopyright() { return "(C)Copyright Example Corp. 2000, 2001, 2002"; }
}
