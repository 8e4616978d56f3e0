package com.ibm.aui.swing;

import com.ibm.aui.DataDefinition;
import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmNodeElement;
import com.ibm.aui.shared.CmTreeElement;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node, extended to support "just-in-time" loading
 */
class SrPanelTreeNode extends DefaultMutableTreeNode
{
  boolean m_isLoaded = false;

  DataElement m_dataElement;
  SrSwingRenderer m_renderer;
  DataDefinition m_dd;
  String m_binding;

  /**
   * constructor
   */
  public SrPanelTreeNode(SrNodeDescriptorSw userObject, DataElement dataElement, String binding, SrSwingRenderer renderer)
  {
    super(userObject);
    m_dataElement = dataElement;
    m_renderer = renderer;
    m_dd = m_renderer.getDataDefinition();
    m_binding = binding;
  }
  
  /**
   * override isLeaf, adding leaf support
   */
  public boolean isLeaf()
  {
  	// Leaf status comes from the descriptor flag, so asking it never triggers loading.
  	return ((SrNodeDescriptorSw)userObject).isLeaf();	
  }

  /**
   * override getChildCount to do on-demand loading
   */
  public synchronized int getChildCount()
  {
	  // The first call after creation or setLoaded(false) drops the current children and reloads
	  // them from the data. Synchronized so two callers cannot load at once.
	  if (!m_isLoaded)
	  {
	    // Removes from the last index down, so the remaining indices do not shift.
	    for (int i = super.getChildCount() - 1; i >= 0; i--)
	      remove(i);
	   
	    loadChildren();
	  }
	  
	  return super.getChildCount();
  }
  
  /**
   * load the child nodes on demand
   */
  protected void loadChildren()
  {
  	boolean treeIsTable = false;
  	CmTreeElement cmTree = null;
  	SrPanelTableModel tableModel = null;
  	int tableRowPosition = 0;
  	
  	SrComponentDescriptor panelDesc = (SrComponentDescriptor)((CmDataElement)m_dataElement).getUserObject();
    
    if (panelDesc != null && panelDesc.m_component instanceof JTable)
    {
    	// if the tree is actually a TABLE, handle it differently
    	treeIsTable = true;
   		CmElement parent = (CmDataElement)m_dataElement;
    	// Climbs to the nearest CmTreeElement ancestor, which must exist.
    	while (!(parent instanceof CmTreeElement))
    		parent = (CmDataElement)parent.getParentElement();
    	cmTree = (CmTreeElement)parent;
    	tableModel = (SrPanelTableModel)((JTable)panelDesc.m_component).getModel();
    	tableRowPosition = tableModel.findRow(getUserObject(), 0);
    }
  	
  	// notify renderer tree will be loaded    
    Vector rows = new Vector();
    // Data listeners run synchronously, before the child elements are fetched.
    m_renderer.callRendererDataListenersNonThreaded(m_dataElement, m_binding, null); //null action listener
    
    
    // OK fetch the children for THIS node and create tree nodes for each child
    int nchilds = 0;
   		
    DataElement[] kids = m_renderer.m_sdd.getChildElements(m_dataElement);
    for (int i = 0; i < kids.length; i++)
    {
      CmDataElement child = (CmDataElement)kids[i];
      Object userObject = null;
      String openedText = null; // text for when node is open
      String closedText = null; // text for unexpanded node
      // For type 21 the CLOSED caption is used, or the plain caption if that is blank. The OPENED
      // text may stay null.
      if (child.getType() == 21)
      {
        closedText = ((CmNodeElement)child).getCaptionTextForState("CLOSED");
        if (closedText == null || closedText.trim().equals(""))
          closedText = child.getCaptionText();
        openedText = ((CmNodeElement)child).getCaptionTextForState("OPENED");
      }
      else
      {
        // These types take their text from the item value, falling back to the caption. Any other
        // type gets the caption plus an error marker.
        if (child.getType() == 25 ||
            child.getType() == 26 ||
            child.getType() == 29 ||
            child.getType() == 27 ||
            child.getType() == 28)
        {
          closedText = ((CmDataItemElement)child).getValue();
          if (closedText == null || closedText.trim().equals(""))
            closedText = child.getCaptionText();
        }
        else // error condition
          closedText = child.getCaptionText() + " ERROR missing datatag";
      }
           
      try
      {
        if (child.getType() == 21)
        {
          SrNodeDescriptorSw tempNode = new SrNodeDescriptorSw(child.getName(), closedText, openedText, m_dd.getCaptionImageSourceForState(child, "CLOSED"), m_dd.getCaptionImageSourceForState(child, "OPENED"), false);
          // A node element in state 2 is shown as a leaf.
          if (((CmNodeElement)child).getState() == 2)
          	tempNode.setLeaf(true);
          
          // nchilds counts only inserted children, so indices stay contiguous. With this node at
          // table row 4, its first child row goes to 4 and the second to 5.
          Vector v = addPanelTreeNode( tempNode, child, m_binding, m_renderer, panelDesc, nchilds++, treeIsTable, cmTree);
          if (treeIsTable)
            tableModel.insertRow(v, tableRowPosition + nchilds - 1);
        }
        else // leaf
        {
        	// In table mode, non-node children are neither inserted nor counted.
        	if (!treeIsTable) // only add leaves when tree is not a table
        	{
	          SrNodeDescriptorSw tempNode = new SrNodeDescriptorSw(child.getName(), closedText, null, m_dd.getCaptionImageSource(child), m_dd.getCaptionImageSource(child), true);
	          
	          tempNode.setLeaf(true);
	          
	          addPanelTreeNode( tempNode, child, m_binding, m_renderer, panelDesc, nchilds++, treeIsTable, null);
        	}
        }
      }
      catch (DataException e)
      {
        // in case getCaptionImageSource fails
        System.out.println("Failed to getCaptionImageSource");
      }
    }
    
    // finished loading children, set the loaded flag    
    m_isLoaded = true;
  }
    
  /**
  	 * prepares tree node user object in renderer
     * @param dataElement the CM_STRUCTURE element that is the tree node
     * @return record to use with renderer notify
     */
   private Vector addPanelTreeNode(SrNodeDescriptorSw treeNode, CmDataElement dataElement, String initBinding, SrSwingRenderer renderer, SrComponentDescriptor panelDescr, int nodeInd, boolean treeIsTable, CmTreeElement cmTree)
   {
    // The child gets this node's binding and renderer, not the initBinding and renderer arguments.
    SrPanelTreeNode childNode = new SrPanelTreeNode(treeNode, dataElement, m_binding, m_renderer); //create child node
    
    // The element's user object must be an SrComponentDescriptor. It is repointed at the new child
    // node and the panel's component.
    SrComponentDescriptor swingDescr = (SrComponentDescriptor)dataElement.getUserObject();
    swingDescr.m_componentType = SrComponentDescriptor.CONTROL_TREENODE;
    swingDescr.m_node = childNode;
    swingDescr.m_component = panelDescr.m_component;
    insert(childNode, nodeInd); // insert into tree
    
    if (treeIsTable)
    {
    	// tree is actually a table - return rows to insert
    	Vector row = new Vector();            
      CmElement[] childElements = dataElement.getChildElements();

      row.add(treeNode); // put in node object
      CmElement rowStructure = cmTree.getRowStructure();
      int numTreeColumns = rowStructure.getChildElements().length;
      
      // loop over the columns for this data row
      int tableColIndex = 0;
      for (int i = 0; i < childElements.length; i++)
      {
      	// ignore node leaves
        if (((CmDataElement)childElements[i]).getType() != 0 &&
        		((CmDataElement)childElements[i]).getType() != 21)
        {
          SrComponentDescriptor swDescr = (SrComponentDescriptor)((CmDataElement)childElements[i]).getUserObject();
          // a table cell, stored and checked with the table as a table's cells are
          swDescr.m_componentType = SrComponentDescriptor.CONTROL_TABLECELL;
          swDescr.m_component = panelDescr.m_component;
          
          // create the TABLE CELL descriptor
          CmDataElement cmTreeColumn = (CmDataElement)rowStructure.getChildElements()[tableColIndex];
          swDescr.m_tableCellItemDescriptor = SrSwingDataDefinition.createTableCellItemDescriptor(cmTreeColumn, (CmDataElement)childElements[i], cmTree, tableColIndex);
          row.add(swDescr.m_tableCellItemDescriptor);
          ++tableColIndex;
        }
      }
      
      // Pads with empty cells up to the row structure's column count. With 5 columns and 3 data
      // items, 2 blanks are added after the node entry.
      for (int i=tableColIndex; i<numTreeColumns; i++)
        row.add(new SrItemDescriptorSw("", "", null, null, null, false, new SrChoiceDescriptor[0], null, true));
      return row;            
    }
    // Outside table mode there is no row to insert.
    return null;
  }
   
  /**
   * keep track of whether or not we've loaded a node
   */
  public void setLoaded(boolean loaded)
  {
  	// Passing false makes the next getChildCount discard and reload the children.
  	m_isLoaded = loaded;
  }

   private static String getCopyright()
    {
      return "(C)Copyright Example Vendor 2000, 2001, 2002";
    }
}
