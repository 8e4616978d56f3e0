package com.ibm.aui.swing;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A subclass of JPanel that can be used to create checkboxes that have icons and text on them.
 * Here are all of the methods defined in JCheckBox that this class overrides:
 * <ul>
 *   <li>setText</li>
 *   <li>setIcon</li>
 *   <li>setSelected</li>
 *   <li>setOpaque</li>
 *   <li>setToolTipText</li>
 *   <li>setFont</li>
 *   <li>setForeground</li>
 *   <li>setBackground</li>
 * </ul>
 * Examples of when this class needs to be used would be when there are checkboxes in table columns,
 * or when checkboxes need to be placed in a JComboBox with icons.
 */
class SrJCheckBoxPanel extends JPanel {
    
    /** The JCheckBox that will actually go into this panel */
    private JCheckBox m_checkbox = new JCheckBox();
    /** The JLabel that will actually go into this panel */
    private JLabel m_label = new JLabel();

    public SrJCheckBoxPanel() {
        super();
        // The JPanel no-argument constructor installs a FlowLayout, so this cast holds here.
        FlowLayout layout = (FlowLayout)getLayout();
        layout.setAlignment(FlowLayout.LEFT);
        layout.setHgap(0);
        // No horizontal gap and a vertical gap of -1 keep the checkbox and label packed tightly,
        // left-aligned.
        layout.setVgap(-1);

        // The checkbox is added first, so it sits before the label text.
        add(m_checkbox);
        add(m_label);
    }
    /**
     * Text and icon go only to the label; the selected state goes only to the checkbox.
     */
    public void setText(String text) {
        m_label.setText(text);
    }
    public void setSelected(boolean isSelected) {
        m_checkbox.setSelected(isSelected);
    }
    public void setIcon(Icon icon) {
        m_label.setIcon(icon);
    }
    public void setOpaque(boolean isOpaque) {
        super.setOpaque(isOpaque);
        // Superclass construction can call this override before the field initializers have
        // created the checkbox and label. The children are updated only once both exist, and the
        // same guard is used in each setter below.
        if (m_checkbox != null && m_label != null) {
            m_checkbox.setOpaque(isOpaque);
            m_label.setOpaque(isOpaque);
        }
    }
    public void setToolTipText(String text) {
        super.setToolTipText(text);    
        if (m_checkbox != null && m_label != null) {
            m_checkbox.setToolTipText(text);
            m_label.setToolTipText(text);
        }
    }
    public void setFont(Font font) {
        super.setFont(font);   
        if (m_checkbox != null && m_label != null) {
            m_checkbox.setFont(font);
            m_label.setFont(font);
        }
    }
    public void setForeground(Color colour) {
        super.setForeground(colour);
        if (m_checkbox != null && m_label != null) {
            m_checkbox.setForeground(colour);
            m_label.setForeground(colour);
        }
    }
    public void setBackground(Color colour) {
        super.setBackground(colour);
        if (m_checkbox != null && m_label != null) {
            m_checkbox.setBackground(colour);
            m_label.setBackground(colour);        
        }
    }
    private static String getCopyright() { return "(C)Copyright Example Corp. 2000, 2001, 2002"; }
}
