/*
 * Keeps the editor component's background in step with the combo box's enabled state. setEnabled
 * passes the flag to JComboBox first, then paints the editor with one of two colours taken from
 * the UIManager.
 */
package com.ibm.aui.swing;

import java.awt.Color;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.UIManager;

/**
 * Subclass of JComboBox that comboboxes ensures that the background colour changes depending on
 * the enablement state of the combobox.
 */
public class SrJComboBox extends JComboBox {
    /**
     * Both colours are read once when the class loads and are shared by every instance.
     */
    static Color m_disabledBackgroundColor = UIManager.getColor("Panel.background");
    static Color m_enabledBackgroundColor = UIManager.getColor("TextField.background");
    
    public SrJComboBox(ComboBoxModel model) {
        super(model);
    }
    public SrJComboBox(Object[] objects) {
        super(objects);
    }
    public SrJComboBox(Vector vector) {
        super(vector);
    }
    public SrJComboBox() {
        super();
    }

        
    public void setEnabled(boolean enabled) {

        super.setEnabled(enabled);                
        // The colour goes on the editor component, not on the combo box itself.
        getEditor().getEditorComponent().setBackground(enabled? m_enabledBackgroundColor : 
                                                                m_disabledBackgroundColor);                            
        
    }
    private static String getCopyright() { return "(C)Copyright Example Corp. 2000, 2001, 2002"; }
}
