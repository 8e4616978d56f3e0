package com.ibm.aui.swing;

import com.ibm.aui.shared.CmSelectable;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * The cell renderer of trees with selection policy 2: each node is a check box followed by the
 * node's icon and text. The box is checked when the node's element is selected;
 * SrTreeSelectionListener toggles it on a click.
 */
class SrCheckBoxTreeRenderer extends SrJCheckBoxPanel implements TreeCellRenderer {

    /**
     * Chooses the text, icon and tooltip, exactly as in trees without check boxes.
     */
    private SrTreeRenderer m_labelRenderer;

    public SrCheckBoxTreeRenderer(SrJTree tree) {
        super();
        m_labelRenderer = new SrTreeRenderer(tree);
        setOpaque(true);
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
        m_labelRenderer.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);
        setText(m_labelRenderer.getText());
        setIcon(m_labelRenderer.getIcon());
        setToolTipText(m_labelRenderer.getToolTipText());
        setFont(tree.getFont());
        // One panel draws every row, and off the event thread its label defers its revalidation,
        // so the panel's cached size is dropped here: each row is measured with its own text.
        invalidate();

        boolean checked = false;
        if (value instanceof SrPanelTreeNode) {
            Object element = ((SrPanelTreeNode)value).m_dataElement;
            checked = (element instanceof CmSelectable) && ((CmSelectable)element).isSelected();
        }
        setSelected(checked);

        if (isSelected) {
            setForeground(UIManager.getColor("Tree.selectionForeground"));
            setBackground(UIManager.getColor("Tree.selectionBackground"));
        } else {
            setForeground(UIManager.getColor("Tree.textForeground"));
            setBackground(tree.getBackground());
        }
        return this;
    }
}
