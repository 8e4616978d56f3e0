package com.ibm.aui.swing;

import com.ibm.aui.DataElement;
import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmEnumerationElement;
import com.ibm.aui.shared.CmRowElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.aui.shared.CmTreeElement;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * SrDoubleClickMouseListener  -- listener to handle double-click actions.
 * <P></P>
 * Handles double-clicks on list items, table cells and tree nodes and
 * reports them to the renderer as an "OPEN" action.
 *
 */
class SrDoubleClickMouseListener extends MouseAdapter
{
	/** Reference to the related AUI Class */
	private Renderer m_renderer = null;
	/**
	 * Component binding for the panel that holds this action listener
	 */
	private String m_binding;

	/**
	 * SrDoubleClickMouseListener constructor.
	 */
	public SrDoubleClickMouseListener(Renderer renderer, String binding)
	{
			m_renderer = renderer;
			m_binding = binding;
	}

	/**
	 * mouseClicked -- look for two clicks for double-click action
	 */
	public void mouseClicked(MouseEvent event)
	{
		// Only a click count of exactly 2 counts; a third quick click gives 3 and is ignored.
		if (event.getClickCount() == 2)
		{
			Component comp = (Component)event.getSource();
			// Disabled components report no action.
			if (!comp.isEnabled())
			{
				return;
			}

			// The component name is the element key.
			DataElement element = m_renderer.getDataDefinition().getElement(comp.getName());
			DataElement subElement = null;

			if (event.getSource() instanceof JList)
			{
				JList listSource = (JList)event.getSource();
				// locationToIndex returns -1 for an empty list, leaving subElement null. A click
				// below the last row maps to the nearest row.
				int index = listSource.locationToIndex(event.getPoint());
				if (index != -1)
				{
					subElement = ((CmEnumerationElement)element).getLogicalChildren().elementAt(index);
				}
			}
			else if (event.getSource() instanceof JTable)
			{
				JTable tableSource = (JTable)event.getSource();
				// Row and column index the table's row elements and the cells within a row, in
				// order.
				int row = tableSource.rowAtPoint(event.getPoint());
				int column = tableSource.columnAtPoint(event.getPoint());
				// A click outside the cells (row or column -1) leaves subElement null.
				if (row != -1 && column != -1)
				subElement = ((CmRowElement)
										  ((CmTableElement)element).getLogicalChildren().elementAt(row)).
										  getLogicalChildren().elementAt(column);
			}
			else if (event.getSource() instanceof JTree)
			{
				JTree treeSource = (JTree) event.getSource();
				CmTreeElement rootElement = (CmTreeElement)m_renderer.getDataDefinition().getElement(treeSource.getName());
				TreePath selPath;
				DataElement rootNodeElement = rootElement;
				DataElement [] childArray;
				Object [] fullPathObject;
				SrPanelTreeNode currNode;
				//make sure we selected an item....
				selPath = treeSource.getPathForLocation(event.getX(),event.getY());
				if (selPath != null)
				{
					fullPathObject = selPath.getPath();
					//Start at 1, avoid root node...
					for (int i = 1; i < fullPathObject.length; i++)
					{
						currNode = ((SrPanelTreeNode)selPath.getPathComponent(i));
						childArray = m_renderer.getDataDefinition().getChildElements(rootNodeElement);
						for (int childIndex = 0; childIndex < childArray.length; childIndex++)
						{
							if(((SrComponentDescriptor)((CmDataElement)childArray[childIndex]).getUserObject()).m_node.equals(currNode))
							{
								rootNodeElement = childArray[childIndex];
								break;
							}
						}
					}
					// A click outside any node leaves subElement null, and the action is still
					// reported for the tree.
					subElement = rootNodeElement;
				}
			}

			//Upcall to renderer to handle action
			((SrSwingRenderer)m_renderer).callRendererActionListeners((CmDataElement)element, "OPEN", m_binding, subElement);
		}
	}

	private void debug(String s) { System.out.println("SrDoubleClickMouseListener: " + s); }
} //SrDoubleClickMouseListener
