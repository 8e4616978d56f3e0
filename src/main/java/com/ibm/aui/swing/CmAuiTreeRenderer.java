package com.ibm.aui.swing;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A tree renderer that a renderer may place in SrSwingRenderer.m_renderers[0]. SrJTable's
 * tree-table keys (left, right, backspace, enter) then work on its tree. Nothing in the package
 * creates one yet.
 */
public class CmAuiTreeRenderer
{
  /**
   * A JTree whose cell edit can be ended from outside.
   */
  public static class EditingTree extends JTree
  {
    public EditingTree(TreeModel model)
    {
      super(model);
    }

    /**
     * Ends a cell edit in progress, keeping the edited value.
     */
    public void stopEditingValues()
    {
      stopEditing();
    }
  }

  private EditingTree m_tree;

  public CmAuiTreeRenderer(TreeModel model)
  {
    m_tree = new EditingTree(model);
  }

  public EditingTree getTree()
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
