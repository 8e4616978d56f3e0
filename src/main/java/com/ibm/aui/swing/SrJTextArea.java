package com.ibm.aui.swing;

import java.awt.AWTKeyStroke;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Collections;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;

//===================
//Text Area custom Subclass
//===================
//This class gives the multi-line string fields the disabled/read-only
//appearance of SrJTextField, and can hand Tab on to the focus system

class SrJTextArea extends JTextArea {

  //------------------------------
  //SrJTextArea Constructors
  //------------------------------

  public SrJTextArea(){
    this(null);
  }

  public SrJTextArea(String text){
    super(text);
    // A read-only area shows a steady, visible caret when it gains focus, as SrJTextField does.
    addFocusListener(new FocusAdapter(){
      public void focusGained(FocusEvent evt){
        showReadOnlyCaret();
      }
    });
  }

  //------------------------------

  //Tab and Shift+Tab move the focus instead of inserting a tab (style IGNORE-TABS).
  //The method name keeps the spelling its callers use.
  public void setIngoreTabEnter(){
    setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
        Collections.<AWTKeyStroke>singleton(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0)));
    setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
        Collections.<AWTKeyStroke>singleton(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK)));
  }

  //In read-only mode the caret does not blink but stays visible
  private void showReadOnlyCaret(){
    if (!isEditable()){
      getCaret().setBlinkRate(0);
      getCaret().setVisible(true);
    }
  }

  //The background follows the enabled state while the area is editable; a read-only area
  //always has the disabled colour (the colours are SrJTextField's)
  public void setEnabled(boolean b){
    super.setEnabled(b);
    setBackground(b && isEditable() ? SrJTextField.m_enabledBackgroundColor
                                    : SrJTextField.m_disabledBackgroundColor);
  }

  //The background follows the editable state
  public void setEditable(boolean b){
    super.setEditable(b);
    setBackground(b ? SrJTextField.m_enabledBackgroundColor : SrJTextField.m_disabledBackgroundColor);
    if (hasFocus()){
      showReadOnlyCaret();
    }
  }
}
