package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataElement;

import java.awt.Component;
import java.awt.Container;

import javax.swing.DefaultFocusManager;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Swing Renderer Focus Manager
 */
public class SrDefaultFocusManager extends DefaultFocusManager {

    /**
     * Supplies the window that is searched and m_sdd, which maps component names to data elements.
     */
    SrSwingRenderer m_renderer;
    
    public SrDefaultFocusManager(SrSwingRenderer renderer) {
        m_renderer = renderer;
    }

    public void focusNextComponent(Component aComponent) {
	    /*
         * If aComponent is null check if a focusable component with a tab order exists in the window
         * If so give the first one in tab order the focus
         * Else refer to DefaultFocusManager
         */
        if (aComponent == null) {
            /*
             * aComponent is null check if a focusable component with a tab order exists in the window
	         * If so give the first one in tab order the focus
             * Else refer to DefaultFocusManager
             */
            if (focusFirstInTabOrder()) {
                return;
            }
            super.focusNextComponent(aComponent);
            return;
        }

        /*
         * aComponent isn't null
         * Check if it has been registered as part of the window
         * If not refer to DefaultFocusManager
         * If it is check if there is a tab order for it;
         *    If there isn't, check if it's a JTabbedPane and focus the first component in tab order
         *    If there isn't leave the super class to it
         *    If there is check if any other components exist after it in tab order
         *       if there are give one the focus
         *       if there aren't then
         *          check if it's a Wizard and give the focus to the buttons
         *          else check if it's a PropertySheet and give the focus to the buttons
         *          else focus the first component in tab order
         *          else refer to DefaultFocusManager                
         */
        CmDataElement wde = getDataElement(aComponent);
        if (wde != null) {
            // A TABORDER of -1, the default, means no tab order. Only values of 0 or more take
            // part in tab traversal.
            int tabOrder = wde.getIntStyleProperty("TABORDER", -1);

            if (tabOrder >= 0) {
                /*
                 * Search starting at tabOrder for the next Component to receive the focus
                 */
                Component c = getNextFocusTraversableElement(tabOrder, true);
                if (c != null) {
                    c.requestFocus();
                    return;
                } else if (m_renderer instanceof SrWizardRenderer) {
                    ((SrWizardRenderer)m_renderer).getFirstEnabledWizardButton().requestFocus();
                    return;
                } else if (m_renderer instanceof SrPropertySheetRenderer) {
                    ((SrPropertySheetRenderer)m_renderer).getFirstEnabledPropertySheetButton().requestFocus();
                    return;
                } else if (focusFirstInTabOrder()) {
                    return;
                }
            } else if (aComponent instanceof JTabbedPane) {
                if (focusFirstInTabOrder()) {
                    return;
                }
            }
        } else if (m_renderer instanceof SrWizardRenderer) {
            // A component with no data element that is the last enabled wizard button wraps
            // forward to the first tab-ordered field.
            if (aComponent.equals(((SrWizardRenderer)m_renderer).getLastEnabledWizardButton())) {
                if (focusFirstInTabOrder()) {
                    return;
                }
            }
        }
        super.focusNextComponent(aComponent);
    }

    public void focusPreviousComponent(Component aComponent) {
	    /*
         * If aComponent is null get the component with the highest tab order in the 
         * window and give it the focus
         * Else refer to DefaultFocusManager
         */
        if (aComponent == null) {
	        /*
             * aComponent is null get the component with the highest tab order in the 
	         * window and give it the focus
	         * Else refer to DefaultFocusManager
             */
            if (focusLastInTabOrder()) {
                return;
            }
            super.focusPreviousComponent(aComponent);
            return;
        }

        /*
         * aComponent isn't null
         * Check if it has been registered as part of the window
         * If not refer to DefaultFocusManager
         * If it is check if there is a tab order for it;
         *    If there isn't, check if it's a JTabbedPane 
         *    If it is  check for a focusable component with the highest tab order
         *    else check if it's the first component in the WizardButton or PropertySheetButton row
         *    If there is check if any other components exist before it in tab order
         *       if there are give one the focus
         *       if there aren't then
         *          check if it's a Wizard and give the focus to the buttons
         *          else check if it's a PropertySheet and give the focus to the buttons
         *          else focus the last component in tab order
         *          else refer to DefaultFocusManager                
         */
        CmDataElement wde = getDataElement(aComponent);
        if (wde != null) {
            int tabOrder = wde.getIntStyleProperty("TABORDER", -1);

            if (tabOrder >= 0) {
                /*
                 * Search starting at tabOrder for a previous Component with a tabOrder of >= 0
                 * to receive the focus
                 */
                Component c = getNextFocusTraversableElement(tabOrder, false);
                if (c != null) {
                    c.requestFocus();
                    return;
                } else if (m_renderer instanceof SrWizardRenderer) {
                    ((SrWizardRenderer)m_renderer).getLastEnabledWizardButton().requestFocus();
                    return;
                } else if (m_renderer instanceof SrPropertySheetRenderer) {
                    ((SrPropertySheetRenderer)m_renderer).getLastEnabledPropertySheetButton().requestFocus();
                    return;
                } else if (focusLastInTabOrder()) {
                    return;
                }
            }
            else {
                // In a property sheet, a tabbed pane or the first enabled sheet button without a
                // tab order moves back to the highest tab order.
                if (m_renderer instanceof SrPropertySheetRenderer) {
                    if (aComponent instanceof JTabbedPane) {
                        if (focusLastInTabOrder()) {
                            return;
                        }
                    } else if (aComponent.equals(((SrPropertySheetRenderer)m_renderer).getFirstEnabledPropertySheetButton())) {
                        if (focusLastInTabOrder()) {
                            return;
                        }
                    }
                }
            }
        } else if (m_renderer instanceof SrWizardRenderer) {
            if (aComponent.equals(((SrWizardRenderer)m_renderer).getFirstEnabledWizardButton())) {
                if (focusLastInTabOrder()) {
                    return;
                }
            }
        }
        super.focusPreviousComponent(aComponent);
    }

    /**
     * Get the component that should next receive the focus
     * @param startingPoint - the tab order to start the search from
     * @param next - true - search for next field in tab order
     *               false - search for previous field in tab order
     * @return the component that should next receive the focus
     */
    private Component getNextFocusTraversableElement(int startingPoint, boolean next) {
        // A one-element array serves as an out parameter, so the recursive search can replace the
        // best candidate found so far.
        Component[] cPtr = new Component[1];
        cPtr[0] = null;
        searchForNextFocus(m_renderer.getWindow(), startingPoint, cPtr, next);
        return cPtr[0];
    }

    /**
     * This method is called recursively until there are no more containers in the structure
     * @param p - the container to search
     * @param startingPoint - the tab order to start the search from
     * @param aComponent - holds the best candidate found so far
     * @param next - true to search forward, false to search backward
     */
    private void searchForNextFocus(Container p, int startingPoint, Component aComponent[], boolean next) {
        /*
         * This method is called recursively until there are no more containers in the structure
         */
	    /*
         * For each component in the container check if it is focusable, if it is check for a tab order
         * If a tab order exists and it's > startingPoint the compare with the aComponent's tab order
         *    If aComponent is null then store this tab order and component
         *    Else if the tab order of this component is less than the tab order for aComponent then
         *    store this one as aComponent
         * If the component is a container and it is visible then recursively call this method
         */
        if (p == null) {
            return;
        }
        Component comp[] = p.getComponents();
        for (int i = 0; i < comp.length; i++) {
            // Only focus-traversable, visible and enabled components can be candidates, and only
            // if they have a data element.
            if (comp[i].isFocusTraversable() && comp[i].isVisible() && comp[i].isEnabled()) {
                CmDataElement wde = getDataElement(comp[i]);
                if (wde != null) {
                    int tabOrder = wde.getIntStyleProperty("TABORDER", -1);

                    if (tabOrder >= 0) {
                        /*
                         * Compare to startingPoint
                         */
                        if ((next && tabOrder > startingPoint) || (!next && tabOrder < startingPoint)) {
                            /*
                             * Set aComponent if it's null or if this tab order is less than the (next == true)
                             *    or greater (next == false) than the tabOrder of the component for aComponent
                             */
                            if (aComponent[0] == null) {
                                aComponent[0] = comp[i];
                            } else {
                                CmDataElement acomp = getDataElement(aComponent[0]);
                                int aCompTabOrder = acomp.getIntStyleProperty("TABORDER", -1);
                                // Strict comparison keeps the first component found when two share
                                // a tab order.
                                if ((next && tabOrder < aCompTabOrder) || (!next && tabOrder > aCompTabOrder)){
                                    aComponent[0] = comp[i];
                                }
                            }
                        }
                    }
                }
            }
            // Child containers are searched whether or not the container itself was a candidate.
            // Hidden or disabled containers are skipped along with all their children.
            if (comp[i] instanceof Container && comp[i].isVisible() && comp[i].isEnabled()) {
                searchForNextFocus((Container)comp[i], startingPoint, aComponent, next);
            }
        }
    }

    /**
     * Give the first component in tab order the focus
     * @return - true - component found - focus given
     *           false - component not found
     */
    private boolean focusFirstInTabOrder() {
        /*
         * Give the component with the lowest tab order in the window the focus
         */
        Component c = getNextFocusTraversableElement(-1, true);
        // A starting point of -1 admits every tab order of 0 or more, so the lowest one wins.
        if (c != null) {
            c.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Give the component with the highest tab order the focus
     * @return - true - component found - focus given
     *           false - component not found
     */
    private boolean focusLastInTabOrder() {
        /*
         * Give the component with the highest tab order in the window the focus
         */
        Component c = getNextFocusTraversableElement(Integer.MAX_VALUE, false);
        // A starting point of Integer.MAX_VALUE admits every smaller tab order, so the highest one
        // wins.
        if (c != null) {
            c.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Get the CmDataElement for a component
     * @param aComponent
     * @return the element registered for the component, or null if there is none
     */
    private CmDataElement getDataElement(Component aComponent) {
        CmDataElement wde = null;
        // A text field inside a spinner holds the focus for the spinner, whose name matches the
        // data definition.
        if (aComponent instanceof JTextField && aComponent.getParent() instanceof com.ibm.spinner.Spinner)
            aComponent = aComponent.getParent();
        // Caption components are named "<element>.CAPTION". For example, "amount.CAPTION" looks up
        // "amount" and returns its caption element, or null if "amount" is unknown.
        if (aComponent.getName() != null && aComponent.getName().endsWith(".CAPTION")) {
            String name = aComponent.getName().substring(0, aComponent.getName().indexOf(".CAPTION"));
            CmDataElement cmde = (CmDataElement)m_renderer.m_sdd.getElement(name);
            if (cmde != null)
                wde = cmde.getCaptionElement();
        } else 
            wde = (CmDataElement)m_renderer.m_sdd.getElement(aComponent.getName());
        return wde;
    }

    /**
     * Changing the renderer changes which window and element map later searches use.
     */
    public void setRenderer(SrSwingRenderer r) {
        m_renderer = r;
    }

    public SrSwingRenderer getRenderer() {
        return m_renderer;
    }

    private static String getCopyright() {
        return "(C)Copyright Sample Vendor 2000, 2001, 2002";
    }
} //SrDefaultFocusManager
