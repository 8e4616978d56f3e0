/*
 * Keeps a status component's required marker in step with a text component's content. Every
 * insert, remove or attribute change marks the field required when the document is empty and
 * clears the mark otherwise. The update runs later on the event thread, using the length captured
 * when the event fired.
 */
package com.ibm.aui.swing;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

class SrMandatoryMonitor implements DocumentListener {
  ISrStatus m_statusComponent;
  JTextComponent m_textDocument;

  public SrMandatoryMonitor(JTextComponent textDocument,
                            ISrStatus statusComponent) {
    m_statusComponent = statusComponent;
    m_textDocument = textDocument;
  }

  public ISrStatus getStatusComponent() {
    return this.m_statusComponent;
  }

  public void setStatusComponent(ISrStatus statusComponent) {
    this.m_statusComponent = statusComponent;
  }

  public void changedUpdate(DocumentEvent e) {
    commonUpdate(e);
  }

  public void insertUpdate(DocumentEvent e) {
    commonUpdate(e);
  }

  public void removeUpdate(DocumentEvent e) {
    commonUpdate(e);
  }

  private void commonUpdate(DocumentEvent e) {
   // Nothing happens until both components are set; setStatusComponent can supply the status
   // component after construction.
   if (null == m_statusComponent || null == m_textDocument) { return; }

    Document doc = e.getDocument();
    final int finalLength = doc.getLength();

    // The change is deferred to a later pass of the event thread, but the length was read at event
    // time, so the flag matches the document as of this event.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
       // The caret is read before the status change so it can be put back afterwards.
       int dot = m_textDocument.getCaretPosition();
       if( finalLength > 0 ) // string exists, not error
       {
         m_statusComponent.setRequired( false );
       }
       else   // string is empty string
       {
         m_statusComponent.setRequired( true );
       }
        // restore the caret position after the status change
        m_textDocument.setCaretPosition(dot);
      }
    });
  }

  //------------------------------
  private static String getCopyright() {
    return "(C)Copyright IBM Corp. 2000, 2001, 2002";
  }
}
