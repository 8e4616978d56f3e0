package com.ibm.aui.swing;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Subclass of JButton that makes sure the focus is not "ambushed" to a component when the user's 
 * mouse pointer enters the window of the component.  Generally this class should be always used
 * rather than JButton unless it is known that it is safe to use the vanilla JButton.
 */

class SrJButton extends JButton implements MouseListener {
        
    /**
    * Flag to determine whether focus checking/repainting is to occur in the component.
    */
    boolean m_focusChecking = true;

    /**
    * Reference to the renderer that this button belongs to.  Should be set by the presentation object
    */
    SrSwingRenderer m_renderer = null;

    /**
     * Every constructor registers the button as its own mouse listener, so the enter, exit and
     * click handlers below run; any new constructor must do the same.
     */
    public SrJButton() {
        super();
        this.addMouseListener(this);
    }
    public SrJButton(String text) {
        super(text);
        this.addMouseListener(this);
    }
    public SrJButton(String text, Icon icon) {
        super(text, icon);
        this.addMouseListener(this);
    }
    public SrJButton(Icon icon) {
        super(icon);
        this.addMouseListener(this);
    }
    /**
    * Set whether or not the receiving button should do custom focus checking.  If the flag is
    * set to <B>false</B>, a MouseListener is used to determine when the user's mouse pointer
    * enters and exits the button's window.  If the mouse pointer enters the button's window,
    * focus checking is turned off so as to allow the button to receive mouse events without
    * causing other components of the window lose the input focus.  Conversely, if the mouse 
    * pointer exits the button's window, focus checking is turn back on so that the button, 
    * or any other component for that matter, can acquire the input focus.
    *  
    * @param flag <B>true</B> to turn on focus checking; <B>false</B> to turn it off.
    */    
    public void setFocusChecking(boolean flag) {
        // Only stores the flag; it takes effect at the next pointer enter or exit.
        m_focusChecking = flag;
    }
    /**
    * Determine if the receiving button should do focus checking.     
    *  
    * @return <B>true</B> if the button will do focus checking; <B>false</B> otherwise.
    */    
    public boolean isFocusChecking() {
        return m_focusChecking;
    }
    /**
    * Set the reference to the renderer that this button belongs to.  It should be set by the 
    * presentation object.
    *  
    * @param renderer Reference to the renderer that this button belongs to.
    */
    public void setRenderer(SrSwingRenderer renderer) {
        // May stay null; the mouse handlers then skip the renderer calls.
        m_renderer = renderer;
    }
    
    /**
    * Get the renderer that this button belongs to.  The button will only be able to return a 
    * valid renderer if it has been set by the presentation object.
    *  
    * @return Reference to the renderer that this button belongs to.
    */
    public SrSwingRenderer getRenderer() {
        return m_renderer;
    }
    
    public void mousePressed(MouseEvent event) {
    }
    public void mouseReleased(MouseEvent event) {
    }
    /**
     * Turns focus-lost processing off while the pointer is over the button and disarms it.
     */
    public void mouseEntered(MouseEvent event) {
        // Focus-lost processing is suspended only when focus checking is off and a renderer has
        // been set; otherwise entering just disarms the button.
        if(!m_focusChecking && m_renderer != null) {
            m_renderer.setFocusLostProcessing(false);
        }
        
        // Runs on every entry, whatever the focus-checking flag.
        getModel().setArmed(false);
                    
        if(getGraphics() != null) {
        }
    }
    /**
     * Turns focus back on.
     */
    public void mouseExited(MouseEvent event) {
        // Mirror of mouseEntered under the same condition. If the flag or renderer changes while
        // the pointer is over the button, the two calls fall out of step and processing can stay
        // off.
        if(!m_focusChecking && m_renderer != null) {
            m_renderer.setFocusLostProcessing(true);
        }
        
        if(getGraphics() != null) {
        }
    }    
    /**
    *Sets the button to armed = false;
     */
    public void mouseClicked(MouseEvent event) {
                    
        // Clears the armed state after a click and repaints so the button is drawn unarmed.
        getModel().setArmed(false);
        repaint();
                
    }
    private static String getCopyright() { return "(C)Copyright Example Corp. 2000, 2001, 2002"; }
}
