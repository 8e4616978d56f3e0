package com.ibm.aui.swing;

import com.ibm.aui.shared.CmNodeElement;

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

    public SrTreeTableModel(Vector columns, JTree tree, SrJTable table) {
        super(columns);

        this.m_tree = tree;
        this.m_table = table;

        // The tree's model must be a DefaultTreeModel or the cast throws.
        this.m_tree.addTreeWillExpandListener(this);
        this.m_tree.addTreeExpansionListener(this);
        m_treeModel = (DefaultTreeModel)tree.getModel();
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
        // The rows the node now shows are inserted below it, so the table keeps its selection.
        setState(event, 1);
        int row = m_tree.getRowForPath(event.getPath());
        int shown = shownBelow(event.getPath());
        if (row >= 0 && shown > 0)
            fireTableRowsInserted(row + 1, row + shown);
    }

    public void treeCollapsed(TreeExpansionEvent event) {
        setState(event, 0);
        int row = m_tree.getRowForPath(event.getPath());
        if (row >= 0 && m_hiding > 0)
            fireTableRowsDeleted(row + 1, row + m_hiding);
    }

    /*
     * implementation of the TreeWillExpandListener
     */
    public void treeWillExpand(TreeExpansionEvent event)  {}; 

     /*
      * implementation of the TreeWillExpandListener: counts the rows the collapse hides
      */
    public void treeWillCollapse(TreeExpansionEvent event)  {
        m_hiding = shownBelow(event.getPath());
    };

    // the number of rows the node being collapsed shows below it
    private int m_hiding;

    /**
     * The number of rows that show the descendants of an expanded node, counted from the tree's
     * model and expanded paths (the tree may lay out its rows only after this listener).
     */
    private int shownBelow(TreePath path) {
        int shown = 0;
        Object node = path.getLastPathComponent();
        for (int i = 0; i < m_tree.getModel().getChildCount(node); i++) {
            TreePath child = path.pathByAddingChild(m_tree.getModel().getChild(node, i));
            shown += 1 + (m_tree.isExpanded(child) ? shownBelow(child) : 0);
        }
        return shown;
    }

    /**
     * The node's element follows the expansion, as in a plain tree (SrAuiTreeCreator).
     */
    private void setState(TreeExpansionEvent event, int state) {
        Object node = event.getPath().getLastPathComponent();
        if (node instanceof SrPanelTreeNode && ((SrPanelTreeNode)node).m_dataElement instanceof CmNodeElement)
            ((CmNodeElement)((SrPanelTreeNode)node).m_dataElement).setState(state);
    }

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
