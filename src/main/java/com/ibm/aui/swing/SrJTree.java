package com.ibm.aui.swing;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.ibm.aui.shared.CmTreeElement;

//===================
//Tree Subclass
//===================
//This class provides the disabled appearance of the tree
//and its keyboard bindings

class SrJTree extends JTree {

  //** SrJTree Constructors
  public SrJTree() { super(); addActions();}
  /**
   * Every constructor calls addActions, so the key bindings exist however the tree is built.
   */
  public SrJTree(Object[] value) {super(value);addActions();}
  public SrJTree(java.util.Vector value) {super(value);addActions();}
  public SrJTree(java.util.Hashtable value) {super(value);addActions();}
  public SrJTree(javax.swing.tree.TreeNode root){ super(root);addActions();}
  public SrJTree(javax.swing.tree.TreeNode root, boolean asksAllowsChildren){
    super(root, asksAllowsChildren);
    addActions();
  }
  public SrJTree(javax.swing.tree.TreeModel model) { super(model);addActions();}   

  //** SrJTree Disabled Color
  static Color m_disabledBackgroundColor = UIManager.getColor(  "Panel.background");

  //** SrJTree Enabled Color
  static Color m_enabledBackgroundColor = UIManager.getColor(  "TextField.background");

   //* SrJTree Disabled/Enabled method
   public void setEnabled(boolean b){
    super.setEnabled(b);
     // The background follows only the enabled state.
     setBackground(b ? m_enabledBackgroundColor : m_disabledBackgroundColor);
  }

  //** SrJTree indicator for cell selection
  private boolean m_allowSelection = true;

  //** SrJTree method to allow/disallow cell selection
  public void allowCellSelection(boolean b){
    m_allowSelection = b;
    if (m_allowSelection) {
      // A fresh model drops the current selection and resets the mode to the default model's
      // discontiguous selection, which the space-bar action relies on.
      setSelectionModel(new DefaultTreeSelectionModel());
    }
    else {
      // The shared empty model never holds a selection, so clicks select nothing.
      setSelectionModel(EmptySelectionModel.sharedInstance());
    }
  }

  //** SrJTree getter for cell selection
  public boolean isAllowCellSelection(){ return m_allowSelection;}

  AbstractAction m_treeLeftAction;
  AbstractAction m_treeRightAction;
  AbstractAction m_treeBackspaceAction;
  AbstractAction m_enterAction;
  AbstractAction m_spaceBarAction;
  
  //** add Key Bindings to SrJTree
  protected void addActions() {
  	
  	/* Left Arrow Key action
  	 * If the selected row is expanded, collapse the row
  	 * If row is collapsed, move up in the hierarchy (to the parent item)
  	 */ 
  	
  	m_treeLeftAction = new AbstractAction(){
  		public void actionPerformed(java.awt.event.ActionEvent evt){
   			int viewIndex = 0;
  			// The last selected row counts as the current row. getSelectionRows may return null,
  			// and with no selection row 0 is used.
  			int[] selectedRows = getSelectionRows();
  			if (selectedRows != null && selectedRows.length > 0)
  				viewIndex = selectedRows[selectedRows.length - 1];
  			int viewIndexLeft = viewIndex - 1;
  			if (viewIndexLeft <= 0) { viewIndexLeft = 0; }
  			// isCollapsed is also true for leaves, so Left on a leaf moves to its parent.
  			if (isCollapsed(viewIndex)){
  				TreePath tp = getPathForRow(viewIndex);
  				if (tp == null) { return;}
  				Object[] tpObjects = tp.getPath();
  				// The root has a one-element path and no parent, so nothing happens.
  				if (tpObjects.length <= 1) { return; }
  				// The parent path is the path without its last element, e.g. [root, A, B] becomes
  				// [root, A].
  				Object[] parentObjects = new Object[tpObjects.length - 1];
  				for (int i = 0; i < tpObjects.length - 1; i++)
  					parentObjects[i] = tpObjects[i];
  				TreePath parentPath = new TreePath(parentObjects);
  				setSelectionPath(parentPath);
  			} else {
  				collapseRow(viewIndex);
  			}
  		}
  	};
  	// This binding in the focused input map replaces the look and feel's own Left arrow handling
  	// for this tree.
  	getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "TREELEFT");
    getActionMap().put("TREELEFT", m_treeLeftAction);
  		
  	/* Right Arrow Key action
  	 * If the selected row is expanded select the first child
  	 * If row is collapsed, expand the row
  	 */
  	m_treeRightAction = new AbstractAction(){
  		public void actionPerformed(java.awt.event.ActionEvent evt){
  			int viewIndex = 0;
  			int[] selectedRows = getSelectionRows();
  			if (selectedRows != null && selectedRows.length > 0)
  				viewIndex = selectedRows[selectedRows.length - 1];
  			int viewIndexRight = viewIndex + 1;
  			// Clamped to the last visible row.
  			if (viewIndexRight > getRowCount() - 1) { viewIndexRight = getRowCount() - 1;}
  			
  			//check to see if the item is a leaf.  If so don't do anything. (no need to expand childless items)
  			TreePath tp = getPathForRow(viewIndex);
  			if (tp == null) { return;}
  			// Nodes must be TreeNode instances; any other model object throws ClassCastException
  			// here.
  			TreeNode tn = (TreeNode) tp.getLastPathComponent();
  			if (tn.isLeaf()){ return; }
  			
  			if (!isExpanded(viewIndex)){
  				expandRow(viewIndex);
  			} else {
  				// The row just below an expanded node is its first child.
  				setSelectionRow(viewIndexRight);
  			}
  		}
  	};
  	getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "TREERIGHT");
    getActionMap().put("TREERIGHT", m_treeRightAction);
    
    /* Backspace Key action
  	 * Move up in the hierarchy (to the parent item)
  	 */ 
  	
  	m_treeBackspaceAction = new AbstractAction(){
  		public void actionPerformed(java.awt.event.ActionEvent evt){
   			int viewIndex = 0;
  			int[] selectedRows = getSelectionRows();
  			if (selectedRows != null && selectedRows.length > 0)
  				viewIndex = selectedRows[selectedRows.length - 1];
  			TreePath tp = getPathForRow(viewIndex);
  			if (tp == null) { return;}
  			Object[] tpObjects = tp.getPath();
  			// Backspace on the root does nothing.
  			if (tpObjects.length <= 1) { return; }
  			Object[] parentObjects = new Object[tpObjects.length - 1];
  			for (int i = 0; i < tpObjects.length - 1; i++)
  				parentObjects[i] = tpObjects[i];
  			TreePath parentPath = new TreePath(parentObjects);
  			setSelectionPath(parentPath);
  		}
  	};
  	
  	getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), "TREEBACKSPACE");
    getActionMap().put("TREEBACKSPACE", m_treeBackspaceAction);
  	
    /* Enter Key action
     * Click the default button of the root pane, if any
     */
    m_enterAction = new AbstractAction(){
  		public void actionPerformed(java.awt.event.ActionEvent evt){
  			if (getRootPane().getDefaultButton() != null)
  				getRootPane().getDefaultButton().doClick();
  		}
  	};
  	getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTERACTION");
    getActionMap().put("ENTERACTION", m_enterAction);
    
    /* Space Bar action
     * In discontiguous selection mode, toggle the check box of the selected node
     */
    m_spaceBarAction = new AbstractAction(){
  		public void actionPerformed(java.awt.event.ActionEvent evt){
  			// Space only acts in discontiguous selection mode; in other modes it is ignored.
  			if (getSelectionModel().getSelectionMode() == TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION) {
  			  int[] selectedRows = getSelectionRows();
  			  int selectedRow = 0;
  			  if (selectedRows != null && selectedRows.length > 0) {
  				selectedRow = selectedRows[selectedRows.length - 1];
  			  }
  			  TreePath path = getPathForRow(selectedRow);
  			  if (path == null) 
  			  	return;
  			  Object component = path.getLastPathComponent();
  			  // Nodes that are not SrPanelTreeNode are ignored.
  			  if (component instanceof SrPanelTreeNode){
  				  SrSwingRenderer r = ((SrPanelTreeNode) component).m_renderer;
  				  CmTreeElement element =
  				  	(CmTreeElement) ((SrPanelTreeNode) component).m_dd.getElement(getName());
  				  SrTreeSelectionListener.checkCheckBoxNode(SrJTree.this, path, r, element);  				    				  
  			  }
  		    }
  		}
  	};
  	getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "SPACEBARACTION");
    getActionMap().put("SPACEBARACTION", m_spaceBarAction);
  }
  
  //------------------------------
  private static String getCopyright(){
    return "(C)Copyright IBM Corp. 2000, 2001, 2002";
  }
   //------------------------------

}
