package com.ibm.aui.swing;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.Document;

//===================
//Text Field custom Subclass
//===================
//This class provides the disabled/readonly appearance of
//the Text Field

class SrJTextField extends JTextField {
	
	  //This is the background color of a Disabled field
	static Color m_disabledBackgroundColor = UIManager.getColor("Panel.background");
	
	  //This is the background color of an Enabled field
	static Color m_enabledBackgroundColor = UIManager.getColor("TextField.background");
	
  //------------------------------
  //SrJTextField Constructors
  //------------------------------
  //Each constructor registers a focus listener which shows
  //a visible, non-blinking caret in read-only mode
  
  public SrJTextField(){
    // Every constructor registers its own adapter, so a field built any way gets the read-only
    // caret when it gains focus.
    super();
    addFocusListener(new OurFocusAdapter(this));
  }
  
  public SrJTextField(String text){
    super(text);
    addFocusListener(new OurFocusAdapter(this));
  }
  
  public SrJTextField(int columns){
    super(columns);
    addFocusListener(new OurFocusAdapter(this));
  }
  
  public SrJTextField(String text, int columns){
    super(text, columns);
    addFocusListener(new OurFocusAdapter(this));
  }
  
  public SrJTextField(Document doc, String text, int columns){
    super(doc, text, columns);
    addFocusListener(new OurFocusAdapter(this));
  }


  //-----------------------------

  
  static class OurFocusAdapter extends FocusAdapter{

  	private final SrJTextField m_textField;
  	
  	OurFocusAdapter(SrJTextField textField){
  		super();
  		m_textField = textField;
  	}
  		
  	public void focusGained(FocusEvent evt){
  		m_textField.setSrCaret();
	  }
  }
  
  //If the Text Field is in readonly mode, show a visible, non-blinking caret
  private void setSrCaret(){
  	// Only read-only fields are changed. A blink rate of 0 stops blinking, and setVisible(true)
  	// makes the caret show even though the text cannot be edited.
  	if (!isEditable()){
  		getCaret().setBlinkRate(0);
  	  getCaret().setVisible(true);
  	}
  }
  
  //Override setEnabled in order to switch the colors of the disabled/enabled background when needed
  public void setEnabled(boolean b){
    super.setEnabled(b);
    // A read-only field always gets the disabled colour, so enabling it never paints it like an
    // editable field.
    if (isEditable())
    	setBackground(b ? m_enabledBackgroundColor : m_disabledBackgroundColor);
    else
    	setBackground(m_disabledBackgroundColor);
  }
  
  //Override setEditable in order to switch the colors of the editable/read-only background when needed
  public void setEditable(boolean b){
    super.setEditable(b);
   		// The background follows editability alone, ignoring the enabled state.
   		setBackground(b ? m_enabledBackgroundColor : m_disabledBackgroundColor);	  
   		// A field that already has focus will not get focusGained again, so the caret is adjusted
   		// here directly.
   		if(hasFocus()){
   			setSrCaret();
   		}
   }

  
  //------------------------------  
  private static String getCopyright(){
    return "(C)Copyright IBM Corp. 2000, 2001, 2002";
  }
  //------------------------------
  
}
