package com.ibm.aui.swing;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The table's rows follow the rows the tree currently shows, so expanding or collapsing changes
 * the row count.
 */
public class SrTreeTableModel extends SrPanelTableModel implements TreeExpansionListener, TreeModelListener,
    TreeWillExpandListener  {

    JTree m_tree;
    SrJTable m_table;
    DefaultTreeModel m_treeModel;

    public SrTreeTableModel(Vector columns, JTree m_tree, SrJTable m_table) {
        super(columns);

        this.m_tree = m_tree;
        this.m_table = m_table;

        // The tree's model must be a DefaultTreeModel or the cast throws.
        this.m_tree.addTreeWillExpandListener(this);
        this.m_tree.addTreeExpansionListener(this);
        m_treeModel = (DefaultTreeModel)m_tree.getModel();
        m_treeModel.addTreeModelListener(this);
    }

    // Wrappers, implementing TableModel interface.
    // we change the table row count based on tree
    public int getRowCount() {
        // here we return the number of rows being displayed by the tree
        // as if the tree was actually exposing that many
        return m_tree.getRowCount();
    }

    public Object getValueAt(int aRow, int aColumn) {
        return super.getValueAt(getFullModelRow(aRow), aColumn);
    }

    /**
     * Maps a visible row to the entry in column 0 that is the same descriptor object, compared by
     * identity. For example, visible row 2 whose descriptor is stored at m_columnData[0][5] maps
     * to 5. It falls back to aRow when there is no path, no descriptor or no match. The lookup
     * scans the whole column on every call.
     */
    public int getFullModelRow(int aRow) {
        TreePath nodePath = m_tree.getPathForRow(aRow);
        if (nodePath == null)
            return aRow;
        Object node = ((DefaultMutableTreeNode)nodePath.getLastPathComponent()).getUserObject();
        if (node == null)
            return aRow;
        if (!(node instanceof SrNodeDescriptorSw))
            return aRow;
        for (int i = 0; i < m_columnData[0].length; ++i)
            if ((SrNodeDescriptorSw)m_columnData[0][i] == node)
                return i;
        return aRow;
    }

    public boolean isCellEditable(int row, int column) {
        return super.isCellEditable(getFullModelRow(row), column);
    }

    public void treeExpanded(TreeExpansionEvent event) {
        // Any expansion or collapse changes which rows are visible, so the whole table is
        // refreshed.
        fireTableDataChanged();
    }

    public void treeCollapsed(TreeExpansionEvent event) {
        fireTableDataChanged();
    }

    /*
     * implementation of the TreeWillExpandListener
     */
    public void treeWillExpand(TreeExpansionEvent event)  {}; 

     /*
      * implementation of the TreeWillExpandListener
      */
    public void treeWillCollapse(TreeExpansionEvent event)  {};

    /*
     * Make sure to repaint the secondary columns
     */
    public void treeNodesChanged(TreeModelEvent e){
        // For an SrPanelTreeNode the column helpers run instead of a full table refresh.
        if (e.getTreePath().getLastPathComponent() instanceof SrPanelTreeNode){
            updateTreeColumnData();
            reloadSecondaryColumns();
        } else {
            fireTableDataChanged();
        }
    }

    public void treeNodesInserted(TreeModelEvent e){
        if (e.getTreePath().getLastPathComponent() instanceof SrPanelTreeNode){
            updateTreeColumnData();
            reloadSecondaryColumns();
        } else {
            fireTableDataChanged();
        }
    }

    public void treeNodesRemoved(TreeModelEvent e){
        if (e.getTreePath().getLastPathComponent() instanceof SrPanelTreeNode){
            updateTreeColumnData();
            reloadSecondaryColumns();
        } else {
            fireTableDataChanged();
        }
    }

    public void treeStructureChanged(TreeModelEvent e){
        if (e.getTreePath().getLastPathComponent() instanceof SrPanelTreeNode){
            updateTreeColumnData();
            reloadSecondaryColumns();
        } else {
            fireTableDataChanged();
        }

    }

    public void treeNodesChanged() {
        // nodeStructureChanged calls treeStructureChanged on this listener before the column
        // helpers run.
        m_treeModel.nodeStructureChanged((TreeNode)m_treeModel.getRoot());
        updateTreeColumnData();
        reloadSecondaryColumns();
    }

    private void updateTreeColumnData() {
    }

    private void reloadSecondaryColumns() {
    }

   // --------------------------------------------------------
   // Method to return copyright notice as a String
   // --------------------------------------------------------
   private static String getCopyright()
   {  
      return "(C)Copyright Example Vendor 2000, 2001, 2002"; 
   }
}
