/*
 * Checks the edited cells of a tree or table data element by walking its logical children and
 * handing each STRING, NUMBER, DATE or TIME item to a per-type sub-verifier. Each sub-verifier is
 * created on first use and then rebound to each item in turn. verify drives the walk and stops at
 * the first item that fails. verifyForce wraps verify with m_force set, so each sub-verifier is
 * called through its own verifyForce. setSkipNextVerify lets the next single verify call pass
 * without any checking.
 */
package com.ibm.aui.swing;

import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmNodeElement;
import com.ibm.aui.shared.CmRowElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.aui.shared.CmTreeElement;

import java.util.Vector;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/**
* This class verifies user input on table cells and tree nodes that have been 
* edited by the user. When called through 'verifyForce' the cell verifiers
* are forced and their results are returned.
* 
* This verifier also call SrStringVerifier, SrNumberVerifier, and 
* SrDateTimeVerifier to verify cell values depending on the Cell type.
*
*/

public class SrTableVerifier extends InputVerifier {
    CmDataElement m_wde;
    Renderer m_renderer;
    /**
     * Created lazily in verifyOneElement and shared by every cell of its type, so each later use
     * first rebinds it to the current element with setDataElement.
     */
    SrStringVerifier m_stringVerifier=null;
    SrNumberVerifier m_numberVerifier=null;
    SrDateTimeVerifier m_dateTimeVerifier=null;
    
    /**
     * One-shot flag: the next verify call clears it and returns true without resetting the error
     * flag or checking any cell.
     */
    boolean m_skipNextVerify = false;
    /**
     * True only while verifyForce runs; verifyOneElement reads it to choose the sub-verifier's
     * forcing entry point instead of plain verify.
     */
    boolean m_force = false;
    
    public SrTableVerifier(CmDataElement wde, Renderer renderer) {
	    m_wde = wde;
	    m_renderer = renderer;
    }
    
    public boolean verifyForce(JComponent comp) {
        m_force = true;
        boolean returnValue = verify (comp);
        // Cleared again so that later verify calls, such as focus-driven ones, take the plain
        // path.
        m_force = false;
        
        return returnValue;
    }

    public void setSkipNextVerify() {
	    m_skipNextVerify = true;
    }
    
    public void setSkipNextVerify(boolean rSkipNext) {
	    m_skipNextVerify = rSkipNext;
    }
    
    /**
     * Depth-first walk of a tree node: nested nodes recurse, and every other child is cast to a
     * data element and checked. The first false result ends the whole walk, and an empty node
     * yields true.
     */
    private boolean verifyNode(CmNodeElement node, JComponent comp) {
	    Vector rowChildren = node.getLogicalChildren();
	    for (int k=0;k<rowChildren.size();k++) {
	        if (rowChildren.elementAt(k) instanceof CmNodeElement) {
		        if (!verifyNode((CmNodeElement)rowChildren.elementAt(k), comp))
		            return false;
	        }
	        else if (!verifyOneElement((CmDataElement)rowChildren.elementAt(k), comp))
		        return false;
	    }
	    return true;
    }
    
    private boolean verifyOneElement(CmDataElement element, JComponent comp) {
	    // Tag names match ignoring case, so "string" and "STRING" both use the string verifier.
	    // DATE and TIME share one date-time verifier. Any other tag leaves verifier null, and the
	    // element counts as valid.
	    InputVerifier verifier = null;
	    //Pick the verifier matching the element type
	    if (element.getTagName().equalsIgnoreCase("STRING")) {
	        if (m_stringVerifier == null)
	            m_stringVerifier = new SrStringVerifier(element, m_renderer);
	        else
		        m_stringVerifier.setDataElement(element);
	        verifier = m_stringVerifier;
	    }
	    else if (element.getTagName().equalsIgnoreCase("NUMBER")) {
	        if (m_numberVerifier == null)	
	            m_numberVerifier = new SrNumberVerifier(element, m_renderer);
	        else
		        m_numberVerifier.setDataElement(element);
	        verifier = m_numberVerifier;
	    }
	    else if ((element.getTagName().equalsIgnoreCase("DATE"))||
	             (element.getTagName().equalsIgnoreCase("TIME"))) {
	        if (m_dateTimeVerifier == null)
	            m_dateTimeVerifier = new SrDateTimeVerifier(element, m_renderer);
	        else
		        m_dateTimeVerifier.setDataElement(element);
	        verifier = m_dateTimeVerifier;
	    }
	    
	    //call the selected verifier
	    if (verifier != null) {
	        boolean returnValue = true;
	        
	        // In force mode the sub-verifier's verifyForce result is returned; the instanceof
	        // chain covers the three types that can have been chosen above.
	        if (m_force) {
		        if (verifier instanceof SrStringVerifier)
		            returnValue = ((SrStringVerifier)verifier).verifyForce(comp);
		        else if (verifier instanceof SrNumberVerifier)
		            returnValue = ((SrNumberVerifier)verifier).verifyForce(comp);
		        else if (verifier instanceof SrDateTimeVerifier)
		            returnValue = ((SrDateTimeVerifier)verifier).verifyForce(comp);
	        }
	        else
	            verifier.verify(comp);
	        return returnValue;
	    }
	    return true;
    }

    public boolean verify(JComponent comp) {
	    if (m_skipNextVerify) {
	        // Cleared before returning, so only one call is skipped.
	        m_skipNextVerify = false;
	            
	        return true;
	    }
	     	      
        // The data element's user object must be an SrComponentDescriptor. If its container
        // implements ISrStatus, its error flag is reset on every call that is not skipped, even
        // when the component has no root pane.
        SrComponentDescriptor desc = (SrComponentDescriptor)m_wde.getUserObject();
        SrSwingRenderer rend = (SrSwingRenderer) m_renderer;
	    
	    //Reset the error flag for the component container.
	    if ((desc.m_componentContainer != null)&&
	        (desc.m_componentContainer instanceof ISrStatus))
		    ((ISrStatus)desc.m_componentContainer).setError(false);     
		 
	    // A component not attached to a root pane counts as valid, while a null component still
	    // goes on to the full check.
	    if ((comp != null)&&(comp.getRootPane() == null))
	        return true;
	    
	    // For a tree, only top-level children that are nodes are walked; other top-level children
	    // are not checked.
	    if (m_wde instanceof CmTreeElement) {
	        Vector children = m_wde.getLogicalChildren();
	        for (int i=0;i<children.size();i++) {
		        if (children.elementAt(i) instanceof CmNodeElement)
		            if (!verifyNode((CmNodeElement)children.elementAt(i), comp))
		                return false;
	        }
	        return true;
	    }
	    else if (m_wde instanceof CmTableElement) {
	        Vector rows = m_wde.getLogicalChildren();
	        for (int i=0;i<rows.size();i++) {
		        // Each table child is cast to a row, and only the leading run of data items in a
		        // row is checked. For example, children [item, item, other, item] check just the
		        // first two, because the scan stops at the first child of another kind.
		        Vector rowChildren = ((CmRowElement)rows.elementAt(i)).getLogicalChildren();
		        for (int k=0;k<rowChildren.size();k++) {
		            if (rowChildren.elementAt(k) instanceof CmDataItemElement)
		            {
		                if (!verifyOneElement((CmDataItemElement)rowChildren.elementAt(k), comp))
		                    return false;
            		}
		            else  // no need to check other items
		                break;
		        }
	        }
	        return true;
	    }
	    // Elements that are neither trees nor tables pass unchecked.
	    return true;
    }
}
