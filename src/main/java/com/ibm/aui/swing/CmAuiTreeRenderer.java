package com.ibm.aui.swing;

import java.util.Vector;

import javax.swing.tree.TreePath;

/**
 * A tree renderer over the tree of a tree table, which SrAuiTableCreator places in
 * SrSwingRenderer.m_renderers[0]. SrJTable's tree-table keys (left, right, backspace, enter) then
 * work on its tree.
 */
public class CmAuiTreeRenderer
{
  private SrTreeTableCellRenderer m_tree;

  public CmAuiTreeRenderer(SrTreeTableCellRenderer tree)
  {
    m_tree = tree;
  }

  public SrTreeTableCellRenderer getTree()
  {
    return m_tree;
  }

  /**
   * The paths of the rows the tree shows, in row order.
   */
  public Vector<TreePath> getPathsForEntries()
  {
    Vector<TreePath> paths = new Vector<TreePath>();
    for (int row = 0; row < m_tree.getRowCount(); row++)
      paths.add(m_tree.getPathForRow(row));
    return paths;
  }
}
