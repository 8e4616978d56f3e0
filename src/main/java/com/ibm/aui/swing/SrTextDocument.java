package com.ibm.aui.swing;

import java.awt.Toolkit;

import javax.swing.JComboBox;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;
import javax.swing.text.Segment;

/**
 * Class that extends PlainDocument and implements text length restrictions.
 */
public class SrTextDocument extends PlainDocument {
    /**
     * A value of zero or less means no length limit.
     */
    private int m_maxLength;
    private JComboBox m_comboBox;
    
    public SrTextDocument(int maxLen) {
        super();
        
        m_maxLength = maxLen;
        m_comboBox = null;
    }
    
    /**
     * The combo editor's current text is copied through insertString, so it passes the same prefix
     * and length rules. m_maxLength and m_comboBox must be set before the copy.
     */
    public SrTextDocument(int maxLen, JComboBox comboBox) {
        super();
        
        m_maxLength = maxLen;
        m_comboBox = comboBox;
        
        if (m_comboBox == null)
            return;
        
        AbstractDocument clsDocument = (AbstractDocument) ((JTextComponent)m_comboBox.getEditor().getEditorComponent()).getDocument();
        setDocumentProperties(clsDocument.getDocumentProperties());    
        
        //Get the current text and add it to the new document.
        try {
            insertString(0, clsDocument.getText(0, clsDocument.getLength()), null);
        }catch (BadLocationException exc) {}          
    }
    
    /**
     * Same as the combo box form, but with no combo box, so only the length limit applies to the
     * copied text.
     */
    public SrTextDocument(int maxLen, JTextComponent swingComponent) {
        super();

        m_maxLength = maxLen;
        
        if (swingComponent == null)
            return;
        
        AbstractDocument clsDocument = (AbstractDocument) swingComponent.getDocument();
        setDocumentProperties(clsDocument.getDocumentProperties());
        
        //Get the current text and add it to the new document.
        try {
            insertString(0, clsDocument.getText(0, clsDocument.getLength()), null);
        }catch (BadLocationException exc) {}        
    }

    //The text that would result from the insert is upper cased and compared with the
    //combo box items, so a prefix of an item is accepted regardless of case.
    public void insertString(int offset, String str, AttributeSet attr)
        throws BadLocationException {

        // A null string inserts nothing.
        if (str == null)
            return;
    
        Segment segStringBuf = new Segment();
        getText(0, getLength(), segStringBuf);
        
        String szBuffer = segStringBuf.toString();

        //Insert the new string into the existing buffer and up case it
        String szInsert = (( szBuffer.substring(0, offset)) + str +
                           ( szBuffer.substring(offset, szBuffer.length() ))).toUpperCase();

        if (m_comboBox != null) {
            int itemCount= m_comboBox.getItemCount();
            String item = null;
            String compare = null;

	        for (int i = 0; i < itemCount; i++ ) {
                item = m_comboBox.getItemAt(i).toString().toUpperCase();
                
                // For example, with the item "Apple" and typed text "ap", the result "AP" is a
                // prefix of "APPLE". It is inserted even if that exceeds m_maxLength.
                if ((szInsert.length() <= item.length()) &&
                    (szInsert.equals(item.substring(0, szInsert.length())))) {
                    //The text is a prefix of a combo item, insert it without a length check.
                    super.insertString(offset, str, attr);
                    return;
                }
            }
        }
	  	        	        
        // Example: with a limit of 5 and 3 characters present, inserting "abcd" gives 7 > 5. Only
        // "ab" is inserted at offset, and a beep follows.
        if ((getLength() + str.length() > m_maxLength) && (m_maxLength > 0)) {
            // When the field is already full, nothing is inserted and only the beep is given.
            if (getLength() < m_maxLength) {
                //If there is room in the end field then partial insert the entered string
                super.insertString (offset, str.substring(0, (m_maxLength - getLength())), attr);
            }
            
            //Flag an error so the user knows the max length was exceeded.
            Toolkit.getDefaultToolkit().beep();
            return;
        }

        //If it doesn't break the max length insert it.
        super.insertString(offset, str, attr);
    }  

    /**
     * Get the max length
     */
    public int getMaxLength()
    {
        return (m_maxLength);
    }

    /**
     * Set the max length
     */
    public void setMaxLength(int nMaxLength)
    {
        // Only later inserts are checked against the new limit; text already present is not
        // trimmed.
        m_maxLength = nMaxLength;
    }
    
    private static String getCopyright()
    {
        return( "(C)Copyright Example Corp. 2000, 2001, 2002" );
    }
    
}
