/*
 * Validates a Swing input field against its data element when focus tries to leave it, and reports
 * failures. verify reads the element's current value through the renderer's data definition. It
 * checks mandatory and length rules for string elements, using table column limits as a fallback.
 * Number and date-time elements go to their own verifiers, and otherwise the renderer's change
 * listeners decide the result. Failures go through putUpError, which queues a PutUpErrorDialog on
 * the event thread; that runnable shows a modal message via InvokeError, sets the container's
 * error status, and uses InvokeSwitch and findTabbedPane to bring the field's tab or card forward
 * and focus it. A static flag shared by every instance keeps error dialogs from stacking.
 */
package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmDateTimeElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.aui.shared.CmNumberElement;
import com.ibm.aui.shared.CmRowElement;
import com.ibm.aui.shared.CmRowStructureElement;
import com.ibm.aui.shared.CmStringElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.aui.shared.CmValidValueElement;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.InputVerifier;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/** 
 * Verifier class for use by screen renderer textual input fields. 
 *
 */
public class SrStringVerifier extends InputVerifier
{

    /**
     * Element whose value is checked; its user object must be the SrComponentDescriptor of the
     * field, because verify casts it unconditionally.
     */
    CmDataElement  m_wde;
    /**
     * Must be an SrSwingRenderer at run time, since verify casts it to call the change listeners.
     */
    Renderer m_renderer;
    /**
     * True only for the duration of verifyForce, where it disables the early listener-only return
     * in verify.
     */
    boolean m_force = false;


    /**
     * Binds the verifier to one element and renderer; the component being checked is passed to
     * each verify call instead.
     */
    public SrStringVerifier(CmDataElement wde,Renderer renderer) {
        m_wde = wde;
        m_renderer = renderer;
    }

    /**
     * Lets the same verifier instance be reattached to another element, for example when a field
     * is reused for a different data element.
     */
    public void setDataElement(CmDataElement wde)
    {
        m_wde = wde;
    }

    /**
     * Treats a component as hidden if it is itself invisible or if any ancestor that sits directly
     * in a CardLayout container is invisible, which is how a non-current card is hidden. Other
     * invisible ancestors are not tested, so only the component's own flag and card visibility
     * count.
     */
    public static boolean anyParentNotVisible(JComponent component) {
        if(!component.isVisible()) {
            return true;
        }
        Component child = component;
        Container parent = component.getParent();
        while(parent != null) {
            // a hidden card in a CardLayout hides everything inside it
            if(parent.getLayout() instanceof CardLayout && 
               !child.isVisible()) {
                return true;
            }
            child = parent;
            parent = parent.getParent();
        }
        return false;
    }


    /**
     * Runs the full checks even when the element would otherwise only notify listeners; the flag
     * is reset afterwards so later focus-driven calls behave normally.
     */
    public boolean verifyForce(JComponent component) {
        m_force=true;
        boolean tf = verify(component);
        m_force=false;
        return tf;
    }


    public boolean verify(JComponent component)
    {



        // Hidden or disabled fields pass without any check and without touching the container's
        // error status, so focus can leave them freely.
        if(anyParentNotVisible(component)) {
            return true;
        }

        if(!component.isEnabled()) {
            return true;
        }

        SrComponentDescriptor desc = (SrComponentDescriptor)m_wde.getUserObject();

        SrSwingRenderer r = (SrSwingRenderer)m_renderer;
        // The error marker is cleared before checking; PutUpErrorDialog sets it again if this call
        // fails, so a passing value removes a previous error mark.
        if(desc.m_componentContainer != null  &&
           (desc.m_componentContainer instanceof ISrStatus))
        {
            ((ISrStatus)desc.m_componentContainer).setError(false);
        }

        // A component no longer in a window cannot show a dialog or take focus, so it is accepted.
        if(component != null && component.getRootPane() == null  ) {
            return true;
        }

        // The old value is read from the element before the new one is fetched, so listeners
        // receive both to compare.
        String oldval = null;
        if(m_wde.isOfType(200)) {
            oldval = ((CmDataItemElement)m_wde).getValue();
        }
        String newval = null;

        try {
            // A DataException while reading the field is treated as a null value, which later
            // reaches the listeners or the mandatory check rather than failing outright.
            newval = m_renderer.getDataDefinition().getValue(m_wde);
        } catch (DataException exc) {
            newval = null;
        }
        // When the element is not notify-complete and the call is not forced, none of the rules
        // below run and the listeners alone decide whether focus may leave.
        if(!m_force && (m_wde instanceof CmDataItemElement)   && 
           !((CmDataItemElement)m_wde).isNotifyComplete()
           ) 
        {
            return ((SrSwingRenderer)m_renderer).
                callRendererChangeListeners((CmDataItemElement)m_wde, newval, oldval);
        }

        if(m_wde.isOfType(200)) {
            // A value of only spaces counts as blank here; the null caption case uses
            // TITLE_INPUT_VALUE and PutUpErrorDialog then replaces the null name with an empty
            // string in the title.
            if(((CmDataItemElement)m_wde).isMandatory() && (newval == null || newval.trim().equals(""))) {
                String caption = m_wde.getCaptionText();
                int type = SrStringVerifier.TITLE_INPUT_CAPTION;
                if(caption == null) {
                    type = SrStringVerifier.TITLE_INPUT_VALUE;
                }
                 putUpError( caption, SrSystemResourceFinder.format("nonblankrequired"),component, desc,(SrSwingRenderer)m_renderer, type);   
                 return false;
            }


            // A value equal to one of the valid values is accepted at once, skipping the length
            // checks. A null value never matches, nor does a valid value without one.
            if(m_wde instanceof CmStringElement) {
                CmValidValueElement[] values = 
                    ((CmStringElement)m_wde).getValidValues();
                if(values != null) {
                    for(int i= 0; i < values.length; i++) {
                        String val = values[i].getValue();
                        if(val != null && val.equals(newval)) {
                            return ((SrSwingRenderer)m_renderer).
                                callRendererChangeListeners((CmDataItemElement)m_wde, newval, oldval);
                        }
                    }
                }

                CmStringElement en = ((CmStringElement)m_wde);
                // A limit of -1 on the element means unset, and only then is the table column's
                // limit taken. For example, element min -1 and max 10 with column min 2 gives min
                // 2, max 10.
                int min = en.getMinLength();
                int max = en.getMaxLength();
                CmStringElement column = findColumnForCell(m_wde);
                if(column != null) {
                    if(min == -1)
                        min = column.getMinLength();
                    if(max == -1)
                        max = column.getMaxLength();
                }
                // No value means no length can be measured, so the listeners decide.
                if (newval == null) {
                    return ((SrSwingRenderer)m_renderer).
                        callRendererChangeListeners((CmDataItemElement)m_wde, newval, oldval); 
                }

                // The lower bound is compared directly, so a min of -1 never fails; the upper
                // bound applies only when max is not negative. With min 2 and max 5, "abcdef"
                // (length 6) fails, and "ab" passes.
                if( newval.length() < min || 
                    (newval.length() > max && max >= 0)) {
                    int type = SrStringVerifier.TITLE_INPUT_CAPTION;
                    String caption = m_wde.getCaptionText();

                    // Without a caption the dialog title is built from the (possibly masked) value
                    // instead.
                    if(caption == null) {
                        caption = translateValue(newval);
                        type = TITLE_INPUT_VALUE;
                    }
                   
                    // An empty string under a positive minimum gets the blank-value message rather
                    // than a length message.
                    if(newval.length() == 0) {
                    
                        putUpError( caption, SrSystemResourceFinder.format("nonblankrequired"),component, 
                                    desc,(SrSwingRenderer)m_renderer, type);
                    }
                    else if(min >= 0 && max >= 0) {
                        String details[] = {translateValue(newval),String.valueOf(min),String.valueOf(max)};
                        putUpError( caption, SrSystemResourceFinder.format("badstringlengthboth",details),component, 
                                    desc,(SrSwingRenderer)m_renderer, type);
                    }
                    else if(min >= 0) {
                        String details[] = {translateValue(newval),String.valueOf(min)};
                        putUpError( caption, SrSystemResourceFinder.format("badstringlengthmin",details),component, 
                                    desc,(SrSwingRenderer)m_renderer, type);
                    }
                    else {
                        String details[] = {translateValue(newval),String.valueOf(max)};
                        putUpError( caption, SrSystemResourceFinder.format("badstringlengthmax",details),component, 
                                    desc,(SrSwingRenderer)m_renderer, type);
                    }
                    return false;
                }
            }
            else if(m_wde instanceof CmNumberElement) {
                // Number and date-time elements are checked by their own verifiers on the same
                // component, and their result is returned as is.
                SrNumberVerifier nv = new SrNumberVerifier(m_wde,m_renderer);
                return nv.verify(component);
            }
            else if(m_wde instanceof CmDateTimeElement) {
                  SrDateTimeVerifier dtv = new SrDateTimeVerifier(m_wde,m_renderer);
                  return dtv.verify(component);
            }
        }

        
        // Strings that passed every rule, and elements outside type 200, end here with the
        // listeners' verdict.
        return ((SrSwingRenderer)m_renderer).
            callRendererChangeListeners((CmDataItemElement)m_wde, newval, oldval); 
    }



    /**
     *  Masks the value with '*' characters when the element is marked OBSCURED.
     */
    private String translateValue(String value) {
        // Null and empty values are returned unchanged, so masking never alters a blank.
        if(value == null || value.length() == 0)
            return value;
        String obscured = ((CmDataItemElement)m_wde).getAttribute("OBSCURED");
        if(obscured == null) {
            return value;
        }

        // The attribute is compared ignoring case; "abc" with OBSCURED "TRUE" becomes "***",
        // keeping the length so length messages stay consistent.
        if(obscured.equalsIgnoreCase("true")) {
            StringBuffer b = new StringBuffer(value.length());
            for(int i = 0; i < value.length(); i++) {
                b.append('*');
            }
            return b.toString();
        }

        return value;
    }


    /**
     * For a cell of a table row, finds the string element that defines its column: the cell's
     * index among the row's children (matched by identity) picks the child at that same index in
     * the table's first CmRowStructureElement. A cell third in its row maps to the third column
     * definition. Returns null when the cell is not in a row, is not found, the row is not in a
     * table, the table has no row structure, or the column is not a string element.
     */
    private CmStringElement findColumnForCell(CmDataElement cell) {
        CmElement parent = cell.getParentElement();

        if(!(parent instanceof CmRowElement)) {
            return null;
        }

        Vector logicalChildren = parent.getChildren();
        int indx = -1;

        for(int i = 0; i < logicalChildren.size(); i++) {
            if(logicalChildren.elementAt(i) == cell) {
                indx = i;
                break;
            }
        }

        if(indx == -1) {
            return null;
        }

        CmElement logParent = parent.getParentElement();
        if(!(logParent instanceof CmTableElement)) {
            return null;
        }
        logicalChildren = logParent.getChildren();
        CmRowStructureElement colParent=null;
        for(int i = 0; i < logicalChildren.size(); i++) {
            if(logicalChildren.elementAt(i) instanceof CmRowStructureElement) {
                colParent = (CmRowStructureElement)logicalChildren.elementAt(i);
                break;
            }
        }

        if(colParent == null) {
            return null;
        }

        CmElement child = colParent.getChildren().elementAt(indx);
        if(!(child instanceof CmStringElement)) {
            return null;
        }

        return (CmStringElement)child;
    }


    /**
     * Shared by every dialog in the JVM; cleared while a modal error dialog is up so a second
     * error raised meanwhile is dropped instead of stacked.
     */
    static private boolean notDisplayingOtherDialogs = true;
    /**
     * Selects how PutUpErrorDialog builds the dialog title from its name argument: caption text,
     * field value, a resource message id, or literal title text.
     */
    public static final int TITLE_INPUT_CAPTION = 0;
    public static final int TITLE_INPUT_VALUE   = 1;
    public static final int TITLE_INPUT_MSGID   = 2;
    public static final int TITLE_INPUT_TEXT   = 3;

    /**
     * Builds and shows the modal error dialog; it is run directly from PutUpErrorDialog, which
     * already executes on the event thread.
     */
    static class InvokeError implements Runnable {
        String m_msg;
        String m_title;
        JComponent m_comp;

        public InvokeError(String msg,String        title, JComponent comp) {
            m_msg = msg;
            m_title = title;
            m_comp = comp;
        }

        public void run() 
        {
            // showMessageDialog blocks until dismissed, so the flag stays false for the dialog's
            // whole lifetime and is restored only after it closes.
            if(notDisplayingOtherDialogs) {
                notDisplayingOtherDialogs = false;
                // Default width is 25 columns, widened to 40 when the message exceeds 120
                // characters or the title exceeds 40.
                int colCount = 25;
                if(m_msg != null && 
                   (m_msg.length() > 120 || m_title.length() > 40)) {
                    colCount = 40;
                }

                JComponent scroller=null;
                JLabel html = null;
                JTextArea area = null;

                // A trimmed message of at least six characters starting with "<html>" in any case
                // is shown in a JLabel so Swing renders the HTML; the length test keeps substring
                // in range.
                if(m_msg != null && m_msg.trim().length() > 5 && 
                   m_msg.trim().substring(0,6).equalsIgnoreCase("<html>"))           
                {
                    html = new JLabel(m_msg);
                    scroller = new JScrollPane(html);
                }
                else {
                    // The text area cannot take focus and does not trigger input verification, so
                    // clicking it does not re-run verifiers while the dialog is open.
                    area = new JTextArea(m_msg) {
                            public boolean isFocusTraversable() {
                                return false;
                            }
                        };
                    area.setVerifyInputWhenFocusTarget(false);
                    area.setLineWrap(true);
                    area.setWrapStyleWord(true);
                    area.setColumns(colCount);
                    area.setEditable(false);
                    area.setMargin(new Insets(7,7,5,0));
                    Font baseFont = (new JLabel()).getFont();
                    Font myFont = new Font(baseFont.getName(),baseFont.getStyle(),baseFont.getSize());
                    area.setFont(myFont);

                    FontMetrics metrics = area.getFontMetrics(myFont);

                    if(m_msg != null) {
                        // Estimates extra wrapped rows as the message's pixel width over one
                        // line's width in 'm' characters. With 'm' 10 px wide, 25 columns and a
                        // 1000 px message, w is 1000/250 = 4, and a single-line message gets 1 + 4
                        // + 1 = 6 rows.
                        int width = metrics.charWidth('m');

                        int stringWidth = metrics.stringWidth(m_msg);
                        int w = stringWidth/(width*colCount);
                        area.setRows( 1 + w+ area.getLineCount());
                    }
                    // The panel background makes the read-only area look like part of the dialog
                    // rather than an input field.
                    area.setBackground(UIManager.getColor("Panel.background"));
                    scroller = new JScrollPane(area);
                }

                scroller.setBorder(null);
                JOptionPane.showMessageDialog(m_comp.getRootPane(),scroller,m_title,
                                              JOptionPane.ERROR_MESSAGE);
                notDisplayingOtherDialogs = true;
            }
        }
    }

    /**
     * Brings the card or tab holding a failing field to the front, then focuses the field without
     * running verifiers on the component that currently owns focus.
     */
    static class InvokeSwitch implements Runnable {
        Container m_pane;
        Container m_comp;
        JComponent m_item;
        Renderer m_renderer;

        public InvokeSwitch(Container pane, Container comp,JComponent item, Renderer renderer) {
            m_pane = pane;
            m_comp = comp;
            m_item = item;
            m_renderer = renderer;
        }

        public void run() 
        {
            // findTabbedPane runs first and selects a tab when it finds one; only when there is
            // none and the renderer is a wizard is the card shown by name.
            if(!findTabbedPane(m_pane,m_comp) && (m_renderer instanceof SrWizardRenderer)) {
                ((CardLayout)m_comp.getParent().getLayout()).show( m_pane,m_comp.getName());
                Vector v = ((SrWizardRenderer)m_renderer).m_dgWizard.getLogicalChildren();
                CmGroupElement newCard=null;

                // Keeps the wizard's model in step with the shown card: every group is deselected
                // and the one whose name matches the card's name is selected before displayPage is
                // called with it.
                for(int i =0 ; i < v.size(); i++) {
                    CmGroupElement child = (CmGroupElement)v.elementAt(i);

                    if(child.isSelected()) {
                        child.setSelected(false);
                    }

                    if(child.getName().equals(m_comp.getName())) {
                        newCard=child;
                        child.setSelected(true);
                    }
                }
                ((SrWizardRenderer)m_renderer).displayPage(newCard);
            }

            // Verification on the target is switched off around grabFocus so moving focus here
            // does not invoke the current focus owner's verifier again; if it is already off,
            // focus is not moved at all.
            if( m_item.getVerifyInputWhenFocusTarget()) {
                m_item.setVerifyInputWhenFocusTarget(false);
                m_item.grabFocus();
                if( (m_item instanceof JComboBox) &&  ((JComboBox)m_item).isEditable()) {
                    ((JComponent)((JComboBox)m_item).getEditor().
                     getEditorComponent()).grabFocus();
                }
                m_item.setVerifyInputWhenFocusTarget(true);
            }


        }

    }



    /**
     * Selects card in a tabbed pane and reports whether one was found. If c is not itself a
     * JTabbedPane, c and card climb their parent chains in lockstep, so the selected component is
     * the card's ancestor that sits the same number of levels up as the tabbed pane does from c.
     */
    private static boolean findTabbedPane(Container c, Container card) {
        Component oldcomp;
        Component newcomp;
        

        if(c instanceof JTabbedPane) {
                ((JTabbedPane)c).setSelectedComponent(card);
                return true;
        }
        oldcomp = c;
        newcomp = card;
        while(!(oldcomp instanceof JTabbedPane) && oldcomp !=null) {
            oldcomp = oldcomp.getParent();
            newcomp = newcomp.getParent();
        }

        if(oldcomp instanceof JTabbedPane) {
            ((JTabbedPane)oldcomp).setSelectedComponent(newcomp);
            return true;
        }
        return false;
    }




    /**
     *  Shows an error dialog on the event thread and moves focus to the failing component.
     */
    public static void putUpError(String name,    String msg, JComponent component,
                                  SrComponentDescriptor cd, Renderer renderer, int titleInput ) {
      
        // Queued with invokeLater so the dialog and focus change happen after the current
        // verification and focus event finish.
        SwingUtilities.invokeLater(
                                   new PutUpErrorDialog(name, msg, component, cd, renderer, titleInput, true));
    }

    /** As above; a null caption (nullCaption true) makes the value the title, as in verify. */
    public static void putUpError(String name, String msg, JComponent component,
                                  SrComponentDescriptor cd, Renderer renderer, boolean nullCaption) {
        // Only the caption and value title styles can be chosen through this overload.
        putUpError(name, msg, component, cd, renderer, nullCaption ? TITLE_INPUT_VALUE : TITLE_INPUT_CAPTION);
    }



    /**
     * Flags the error and moves focus to the field as putUpError does, but shows no dialog.
     */
    public static void setFocusOnFailingComponent(JComponent component,
                                                  SrComponentDescriptor cd, Renderer renderer) {

        SwingUtilities.invokeLater(
                                   new PutUpErrorDialog(null, null, component, cd, renderer, 0, false));
    }



    /**
     * Holds the failure details until the event thread runs them; showMessage false skips the
     * dialog and only updates error status and focus.
     */
    static class PutUpErrorDialog implements Runnable {
        String name;
        String msg;
        JComponent component;
        SrComponentDescriptor cd;
        Renderer  renderer;
        int titleInput;
        boolean showMessage;


        public PutUpErrorDialog(String allname,      String amsg, JComponent acomponent,
                                SrComponentDescriptor acd, Renderer    arenderer, int atitleInput,
                                boolean ashowMessage) {
            name = allname;
            msg = amsg;
            component = acomponent;
            cd = acd;
            renderer = arenderer;
            titleInput = atitleInput;
            showMessage = ashowMessage;
        }


        public void run() 
        {
            JComponent comp;
            // A component detached from its window is replaced by the descriptor's component so
            // the dialog and focus have a live target.
            if(component.getRootPane() == null) {
                comp = (JComponent)cd.m_component;
                comp.getRootPane();
                component = comp;
            }
            if(showMessage) {
                // The title comes from a resource with the name filled in for caption and value
                // styles, from a resource id for the msgid style, verbatim for the text style, and
                // is empty otherwise.
                if(titleInput == SrStringVerifier.TITLE_INPUT_CAPTION) {
                    String details[] = {name};
                    if(details[0] == null)
                        details[0] = "";
                    
                    String title = SrSystemResourceFinder.format("baddatatitle2",details);
                    (new InvokeError( msg,   title, component)).run();
                }
                else if(titleInput == SrStringVerifier.TITLE_INPUT_VALUE) {
                    String details[] = {name};
                    if(details[0] == null)
                        details[0] = "";
                    String title = SrSystemResourceFinder.format("baddatatitle3",details);
                    (new InvokeError( msg,   title, component)).run();
                }
                else if(titleInput == SrStringVerifier.TITLE_INPUT_MSGID) {
                    String title = SrSystemResourceFinder.format(name);
                    (new InvokeError( msg,   title, component)).run();
                }
                else if(titleInput == SrStringVerifier.TITLE_INPUT_TEXT) {
                    String title = name;
                    (new InvokeError( msg,   title, component)).run();
                }
                else {
                    (new InvokeError( msg,   "", component)).run();
                }
            }

            // Marks the container as in error; verify clears this mark at the start of the next
            // check.
            if(cd.m_componentContainer != null && (cd.m_componentContainer instanceof ISrStatus)) {
                ((ISrStatus)cd.m_componentContainer).setError(true);
            }

            // The walk stops at the first container whose parent is a JTabbedPane or uses
            // CardLayout, or at the top of the hierarchy, so parent ends as the page holding the
            // field.
            Container parent = component;

            // walk up to the container that sits directly in a tabbed pane or card layout
            while(parent != null && !(parent.getParent() instanceof JTabbedPane)) {
                if(parent.getParent() == null || (parent.getParent().getLayout() instanceof CardLayout) )
                    break;
                parent = parent.getParent();
            }


            // Only panel or Box pages are switched into view; anything else is focused in place.
            if((parent instanceof JPanel) || (parent instanceof Box)) {
                if(parent.getParent().getLayout() instanceof CardLayout) {
                    Container pane = parent.getParent();
                    (new InvokeSwitch(pane,parent,component,renderer)).run();
                } 
                else if(parent.getParent() instanceof JTabbedPane) {
                    JTabbedPane pane = (JTabbedPane)parent.getParent();
                    (new InvokeSwitch(pane,parent,component,renderer)).run();                        
                 }
                else {
                    component.grabFocus();
                }
            }
            else {
                 // An editable combo box is focused through its editor text field, since the combo
                 // itself does not accept typing.
                 if(component instanceof JComboBox && ((JComboBox)component).isEditable()) {
                    ((JTextField)((JComboBox)component).getEditor().
                     getEditorComponent()).grabFocus();
                }
                 else if(cd.m_component != null && (cd.m_componentType == SrComponentDescriptor.CONTROL_TABLECELL)) {
                    JTable table = (JTable)cd.m_component;
                    int row=-1;
                    int col=-1;
                    if(table.isEditing()) {
                        row = table.getEditingRow();
                        col = table.getEditingColumn();
                    }
                    else {
                        Point p = null;
                          if(cd.m_tableCellItemDescriptor != null) {
                            p = SrUtility.getDataElementPositionInTableModel(cd.m_tableCellItemDescriptor.getName(), table);
                        }
                        if (p != null) {
                            row = p.x;
                            col = p.y;
                        }
                    }
                    final int frow = row;
                    final int fcol = col;
                    // A cell that cannot be located (row or column -1) gets no editing or focus
                    // change.
                    if ((frow>= 0) && (fcol >= 0)) {
                        // Starting an edit creates the editor component, which is then focused; an
                        // editable combo editor is focused through its text field.
                        table.editCellAt(frow,fcol);
                        JComponent editorComp = (JComponent)table.getEditorComponent();
                        if(editorComp instanceof JComboBox) {
                            ((JTextField)((JComboBox)editorComp).getEditor().getEditorComponent()).requestFocus();
                        }
                        else if (editorComp != null)
                            editorComp.requestFocus();

                    
                        // The edited row becomes the only selected row so the failing cell is
                        // visible as the current one.
                        table.clearSelection();
                        table.addRowSelectionInterval(frow, frow);
                    }
                }
                 else
                 {
                    component.grabFocus();
                 }
            }
            return;
        }
    }
}
