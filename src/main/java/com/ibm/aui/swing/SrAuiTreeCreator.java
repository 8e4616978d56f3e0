package com.ibm.aui.swing;

import com.ibm.aui.DataElement;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmNodeElement;
import com.ibm.aui.shared.CmSelectable;
import com.ibm.aui.shared.CmTreeElement;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Builds a JTree under a scroll pane for a tree element. Node element state 1 marks a node as
 * expanded and 0 as collapsed, and selectable elements mark the selection.
 */
public class SrAuiTreeCreator extends SrAuiCreator {

	public SrAuiTreeCreator(SrSwingRenderer parentRenderer) {
		super(parentRenderer);
	}

	public JComponent create(final CmDataElement object,
			final SrComponentDescriptor descriptor,
			final SrGroupLayoutManager layout) throws RendererException {
		JComponent component = null;

		// Assign a default component type in case the factory (or for that
		// matter the presentation definition) doesn't override it
		descriptor.m_componentType = SrComponentDescriptor.CONTROL_TREE;

		// The type could be overriden from the presentation definition
		final int type = getPresentationElementType(object);
		if (type != -1)
			descriptor.m_componentType = type;

		// Create a root node
		SrNodeDescriptorSw descr = new SrNodeDescriptorSw(
				"ROOT", "root", null, null, (String) null);
		descr.setLeaf(false);
		descriptor.m_node = new SrPanelTreeNode(descr, object,
				((CmTreeElement) object).getBinding(), m_renderer);

		SrJTree tree = new SrJTree();

		// the tree gets assigned to the base component descriptor
		descriptor.m_component = tree;

		// link the tree to the model
		tree.setModel(new DefaultTreeModel(descriptor.m_node));
		tree.setOpaque(true);
		tree.setRootVisible(false);

		// Walk the tree and expand according to the previous expansion state,
		// and select
		// according to selection criteria
		walkTreeAndExpand(tree, object);
		TreePath path = walkTreeAndSelect(tree, object, null);

		// Select it if anything was returned
		if (path != null)
			tree.scrollPathToVisible(path);

		// Set the number of rows to the one specified
		if (((CmTreeElement) object).getOptimumSize() > -1)
			tree.setVisibleRowCount(((CmTreeElement) object).getOptimumSize());

		// Determine which cell renderer to use for the selection policy
		JComponent cellRenderer = null;
		// A policy other than 0, 2 or 3 gets no selection mode, listener or custom renderer, and
		// cellRenderer stays null.
		switch (((CmTreeElement) object).getSelectionPolicy()) {
		case 0:
			// single selection
			tree.getSelectionModel().setSelectionMode(
					TreeSelectionModel.SINGLE_TREE_SELECTION);
			SrTreeSelectionListener treeSelectionListener = new SrTreeSelectionListener(
					m_renderer, (CmTreeElement)object, tree);
			descriptor.m_treeSelectionListener = treeSelectionListener;
			tree.addTreeSelectionListener(treeSelectionListener);
			cellRenderer = new SrTreeRenderer(tree);
			tree.setCellRenderer((SrTreeRenderer) cellRenderer);
			break;

		case 2:
			// multiple selection with check boxes
			tree.getSelectionModel().setSelectionMode(
					TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
			cellRenderer = new SrCheckBoxTreeRenderer(tree);
			tree.setCellRenderer((SrCheckBoxTreeRenderer) cellRenderer);
			tree.setShowsRootHandles(true);

			// With check boxes, selection is handled through mouse events, and this listener is
			// not stored on the descriptor.
			tree.addMouseListener(new SrTreeSelectionListener(m_renderer,
					(CmTreeElement)object, tree));
			break;

		case 3:
			// no selection
				tree.allowCellSelection(false);
				cellRenderer = new SrTreeRenderer(tree);
				tree.setCellRenderer((SrTreeRenderer) cellRenderer);
			break;
		}
		if (null != cellRenderer) {
			SrUtility.setComponentOrientation(cellRenderer, object);
		}

		// keep the node element state in line with the tree expansion
		tree.addTreeExpansionListener(new TreeExpansionListener()
		{
			public void treeExpanded(TreeExpansionEvent treeExpansionEvent) {
				Object object = treeExpansionEvent.getPath().getLastPathComponent();
				if (object instanceof SrPanelTreeNode)					
				{
					SrPanelTreeNode oNode = (SrPanelTreeNode)object;
					if (oNode.m_dataElement instanceof CmNodeElement)
						((CmNodeElement)oNode.m_dataElement).setState(1);
				}
			}
			
			public void treeCollapsed(TreeExpansionEvent treeExpansionEvent) {
				Object object = treeExpansionEvent.getPath().getLastPathComponent();
				if (object instanceof SrPanelTreeNode)					
				{
					SrPanelTreeNode oNode = (SrPanelTreeNode)object;
					((CmNodeElement)oNode.m_dataElement).setState(0);
				}
			}
		});	
		
		// Assign a name to the component
		tree.setName(object.getName());

		// Add Help Event Listener
		tree.addKeyListener(m_renderer.m_contextHelpHandler);
		
		// Add Mouse Event Listener
		tree.addMouseListener(new SrContextMenu(m_renderer,
				((CmTreeElement) object).getActionGroup(), object));
		
		if (object.getHintText() != null)
			tree.setToolTipText(object.getHintText());

		String dclickAE = object.getStyleProperty("DOUBLECLICK");
		if(dclickAE!=null)
			tree.addMouseListener(new SrDoubleClickMouseListener(m_renderer, dclickAE));

		// we place the tree display underneath a scroll pane
		JScrollPane scrollPane = new JScrollPane(tree);
		scrollPane.setMinimumSize(new Dimension(120, 80));
		final Dimension preferredDimension = new Dimension(120, 80);
		// The width matches a text field with OPTIMUM-LENGTH columns and the height stays 80. A
		// non-numeric value makes parseInt throw NumberFormatException.
		if (object.getStyleProperty("OPTIMUM-LENGTH") != null) {
			final String optimumLength = object
					.getStyleProperty("OPTIMUM-LENGTH");
			final int narrowWidth = Integer.parseInt(optimumLength);
			JTextField mockTextField = new SrAuiEnumCreator.BetterWidthTextField("");
			mockTextField.setColumns(narrowWidth);
			// make the width match the width of a text field with that
			// many columns
			preferredDimension.width = (int) mockTextField.getPreferredSize()
					.getWidth();
		}
		scrollPane.setPreferredSize(preferredDimension);
		if (object.getStyleProperty("LOCATION") != null) {
			scrollPane.setSize(scrollPane.getPreferredSize());
		}
		
		scrollPane.setOpaque(true);
		scrollPane.setBackground(tree.getBackground());
		scrollPane.setBorder(new javax.swing.border.BevelBorder(
				javax.swing.border.BevelBorder.LOWERED));
		
		setCaptionComponent(object, scrollPane, SrComponentDescriptor.CONTROL_BORDER);

		scrollPane.setName(object.getName());

		// Set the descriptor accordingly
		descriptor.m_layout = SrComponentDescriptor.LAYOUT_CAPTION12_CONTROL34;
		descriptor.m_component = tree;
		descriptor.m_componentContainer = scrollPane;
		component = scrollPane;

		// Fit the component inside the preferred presentation area, and set its
		// overall attributes.
		processCaptionPosition(object, descriptor);
		processPresentation(component, object);

		layout.addComponent(descriptor, object, createLabel(object),
				descriptor.m_layout, GridBagConstraints.BOTH);
		return scrollPane;
	}
	
	/**
	 * Brings the tree display in line with the selection state of the
	 * selectable elements, after a selection was changed elsewhere.
	 * 
	 * @param items The element that may have changed the selection.
	 * 
	 */
	static void refreshTreeSelection(DataElement items)
	{
		// walk up to the tree element
		CmElement parent = (CmElement)items;
		// The walk starts at items itself, which may already be the tree element; with no tree
		// ancestor nothing is changed.
		while (parent != null && !(parent instanceof CmTreeElement))
			parent = parent.getParentElement();
	
		if (parent != null)
		{
			SrComponentDescriptor d = (SrComponentDescriptor)((CmDataElement)parent).getUserObject();
			// the JTree may be shown inside a table
			JTree t = null;
			SrJTable tb = null;
			// When the tree is shown inside a table, the table's rows follow the tree's rows.
			if (d.m_component instanceof SrJTable)
			{
				tb = (SrJTable)d.m_component;
				t = tb.getTree();
			}
			else if (d.m_component instanceof JTree)
			{
				t = (JTree)d.m_component;
			
			}
			if (t != null)
			{
				// If "items" is a CmSelectable that is no longer selected,
				// remove its path from the tree selection first
				if (items instanceof CmSelectable)
				{
					CmSelectable s = (CmSelectable)items;
					// A deselected element is removed first, because the walk below only adds
					// selection paths.
					if (s.isSelected() == false)
					{
						d = (SrComponentDescriptor)((CmDataElement)s).getUserObject();
						if (d.m_node != null)
						{
							t.removeSelectionPath(new TreePath(d.m_node.getPath()));
						}
					}		
				}
	
				// for the desired selections 
				TreePath treePath = walkTreeAndSelect(t, parent, null);
				
				if (treePath != null)
					t.scrollPathToVisible(treePath);
				
				if (tb != null)
				{
					// The row of the first selected path is -1 when no visible row shows it.
					int row = t.getRowForPath(t.getSelectionPath());
					if (row != -1)
					{
						// set the selection model to have that row which the JTree has set as selected
						t.setSelectionRow(row);
						// and force the same selection change in the table
						tb.changeSelection(row, 0, false,false);
						
						tb.scrollRectToVisible(tb.getCellRect(row, 0, true));
					}
				}
			}
		}	

	}


	/**
	 * Recurses only into node elements. expandPath also expands the ancestors, so a node with
	 * state 1 opens its parents even when their state is 0.
	 */
	static void walkTreeAndExpand(JTree treeDisplay, CmElement group) {
		CmElement[] child = group.getChildElements();
		for (int k = 0; k < child.length; k++) {
			if (child[k] instanceof CmNodeElement) {
				CmNodeElement nodeItem = (CmNodeElement) child[k];
				if (nodeItem.getState() == 1) {
					SrComponentDescriptor d = (SrComponentDescriptor) nodeItem.getUserObject();
					if (d.m_node != null)
						treeDisplay.expandPath(new TreePath(d.m_node.getPath()));
				}

				walkTreeAndExpand(treeDisplay, child[k]);
			}
		}
	}

	// Adds the selected elements to the tree selection and returns the first selected path found
	private static TreePath walkTreeAndSelect(JTree treeDisplay, CmElement group, TreePath path) {
		CmElement[] child = group.getChildElements();
		for (int k = 0; k < child.length; k++) {
			if (child[k] instanceof CmSelectable) {
				CmSelectable nodeItem = (CmSelectable) child[k];
				if (nodeItem.isSelected()) {
					SrComponentDescriptor d = (SrComponentDescriptor) ((CmDataElement) nodeItem).getUserObject();
					// Only the first path found is kept. An element is checked before its
					// children, so a parent wins over its descendants.
					if (d.m_node != null && path == null)
						path = new TreePath(d.m_node.getPath());
				}
			}

			// The recursion runs between choosing the first path and adding this element's own
			// selection, so children are added to the selection before their parent.
			if (child[k] instanceof CmNodeElement)
				path = walkTreeAndSelect(treeDisplay, child[k], path);

			if (child[k] instanceof CmSelectable) {
				CmSelectable nodeItem = (CmSelectable) child[k];
				if (nodeItem.isSelected()) {
					SrComponentDescriptor d = (SrComponentDescriptor) ((CmDataElement) nodeItem).getUserObject();
					if (d.m_node != null) {
						treeDisplay.addSelectionPath(new TreePath(d.m_node.getPath()));
					}
				}
			}

		}
		return path;
	}

	private static String getCopyright() {
		return "(C)Copyright Example Corp. 2000, 2001, 2002";
	}

}
