/*
 * Draws JTree cells with one reused label. getTreeCellRendererComponent fills in the text, icon,
 * tooltip and the selected and focus flags for the current cell. paint then uses those flags to
 * draw the background and focus rectangle before the label draws itself. Panel tree nodes take
 * their title, image and hint from their node descriptor and data element, while other values use
 * the tree's own text. Cells left without an icon get the look and feel's leaf, open or closed
 * icon.
 */
package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataElement;
import com.ibm.ui.util.UtTrace;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
* Implements the JTree renderer.
*/

class SrTreeRenderer extends JLabel implements TreeCellRenderer {
    private boolean m_bSelected;
    private boolean m_bHasFocus;
    private JTree m_tree;
    /**
     * Names of image files whose load failed, kept so that each failure is logged only once;
     * entries are never removed.
     */
    private Vector m_errorList = new Vector();
    
    public SrTreeRenderer(JTree tree) {
        m_tree = tree;
    }
    
    public Component getTreeCellRendererComponent(JTree tree,
													Object value,
													boolean isSelected,
													boolean expanded,
													boolean leaf,
													int row,
													boolean hasFocus) {
        Icon icon = null;
	    String label = null;
	    Object userObj = null;

	    if (value instanceof SrPanelTreeNode)
	    {
	        SrPanelTreeNode node = (SrPanelTreeNode)value;
	        SrNodeDescriptorSw ndesc = (SrNodeDescriptorSw)node.getUserObject();
	        // The expanded title is used only for an expanded non-leaf node, and it falls back to
	        // the plain title when null.
	        if (!leaf && expanded)
			{
	        	label = ndesc.getExpandedTitle();
			}
			if (label == null)
				label = ndesc.getTitle();
			String imageFile = null;
		    if (!leaf && expanded)
			    imageFile = ndesc.getExpandedImageFile();
			else
			    imageFile = ndesc.getImageFile();
		    
			if (imageFile != null)
			{
				try {
				    icon = SrSystemResourceFinder.getImageResource(imageFile);
				} catch (MissingResourceException e) {
			        //log each broken image only once.
					if (!m_errorList.contains(imageFile)) {
						UtTrace.logError(e.getMessage());
						m_errorList.addElement(imageFile);
					}
					// A failed image still gets the broken-image icon, so the default tree icons
					// apply only when no image file is set.
					icon = new ImageIcon(AuimlConstants.BROKEN_IMAGE);
				}
			}
			if (((CmDataElement)node.m_dataElement).getHintText() != null)
	            	setToolTipText(((CmDataElement)node.m_dataElement).getHintText());
			else
				setToolTipText(tree.getToolTipText());
	    }
	    else
	    {
	        label = tree.convertValueToText(value, isSelected,
										 expanded, leaf, row, hasFocus);
	        setToolTipText(tree.getToolTipText());
	    }
	    
	    if (icon == null) {
		    if(leaf) {
			    icon = UIManager.getIcon("Tree.leafIcon");
		    } else if(expanded) {
			    icon = UIManager.getIcon("Tree.openIcon");
		    } else {
			    icon = UIManager.getIcon("Tree.closedIcon");
		    }
	    }
	    
	    setIcon(icon);
	    setFont(tree.getFont());
	    setText(label);
	    
	    m_bSelected = isSelected;
	    m_bHasFocus = hasFocus;
	    
	    return (this);
	}
    
    public void paint(Graphics g) {
        Icon icon = getIcon();
        
        Color color = null;
        
        if (m_bSelected) {
            color = UIManager.getColor("Tree.selectionBackground");
            setForeground (UIManager.getColor("Tree.selectionForeground"));
        }
        else {
            // Unselected cells use the background of the tree given to the constructor, not the
            // tree passed for each cell.
            color = m_tree.getBackground();
            setForeground (UIManager.getColor("Tree.textForeground"));
        }
            
        g.setColor (color);
        
        // With both an icon and text present, the fill starts after the icon and the gap, so only
        // the text area is shaded. For example, an icon 16 wide, a gap of 4 and a width of 100
        // give a fill from x 20 that is 79 wide.
        if ((icon != null)&&(getText() != null))
            g.fillRect (icon.getIconWidth() + getIconTextGap(), 0, getWidth() - 1 - (icon.getIconWidth() + getIconTextGap()), getHeight() - 1);
        else
            g.fillRect (0, 0, getWidth() - 1, getHeight() - 1);
        
        if (m_bHasFocus) {
            g.setColor (UIManager.getColor("Tree.selectionBorderColor"));
            g.drawRect (0, 0, getWidth() - 1, getHeight() - 1);
        }
        
        // The label paints its icon and text last, over the shaded background and the focus
        // rectangle.
        super.paint(g);
    }	
	
	private static String getCopyright()
	{
		return( "(C)Copyright Example Corp. 2000, 2001, 2002" );
	}
	
}
