package com.ibm.aui.swing;

import com.ibm.aui.BaseDataDefinition;
import com.ibm.aui.ColumnFilterDescriptor;
import com.ibm.aui.ColumnSortDescriptor;
import com.ibm.aui.DataDefinition;
import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.RendererException;
import com.ibm.aui.WhenElement;
import com.ibm.aui.shared.CmActionGroupElement;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataGroupElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmDataTags;
import com.ibm.aui.shared.CmDateTimeElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmEnumerationElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.aui.shared.CmImageElement;
import com.ibm.aui.shared.CmNodeElement;
import com.ibm.aui.shared.CmNumberElement;
import com.ibm.aui.shared.CmRowElement;
import com.ibm.aui.shared.CmRowStructureElement;
import com.ibm.aui.shared.CmStringElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.aui.shared.CmTreeElement;
import com.ibm.aui.shared.CmValidValueElement;
import com.ibm.aui.shared.CmValueContainer;
import com.ibm.aui.shared.CmWhenElement;
import com.ibm.spinner.CalendarSpinner;
import com.ibm.spinner.DateSpinner;
import com.ibm.spinner.NumericSpinner;
import com.ibm.spinner.Spinner;
import com.ibm.spinner.TimeSpinner;
import com.ibm.ui.util.UtTrace;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.CellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The AUI Swing DataDefinition
 */
public class SrSwingDataDefinition extends BaseDataDefinition implements DataDefinition
{
	/**
	 * Return acknowledgment of copyright
	 */
	private static String getCopyright()
	{
		return "(C)Copyright Example Corp. 2000, 2001, 2002";
	}

    /**
     * The system resource finder.
     */
    public static SrSystemResourceFinder	m_loader = null;
    
	/**
	 * Root Element
	 */
	protected CmDataGroupElement root = null;

	/**
	 * AUIML DataDefinition
	 */
	protected CmDataDefinition m_cdd = null;

	/**
	 * Renderer (passed in constructor).
	 */
	protected SrSwingRenderer m_renderer;

	/**
	 * Maintains the lists of elements that are to be processed to sync up the components.
	 */
	private Hashtable m_elements = new Hashtable();
	/**
	 * Each sync table maps an element to itself and works as a set. The tables are emptied by
	 * RefreshComplexTypes and, in part, by finishedWrite.
	 */
	private Hashtable m_enumerations = new Hashtable();
	private Hashtable m_tables = new Hashtable();
	private Hashtable m_syncTables = new Hashtable();
	private Hashtable m_tableHeaders = new Hashtable();
	private Hashtable m_trees = new Hashtable();
	private Hashtable m_actionGroups = new Hashtable();

	/**
	 * When set, the next refreshComplexTypes rebuilds the whole interface instead of syncing
	 * single components.
	 */
	private boolean m_rebuild = false;

	/**
	 * State names compared case-sensitively by the caption and image setters for node states.
	 */
	protected static final String CLOSED_STATE = "CLOSED";
	protected static final String OPENED_STATE = "OPENED";

    // Load the resource bundle.
    static
    {
    	m_loader = new SrSystemResourceFinder("com.ibm.aui.swing.SrMRI");
    }

  	/**
  	 * Constructor
  	 * @param cdd
  	 * @param renderer
  	 */
	public SrSwingDataDefinition(CmDataDefinition cdd, SrSwingRenderer renderer)
	{
		// Set cdd and renderer.
		m_cdd = cdd;
		m_renderer = renderer;

		// Every element in the tree gets a descriptor up front, so later code can cast user
		// objects to SrComponentDescriptor.
		addComponentDescriptors((CmDataElement)m_cdd.getRootElement());
	}

	/**
	 * Retrieves out corresponding CmDataDefinition
	 * @return the CmDataDefinition that this element wraps up
	 */
	public CmDataDefinition getDataDefinition()
	{
		return m_cdd;
	}

	/**
	 * Internal method that adds a SwComponentDescriptor to all elements in
	 * tree that don't already have one.  It basically sets an object which
	 * represents the element in the tree.
	 *	@param	rootElement		Element to add descriptors to.
	 */
	private void addComponentDescriptors(CmDataElement rootElement)
	{
		// Existing descriptors are kept. The presentation name is filled in only once, and the
		// children are handled recursively.
		if (rootElement.getUserObject() == null)
			rootElement.setUserObject(new SrComponentDescriptor());

		if (((SrComponentDescriptor)rootElement.getUserObject()).m_presentationName == null)
			((SrComponentDescriptor)rootElement.getUserObject()).m_presentationName = rootElement.getPresentationName();

		for (Enumeration e=rootElement.elements(); e.hasMoreElements();)
			addComponentDescriptors((CmDataElement)e.nextElement());
	}


	//////////////////////////////////////////////////////////////////////////////
	/**
	 * Retrieve the RootElement for this data definition
	 */
	public DataElement getRootElement()
	{
		return m_cdd.getRootElement();
	}

	/**
	 * Get parent of element
	 */
	public DataElement getParentElement(DataElement child)
	{
		return m_cdd.getParentElement(child);
	}

	/**
	 * Get children of element
	 */
	public DataElement[] getChildElements(DataElement parent)
	{
		return m_cdd.getChildElements(parent);
	}

	/**
	 * Return the WhenElements of the specified element.
	 */
	public WhenElement[] getWhenElements(DataElement el) throws DataException
	{
		return m_cdd.getWhenElements(el);
	}

	/**
	 * Retrieve the specified element from the datadefinition
	 */
	public DataElement getElement(String id)
	{
		return m_cdd.getElement(id);
	}

	////////////////////////////// BEGIN CREATION ///////////////////////////
	/**
	 * Internal method that adds create a component descriptor for a newly
	 * created element.
	 * @param el newly created element
	 * @return element returned will be same as the one being passed in
	 */
	private DataElement processNewElement(DataElement el)
		throws DataException
	{
		if (el != null)
		{
			// A fresh descriptor replaces any user object on the new element. This has to happen
			// before markAsModified, which writes into that descriptor.
			SrComponentDescriptor cd = new SrComponentDescriptor();
			((CmDataElement)el).setUserObject(cd);
			return markAsModified(el);
		}
		else
			return el;
	}

	/**
	 * Internal method that adds create a component descriptor for a newly
	 * created element.  THIS DOES NOT MARK IT AS MODIFIED
	 * @param el newly created element
	 * @return element returned will be same as the one being passed in
	 */
	private DataElement processNewElementNoMark(DataElement el)
		throws DataException
	{
		if (el != null)
		{
			// Same as processNewElement, but the element is not registered in any sync table.
			// Callers must register the owning container themselves if it needs a refresh.
			SrComponentDescriptor cd = new SrComponentDescriptor();
			((CmDataElement)el).setUserObject(cd);
		}

		return el;
	}

	/**
	 * Internal method which attaches defines the element modified so renderer can handle
	 * the file reload stuff properly.
	 * @param el the element that has been modified
	 */
	private DataElement markAsModified(DataElement el)
	{
		if (el != null)
		{
			// Registers the container that has to be resynced for this element in one of the sync
			// tables, and gives the new element's descriptor the container's component and
			// component type. It looks up the parent of el, so callers must run it while el is
			// still attached, before destroying it.
			CmDataElement parent = (CmDataElement)m_cdd.getParentElement(el);
			SrComponentDescriptor pcd = (parent != null) ? (SrComponentDescriptor)parent.getUserObject() : null;
			// Set state info depending on what kind of element the parent is.
			if (parent != null)
			{
				// A parent of type 20 or 21 puts el in a tree. The parent node is marked not
				// loaded, so RefreshComplexTypes builds that tree's model again instead of only
				// refreshing it.
				if (parent.getType() == 21 || parent.getType() == 20)
				{
					SrComponentDescriptor tcd = (SrComponentDescriptor)parent.getUserObject();
					if (tcd != null && tcd.m_node != null)
						tcd.m_node.m_isLoaded = false;
					// This loop expects a CmTreeElement above a type 20 or 21 parent.
					while (!(parent instanceof CmTreeElement))
						parent = (CmDataElement)getParentElement(parent);
					SrComponentDescriptor descr = (SrComponentDescriptor)((CmDataElement)el).getUserObject();
					SrComponentDescriptor tree = (SrComponentDescriptor)parent.getUserObject();
					// The new element shares the tree's component and gets type 120, the type the
					// caption and selection code checks for tree nodes.
					descr.m_componentType = SrComponentDescriptor.CONTROL_TREENODE;
					descr.m_component = tree.m_component;
					// Every sync table maps an element to itself, so Hashtable.contains, which
					// tests values, works here as a key test and stops duplicate entries.
					if (m_trees.contains(parent) == false)
						m_trees.put(parent, parent);
					return el;
				}
				// For a type 18 parent, the header owner is the grandparent when that is type 20.
				// Otherwise it is the nearest type 17 ancestor. This branch has no early return,
				// so it ends at the return at the bottom.
				if (parent.getType() == 18)
				{
					if (((CmDataElement)parent.getParentElement()).getType() != 20)
						while (parent.getType() != 17)
							parent = (CmDataElement)parent.getParentElement();
					else
						parent = (CmDataElement)parent.getParentElement();
					if (m_tableHeaders.contains(parent) == false)
						m_tableHeaders.put(parent, parent);
				}
				else if (((CmElement)el).getType() == 35)
				{
					SrComponentDescriptor descr = (SrComponentDescriptor)((CmDataElement)el).getUserObject();	// Add component descriptor to the newly created ValidValueElement.
					descr.m_componentType = SrComponentDescriptor.CONTROL_CHOICEITEM;
					descr.m_component = pcd.m_component;
					if (m_enumerations.contains(parent) == false)
						m_enumerations.put(parent, parent);
				}
				else if (parent.getType() == 22)
				{
					SrComponentDescriptor descr = (SrComponentDescriptor)((CmDataElement)el).getUserObject();	// Add component descriptor to the newly created ACTION element
					descr.m_componentType = SrComponentDescriptor.CONTROL_MENUITEM;
					// Move up to the outermost action group.
					while (parent.getType() != 22 ||
							(parent.getParentElement() != null && ((CmDataElement)parent.getParentElement()).getType() == 22))
						parent = (CmDataElement)parent.getParentElement();
					if (m_actionGroups.containsValue(parent) == false)
						m_actionGroups.put(parent, parent);
					return el;
				}
				else
				{
					// Move up the data hierarchy until only the table is remaining at the 'parent' level!
					while (parent != null && parent.getType() != 17)
						parent = (CmDataElement)parent.getParentElement();
					// Outside a table a field is shown by the panel, which is rebuilt. A group's
					// callers decide that themselves.
					if (parent == null && !(el instanceof CmGroupElement))
						m_rebuild = true;
					// Row elements keep their own descriptor. Only cells and other non-row
					// children share the table's component, with type 116.
					if ((!(el instanceof CmRowElement) && parent != null))
					{
						SrComponentDescriptor descr = (SrComponentDescriptor)((CmDataElement)el).getUserObject();	// Add component descriptor to the newly created element.
						if (descr != null)
						{
							SrComponentDescriptor table = (SrComponentDescriptor)parent.getUserObject();
							descr.m_componentType = SrComponentDescriptor.CONTROL_TABLECELL;
							descr.m_component = table.m_component;
						}
					}
					if (parent != null && m_tables.contains(parent) == false)
					{
						// The table is marked dirty only the first time it enters m_tables before
						// the next sync clears the table.
						m_tables.put(parent, parent);
						Object uo = parent.getUserObject();
						if (uo != null && uo instanceof SrComponentDescriptor)
							((SrComponentDescriptor)uo).m_dirty = true;
					}
				}
			}
		}
		return el;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	* Method that adds a new StringElement after the given node/sibling.
	*
	* @param	p		Parent Element of new StringElement
	* @param	sib		If non null, then new element is place after sib
	* @param	id		Id of string to add
	* @exception	DataException if id is null
	*
	* @return new DataElement
	*/
	public DataElement createStringElementAfter(DataElement p, DataElement sib, String id)
		throws DataException
	{
		return processNewElement(m_cdd.createStringElementAfter(p, sib, id));
	}

	/**
	* Method that adds a new StringElement prior to the given node/sibling.
	*
	* @param	p	Parent Element of new StringElement
	* @param	sib		If non null, then new element is place before sib
	* @param	id		Id of string to add
	* @exception	DataException if id is null
	*
	* @return new DataElement
	*/
	public DataElement createStringElementBefore(DataElement p, DataElement sib, String id)
		throws DataException
	{
		return processNewElement(m_cdd.createStringElementBefore(p, sib, id));
	}

	/**
	* Method that adds a new NumberElement after the given node/sibling.
	*
	* @param	p		Parent Element of new NumberElement
	* @param	sib		If non null, then new element is place after sib
	* @param	id		Id of string to add
	* @exception	DataException if id is null
	*
	* @return new DataElement
	*/
	public DataElement createNumberElementAfter(DataElement p, DataElement sib, String id)
		throws DataException
	{
		return processNewElement(m_cdd.createNumberElementAfter(p, sib, id));
	}

	/**
	* Method that adds a new NumberElement prior to the given node/sibling.
	*
	* @param	p	Parent Element of new NumberElement
	* @param	sib		If non null, then new element is place before sib
	* @param	id		Id of string to add
	* @exception	DataException if id is null
	*
	* @return new DataElement
	*/
	public DataElement createNumberElementBefore(DataElement p, DataElement sib, String id)
		throws DataException
	{
		return processNewElement(m_cdd.createNumberElementBefore(p, sib, id));
	}

	/**
	* Method that adds a new DateElement after the given node/sibling.
	*
	* @param	p		Parent Element of new DateElement
	* @param	sib		If non null, then new element is place after sib
	* @param	id		Id of string to add
	* @exception	DataException if id is null
	*
	* @return new DataElement
	*/
	public DataElement createDateElementAfter(DataElement p, DataElement sib, String id)
		throws DataException
	{
		return processNewElement(m_cdd.createDateElementAfter(p, sib, id));
	}

	/**
	* Method that adds a new DateElement prior to the given node/sibling.
	*
	* @param	p	Parent Element of new DateElement
	* @param	sib		If non null, then new element is place before sib
	* @param	id		Id of string to add
	* @exception	DataException if id is null
	*
	* @return new DataElement
	*/
	public DataElement createDateElementBefore(DataElement p, DataElement sib, String id)
		throws DataException
	{
		return processNewElement(m_cdd.createDateElementBefore(p, sib, id));
	}

	/**
	* Method that adds a new TimeElement after the given node/sibling.
	*
	* @param	p		Parent Element of new TimeElement
	* @param	sib		If non null, then new element is place after sib
	* @param	id		Id of string to add
	* @exception	DataException if id is null
	*
	* @return new DataElement
	*/
	public DataElement createTimeElementAfter(DataElement p, DataElement sib, String id)
		throws DataException
	{
		return processNewElement(m_cdd.createTimeElementAfter(p, sib, id));
	}

	/**
	* Method that adds a new TimeElement prior to the given node/sibling.
	*
	* @param	p	Parent Element of new TimeElement
	* @param	sib		If non null, then new element is place before sib
	* @param	id		Id of string to add
	* @exception	DataException if id is null
	*
	* @return new DataElement
	*/
	public DataElement createTimeElementBefore(DataElement p, DataElement sib, String id)
		throws DataException
	{
		return processNewElement(m_cdd.createTimeElementBefore(p, sib, id));
	}

	/**
	* Method that adds a new BooleanElement after the given node/sibling.
	*
	* @param	p		Parent Element of new BooleanElement
	* @param	sib		If non null, then new element is place after sib
	* @param	id		Id of string to add
	* @exception	DataException if id is null
	*
	* @return new DataElement
	*/
	public DataElement createBooleanElementAfter(DataElement p, DataElement sib, String id)
		throws DataException
	{
		return processNewElement(m_cdd.createBooleanElementAfter(p, sib, id));
	}

	/**
	* Method that adds a new BooleanElement prior to the given node/sibling.
	*
	* @param	p	Parent Element of new BooleanElement
	* @param	sib		If non null, then new element is place before sib
	* @param	id		Id of string to add
	* @exception	DataException if id is null
	*
	* @return new DataElement
	*/
	public DataElement createBooleanElementBefore(DataElement p, DataElement sib, String id)
		throws DataException
	{
		return processNewElement(m_cdd.createBooleanElementBefore(p, sib, id));
	}

	/**
	* Method that adds a new ImageElement after the given node/sibling.
	*
	* @param	p		Parent Element of new ImageElement
	* @param	sib		If non null, then new element is place after sib
	* @param	id		Id of string to add
	* @exception	DataException if id is null
	*
	* @return new DataElement
	*/
	public DataElement createImageElementAfter(DataElement p, DataElement sib, String id)
		throws DataException
	{
		return processNewElement(m_cdd.createImageElementAfter(p, sib, id));
	}

	/**
	* Method that adds a new ImageElement prior to the given node/sibling.
	*
	* @param	p	Parent Element of new ImageElement
	* @param	sib		If non null, then new element is place before sib
	* @param	id		Id of string to add
	* @exception	DataException if id is null
	*
	* @return new DataElement
	*/
	public DataElement createImageElementBefore(DataElement p, DataElement sib, String id)
		throws DataException
	{
		return processNewElement(m_cdd.createImageElementBefore(p, sib, id));
	}

	/**
	* Method that adds a new AudioElement after the given node/sibling.
	*
	* @param	p		Parent Element of new AudioElement
	* @param	sib		If non null, then new element is place after sib
	* @param	id		Id of string to add
	* @exception	DataException if id is null
	*
	* @return new DataElement
	*/
	public DataElement createAudioElementAfter(DataElement p, DataElement sib, String id)
		throws DataException
	{
		return processNewElement(m_cdd.createAudioElementAfter(p, sib, id));
	}

	/**
	* Method that adds a new AudioElement prior to the given node/sibling.
	*
	* @param p	Parent Element of new AudioElement
	* @param	sib		If non null, then new element is place before sib
	* @param	id		Id of string to add
	* @exception	DataException if id is null
	*
	* @return new DataElement
	*/
	public DataElement createAudioElementBefore(DataElement p, DataElement sib, String id)
		throws DataException
	{
		return processNewElement(m_cdd.createAudioElementBefore(p, sib, id));
	}

	/**
	* Method that adds a new RowElement after the given node/sibling.
	*
	* @param	p		Parent Element of new RowElement
	* @param	sib		If non null, then new element is place after sib
	* @param	id		Id of string to add
	* @exception	DataException if id is null
	*
	* @return new DataElement
	*/
	public DataElement createRowElementAfter(DataElement p, DataElement sib, String id)
		throws DataException
	{
		return processNewElement(m_cdd.createRowElementAfter(p, sib, id));
	}

	/**
	* Method that adds a new RowElement prior to the given node/sibling.
	*
	* @param	p	Parent Element of new RowElement
	* @param	sib		If non null, then new element is place before sib
	* @param	id		Id of string to add
	* @exception	DataException if id is null
	*
	* @return new DataElement
	*/
	public DataElement createRowElementBefore(DataElement p, DataElement sib, String id)
		throws DataException
	{
		return processNewElement(m_cdd.createRowElementBefore(p, sib, id));
	}

	/**
	 * Method that adds a new RowStructureElement to a TableElement.
	 * @param	p	Parent Element of new RowStructureElement
	 * @return new DataElement
	 */
	public DataElement createRowStructureElement(DataElement p)
		throws DataException
	{
		return processNewElement(m_cdd.createRowStructureElement(p));
	}

	/**
	* Method that adds a new NodeElement after the given node/sibling.
	*
	* @param	p		Parent Element of new NodeElement
	* @param	sib		If non null, then new element is place after sib
	* @param	id		Id of string to add
	* @exception	DataException if id is null
	*
	* @return new DataElement
	*/
	public DataElement createNodeElementAfter(DataElement p, DataElement sib, String id)
		throws DataException
	{
		return processNewElement(m_cdd.createNodeElementAfter(p, sib, id));
	}

	/**
	* Method that adds a new NodeElement before the given node/sibling.
	*
	* @param	p		Parent Element of new NodeElement
	* @param	sib		If non null, then new element is place before sib
	* @param	id		Id of string to add
	* @exception	DataException if id is null
	*
	* @return new DataElement
	*/
	public DataElement createNodeElementBefore(DataElement p, DataElement sib, String id)
		throws DataException
	{
		return processNewElement(m_cdd.createNodeElementBefore(p, sib, id));
	}

	/**
	* Method that adds a new ActionElement after the given node/sibling.
	*
	* @param	p		Parent Element of new ActionElement
	* @param	sib		If non null, then new element is place after sib
	* @param	id		Id of string to add
	* @exception	DataException if id is null
	*
	* @return new DataElement
	*/
	public DataElement createActionElementAfter(DataElement p, DataElement sib, String id)
		throws DataException
	{
		return processNewElement(m_cdd.createActionElementAfter(p, sib, id));
	}

	/**
	* Method that adds a new ActionElement before the given node/sibling.
	*
	* @param	p		Parent Element of new ActionElement
	* @param	sib		If non null, then new element is place before sib
	* @param	id		Id of string to add
	* @exception	DataException if id is null
	*
	* @return new DataElement
	*/
	public DataElement createActionElementBefore(DataElement p, DataElement sib, String id)
		throws DataException
	{
		return processNewElement(m_cdd.createActionElementBefore(p, sib, id));
	}

	/**
	* Method that adds a new ActionGroupElement after the given node/sibling.
	*
	* @param	p		Parent Element of new ActionGroupElement
	* @param	sib		If non null, then new element is place after sib
	* @param	id		Id of string to add
	* @exception	DataException if id is null
	*
	* @return new DataElement
	*/
	public DataElement createActionGroupElementAfter(DataElement p, DataElement sib, String id)
		throws DataException
	{
		// processNewElementNoMark registers nothing, so the parent action group is registered here
		// to get its menu or toolbar recreated on the next refresh.
		if (p instanceof CmActionGroupElement)
		{
			if (m_actionGroups.containsValue(p) == false)
				m_actionGroups.put(p, p);
		}
		return processNewElementNoMark(m_cdd.createActionGroupElementAfter(p, sib, id));
	}

	/**
	* Method that adds a new ActionGroupElement before the given node/sibling.
	*
	* @param	p		Parent Element of new ActionGroupElement
	* @param	sib		If non null, then new element is place before sib
	* @param	id		Id of string to add
	* @exception	DataException if id is null
	*
	* @return new DataElement
	*/
	public DataElement createActionGroupElementBefore(DataElement p, DataElement sib, String id)
		throws DataException
	{
		// The parent group is registered here for the same reason as in
		// createActionGroupElementAfter.
		if (p instanceof CmActionGroupElement)
		{
			if (m_actionGroups.containsValue(p) == false)
				m_actionGroups.put(p, p);
		}
		return processNewElementNoMark(m_cdd.createActionGroupElementBefore(p, sib, id));
	}

	/**
	* Method that adds a new GroupElement after the given node/sibling.
	*
	* @param	p		Parent Element of new GroupElement
	* @param	sib		If non null, then new element is place after sib
	* @param	gr		Grouping type of new element
	*
	* @return new DataElement
	*/
	public DataElement createGroupElementAfter(DataElement p, DataElement sib, DataElement gr, String id)
		throws DataException
	{

		// processNewElement only gives the new group a descriptor. addComponentDescriptors then
		// covers any children the group was created with.
		DataElement newElement = processNewElement(m_cdd.createGroupElementAfter(p, sib, gr, id));
		if (newElement instanceof CmDataElement)
		{
			addComponentDescriptors((CmDataElement)newElement);
			if (p instanceof CmDataElement)
			{
					// Under a parent styled SELECTABLE, the renderer inserts the group's panel
					// directly, so no full rebuild is needed.
					if ("SELECTABLE".equalsIgnoreCase(((CmDataElement)p).getStyleProperty("STYLE")))
					{		// Insert into panel group element structure.
						m_renderer.insertGroupElementAfter((CmDataElement)p, sib, (CmDataElement)newElement);
						return newElement;
					}
			}
		}
		// In every other case the whole interface is rebuilt on the next refreshComplexTypes,
		// including when creation returned null.
		m_rebuild = true;
		return newElement;
	}

	/**
	* Method that adds a new GroupElement before the given node/sibling.
	*
	* @param	p		Parent Element of new GroupElement
	* @param	sib		If non null, then new element is place before sib
	* @param	gr		Grouping type of new element
	*
	* @return new DataElement
	*/
	public DataElement createGroupElementBefore(DataElement p, DataElement sib, DataElement gr, String id)
		throws DataException
	{
		DataElement newElement = processNewElement(m_cdd.createGroupElementBefore(p, sib, gr, id));
		if (newElement instanceof CmDataElement)
		{
			// The new group's children get descriptors here, as in createGroupElementAfter.
			addComponentDescriptors((CmDataElement)newElement);
			if (p instanceof CmDataElement)
			{
					// A SELECTABLE parent gets the group inserted directly. Every other case sets
					// m_rebuild below.
					if ("SELECTABLE".equalsIgnoreCase(((CmDataElement)p).getStyleProperty("STYLE")))
					{		// Insert into panel group element structure.
						m_renderer.insertGroupElementBefore((CmDataElement)p, sib, (CmDataElement)newElement);
						return newElement;
					}
			}
		}
		m_rebuild = true;
		return newElement;
	}

	/**
	* Method that adds a new ValidValue before the given validvalue/sibling.
	*
	* @param	p		Parent Element of new ValidValueTag
	* @param	sib		If non null, then new element is place before sib
	* @param	val		Value of new element
	* @param	cap		Caption of new element
	*
	* @return new DataElement
	*/
	public DataElement createValidValueBefore(DataElement p, DataElement sib, String val, String cap)
		throws DataException
	{
		DataElement newElement = null;

		// The checks run before the data definition is touched, so a rejected call changes
		// nothing. The messages are formatted through the resource finder.
		if (p == null)
			throw new DataException(SrSystemResourceFinder.format("parentnull"));

		if (!(p instanceof CmEnumerationElement))
			throw new DataException(SrSystemResourceFinder.format("parentnotenumeration"));

		if (sib != null && !(sib instanceof CmValidValueElement))
			throw new DataException(SrSystemResourceFinder.format("siblingnotvalid"));

		newElement = processNewElement(m_cdd.createValidValueBefore(p, sib, val, cap));

		// The list has been modified, so the editor must be done.
		SrComponentDescriptor descr = (SrComponentDescriptor)((CmEnumerationElement)p).getUserObject();
		// When the enumeration is shown in a table, editing is stopped so the next edit reads the
		// changed list of valid values.
		if (descr.m_component instanceof JTable)
		{
			JTable table = (JTable)descr.m_component;
			if (table.getCellEditor() != null)
			{
				CellEditor editor = table.getCellEditor();
				if (editor != null)
					editor.stopCellEditing();
			}
		}

		return newElement;
	}

	/**
	* Method that adds a new ValidValue after the given validvalue/sibling.
	*
	* @param	p		Parent Element of new ValidValueTag
	* @param	sib		If non null, then new element is place after sib
	* @param	val		Value of new element
	* @param	cap		Caption of new element
	*
	* @return new DataElement
	*/
	public DataElement createValidValueAfter(DataElement p, DataElement sib, String val, String cap)
		throws DataException
	{
		DataElement newElement = null;

		// Same checks as createValidValueBefore, done before anything is created.
		if (p == null)
			throw new DataException(SrSystemResourceFinder.format("parentnull"));

		if (!(p instanceof CmEnumerationElement))
			throw new DataException(SrSystemResourceFinder.format("parentnotenumeration"));

		if (sib != null && !(sib instanceof CmValidValueElement))
			throw new DataException(SrSystemResourceFinder.format("siblingnotvalid"));

		newElement = processNewElement(m_cdd.createValidValueAfter(p, sib, val, cap));

		// The list has been modified, so the editor must be done.
		SrComponentDescriptor descr = (SrComponentDescriptor)((CmEnumerationElement)p).getUserObject();
		// Stops a running cell edit, as in createValidValueBefore.
		if (descr.m_component instanceof JTable)
		{
			JTable table = (JTable)descr.m_component;
			if (table.getCellEditor() != null)
			{
				CellEditor editor = table.getCellEditor();
				if (editor != null)
					editor.stopCellEditing();
			}
		}

		return newElement;
	}

	/**
	* Attempts to get RowStructureElement from an element.  Will only work for
	* TableElement, TreeElement, and SelectElement.
	*
	*	@param	el				Element to extract RowStructure from.
	*	@throws	DataException	If element cannot be accepted.
	*/
	public DataElement getRowStructureElement(DataElement el)
		throws DataException
	{
		return m_cdd.getRowStructureElement(el);
	}
	////////////////////////////// END CREATION ///////////////////////////



	/**
	* Removes an element from the DataDefinition.
	*
	* @param	el	DataElement object to remove
	*/
	public void destroyDataElement(DataElement el)
			throws DataException
	{
		// Removing a group normally forces a full rebuild. Only a group under a SELECTABLE parent
		// is removed from the renderer directly.
		if (el instanceof CmGroupElement)
		{
			DataElement p = ((CmDataElement)el).getParentElement();
			// Do an immediate update if GROUP is deleted from a panelgroup.
			if (p instanceof CmDataElement)
			{
				if ("SELECTABLE".equalsIgnoreCase(((CmDataElement)p).getStyleProperty("STYLE")))
				{
					// Remove from panel group element structure.
					m_renderer.deleteGroupElement((CmDataElement)p, (CmDataElement)el);
					// markAsModified needs the parent of el, so it runs before the element is
					// destroyed.
					markAsModified(el);
					m_cdd.destroyDataElement(el);
					return;
				}
			}
			m_rebuild = true;
		}
		else
		{
			SrComponentDescriptor descr = (SrComponentDescriptor)((CmDataElement)el).getUserObject();
			if (descr != null && descr.m_component != null)
			{
				// A type 116 element is shown through the table's cell descriptor. Its title and
				// name are cleared so the cell shows nothing until the table is resynced.
				if (descr.m_componentType == SrComponentDescriptor.CONTROL_TABLECELL)
				{
					if (descr.m_tableCellItemDescriptor != null)
					{
						descr.m_tableCellItemDescriptor.setTitle(null);
						descr.m_tableCellItemDescriptor.setName(null);
					}
				}
			}
		}
		// Same order as above: register for resync first, then destroy.
		markAsModified(el);
		m_cdd.destroyDataElement(el);
	}

	////////////////////////////// BEGIN WHENS ///////////////////////////
	/**
	* Creates a new WhenElement for the specified element.
	* The element returned will need to have its element type
	* set before it can be used.
	*
	* @param	el	Element that the new When belongs to.
	*
	* @return new WhenElement
	*/
	public WhenElement createWhenElement(DataElement el) throws DataException
	{
		WhenElement we = m_cdd.createWhenElement(el);
		if (we != null)
		{
			// Retrieve SrComponentDescriptor for this element
			SrComponentDescriptor descr = (SrComponentDescriptor)((CmDataElement)el).getUserObject();
			if (descr != null && descr.m_component != null)
			{
				// The listener is added only once per descriptor, so repeated When elements do not
				// fire the dependency processing twice.
				if (descr.m_component instanceof AbstractButton)
				{
					// Add DependencyItemListener to respond to the checking/unchecking of the component.
					if (descr.m_dependencyItemListener == null)
					{
						descr.m_dependencyItemListener = new SrDependencyItemListener(m_renderer);
						((AbstractButton)descr.m_component).addItemListener(descr.m_dependencyItemListener);
					}
				}
				else
				{
					// When the element's own component is not a button, a checkbox or radio button
					// caption is used as the trigger instead.
					CmDataElement ce = ((CmDataElement)el).getCaptionElement();
					SrComponentDescriptor caption = null;
					if (ce != null) caption = (SrComponentDescriptor)ce.getUserObject();
					if (caption != null && caption.m_component != null && caption.m_component instanceof AbstractButton)
					{
						// Add DependencyItemListener to respond to the checking/unchecking of the component.
						if (caption.m_dependencyItemListener == null)
						{
							caption.m_dependencyItemListener = new SrDependencyItemListener(m_renderer);
							((AbstractButton)caption.m_component).addItemListener(caption.m_dependencyItemListener);
						}
					}
				}
			}
		}
		return we;
	}

	/**
	* Removes a WhenElement from the DataDefinition.
	*
	* @param	we	WhenElement to remove
	*/
	public void destroyWhenElement(WhenElement we)
	{
		m_cdd.destroyWhenElement(we);
	}
	////////////////////////////// END WHENS ///////////////////////////

	/**
	 * Test the current thread to see if it is the main UI thread.
	 */
 	private void checkThread(String s)
 	{
 		if (SwingUtilities.isEventDispatchThread())
 			System.out.println("==== Is main UI thread for " + s);
 		else
 			System.out.println("**** Is NOT main UI thread " + s);
 	}

	///////////////////////////////////////////////////////////////////////
	/**
	 * Sets the caption text of el to text.
	 *	@param el The DataElement to set the text on.
	 *	@param text The text to set as the caption.
	 */
	public void setCaptionText(DataElement el, String text)
		throws DataException
	{
		// The data definition is updated at once on the caller's thread. The component update runs
		// inline on the event dispatch thread, otherwise later through invokeLater, so it may
		// happen after this method returns.
		m_cdd.setCaptionText(el, text);

		// The element name is captured now. The type 102 and 116 branches use it to find the
		// column or cell.
		SetCaptionText captionTask = new SetCaptionText(m_cdd, el, el.getName(), text);
		if (SwingUtilities.isEventDispatchThread())
			captionTask.run();
		else
			SwingUtilities.invokeLater(captionTask);
	}

	class SetCaptionText implements Runnable
	{
		private CmDataDefinition	m_cdd;
		private DataElement			element;
		private String				text;
		private String				elementName;

		SetCaptionText(CmDataDefinition dd, DataElement el, String name, String t)
		{
			this.m_cdd = dd;
			this.element = el;
			this.text = t;
			this.elementName = name;
		}

		public void run()
		{
			// Retrieve the caption descriptor and the element's own descriptor.
			CmDataElement ce = ((CmDataElement)element).getCaptionElement();
			SrComponentDescriptor descr = null;
			if (ce != null)
				descr = (SrComponentDescriptor)ce.getUserObject();
			SrComponentDescriptor cd = (SrComponentDescriptor)((CmDataElement)element).getUserObject();

			// A caption component, when present, takes precedence over the element's own
			// component.
			if (descr != null && descr.m_component != null)
			{		// Use the caption element/SrComponentDescriptor
				switch (descr.m_componentType)
				{
					case SrComponentDescriptor.CONTROL_CHECKBOX:
						((JCheckBox)descr.m_component).setText(text);

						// Success.
						packComponents();
						break;

					// Only a label named "123 Wizard Caption Element" retitles the window, and
					// only while its group is the selected one.
					case SrComponentDescriptor.CONTROL_LABEL:
						((JLabel)descr.m_component).setText(text);

						// Retitle the Wizard frame after the current page.
						if (descr.m_component.getName().equals("123 Wizard Caption Element"))
						{
							Window win = m_renderer.m_window;

							if ((element instanceof CmGroupElement) && ((CmGroupElement)element).isSelected())
							{
								// Determine new title for Window by searching up the hierarchy.
								String wizP = SrUtility.stripHTML(text, true);
								String wizT = SrUtility.stripHTML(((CmDataElement)((CmGroupElement)element).getParentElement()).getCaptionText(), true);
								// Parent caption "Setup" and page "Step 1" give the title "Setup -
								// Step 1". An empty parent caption gives "Step 1" alone. An empty
								// page caption leaves "Setup".
								if (wizT == null)
									wizT = "";

								// Merge to result in a reasonable window title.
								if (wizT.length() > 0)
								{
									if (wizP != null && wizP.length() > 0)
										wizT += " - " + wizP;
								}
								else
									wizT = wizP;

								// Call the appropriate method to set the title of the Window.
								if (win instanceof JFrame)
									((JFrame)win).setTitle(wizT);
								else if (win instanceof JDialog)
									((JDialog)win).setTitle(wizT);
							}
						}

						// Success.
						packComponents();
						break;

					case SrComponentDescriptor.CONTROL_RADIOBUTTON:
						((JRadioButton)descr.m_component).setText(text);

						// Success.
						packComponents();
						break;

					// The tab index is found from the parent of the element's own component, the
					// panel placed in the tab pane. If the panel is not there, the title stays
					// unchanged.
					case SrComponentDescriptor.CONTROL_TABBEDPANE:
					{
						JTabbedPane tabPane = (JTabbedPane)descr.m_component;

						// Find actual panel in tabbed pane.
						int index = tabPane.indexOfComponent(cd.m_component.getParent());

						if (index >= 0)
							tabPane.setTitleAt(index, text);

						// Update UI.
						packComponents();
						break;
					}

					case SrComponentDescriptor.CONTROL_BORDER:
					{
						TitledBorder border = (TitledBorder)((JPanel)descr.m_component).getBorder();
						// With no TitledBorder nothing is changed and the window is not packed.
						if (border != null)
						{
							border.setTitle(text);
							packComponents();
						}
						break;
					}

					// The text goes to the element's own component, even though the caption
					// descriptor selected this branch.
					case SrComponentDescriptor.CONTROL_MULTILABEL:
						((JTextArea)cd.m_component).setText(text);
						packComponents();
						break;

					case SrComponentDescriptor.CONTROL_WINDOW:
						// A wizard sets its own title.
						if (m_renderer instanceof SrWizardRenderer)
							((SrWizardRenderer)m_renderer).setWizardTitle(text);
						else if (descr.m_component instanceof JFrame)
						{
							((JFrame)descr.m_component).setTitle(SrUtility.stripHTML(text, true));
						}
						else if (descr.m_component instanceof JDialog)
						{
							((JDialog)descr.m_component).setTitle(SrUtility.stripHTML(text, true));
						}
						break;

					default:
						UtTrace.logError("Cannot set caption on this element " + element + " text value = " + text);
						break;
				}
			}
			else if (cd != null && cd.m_component != null)
			{		// Use the element's own SrComponentDescriptor
				switch (cd.m_componentType)
				{
					case SrComponentDescriptor.CONTROL_BUTTON:
					{
						// The preferred size is cleared so the new text sets the width, then the
						// old height is restored. For example, 80x30 before and a natural 120x24
						// after gives 120x30.
						Dimension prefDim = ((JButton)cd.m_component).getPreferredSize();
						((JButton)cd.m_component).setPreferredSize(null);
						((JButton)cd.m_component).setText(text);

						// If a preferred height was set by previous processing, then restore it.
						Dimension tempDim = ((JButton)cd.m_component).getPreferredSize();
						if (prefDim != null) {
							tempDim.height = (int)prefDim.getHeight();
							((JButton)cd.m_component).setPreferredSize(tempDim);
						}

						// Success.
						packComponents();
						break;
					}

					case SrComponentDescriptor.CONTROL_CHECKBOX:
						((JCheckBox)cd.m_component).setText(text);

						// Success.
						packComponents();
						break;

					case SrComponentDescriptor.CONTROL_COLUMN:
					{
						TableColumnModel colModel = ((JTable)cd.m_component).getColumnModel();
						// Columns are matched by an identifier equal to the element name. Only the
						// first match is retitled, and the identifier must be a String.
						for (int i=0; i<colModel.getColumnCount(); i++)
						{
							TableColumn col = colModel.getColumn(i);
							if (((String)col.getIdentifier()).equals(elementName))
							{
								col.setHeaderValue(text);
								break;
							}
						}
						break;
					}

					case SrComponentDescriptor.CONTROL_LABEL:
						((JLabel)cd.m_component).setText(text);

						// Success.
						packComponents();
						break;

					case SrComponentDescriptor.CONTROL_MENU:
						((JMenu)cd.m_component).setText(text);
						break;

					case SrComponentDescriptor.CONTROL_RADIOBUTTON:
						((JRadioButton)cd.m_component).setText(text);

						// Success.
						packComponents();
						break;

					case SrComponentDescriptor.CONTROL_TABLECELL:
						setItemDescriptorTitleInTable(element, elementName, text);
						break;

					case SrComponentDescriptor.CONTROL_TREENODE:
						try
						{
							if (element instanceof CmNodeElement)
							{						// Set the caption text for the tree or table node.
								if (cd.m_component != null)
								{
									JTree tree = null;
									if (cd.m_component instanceof JTree)
										tree = (JTree)cd.m_component;
									else if (cd.m_component instanceof JTable)
										tree = ((SrJTable)cd.m_component).getTree();
									CmNodeElement nodeEl = (CmNodeElement)element;
									if (cd.m_node != null)
									{
										TreePath treePath = new TreePath(cd.m_node.getPath());	// path to the node in the tree, including the branch
										// State 1 is the open state. Both state titles are set,
										// then the path is toggled and left as it was (collapse
										// then expand, or expand then collapse), so the tree
										// repaints the node with its new title.
										if (nodeEl.getState() == 1)
										{		// Node is open: set both titles and refresh it by collapsing and expanding.
											setCaptionTextForState(element, CLOSED_STATE, text);
											setCaptionTextForState(element, OPENED_STATE, text);
											tree.collapsePath(treePath);
											tree.expandPath(treePath);
										}
										else
										{		// Node is not open: refresh it by expanding and collapsing.
											setCaptionTextForState(element, OPENED_STATE, text);
											setCaptionTextForState(element, CLOSED_STATE, text);
											tree.expandPath(treePath);
											tree.collapsePath(treePath);
										}
									}
								}
								break;
							}

							// Elements that are not nodes but share a tree component only have the
							// title of their node descriptor changed.
							if (cd.m_node != null)
							{
								SrNodeDescriptorSw nd = (SrNodeDescriptorSw)cd.m_node.getUserObject();
								nd.setTitle(text);
							}
						}
						catch (DataException e)
						{
							UtTrace.logError(e.getMessage());
						}
						break;

					case SrComponentDescriptor.CONTROL_CHOICEITEM:
						if (cd.m_component instanceof JRadioButton)
							((JRadioButton)cd.m_component).setText(text);
						else
							setItemDescriptorTitleInListOrComboBox(element, elementName, text);
						packComponents();
						break;

					case SrComponentDescriptor.CONTROL_MENUITEM:
						((JMenuItem)cd.m_component).setText(text);
						break;

					case SrComponentDescriptor.CONTROL_MULTILABEL:
						((JTextArea)cd.m_component).setText(text);
						packComponents();
						break;

					case SrComponentDescriptor.CONTROL_QUESTION_MARK_HELP:
					{
						// Wizard buttons are wrapped in a panel.
						JButton button = (JButton)((JPanel)cd.m_component).getComponent(0);
						Dimension prefDim = button.getPreferredSize();
						button.setPreferredSize(null);
						button.setText(text);

						// If a preferred height was set by previous processing, then restore it.
						Dimension tempDim = button.getPreferredSize();
						if (prefDim != null) {
							tempDim.height = (int)prefDim.getHeight();
							button.setPreferredSize(tempDim);
						}
						packComponents();
						break;
					}

					default:
						// For the root element, the caption becomes the window title with HTML
						// removed.
						if (element == m_cdd.getRootElement())
						{
							Window win = m_renderer.m_window;
							if (win instanceof JFrame)
							{
								((JFrame)win).setTitle(SrUtility.stripHTML(text, true));
							}
							else if (win instanceof JDialog)
							{
								((JDialog)win).setTitle(SrUtility.stripHTML(text, true));
							}
						}
						else
							UtTrace.logError("Cannot set caption on this element " + element + " text value = " + text);
						break;
				 }
			}
		}
	}
	/**
	 * Sets the caption text of el for a specific state (OPENED/CLOSED)
	 *	@param el The DataElement to set the text on.
	 *	@param state OPENED or CLOSED
	 *	@param text The text to set as the caption for the specific state.
	 */
	public void setCaptionTextForState(DataElement el, String state, String text)
		throws DataException
	{
		// Same threading as setCaptionText: model first, then the node title on the event dispatch
		// thread.
		m_cdd.setCaptionTextForState(el, state, text);
		SetCaptionTextForState captionTask = new SetCaptionTextForState(el, state, text);
		if (SwingUtilities.isEventDispatchThread())
			captionTask.run();
		else
			SwingUtilities.invokeLater(captionTask);
	}

	class SetCaptionTextForState implements Runnable
	{
		private DataElement	el;
		private String			text;
		private String			state;

		public SetCaptionTextForState(DataElement E, String es, String t)
		{
			this.el = E;
			this.state = es;
			this.text = t;
		}

		public void run()
		{
			// Verify if the component exists.
			SrComponentDescriptor cd = (SrComponentDescriptor)((CmDataElement)el).getUserObject();
			// The node exists only after the tree has been built. Until then only the data
			// definition holds the text.
			if (cd == null || cd.m_node == null)
				return;			// Don't try to set caption for a Node that's not created.

			// Retrieve the node for setting the caption.
			SrNodeDescriptorSw nd = (SrNodeDescriptorSw)cd.m_node.getUserObject();
			// States are compared case-sensitively against "CLOSED" and "OPENED". Any other state
			// is only logged, after the data definition has already stored it.
			if (state.equals(CLOSED_STATE))
				nd.setTitle(text);
			else if (state.equals(OPENED_STATE))
				nd.setExpandedTitle(text);
			else
				UtTrace.logError("Specified state is invalid");
		}
	}

	/**
	 * Gets the caption text of el
	 *	@param el The DataElement to get the text from
	 *	@return The text of the caption
	 */
	public String getCaptionText(DataElement el)
		throws DataException
	{
		return m_cdd.getCaptionText(el);
	}
	/**
	 * Gets the caption text of el for a specific state (OPENED/CLOSED)
	 *	@param el The DataElement to get the text from
	 *	@return The text of the caption given a specific state
	 */
	public String getCaptionTextForState(DataElement el, String state)
		throws DataException
	{
		return m_cdd.getCaptionTextForState(el, state);
	}

	/**
	 * Sets the caption imagesource of el.
	 *	@param el The DataElement to set the text on.
	 *	@param src The path to the image
	 */
	public void setCaptionImageSource(DataElement el, String src)
		throws DataException
	{
		m_cdd.setCaptionImageSource(el, src);

		CmDataElement ce = ((CmDataElement)el).getCaptionElement();
		SrComponentDescriptor descr = null;
		if (ce != null)
			descr = (SrComponentDescriptor)ce.getUserObject();

		// The caption component takes precedence, as in setCaptionText.
		if (descr != null && descr.m_component != null)
		{
			// Set the icon on the caption element.
			setComponentDescriptorImageSource(ce, descr, src);
		}
		else
		{
			SrComponentDescriptor cd = (SrComponentDescriptor)((CmDataElement)el).getUserObject();
			if (cd != null && cd.m_component != null)
			{
				// Table cells take their icon from the element, which already holds the new
				// source. Tree nodes use the closed-state image.
				if (cd.m_componentType == SrComponentDescriptor.CONTROL_TABLECELL)
					setItemDescriptorImageInTable(el);
				else if (cd.m_componentType == SrComponentDescriptor.CONTROL_TREENODE && el instanceof CmNodeElement)
					setCaptionImageSourceForState(el, CLOSED_STATE, src);
				else
					setComponentDescriptorImageSource((CmDataElement)el, cd, src);
			}
		}

	}
	/**
	 * Sets the caption imagesource of el for a specific state (OPENED/CLOSED)
	 *	@param el The DataElement to set the text on.
	 *	@param src The path to the image
	 */
	public void setCaptionImageSourceForState(DataElement el, String state, String src)
		throws DataException
	{
		m_cdd.setCaptionImageSourceForState(el, state, src);

		// Verify if the component exists.
		SrComponentDescriptor cd = (SrComponentDescriptor)((CmDataElement)el).getUserObject();
		// Unlike setCaptionTextForState, this runs on the caller's thread. It throws for an
		// unknown state after the data definition has already stored the source.
		if (cd == null || cd.m_node == null)
			return;			// Don't try to set caption for a Node that's not created.

		// Retrieve the node for setting the caption.
		SrNodeDescriptorSw nd = (SrNodeDescriptorSw)cd.m_node.getUserObject();
		if (state.equals(CLOSED_STATE))
			nd.setImageFile(src);
		else if (state.equals(OPENED_STATE))
			nd.setExpandedImageFile(src);
		else
			throw new DataException("Specified state is invalid");

	}
	/**
	 * Gets the caption imagesource of el.
	 *	@param el The DataElement to get the image from.
	 *	@return The image path
	 */
	public String getCaptionImageSource(DataElement el)
		throws DataException
	{
		return m_cdd.getCaptionImageSource(el);
	}

	/**
	 * Sets the caption audiosource of el.
	 *	@param el The DataElement to set the text on.
	 *	@param src The path to the audio file
	 */
	public void setCaptionAudioSource(DataElement el, String src)
		throws DataException
	{
		m_cdd.setCaptionAudioSource(el, src);

		CmDataElement ce = ((CmDataElement)el).getCaptionElement();
		SrComponentDescriptor descr = null;
		if (ce != null)
			descr = (SrComponentDescriptor)ce.getUserObject();

		// Only a caption with an audio listener can take the new source. Otherwise this throws,
		// though the data definition has already stored it.
		if (descr != null && descr.m_audioActionListener != null)
		{	// Set the audio on the caption element.
			descr.m_audioActionListener.setAudioSrc(src);
		}
		else
			throw new DataException("Cannot set caption audio source on element + " + el.getName());
	}

	/**
	 * Sets the caption audiosource of el for a specific state.
	 *	@param el The DataElement to set the audio on.
	 *	@param src The path to the audio file
	 */
	public void setCaptionAudioSourceForState(DataElement el, String state, String src)
		throws DataException
	{
		m_cdd.setCaptionAudioSourceForState(el, state, src);
	}

	/**
	 * Gets the caption audiosource of el.
	 *	@param el The DataElement to get the audio from.
	 *	@return The path to the audio file
	 */
	public String getCaptionAudioSource(DataElement el)
		throws DataException
	{
		return m_cdd.getCaptionAudioSource(el);
	}

	/**
	 * Gets the caption audiosource of el for a specific state.
	 *	@param el The DataElement to get the audio from.
	 *	@return The path to the audio file
	 */
	public String getCaptionAudioSourceForState(DataElement el, String state)
		throws DataException
	{
		return m_cdd.getCaptionAudioSourceForState(el, state);
	}

	public String getCaptionImageSourceForState(DataElement el, String state) throws DataException
	{	// Only node elements have state-specific images.
		String retCapImage = null;
		// Only node elements have images per state. Every other element gives null.
		if (el instanceof CmNodeElement)
			retCapImage = m_cdd.getCaptionImageSourceForState(el, state);
		return retCapImage;
	}

	/**
	 * Sets the hint text of el.
	 *	@param el The DataElement to set the hint on.
	 *	@param text The text to set as the hint.
	 */
	public void setHintText(DataElement el, String text)
		throws DataException
	{
		m_cdd.setHintText(el,text);

		SetHintText hintTask = new SetHintText(el,text);
		if (SwingUtilities.isEventDispatchThread())
			hintTask.run();
		else
			SwingUtilities.invokeLater(hintTask);
	}

	class SetHintText implements Runnable
	{
		private DataElement element;
		private String text;
		public SetHintText(DataElement el, String txt)
		{
			this.element = el;
			this.text = txt;
		}

		public void run()
		{
			// Retrieve the SrComponentDescriptor from the element.
			SrComponentDescriptor descr = (SrComponentDescriptor)((CmDataElement)element).getUserObject();

			// Verify more that the component exists, what type of component is it.
			if (descr == null ||
				descr.m_componentType == SrComponentDescriptor.CONTROL_NONE ||
				descr.m_componentType == SrComponentDescriptor.CONTROL_BORDER ||
				descr.m_componentType == SrComponentDescriptor.CONTROL_COLUMN ||
				descr.m_componentType == SrComponentDescriptor.CONTROL_CUSTOM ||
				descr.m_componentType == SrComponentDescriptor.CONTROL_TABLECELL ||
				descr.m_componentType == SrComponentDescriptor.CONTROL_CHOICEITEM)
				return;			// No component to set a hint on.

			JComponent component = (JComponent)descr.m_component;
			// Wizard buttons are wrapped in a panel.
			if (descr.m_componentType == SrComponentDescriptor.CONTROL_QUESTION_MARK_HELP)
				component = (JComponent)((JPanel)descr.m_component).getComponent(0);

			// If the component was created then set the tooltip.
			if (component != null)
				component.setToolTipText(text);
		}
	}
	/**
	 * Sets the hint text of el for a specific state (OPENED/CLOSED)
	 *	@param el The DataElement to set the hint on.
	 *	@param state The hint text for the state to set
	 *	@param text The text to set as the hint in the specific state.
	 */
	public void setHintTextForState(DataElement el, String state, String text)
		throws DataException
	{
		m_cdd.setHintTextForState(el, state, text);
	}


	/**
	 * Gets the hint text of el.
	 *	@param el The DataElement to get the text from
	 *	@return The hint text
	 */
	public String getHintText(DataElement el)
		throws DataException
	{
		return m_cdd.getHintText(el);
	}
	/**
	 * Gets the hint text of el for a specific state (OPENED/CLOSED)
	 *	@param el The DataElement to get the text from
	 *	@return The hint text for the specific state
	 */
	public String getHintTextForState(DataElement el, String state)
		throws DataException
	{
		return m_cdd.getHintTextForState(el, state);
	}

	/**
	 * Sets the hint imagesource of el.
	 *	@param el The DataElement to set the text on.
	 *	@param src The path to the image
	 */
	public void setHintImageSource(DataElement el, String src)
		throws DataException
	{
		m_cdd.setHintImageSource(el, src);

		CmDataElement he = ((CmDataElement)el).getHintElement();
		SrComponentDescriptor descr = null;
		if (he != null)
			descr = (SrComponentDescriptor)he.getUserObject();

		if (descr != null && descr.m_component != null)
		{
			// Set the icon on the hint element.
			setComponentDescriptorImageSource(he, descr, src);
		}

	}
	/**
	 * Sets the hint imagesource of el for a specific state (OPENED/CLOSED)
	 *	@param el The DataElement to set the text on.
	 *	@param src The path to the image
	 */
	public void setHintImageSourceForState(DataElement el, String state, String src)
		throws DataException
	{
		m_cdd.setHintImageSourceForState(el, state, src);
	}

	/**
	 * Gets the hint imagesource of el.
	 *	@param el The DataElement to get the image from.
	 *	@return The image path
	 */
	public String getHintImageSource(DataElement el)
		throws DataException
	{
		return m_cdd.getHintImageSource(el);
	}

	/**
	 * Gets the hint imagesource of el for a specific state.
	 *	@param el The DataElement to get the image from.
	 *	@return The image path
	 */
	public String getHintImageSourceForState(DataElement el, String state)
		throws DataException
	{
		return m_cdd.getHintImageSourceForState(el, state);
	}

	/**
	 * Sets the hint audiosource of el.
	 *	@param el The DataElement to set the audio on.
	 *	@param src The path to the audio file
	 */
	public void setHintAudioSource(DataElement el, String src)
		throws DataException
	{
		m_cdd.setHintAudioSource(el, src);
	}

	/**
	 * Sets the hint audiosource of el for a specific state (OPENED/CLOSED)
	 *	@param el The DataElement to set the audio on.
	 *	@param src The path to the audio file
	 */
	public void setHintAudioSourceForState(DataElement el, String state, String src)
		throws DataException
	{
		m_cdd.setHintAudioSourceForState(el, state, src);
	}

	/**
	 * Gets the hint audiosource of el.
	 *	@param el The DataElement to get the audio from.
	 *	@return The path to the audio
	 */
	public String getHintAudioSource(DataElement el)
		throws DataException
	{
		return m_cdd.getHintAudioSource(el);
	}

	/**
	 * Gets the hint audiosource of el for a specific state (OPENED/CLOSED)
	 *	@param el The DataElement to get the audio from.
	 *	@return The path to the audio
	 */
	public String getHintAudioSourceForState(DataElement el, String state)
		throws DataException
	{
		return m_cdd.getHintAudioSourceForState(el, state);
	}

	// HELP TEXT

	/**
	 * Sets the help text of el.
	 *	@param el The DataElement to set the help on.
	 *	@param text The text to set as the help.
	 */
	public void setHelpText(DataElement el, String text)
		throws DataException
	{
		m_cdd.setHelpText(el,text);
	}

	/**
	 * Sets the help text of el for a specific state (OPENED/CLOSED)
	 *	@param el The DataElement to set the help on.
	 *	@param state The help text for the state to set
	 *	@param text The text to set as the help in the specific state.
	 */
	public void setHelpTextForState(DataElement el, String state, String text)
		throws DataException
	{
		m_cdd.setHelpTextForState(el, state, text);
	}


	/**
	 * Gets the help text of el.
	 *	@param el The DataElement to get the text from
	 *	@return The help text
	 */
	public String getHelpText(DataElement el)
		throws DataException
	{
		return m_cdd.getHelpText(el);
	}
	/**
	 * Gets the help text of el for a specific state (OPENED/CLOSED)
	 *	@param el The DataElement to get the text from
	 *	@return The help text for the specific state
	 */
	public String getHelpTextForState(DataElement el, String state)
		throws DataException
	{
		return m_cdd.getHelpTextForState(el, state);
	}

	/**
	 * Sets the help imagesource of el.
	 *	@param el The DataElement to set the image on.
	 *	@param src The path to the image
	 */
	public void setHelpImageSource(DataElement el, String src)
		throws DataException
	{
		m_cdd.setHelpImageSource(el, src);
	}
	/**
	 * Sets the help imagesource of el for a specific state (OPENED/CLOSED)
	 *	@param el The DataElement to set the text on.
	 *	@param src The path to the image
	 */
	public void setHelpImageSourceForState(DataElement el, String state, String src)
		throws DataException
	{
		m_cdd.setHelpImageSourceForState(el, state, src);
	}

	/**
	 * Gets the help imagesource of el.
	 *	@param el The DataElement to get the image from.
	 *	@return The image path
	 */
	public String getHelpImageSource(DataElement el)
		throws DataException
	{
		return m_cdd.getHelpImageSource(el);
	}

	/**
	 * Gets the help imagesource of el for a specific state.
	 *	@param el The DataElement to get the image from.
	 *	@return The image path
	 */
	public String getHelpImageSourceForState(DataElement el, String state)
		throws DataException
	{
		return m_cdd.getHelpImageSourceForState(el, state);
	}

	/**
	 * Sets the help audiosource of el.
	 *	@param el The DataElement to set the audio on.
	 *	@param src The path to the audio file
	 */
	public void setHelpAudioSource(DataElement el, String src)
		throws DataException
	{
		m_cdd.setHelpAudioSource(el, src);
	}

	/**
	 * Sets the help audiosource of el for a specific state (OPENED/CLOSED)
	 *	@param el The DataElement to set the audio on.
	 *	@param src The path to the audio file
	 */
	public void setHelpAudioSourceForState(DataElement el, String state, String src)
		throws DataException
	{
		m_cdd.setHelpAudioSourceForState(el, state, src);
	}

	/**
	 * Gets the help audiosource of el.
	 *	@param el The DataElement to get the audio from.
	 *	@return The path to the audio
	 */
	public String getHelpAudioSource(DataElement el)
		throws DataException
	{
		return m_cdd.getHelpAudioSource(el);
	}

	/**
	 * Gets the help audiosource of el for a specific state (OPENED/CLOSED)
	 *	@param el The DataElement to get the audio from.
	 *	@return The path to the audio
	 */
	public String getHelpAudioSourceForState(DataElement el, String state)
		throws DataException
	{
		return m_cdd.getHelpAudioSourceForState(el, state);
	}
	// HELP TEXT ENDS

	////////////////////////////// BEGIN VALUES ///////////////////////////
	/**
	 * Sets the value of el and updates its component.
	 *	@param el The DataElement to set the value on.
	 *	@param val The new value.
	 */
	public void setValue(DataElement el, String val)
		throws DataException
	{
		SrComponentDescriptor descr = (SrComponentDescriptor)((CmDataElement)el).getUserObject();
		// Only data items and groups hold values. Any other element throws before the model or the
		// component changes.
		if (el instanceof CmDataItemElement)
			((CmDataItemElement)el).setValue(val);
		else if (el instanceof CmGroupElement)
			((CmGroupElement)el).setValue(val);
		else
		{
			Object[] args = {((CmElement)el).getTagName()};
			throw new DataException(SrSystemResourceFinder.format("cantHaveValue", args));
		}

		// The model already holds the value. The component follows on the event dispatch thread,
		// possibly after this method returns.
		SetValue valueTask = new SetValue(el, val);
		if (SwingUtilities.isEventDispatchThread())
			valueTask.run();
		else
			SwingUtilities.invokeLater(valueTask);
	}

	/**
	 * Sets the text of a label, replacing the label by a fitting component
	 * when the text is longer than the optimum length.
	 */
	private void setTextOnLabel(CmDataItemElement el, SrComponentDescriptor descr, String text)
	{
		// A value shorter than the optimum length stays in the label. An optimum of 0 or less
		// means DEFAULT_MAX_WIDTH_FOR_LABEL. The test uses the element's stored value, not text.
		// With an optimum of 20, a 25-character value leads to a replacement component.
		int optimumLength = ((CmStringElement)el).getOptimumLength();
		if (optimumLength <= 0)
			optimumLength = SrAuiStringCreator.DEFAULT_MAX_WIDTH_FOR_LABEL;
		if (((CmStringElement)el).getValue() != null && ((CmStringElement)el).getValue().length() < optimumLength)
		{
			((JLabel)descr.m_component).setText(text);
			return;
		}

		SrAuiStringCreator creator = new SrAuiStringCreator(m_renderer);
		SrGroupLayoutManager layoutManager = new SrGroupLayoutManager(descr.m_component.getParent(), 3, m_renderer);
		try
		{
			SrComponentDescriptor newDescr = new SrComponentDescriptor();
			// creator.create overwrites the caption element's user object, so it is saved here and
			// put back after the call.
			SrComponentDescriptor captionDescr = null;
			if (el.getCaptionElement() != null)
				captionDescr = (SrComponentDescriptor)el.getCaptionElement().getUserObject();
			JComponent newComponent = creator.create(el, newDescr, layoutManager, false);

			// Restore the caption's descriptor after creating the component.
			if (el.getCaptionElement() != null)
				el.getCaptionElement().setUserObject(captionDescr);

			Container parent = descr.m_component.getParent();
			// If the creator picks the same component class, the label is kept and only its text
			// changes.
			if (newComponent.getClass().equals(descr.m_component.getClass()))
			{
				((JLabel)descr.m_component).setText(text);
				return;
			}

			// Replace the label by the new component at the same place.
			SrGridBagLayout layout = (SrGridBagLayout)parent.getLayout();
			// The new component takes the old one's grid bag constraints, so it appears in the
			// same cell. The parent must use SrGridBagLayout.
			SrGridBagConstraints constraints = layout.getConstraints(descr.m_component);
			parent.remove(descr.m_component);
			parent.add(newComponent, constraints);
			// The descriptor is updated in place, so later value and caption calls reach the new
			// component.
			descr.m_component = newComponent;
			descr.m_componentType = newDescr.m_componentType;
			descr.m_componentFill = newDescr.m_componentFill;
			if (captionDescr != null && captionDescr.m_component != null)
			{
				SrGridBagConstraints captionConstraints = layout.getConstraints(captionDescr.m_component);
				captionConstraints.anchor = GridBagConstraints.NORTHWEST;
				layout.setConstraints(captionDescr.m_component, captionConstraints);
			}
		}
		catch (RendererException e)
		{
			// If the component cannot be created, the text still goes on the existing label.
			UtTrace.logError(e);
			((JLabel)descr.m_component).setText(text);
		}
	}

	class SetValue implements Runnable
	{
		private DataElement element;
		private String value;

		public SetValue(DataElement el, String val)
		{
			this.element = el;
			this.value = val;
		}

		public void run()
		{
			// This may run later through invokeLater, so every failure is logged here and never
			// reaches the caller of setValue.
			try
			{
				CmDataItemElement item = null;
				if (element instanceof CmDataItemElement)
					item = (CmDataItemElement)element;
				SrComponentDescriptor descr = (SrComponentDescriptor)((CmDataElement)element).getUserObject();

				if (descr.m_componentType == SrComponentDescriptor.CONTROL_TEXTFIELD || descr.m_componentType == SrComponentDescriptor.CONTROL_TEXTAREA)
				{	// Text components.
					// Date, time and number text is formatted for display. Any other tag shows the
					// raw value.
					if (element.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[27]))
					{
						String formatted = SrUtility.getFormattedStringForDateElementValue(SrUtility.getJavaDateFormatToUse((CmDateTimeElement)element), value);
						((JTextComponent)descr.m_component).setText(formatted);
					}
					else if (element.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[28]))
					{
						String formatted = SrUtility.getFormattedStringForTimeElementValue(SrUtility.getJavaDateFormatToUse((CmDateTimeElement)element), value);
						((JTextComponent)descr.m_component).setText(formatted);
					}
					else if (element.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[26]))
					{
						String formatted = SrUtility.formatNumberValueConsideringPrecision((CmNumberElement)element, value);
						((JTextComponent)descr.m_component).setText(formatted);
					}
					else
						((JTextComponent)descr.m_component).setText(value);
				}
				else if (descr.m_componentType == SrComponentDescriptor.CONTROL_LABEL)
					setTextOnLabel(item, descr, value);
				else if (descr.m_componentType == SrComponentDescriptor.CONTROL_MULTILABEL)
					((SrMultilineLabel)descr.m_component).setText(value);
				else if (descr.m_componentType == SrComponentDescriptor.CONTROL_CHECKBOX || descr.m_componentType == SrComponentDescriptor.CONTROL_RADIOBUTTON)
				{
					// "TRUE" in any case selects and every other value clears. A null value throws
					// and is only logged below. Nothing is set when the state already matches, so
					// no item events fire.
					if (((AbstractButton)descr.m_component).isSelected() != value.equalsIgnoreCase("TRUE"))
						((AbstractButton)descr.m_component).setSelected(value.equalsIgnoreCase("TRUE"));
				}
				else if (descr.m_componentType == SrComponentDescriptor.CONTROL_PROGRESSBAR)
					((JProgressBar)descr.m_component).setValue(Integer.valueOf(value).intValue());
				else if (descr.m_componentType == SrComponentDescriptor.CONTROL_SLIDER)
				{
					int intValue = Double.valueOf(value).intValue();
					((JSlider)descr.m_component).setValue(intValue);
				}
				else if (descr.m_componentType == SrComponentDescriptor.CONTROL_SPINNER)
				{	// Spinners.
					if (((CmElement)element).getType() == 26)
					{
						((NumericSpinner)descr.m_component).updateView();
						((NumericSpinner)descr.m_component).setValue(Double.valueOf(value).intValue());
					}
					else if (((CmElement)element).getType() == 27)
					{
						CalendarSpinner spinner = (DateSpinner)descr.m_component;
						GregorianCalendar cal = SrUtility.getCalendarForDateElementValue(value);
						spinner.updateView();
						spinner.setCalendar(cal);
					}
					else if (((CmElement)element).getType() == 28)
					{
						CalendarSpinner spinner = (TimeSpinner)descr.m_component;
						GregorianCalendar cal = SrUtility.getCalendarForTimeElementValue(value);
						spinner.updateView();
						spinner.setCalendar(cal);
					}
				}
				else if (descr.m_componentType == SrComponentDescriptor.CONTROL_TABLECELL)
					setItemDescriptorTitleInTable(element, element.getName(), value);
				else if (descr.m_componentType == SrComponentDescriptor.CONTROL_CHOICEITEM)
				{
					if (descr.m_component instanceof JRadioButton)
						((AbstractButton)descr.m_component).setSelected(value.equalsIgnoreCase("TRUE"));
					else
						setItemDescriptorTitleInListOrComboBox(element, element.getName(), value);
				}
				else if (descr.m_componentType == SrComponentDescriptor.CONTROL_COMBOBOX)
				{
					JComboBox combo = (JComboBox)descr.m_component;
					ListModel model = combo.getModel();
					boolean found = false;
					for (int i=0; i<model.getSize(); i++)
					{
						// Entries are matched by exact title. The first match wins.
						if (((SrChoiceDescriptor)model.getElementAt(i)).getTitle().equals(value))
						{
							combo.setSelectedIndex(i);
							found = true;
							break;
						}
					}
					if (!found)
					{
						// An editable combo shows an unmatched value as typed. A non-editable one
						// falls back to its first entry and writes that entry back into the model.
						// With no entries, only the model gets the value.
						if (combo.isEditable())
						{
							combo.setSelectedIndex(-1);
							if (value != null)
							{
								combo.setSelectedItem(value);
								combo.getEditor().setItem(value);
							}
						}
						else if (model.getSize() > 0)
						{	// Fall back to the first valid value.
							String captionText = item.getCaptionText();
							if (captionText == null)
								captionText = item.getName();
							UtTrace.logWarning("'" + value + "' is an invalid value for ComboBox " + captionText + " using first valid value instead.");
							combo.setSelectedIndex(0);
							item.setValue(((SrChoiceDescriptor)model.getElementAt(0)).getTitle());
						}
						else
							item.setValue(value);
					}
				}
				else if (descr.m_componentType == SrComponentDescriptor.CONTROL_LIST)
				{
					JList list = (JList)descr.m_component;
					ListModel model = list.getModel();
					for (int i=0; i<model.getSize(); i++)
					{
						if (((SrItemDescriptorSw)model.getElementAt(i)).getTitle().equals(value))
						{
							list.setSelectedIndex(i);
							list.ensureIndexIsVisible(i);
							// A new ListListener is added on every match. Each one acts on a
							// single resize only but stays attached.
							list.addComponentListener(new ListListener(i));
							return;
						}
					}
				}
			}
			catch (Exception e)
			{
				UtTrace.logError(e.getMessage());
			}
		}
	}

	/**
	 * Keeps the matched list entry visible after the list is first resized.
	 */
	class ListListener extends ComponentAdapter
	{
		int match = -1;

		ListListener(int match)
		{
			this.match = match;
		}

		/**
		 * Only the first resize after the listener was added scrolls the entry into view. match is
		 * then set to -1, so later resizes do nothing.
		 */
		public void componentResized(ComponentEvent e)
		{
			if (match != -1)
				((JList)e.getSource()).ensureIndexIsVisible(match);
			match = -1;
		}
	}

	/**
	 * Retrieves the value of el from its component.
	 *	@param el The DataElement to get the value from.
	 *	@return The value
	 */
	public String getValue(DataElement el)
		throws DataException
	{
		// getValue copies the component's current state into the model and then returns the
		// model's value. Component types not listed leave the model unchanged.
		if (!(el instanceof CmValueContainer))
			throw new DataException("Element cannot have a Value");
		CmValueContainer container = (CmValueContainer)el;
		try
		{
			SrComponentDescriptor descr = (SrComponentDescriptor)((CmDataElement)el).getUserObject();
			if (descr.m_componentType == SrComponentDescriptor.CONTROL_TEXTFIELD || descr.m_componentType == SrComponentDescriptor.CONTROL_TEXTAREA)
				setValueContainerValueHandlingDateTime(el, container, ((JTextComponent)descr.m_component).getText());
			else if (descr.m_componentType == SrComponentDescriptor.CONTROL_LABEL)
				container.setValue(((JLabel)descr.m_component).getText());
			else if (descr.m_componentType == SrComponentDescriptor.CONTROL_CHECKBOX || descr.m_componentType == SrComponentDescriptor.CONTROL_RADIOBUTTON)
				container.setValue(String.valueOf(((AbstractButton)descr.m_component).isSelected()));
			else if (descr.m_componentType == SrComponentDescriptor.CONTROL_PROGRESSBAR)
				container.setValue(String.valueOf(((JProgressBar)descr.m_component).getValue()));
			else if (descr.m_componentType == SrComponentDescriptor.CONTROL_SLIDER)
				container.setValue(String.valueOf(((JSlider)descr.m_component).getValue()));
			else if (descr.m_componentType == SrComponentDescriptor.CONTROL_SPINNER)
			{
				if (el.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[26]))
					container.setValue(String.valueOf(((NumericSpinner)descr.m_component).getValue()));
				else if (el.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[27]))
					container.setValue(SrUtility.getDateForElementValue(((CalendarSpinner)descr.m_component).getCalendar()));
				else if (el.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[28]))
					container.setValue(SrUtility.getTimeForElementValue(((CalendarSpinner)descr.m_component).getCalendar()));
			}
			else if (descr.m_componentType == SrComponentDescriptor.CONTROL_TABLECELL)
			{
				// Make sure the table's rows are in sync with the data first.
				CmDataElement tableEl = (CmDataElement)((CmDataElement)container).getParentElement().getParentElement();
				// A table is synced from its component only once until m_syncTables is cleared by
				// finishedWrite or the next refresh. A tree table's cell (in a node) is read from
				// its own descriptor. A table the program changed (in m_tables) waits for its
				// refresh, as its rows on the screen are older than the element's.
				if (tableEl instanceof CmTableElement && !m_syncTables.contains(tableEl) && !m_tables.contains(tableEl))
				{
					syncTable(tableEl);
					m_syncTables.put(tableEl, tableEl);
				}
				SrJTable table = (SrJTable)descr.m_component;
				// During a cell edit, the editor's value is taken only when the cell being edited
				// holds this element's descriptor. getOriginalRowIndex maps the view row back to
				// the model row.
				if (table.isEditing())
				{	// Take the value that is currently being edited.
					int editingRow = table.getEditingRow();
					int editingColumn = table.getEditingColumn();
					Object valueAt = table.getModel().getValueAt(table.getOriginalRowIndex(editingRow), table.getColumnModel().getColumn(editingColumn).getModelIndex());
					if (valueAt != null && valueAt.equals(descr.m_tableCellItemDescriptor))
						descr.m_tableCellItemDescriptor.setTitle(table.getCellEditor().getCellEditorValue().toString());
				}
				if (descr.m_tableCellItemDescriptor != null)
					setValueContainerValueHandlingDateTime(el, container, descr.m_tableCellItemDescriptor.getTitle());
			}
			else if (descr.m_componentType == SrComponentDescriptor.CONTROL_COMBOBOX)
			{
				if (((JComboBox)descr.m_component).isEditable())
					setValueContainerValueHandlingDateTime(el, container, ((JTextField)((JComboBox)descr.m_component).getEditor().getEditorComponent()).getText());
				else if (((JComboBox)descr.m_component).getSelectedItem() != null)
					setValueContainerValueHandlingDateTime(el, container, ((SrChoiceDescriptor)((JComboBox)descr.m_component).getSelectedItem()).getTitle());
			}
			else if (descr.m_componentType == SrComponentDescriptor.CONTROL_LIST)
			{
				SrAbstractDescriptor selected = (SrItemDescriptorSw)((JList)descr.m_component).getSelectedValue();
				// With nothing selected in the list, the model is set to the empty string and ""
				// is returned.
				if (selected == null)
				{
					setValueContainerValueHandlingDateTime(el, container, "");
					return "";
				}
				setValueContainerValueHandlingDateTime(el, container, selected.getTitle());
			}
			return container.getValue();
		}
		catch (Exception e)
		{
			// Every failure leaves as a DataException that carries only the original message.
			throw new DataException(e.getMessage());
		}
	}

	/**
	 * Sets the value on the container, converting date and time values to the AUIML format.
	 */
	private void setValueContainerValueHandlingDateTime(DataElement el, CmValueContainer container, String val)
	{
		// Only date and time values are converted to the AUIML format. If the conversion fails,
		// the raw text is stored.
		if (!el.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[27]) && !el.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[28]))
			container.setValue(val);
		else
		{
			try
			{
				container.setValue(SrUtility.getAUIMLDateTimeFormatForElementValue((CmDataElement)el, val));
			}
			catch (DataException e)
			{
				container.setValue(val);
			}
		}
	}
	////////////////////////////// END VALUES ///////////////////////////

	public java.util.Enumeration selectedElements(DataElement el) throws DataException
	{
		return m_cdd.selectedElements(el);
	}

	public int getSelectedElementCount(DataElement el) throws DataException
	{
		return m_cdd.getSelectedElementCount(el);
	}

	/**
	 * Retrieve all selectable elements from the DataDefinition.  In reality
	 * this is only groups.
	 * @param el CmDataElement to ask for range of selectable elements
	 * @return an enumeration of all elements that are selectable in this container.
	 */
	public java.util.Enumeration selectableElements(DataElement el) throws DataException
	{
		return m_cdd.selectableElements(el);
	}

	/**
	 * Retrieve all selectable elements from the DataDefinition.  In reality
	 * this is only groups.
	 * @param el CmDataElement to ask for range of selectable elements
	 * @return the number of selectable children
	 */
	public int getSelectableElementCount(DataElement el) throws DataException
	{
		return m_cdd.getSelectableElementCount(el);
	}

	/**
	 * Retrieve all selectable elements from the DataDefinition.  In reality
	 * this is only groups.
	 * @param el CmDataElement to ask for range of selectable elements
	 * @return the ith selectable DataElement
	 */
	public DataElement getSelectableElementAt(DataElement el, int index) throws DataException
	{
		return m_cdd.getSelectableElementAt(el, index);
	}

	/**
	 * This method gets the sort criteria for the specified element
	 *	@param el The element (SELECT or TABLE)
	 */
	public ColumnSortDescriptor[] getSortCriteria(DataElement el) throws DataException
	{
		return m_cdd.getSortCriteria(el);
	}

	/**
	 * Sets the sort criteria for the specified element
	 *	@param el The element (either SELECT or TABLE) to set the criteria
	 *	@param criteria The sort criteria to set
	 */
	public void setSortCriteria(DataElement el, ColumnSortDescriptor[] criteria) throws DataException
	{
		m_cdd.setSortCriteria(el, criteria);

		SetSortCriteria theCriteria = new SetSortCriteria(el, criteria);
		if (SwingUtilities.isEventDispatchThread())
			theCriteria.run();
		else
			SwingUtilities.invokeLater(theCriteria);
	}

	class SetSortCriteria implements Runnable
	{
		private DataElement element;
		private ColumnSortDescriptor[] criteria;
		public SetSortCriteria(DataElement e, ColumnSortDescriptor[] c)
		{
			this.element = e;
			this.criteria = c;
		}

		public void run()
		{
			// Retrieve the SrComponentDescriptor from the element.
			SrComponentDescriptor descr = (SrComponentDescriptor)((CmDataElement)element).getUserObject();
			getParentElement(element);

			// Verify that the component exists and is a table.
			if (descr != null &&
				descr.m_componentType == SrComponentDescriptor.CONTROL_TABLE)
			{	// Set sort criteria to be applied to the table.
				((SrJTable)descr.m_component).setSortCriteria(criteria);
			}
		}
	}

	/**
	 * This method gets the filter criteria for the specified element
	 *	@param el The element (SELECT or TABLE)
	 */
	public ColumnFilterDescriptor[] getFilterCriteria(DataElement el) throws DataException
	{
		return m_cdd.getFilterCriteria(el);
	}

	/**
	 * Sets the filter criteria for the specified element
	 *	@param el The element (either SELECT or TABLE) to set the criteria
	 *	@param criteria The filter criteria to set
	 */
	public void setFilterCriteria(DataElement el, ColumnFilterDescriptor[] criteria) throws DataException
	{
		m_cdd.setFilterCriteria(el, criteria);

		SetFilterCriteria theCriteria = new SetFilterCriteria(el, criteria);
		if (SwingUtilities.isEventDispatchThread())
			theCriteria.run();
		else
			SwingUtilities.invokeLater(theCriteria);
	}

	class SetFilterCriteria implements Runnable
	{
		private DataElement element;
		private ColumnFilterDescriptor[] criteria;
		public SetFilterCriteria(DataElement e, ColumnFilterDescriptor[] c)
		{
			this.element = e;
			this.criteria = c;
		}

		public void run()
		{
			// Retrieve the SrComponentDescriptor from the element.
			SrComponentDescriptor descr = (SrComponentDescriptor)((CmDataElement)element).getUserObject();
			getParentElement(element);

			// Verify that the component exists and is a table.
			if (descr != null &&
				descr.m_componentType == SrComponentDescriptor.CONTROL_TABLE)
			{	// Set filter criteria to be applied to the table.
				((SrJTable)descr.m_component).setFilterCriteria(criteria);
			}
		}
	}


	////////////////////////// BEGIN ATTRIBUTES /////////////////////////////
	/**
	 * Sets an attribute value on a DataElement.
	 */
	public void setAttribute(DataElement el, String name, String val)
		throws DataException
	{
		if (el instanceof CmDataElement)
		{
			// Attributes 6 and 9 go through setSelected and setValid and are not stored through
			// setAttribute. Elements that are not CmDataElement are ignored without an error.
			int attrib = CmDataTags.getIndex(CmDataTags.AUIMLAttribs,name);
			if (attrib == 6 || attrib == 9)
			{
				boolean bValue = CmDataTags.isAttributeTrue(val, false);
				if (attrib == 6)
					setSelected(el, bValue);
				else
					setValid(el, bValue);
				return;
			}
			((CmDataElement)el).setAttribute(name,val);

			// Get ready for redraw.
			SetAttribute attr = new SetAttribute(el, name, val);
			if (SwingUtilities.isEventDispatchThread())
				attr.run();
			else
				SwingUtilities.invokeLater(attr);
		}
	}

	class SetAttribute implements Runnable
	{
		private DataElement element;
		private String attribute;
		private String value;

		public SetAttribute(DataElement element, String a, String v)
		{
			this.element = element;
			this.attribute = a;
			this.value = v;
		}
		public void run()
		{
			int index = CmDataTags.getIndex(CmDataTags.AUIMLAttribs,attribute);
			// "FOCUSED" is not in the attribute table. It only requests focus and is never stored.
			if (index == -1 && attribute.equals("FOCUSED"))
			{
				((SrComponentDescriptor)((CmDataElement)element).getUserObject()).m_component.requestFocus();
				return;
			}

			SrComponentDescriptor descr = (SrComponentDescriptor)((CmDataElement)element).getUserObject();
			// Table cells keep their enabled (5) and masked (26) state in the cell descriptor.
			// Editing is stopped so the editor does not keep the old state, then the table
			// repaints.
			if (((CmDataElement)element).getParentElement() instanceof CmRowElement
				&& descr.m_component instanceof JTable && descr.m_tableCellItemDescriptor != null)
			{
				SrItemDescriptorSw itemDescr = descr.m_tableCellItemDescriptor;

				boolean isCellProcessed = false;

				switch (index)
				{
					case 5:
						// Boolean.valueOf is true only for "true" in any case. Every other value,
						// including null, gives false.
						itemDescr.m_enabled = Boolean.valueOf(value).booleanValue();
						isCellProcessed = true;
						break;

					case 26:
						itemDescr.m_masked = Boolean.valueOf(value).booleanValue();
						isCellProcessed = true;
						break;

					default:
						break;
				}

				if (isCellProcessed)
				{
					if (((JTable)descr.m_component).isEditing())
					{
						((JTable)descr.m_component).getCellEditor().stopCellEditing();
					}
					((JTable)descr.m_component).repaint();
					return;
				}
			}

			// Set attribute here!
			switch(index)
			{
				case 0:
					if (element instanceof CmNodeElement)
					{	// Expand or collapse the node according to its state.
						CmNodeElement nodeEl = (CmNodeElement)element;
						if (descr.m_node != null)
						{
							JTree tree;
							if (descr.m_component instanceof SrJTable)
								tree = ((SrJTable)descr.m_component).getTree();
							else
								tree = (JTree)descr.m_component;
							TreePath treePath = new TreePath(descr.m_node.getPath());
							// State 1 expands the node. Every other state collapses it.
							if (nodeEl.getState() == 1)
								tree.expandPath(treePath);
							else
								tree.collapsePath(treePath);
						}
					}
					break;

				case 7:
				case 35:
					UtTrace.logError("Not allowed to set attribute '" + attribute + "'.");
					break;
				case 1:
					if (descr.m_componentType == SrComponentDescriptor.CONTROL_AUDIO)
					{
						JButton button = (JButton)descr.m_component;
						button.removeActionListener(descr.m_audioActionListener);
						SrAudioActionListener audioListener = new SrAudioActionListener(value);
						descr.m_audioActionListener = audioListener;
						button.addActionListener(audioListener);
					}
					else if (descr.m_componentType == SrComponentDescriptor.CONTROL_IMAGE)
					{
						ImageIcon ii = null;
						try
						{
							ii = SrSystemResourceFinder.getImageResource(value);
						}
						catch (MissingResourceException mre)
						{
							UtTrace.logError(mre.getMessage());
							ii = new ImageIcon(AuimlConstants.BROKEN_IMAGE);
						}

						((JLabel)descr.m_component).setPreferredSize(null);
						((JLabel)descr.m_component).setIcon(ii);
					}
					break;

				case 4:
				case 5:
					// Children other than When elements get their display state updated before the
					// element itself. String cells directly under a row structure skip their
					// children.
					if (!(element instanceof CmStringElement) || !(((CmDataElement)element).getParentElement() instanceof CmRowStructureElement))
					{
						Enumeration ee = ((CmDataElement)element).elements();
						while (ee.hasMoreElements())
						{
							CmDataElement subEl = (CmDataElement)ee.nextElement();
							if (!(subEl instanceof CmWhenElement))
								SrUtility.setDisplayState(subEl);
						}
					}
					SrUtility.setDisplayState((CmDataElement)element);
					// Setting the attribute to true on a child of a type 129 container sets it to
					// FALSE on every other shown type 15 sibling, so only one stays set. Those
					// nested calls pass FALSE, so they do not spread further.
					if (CmDataTags.isAttributeTrue(value, false))
					{
						CmDataElement parentTab = (CmDataElement)((CmDataElement)element).getParentElement();
						if (parentTab != null)
						{
							SrComponentDescriptor parentTabCd = (SrComponentDescriptor)parentTab.getUserObject();
							if (parentTabCd != null && parentTabCd.m_componentType == SrComponentDescriptor.CONTROL_DECKPANE)
							{		// We have a tab panel - turn the attribute off on the other shown groups.
								try {
									CmElement tabChildren[] = parentTab.getChildElements();
									for (int i=0; i<tabChildren.length; i++)
									{
										CmDataElement child = (CmDataElement)tabChildren[i];
										if (child.isOfType(15) && !child.getName().equals(element.getName()) &&
											CmDataTags.isAttributeTrue(getAttribute(child, "SHOWN"), false))
											setAttribute(child, attribute, "FALSE");
									}
								} catch (DataException de) {}
							}
						}
					}
					break;

				case 15:
					if (descr.m_component != null && descr.m_component instanceof SrJTree)
					{
						int selPolicy = ((CmTreeElement)element).getSelectionPolicy();
						SrJTree tree = (SrJTree)descr.m_component;
						// For trees, policy 0 is single selection, 2 is discontiguous and 3 turns
						// cell selection off. Policy 1 leaves the mode unchanged.
						if (selPolicy == 0)
							tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
						else if (selPolicy == 2)
							tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
						else if (selPolicy == 3)
							tree.allowCellSelection(false);
					}
					else if (descr.m_component != null && descr.m_component instanceof JTable)
					{
						JTable table = (JTable)descr.m_component;
						// For tables, policies 0, 1 and 2 map to single, single interval and
						// multiple interval selection. Policy 3 turns row and column selection
						// off.
						if (((CmTableElement)element).getSelectionPolicy() == 2)
							table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
						else if (((CmTableElement)element).getSelectionPolicy() == 1)
							table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
						else if (((CmTableElement)element).getSelectionPolicy() == 0)
							table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
						else if (((CmTableElement) element).getSelectionPolicy() == 3)
						{
							table.setRowSelectionAllowed(false);
							table.setColumnSelectionAllowed(false);
						}
					}
					break;

				case 17:
					if (descr.m_componentType == SrComponentDescriptor.CONTROL_BUTTON)
					{
						Component comp = descr.m_component;
						// The button becomes the default only once it is inside a root pane.
						// Before that nothing changes.
						while (comp != null && !(comp instanceof JRootPane))
							comp = comp.getParent();
						if (comp != null && descr.m_component instanceof JButton)
							((JRootPane)comp).setDefaultButton((JButton)descr.m_component);
					}
					break;

				case 18:
				case 19:
					if (descr.m_component != null && descr.m_component instanceof AbstractButton)
					{
						((AbstractButton)descr.m_component).setMnemonic(((CmDataElement)element).getCaptionMnemonic());
					}
					break;

				case 20:
				{
					// A read-only value of true makes the component not editable. Component
					// classes not listed are ignored.
					boolean ro = Boolean.valueOf(value).booleanValue();
					if (descr != null && descr.m_component != null){
						if (descr.m_component instanceof JTextComponent)
							((JTextComponent)descr.m_component).setEditable(!ro);
						else if (descr.m_component instanceof JComboBox)
							((JComboBox)descr.m_component).setEditable(!ro);
						else if (descr.m_component instanceof JTree)
							((JTree)descr.m_component).setEditable(!ro);
						else if (descr.m_component instanceof Spinner)
							((Spinner)descr.m_component).setEditable(!ro);
					}
					break;
				}

				case 24:
				{
					int maxLen = 0;
					try {
						// An invalid length is logged and the document keeps its old maximum. The
						// document must be an SrTextDocument.
						maxLen = Integer.parseInt(value);
					} catch (NumberFormatException e){
						UtTrace.logError("Value '" + value + "' is not a valid integer for attribute '" + attribute + "'.");
						break;
					}
					if (descr.m_component instanceof JTextComponent)
						((SrTextDocument)((JTextComponent)descr.m_component).getDocument()).setMaxLength(maxLen);
					break;
				}

				case 27:
				case 28:
				case 29:
					if (descr.m_componentType == SrComponentDescriptor.CONTROL_SPINNER)
					{
						int intV = 0;
						try {
							// The value must be an integer. 27 sets the minimum, 28 the maximum
							// and 29 the increment of a numeric spinner.
							intV = Integer.parseInt(value);
						} catch (NumberFormatException nfe) {
							UtTrace.logError(nfe.getMessage());
							break;
						}
						NumericSpinner numSpin = (NumericSpinner)descr.m_component;
						if (index == 27)
							numSpin.setMinimum(intV);
						else if (index == 28)
							numSpin.setMaximum(intV);
						else if (index == 29)
							numSpin.setIncrement(intV);
					}
					break;

				case 31:
				case 32:
					if (descr.m_componentType == SrComponentDescriptor.CONTROL_SPINNER)
					{
						Date maxORmin = null;
						try {
							// The "DATE" tag parses the value as a date. Every other tag parses it
							// as a time. 31 sets the minimum and 32 the maximum.
							if (element.getTagName().equalsIgnoreCase("DATE"))
								maxORmin = SrUtility.parseDate(value);
							else
								maxORmin = SrUtility.parseTime(value);
						} catch (DataException de){
							UtTrace.logError(de.getMessage());
							break;
						}

						Calendar cal = Calendar.getInstance();
						cal.setTime(maxORmin);
						CalendarSpinner calSpin = (CalendarSpinner)descr.m_component;
						if (index == 31)
							calSpin.setMinimum(cal);
						else
							calSpin.setMaximum(cal);
					}
					break;

				default:
					break;
			}
		}
	}


	/**
	 * Retrieves attribute value from a DataElement.
	 */
	public String getAttribute(DataElement el, String name)
		throws DataException
	{
		return m_cdd.getAttribute(el, name);
	}
	////////////////////////// END ATTRIBUTES /////////////////////////////

	///////////////////////////////// BEGIN SELECTED ///////////////////////////
	/**
	* SetSelected.
	*/
	public void setSelected(DataElement el, boolean state)
		throws DataException
	{
		m_cdd.setSelected(el, state);

		// Suppress the renderer change listeners while the selection is applied.
		Vector oldChangeListeners = m_renderer.m_rendererChangeListeners;
		// Change listeners are detached while the selection is applied, so the change does not
		// come back as a renderer change event. The task runs on the caller's thread, not through
		// invokeLater.
		m_renderer.m_rendererChangeListeners = null;
		(new SetSelected(el, state)).run();
		m_renderer.m_rendererChangeListeners = oldChangeListeners;
	}

	class SetSelected implements Runnable
	{
		private DataElement element;
		private boolean state;

		public SetSelected(DataElement el, boolean state)
		{
			this.element = el;
			this.state = state;
		}

		public void run()
		{
			 // Get the assorted component descriptors.
			 SrComponentDescriptor cd = (SrComponentDescriptor)((CmDataElement)element).getUserObject();	// Actual Element's descriptor
			 DataElement pParent = getParentElement(element);
			 SrComponentDescriptor pParentCd = null;
			 if (pParent != null)
				 pParentCd = (SrComponentDescriptor)((CmDataElement)pParent).getUserObject();

			 // This block has no else, so a type 116 element also goes through the chain below.
			 if (cd.m_componentType == SrComponentDescriptor.CONTROL_TABLECELL)
			 {
				 try
				 {m_cdd.setSelected(element, state);}
				catch(DataException de)
				{UtTrace.logError(de.getMessage()); return;}
				refreshTableSelection(pParent);
			 }

			 if (element instanceof CmRowElement)
			 {
				 try
				 {m_cdd.setSelected(element, state);}
				catch(DataException de)
				{UtTrace.logError(de.getMessage()); return;}
				refreshTableSelection(pParent);
			 }

			else if (cd.m_componentType == SrComponentDescriptor.CONTROL_TREENODE)
				SrAuiTreeCreator.refreshTreeSelection(element);

			else if (cd.m_componentType == SrComponentDescriptor.CONTROL_PANEL &&
				pParentCd != null && pParentCd.m_componentType == SrComponentDescriptor.CONTROL_TABBEDPANE)
			{
				// The tab is found by the group's caption text. Deselecting a group never changes
				// the selected tab.
				JTabbedPane tabPanel = (JTabbedPane)pParentCd.m_component;
				int selTabId = tabPanel.indexOfTab(((CmGroupElement)element).getCaptionText());
				if (selTabId != -1 && state)
					tabPanel.setSelectedIndex(selTabId);
			}
			else
			{
				// If the caption element is a checkbox or radio button,
				// then go and change the pressed state.
				CmDataElement ce = ((CmDataElement)element).getCaptionElement();
				SrComponentDescriptor descr = null;
				if (ce != null)
					descr = (SrComponentDescriptor)ce.getUserObject();
				if (descr != null &&
					(descr.m_componentType == SrComponentDescriptor.CONTROL_CHECKBOX
					|| descr.m_componentType == SrComponentDescriptor.CONTROL_RADIOBUTTON))
					((AbstractButton)descr.m_component).setSelected(state);
			}
		 }
	}

	public boolean isSelected(DataElement de)
		throws DataException
	{
		return m_cdd.isSelected(de);
	}
	///////////////////////////////// END SELECTED ///////////////////////////

	///////////////////////////////// BEGIN SELECTABLE ///////////////////////////
	/**
	* Sets an element's selectable state.
	*/
	public void setValid(DataElement el, boolean state)
		throws DataException
	{
		m_cdd.setValid(el, state);
	}

	/**
	* Checks an element's selectable state.
	*/
	public boolean isValid(DataElement el)
		throws DataException
	{
		return m_cdd.isValid(el);
	}
	///////////////////////////////// END SELECTABLE ///////////////////////////

	///////////////////////////////////////////////////////////////////////////
	////////////////////////// BEGIN STYLE PROPERTIES /////////////////////////
	///////////////////////////////////////////////////////////////////////////
	/**
	* Retrieves a style property for the DataElement
	*/
	public String getStyleProperty(DataElement el, String propertyName)
	{
		return m_cdd.getStyleProperty(el,propertyName);
	}

	/**
	* Sets a style property for the DataElement
	*/
	public void setStyleProperty(DataElement el, String propertyName, String propertyValue)
		throws DataException
	{
		m_cdd.setStyleProperty(el, propertyName, propertyValue);
		if (el instanceof CmTableElement)
		{
			// ROW-TO-MAKE-VISIBLE is a one-shot request. It is reset to "-1" after use, so asking
			// for the same row again scrolls again.
			if (propertyName.equalsIgnoreCase("ROW-TO-MAKE-VISIBLE"))
			{
				int row = ((CmTableElement)el).getIntStyleProperty("ROW-TO-MAKE-VISIBLE", -1);
				if (row >= 0)
				{
					SrComponentDescriptor descr = ((SrComponentDescriptor)((CmTableElement)el).getUserObject());
					if (descr.m_component != null && descr.m_component instanceof SrJTable)
					{
						((SrJTable)descr.m_component).ensureIndexIsVisible(row);
					}
				}

				// Clear the value.
				m_cdd.setStyleProperty(el, propertyName, "-1");
			}
			else if (propertyName.equalsIgnoreCase("LAST-FOUND-ROW"))
			{
				int foundRow = ((CmTableElement)el).getIntStyleProperty("LAST-FOUND-ROW", -1);
				if (foundRow >= 0)
				{
					SrComponentDescriptor descr = ((SrComponentDescriptor)((CmTableElement)el).getUserObject());
					if (descr.m_component != null && descr.m_component instanceof SrJTable)
					{
						// Select the found row and scroll it into view.
						setStyleProperty(el, "SELECTED-ROWS", String.valueOf(foundRow)+" "+String.valueOf(foundRow)+";");
						((SrJTable)descr.m_component).ensureIndexIsVisible(foundRow);
					}
				}
				else if (foundRow == -1)
				{
					// Tell user that a match was not found so the search returned unsuccessful.
					SrTableSearchPanel.showNoMatchesFoundDialog(m_renderer);
				}
			}
			else if (propertyName.equalsIgnoreCase("SELECTED-ROWS"))
			{
				refreshTableSelection(el);
			}
		}
	}

	/**
	* Enumerates List of all property names set
	*/
	public Enumeration getStylePropertyNames(DataElement el)
	{
		return m_cdd.getStylePropertyNames(el);
	}
	///////////////////////////////////////////////////////////////////////////
	/////////////////////////// END STYLE PROPERTIES //////////////////////////
	///////////////////////////////////////////////////////////////////////////


	/**
	 * Refreshes the argument table's selection based on the CmTableElement selection.
	 * @param el CmDataElement which is a table element.
	 */
	public void refreshTableSelection(DataElement el)
	{
		SrComponentDescriptor descr = (SrComponentDescriptor)((CmDataElement)el).getUserObject();
		if (descr.m_component instanceof SrJTable)
		{
			SrJTable table = (SrJTable)descr.m_component;

			// Remove listeners.
			ListSelectionModel listSelectionModel = table.getSelectionModel();
			// The table's own listener and any user listeners are detached, so the clear and
			// reselect below do not echo back into the model.
			listSelectionModel.removeListSelectionListener(descr.m_tableSelectionListener);
			TableColumnModel columnSelectionModel = table.getColumnModel();
			columnSelectionModel.removeColumnModelListener((TableColumnModelListener)descr.m_tableSelectionListener);

			ListSelectionListener selList[] = null;

			// Temporarily remove any user-defined listeners as well.
			if (listSelectionModel instanceof SrPanelTableSelectionModel)
			{
				selList = ((SrPanelTableSelectionModel)listSelectionModel).getListSelectionListeners();
				for (int i=0; i<selList.length; i++)
				{
					if (selList[i] != null)
						listSelectionModel.removeListSelectionListener(selList[i]);
				}
			}

			// Clear the current selection!
			table.clearSelection();

			// Reset row index.
			int prevValolFilledRow = -1;
			int currentRow = -1;
			int lastRowInInterval = -1;
			// currentRow counts only row children. With children [row structure, row, row], the
			// rows get indexes 0 and 1.
			CmElement rows[] = ((CmDataElement)el).getChildElements();
			for (int i=0; i<rows.length; i++)
			{
				if (rows[i] instanceof CmRowElement)
					currentRow = currentRow +1;
				else continue;

				if (((CmRowElement)rows[i]).isSelected())
				{
					// Rows beyond the table's current row count are skipped.
					if (currentRow < table.getRowCount())
					{
						// Get the view index
						int viewRow = currentRow;
						// Large tables use the model index as the view index. Others convert it
						// through the table's sort and filter.
						if (!((CmTableElement)el).isLargeTable())
							viewRow = table.getViewRowIndex(currentRow);
						// In mode 1 (SINGLE_INTERVAL_SELECTION), each selected row extends the
						// interval from the first row of the current run. With rows 2, 3 and 4
						// selected, that gives [2,2], [2,3] and [2,4]. An unselected row ends the
						// run.
						if (table.getSelectionMode() == 1)
						{
							if (lastRowInInterval < 0)
								lastRowInInterval = viewRow;
							table.addRowSelectionInterval(lastRowInInterval, viewRow);
						}
						else
							table.addRowSelectionInterval(viewRow, viewRow);

						if (prevValolFilledRow == -1) // Record first row to scroll to if one exists.
							prevValolFilledRow = currentRow;
					}
				}
				else
					lastRowInInterval = -1;
			}

			// Scroll the first selected row into view.
			if (prevValolFilledRow != -1 && !((CmTableElement)el).isLargeTable())
				table.ensureIndexIsVisible(prevValolFilledRow);

			// Add old user defined listeners back.
			if (selList != null)
			{
				// User listeners are restored before the table's own listener.
				for (int i=0; i<selList.length; i++)
				{
					if (selList[i] != null)
						listSelectionModel.addListSelectionListener(selList[i]);
				}
			}

			// Add listeners back.
			listSelectionModel.addListSelectionListener(descr.m_tableSelectionListener);
			columnSelectionModel.addColumnModelListener((TableColumnModelListener)descr.m_tableSelectionListener);

			// Update the border to reflect the true status.
			table.updateStatusBorder();
		}
	}


	/////////////////////////////////////////////////////////////////////////////////
	/////////////////////////// Utility Layer ///////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////


	/////////////////////////////////////////////////////////////////////////
	/**
	* Returns Output from DataElement
	*/
	public void writeXML(Writer w)
		throws IOException
	{
		m_cdd.writeXML(w);
	}

	/**
	* Serializes changes back to disk
	*/
	public void serialize()
		throws IOException
	{
		 m_cdd.serialize();
	}

	/**
	 * Retrieve the tag name that represents this element
	 *
	 * @param el the DataElement
	 * @return the tag name that represents this element
	 */
	public String getTagName(DataElement el)
	{
		return m_cdd.getTagName(el);
	}

	/**
	 * Returns all properties set for the renderer.
	 */
	public Properties getRendererProperties()
	{
		return m_cdd.getRendererProperties();
	}

	/**
	 * Retrieves the value of a Renderer Property
	 */
	public Object getRendererProperty(String name)
	{
		return m_cdd.getRendererProperty(name);
	}

	void finishedWrite()
	{
		// Only the table, tree, header and sync-table registrations are dropped. Pending
		// enumerations and action groups are kept.
		m_tables.clear();
		m_trees.clear();
		m_tableHeaders.clear();
		m_syncTables.clear();
	}

	//////////////////////// BEGIN SYNCHRONIZE ////////////////////////////////////
	/**
	 * Brings the complex components (lists, tables, trees and menus) up to date
	 * with the changes made to their elements, rebuilding the interface if needed.
	 */
	 void refreshComplexTypes() {

		// Have to do the refreshing of complex types in the event dispatch queue.
		Runnable task = new RefreshComplexTypes();
		if (SwingUtilities.isEventDispatchThread()) {
			task.run();
		} else {
			try {
				// invokeAndWait blocks the caller until the refresh is done. An interrupt is
				// ignored and the refresh may still run.
				SwingUtilities.invokeAndWait(task);
			} catch (InvocationTargetException e) {
				// Treat invocation target exceptions as errors.
				UtTrace.logError(e.getMessage());
			} catch (InterruptedException e) {
				// Ignore interrupted exceptions.
			}
		}
	}

	/**
	 * This class is intended to be executed by the refreshComplexTypes method,
	 * so that the component updates take place on the event dispatch thread.
	 */
	class RefreshComplexTypes implements Runnable {
		/**
		 * method invoked upon execution of this runnable.
		 */
		public void run() {
			// A wizard renderer is never rebuilt, but the flag is still cleared. A failed build is
			// logged and the incremental sync below runs instead.
			if (m_rebuild && !(m_renderer instanceof SrWizardRenderer))
			{
				try {
					// Remove all components.
					Container rendererContainer = m_renderer.getContainer();
					if (rendererContainer != null)
						rendererContainer.removeAll();

					// Rebuild the interface.
					m_renderer.build();
					packComponents();

					// Clear out the rebuild flag.
					m_rebuild = false;

					// Clear out the sync datastructures.
					m_enumerations.clear();
					// After a rebuild every component is new, so the pending syncs are dropped.
					// Action groups are not cleared here.
					m_tables.clear();
					m_tableHeaders.clear();
					m_trees.clear();
					m_syncTables.clear();
					return;
				} catch (RendererException re) {
					UtTrace.logError(re);
				}
			}
			m_rebuild = false;

			// Sync enumerations.
			for (Enumeration e=m_enumerations.elements(); e.hasMoreElements();)
			{
				CmDataElement el = (CmDataElement)e.nextElement();
				String obscureAttr = ((CmDataItemElement)el).getAttribute("OBSCURED");
				boolean obscured=false;
				// Obscured values show one '*' per character, so "abc" becomes "***".
				if (obscureAttr != null && obscureAttr.equalsIgnoreCase("TRUE"))
					obscured=true;
				// Retrieve existing SrComponentDescriptor
				SrComponentDescriptor cd = (SrComponentDescriptor)el.getUserObject();
				if (cd.m_component == null)
					break;
				else if (cd.m_componentType == SrComponentDescriptor.CONTROL_COMBOBOX)
				{
					JComboBox list = (JComboBox)cd.m_component;
					Vector v = el.getLogicalChildren();
					SrChoiceDescriptor[] choices = new SrChoiceDescriptor[v.size()];
					int count = 0;
					int maxSize = 0;
					int listLen = 0;
					// A positive optimum length sizes the combo like a text field with that many
					// columns, plus 20. Otherwise the widest label width plus 24 is used. Sizes
					// are set only in the first case or when the result is over 90. A widest label
					// of 70 gives 94, so it is set to 94x20.
					if (el.getTagName().equalsIgnoreCase("STRING") && ((CmStringElement)el).getOptimumLength() >0)
					{
						JTextField mockTextField = new SrAuiEnumCreator.BetterWidthTextField("");
						mockTextField.setColumns(((CmStringElement)el).getOptimumLength());
						listLen = (int)mockTextField.getPreferredSize().getWidth();
					}

					// Walk through all valid values and create a list of their values.
					for (int i=0; i<v.size(); i++)
					{
						if (v.elementAt(i) instanceof CmValidValueElement)
						{
							CmValidValueElement ve = (CmValidValueElement)v.elementAt(i);
							String text = ve.getValue();
							String displayText = SrUtility.getTextHandlingDateTimeFormat(el, text);
							if (displayText == null) {
								displayText = text;
							}

							if (displayText != null) {
								if (obscured) {
									StringBuffer star = new StringBuffer();
									for (int j = 0; j < displayText.length(); j++) {
										star.append("*");
									}
									displayText = new String(star);
								}
								if (listLen == 0) {
									JLabel tempLabel = new JLabel(displayText);
									if(tempLabel.getPreferredSize().getWidth() > maxSize)
										maxSize = (int)tempLabel.getPreferredSize().getWidth();
								}
								choices[count] = new SrChoiceDescriptor(ve.getName(), displayText, null,ve.getStyleProperty("LISTICON"));
								count++;
							}
						}
					}
					if (listLen > 0)
						 maxSize = listLen;
					else {
						// Add room for the arrow button.
						maxSize += 24;
					}
					if (listLen > 0) {
						// Add room for the arrow button.
						maxSize += 20;
						list.setMinimumSize(new Dimension(maxSize,20));
						list.setPreferredSize(new Dimension(maxSize,20));
					}
					else if (maxSize >90)
					{
						list.setMinimumSize(new Dimension(maxSize,20));
						list.setPreferredSize(new Dimension(maxSize,20));
					}

					// Create an array to use to reset the combo box component with.
					SrChoiceDescriptor temp[] = new SrChoiceDescriptor[count];
					for (int i=0; i<count; i++)
					{
						temp[i] = choices[i];
					}

					// Reset the combo box component with new items.
					list.setModel(new DefaultComboBoxModel(temp));
					// The dependency listener is detached while the model is replaced and the
					// selection set, so those changes do not count as user input.
					list.removeItemListener(cd.m_dependencyItemListener);
					// Walk through and determine which is the "selected" item. The choices hold only
					// the valid values with a value, so item counts those before it.
					int selectCount=0;
					int item=0;
					for (int i=0; i<v.size(); i++)
					{
						if (!(v.elementAt(i) instanceof CmValidValueElement))
							continue;
						if (((CmValidValueElement)v.elementAt(i)).isSelected())
						{
							selectCount++;
							list.setSelectedItem(choices[item]);
							m_enumerations.remove(el);	// Remove the element from the list.
							// Selecting a valid value here also applies the When conditions that
							// depend on it.
							SrUtility.processWhenConditions((CmValidValueElement)v.elementAt(i), true, m_renderer);
							if (list.isEditable()) {
								list.getEditor().setItem(choices[item]);
							}
							break;
						}
						if (((CmValidValueElement)v.elementAt(i)).getValue() != null)
							item++;
					}
					if (selectCount == 0)
					{
						// With nothing selected, a non-editable combo shows its first choice and
						// writes it into the model. An editable one shows the model's current
						// value.
						boolean show_top_item_in_list = !((JComboBox)cd.m_component).isEditable();
						// Ensure that some value is set regardless.
						if (show_top_item_in_list)
						{
							if (choices != null && choices.length > 0)
							{
								list.setSelectedItem(choices[0]);
								((CmDataItemElement)el).setValue(choices[0].getTitle());
							}
						} else {
							String text = ((CmDataItemElement)el).getValue();
							String displayText = SrUtility.getTextHandlingDateTimeFormat(el, text);
							if (displayText == null) {
								displayText = text;
							}
							list.setSelectedIndex(-1);
							if (displayText != null) {
								list.setSelectedItem(displayText);
								list.getEditor().setItem(displayText);
							}
						}
					}
					list.addItemListener(cd.m_dependencyItemListener);
				}
				else if (cd.m_componentType == SrComponentDescriptor.CONTROL_LIST)
				{
					JList list = (JList)cd.m_component;
					SrPanelListModel thisModel = (SrPanelListModel)list.getModel();
					Vector v = el.getLogicalChildren();
					SrItemDescriptorSw choices[] = new SrItemDescriptorSw[v.size()];
					int count = 0;
					int selIndex = -1;
					// The preferred size is cleared so the list sizes itself to the new entries.
					list.setPreferredSize(null);
					// The list choices also carry the hint text.
					for (int i=0; i<v.size(); i++)
					 {
						  if (v.elementAt(i) instanceof CmValidValueElement)
						  {
								CmValidValueElement ve = (CmValidValueElement)v.elementAt(i);
								String text = ve.getValue();
								String displayText = SrUtility.getTextHandlingDateTimeFormat(el, text);
								if (displayText == null) {
									displayText = text;
								}
								if (displayText != null) {
									if (obscured) {
										StringBuffer star = new StringBuffer();
										for (int j = 0; j < displayText.length(); j++) {
											star.append("*");
										}
										displayText = new String(star);
									}
									choices[count] = new SrItemDescriptorSw(ve.getName(), displayText, null,ve.getStyleProperty("LISTICON"),ve.getHintText());
									if (ve.isSelected())
										selIndex = count;
									count++;
								}
						   }
					 }

					SrItemDescriptorSw temp[] = new SrItemDescriptorSw[count];
					for (int i=0; i<count; i++)
					{
						temp[i] = choices[i];
					}

					thisModel.setList(temp);
					if (selIndex != -1)
					{
						list.setSelectedIndex(selIndex);
						list.ensureIndexIsVisible(selIndex);				// Move selected item into display area.
						list.addComponentListener(new ListListener(selIndex));	// Keeps the selected item visible when the size changes.
					}
				}

				if(cd.m_component != null) ((JComponent)cd.m_component).revalidate();
			}
			m_enumerations.clear();

			// Sync table headers.
			for (Enumeration e=m_tableHeaders.elements(); e.hasMoreElements();)
			{
				CmDataElement el = (CmDataElement)e.nextElement();
				Container comp = (JComponent)((SrComponentDescriptor)el.getUserObject()).m_component;
				if (comp == null)
					break;
				// The component may wrap the table, so the first child is followed down until a
				// JTable is reached.
				while (!(comp instanceof JTable))
					comp = (JComponent)comp.getComponent(0);
				JTable currTable = (JTable)comp;
				JTree currTree = null;
				boolean isTree = false;
				CmElement rows;
				if (el instanceof CmTreeElement)
				{
					rows = ((CmTreeElement)el).getRowStructure();
					isTree = true;
					currTree = ((SrJTable)currTable).getTree();
				}
				else
					rows = ((CmTableElement)el).getRowStructure();
				CmElement datum[] = rows.getChildElements();
				Vector columns = SrAuiTableCreator.getModelDefinition(m_renderer, rows, datum, currTable, el);
				if (isTree)
					currTable.setModel(new SrTreeTableModel(columns, currTree, (SrJTable)currTable));
				else
					currTable.setModel(new SrPanelTableModel(columns));
				SrAuiTableCreator.doWorkOnColumns(this, m_renderer, currTable, columns, datum, el);
				if (isTree && currTable.getColumnModel().getColumnCount() > 0)
				{	// The first column shows the tree.
					// In a tree table, column 0 is drawn and edited by the tree itself.
					currTable.getColumnModel().getColumn(0).setCellRenderer((TableCellRenderer)currTree);
					currTable.getColumnModel().getColumn(0).setCellEditor(new SrTreeTableCellEditor(currTree, currTable));
				}
				// The table is laid out again only while the window is visible.
				if (m_renderer.getWindow().isVisible())
					currTable.doLayout();
			}
			m_tableHeaders.clear();

			// Sync trees.
			for (Enumeration e=m_trees.elements(); e.hasMoreElements();)
			{
				CmDataElement el = (CmDataElement)e.nextElement();
				SrComponentDescriptor cd = (SrComponentDescriptor)el.getUserObject();
				m_trees.remove(el);
				if (cd.m_component == null)
					break;	// If there's no component here, then no reason to keep trying.

				JTree currTree = null;
				JTable currTable = null;
				Vector treeNodeVector = null;
				SrPanelTableModel  currTreeTableModel = null;

				// Can be either a tree/table.
				if (cd.m_component instanceof JTable)
				{
					currTree = ((SrJTable)cd.m_component).getTree();
					currTable = (JTable)cd.m_component;
					currTable.setPreferredSize(null);
					if (!(currTable.getModel() instanceof SrPanelTableModel))
						currTable.setModel(new SrTreeTableModel(new Vector(), currTree, (SrJTable)currTable));
					currTreeTableModel =  (SrPanelTableModel)currTable.getModel();
					treeNodeVector = new Vector();
				}
				else
					currTree = (JTree)cd.m_component;

				// A tree table's selection is the rows the table selects, perhaps before the
				// tree heard of them.
				if (currTable != null)
					currTree.setSelectionRows(currTable.getSelectedRows());
				TreePath paths[] = currTree.getSelectionPaths();

				if (cd.m_treeSelectionListener != null)
					currTree.removeTreeSelectionListener(cd.m_treeSelectionListener);
				// Only build a new model when the nodes have not been loaded yet.
				if (!((SrPanelTreeNode)currTree.getModel().getRoot()).m_isLoaded)
				{		// Load children in tree.
					CmElement[] children = new CmElement[el.getLogicalChildren().size()];
					el.getLogicalChildren().copyInto(children);

					// Create root...
					SrNodeDescriptorSw rootDescr = new SrNodeDescriptorSw("ROOT", "root", null, null, (String)null);
					SrPanelTreeNode rootNode = new SrPanelTreeNode(rootDescr, el, ((CmTreeElement)el).getBinding(), m_renderer);
					((SrComponentDescriptor)el.getUserObject()).m_node = rootNode;

					// Create children.
					for (int i=0; i<children.length; i++)
					{
						if (children[i] instanceof CmDataElement)
						{
							String expandedIcon = null;
							String expandedText = null;
							try {
								expandedIcon = getCaptionImageSourceForState((CmDataElement)children[i], OPENED_STATE);
								expandedText = getCaptionTextForState((CmDataElement)children[i], OPENED_STATE);
								getCaptionTextForState((CmDataElement)children[i], CLOSED_STATE);
							} catch (DataException de) {}
							SrNodeDescriptorSw nodeDescr = new SrNodeDescriptorSw(children[i].getName(), ((CmDataElement)children[i]).getCaptionText(), expandedText, ((CmDataElement)children[i]).getCaptionImageSrc(), expandedIcon);
							SrPanelTreeNode node = new SrPanelTreeNode(nodeDescr, children[i], ((CmTreeElement)el).getBinding(), m_renderer);
							rootNode.insert(node, i);
							((SrComponentDescriptor)((CmDataElement)children[i]).getUserObject()).m_node = node;
							if (currTable != null)
							{
								Vector vec = new Vector();
								CmElement rowChildren[] = ((CmDataElement)children[i]).getChildElements();
								// State 2 marks a leaf node.
								if (((CmNodeElement)children[i]).getState() == 2)
									nodeDescr.setLeaf(true);
								vec.addElement(nodeDescr);

								// Add the cells of the row, filling up to the number of columns.
								CmElement rowStruct = ((CmTreeElement)el).getRowStructure();
								int totalCols = rowStruct.getChildElements().length;
								int index = 0;
								for (int j=0; j<rowChildren.length; j++)
								{
									// Row children of type 0 and 21 are not cells and are skipped,
									// so index counts only cells.
									if (((CmDataElement)rowChildren[j]).getType() != 0 && ((CmDataElement)rowChildren[j]).getType() != 21)
									{
										SrComponentDescriptor descr = ((SrComponentDescriptor)((CmDataElement)rowChildren[j]).getUserObject());
										// a table cell, stored and checked with the table as a table's cells are
										descr.m_componentType = SrComponentDescriptor.CONTROL_TABLECELL;
										descr.m_component = cd.m_component;
										descr.m_tableCellItemDescriptor = createTableCellItemDescriptor((CmDataElement)rowStruct.getChildElements()[index],(CmDataElement)rowChildren[j],el,index);
										vec.addElement(descr.m_tableCellItemDescriptor);
										index++;
									}
								}
								// Rows are padded with empty cells up to the row structure's
								// column count. For 4 columns and 2 cells, 2 blanks are added.
								for (int j=index; j<totalCols; j++)
								{
									vec.addElement(new SrItemDescriptorSw("", "", null, null, null, false, new SrChoiceDescriptor[0], null,true));
								}
								treeNodeVector.add(vec);
							}
						}
					}
					rootNode.m_isLoaded = true;

					if (currTable != null)
					{
						Vector vectors[] = new Vector[treeNodeVector.size()];
						treeNodeVector.copyInto(vectors);
						ListSelectionModel model = currTable.getSelectionModel();
						// The selection listener is detached while the rows are replaced, so the
						// change does not count as a user selection.
						model.removeListSelectionListener(cd.m_tableSelectionListener);
						currTable.getColumnModel().removeColumnModelListener((TableColumnModelListener)cd.m_tableSelectionListener);
						currTreeTableModel.setRows(vectors);
						currTable.getColumnModel().addColumnModelListener((TableColumnModelListener)cd.m_tableSelectionListener);
						model.addListSelectionListener(cd.m_tableSelectionListener);
						refreshTableSelection(el);				// Refresh columns and selection.
						if (((CmTreeElement)el).getOptimumSize() > -1) {
							// Size the viewport after the optimum number of rows.
							int temp = 0;
							// The viewport takes its size from a scratch table with the optimum
							// number of rows (4 fewer when over 15) and one column. An optimum of
							// 20 gives 16 rows.
							if (((CmTreeElement)el).getOptimumSize() > 15) {
								temp = 4;
							}
							JComponent rTable = new JTable(((CmTreeElement)el).getOptimumSize()-temp,1);
							currTable.setPreferredScrollableViewportSize(rTable.getPreferredSize());
							currTable.setMinimumSize(rTable.getPreferredSize());
						}
					}

					currTree.setModel(new DefaultTreeModel(rootNode));	// Replaces the old tree model with the new one.

					// Refresh the first node if it is closed.
					DefaultMutableTreeNode rootTreeNode = rootNode;
					if (rootTreeNode.children().hasMoreElements())
					{
						SrPanelTreeNode firstNode = (SrPanelTreeNode)rootTreeNode.children().nextElement();
						// State 0 is closed. Expanding and collapsing the first node once makes
						// the tree lay it out.
						if (((CmNodeElement)firstNode.m_dataElement).getState() == 0)
						{
							TreePath tp = new TreePath(firstNode.getPath());
							currTree.expandPath(tp);
							currTree.collapsePath(tp);
						}
					}

					SrAuiTreeCreator.walkTreeAndExpand(currTree, el);					// Expand tree.
					if (currTable != null) {
						// The new nodes are selected as their elements are.
						SrAuiTreeCreator.refreshTreeSelection(el);
						currTree.setSelectionPaths(currTree.getSelectionPaths());	// Update selection based on tree.

						// Update the selection in the table based on the selection in the tree.
						int row = currTree.getRowForPath(currTree.getSelectionPath());
						// In a tree table, the table row follows the tree's selection.
						currTable.changeSelection(row, 0, false, false);
						currTable.scrollRectToVisible(currTable.getCellRect(row, 0, true));
					} else {
						currTree.setSelectionPaths(paths);									// Reset selection.
					}
					if (cd.m_treeSelectionListener != null)
						currTree.addTreeSelectionListener(cd.m_treeSelectionListener);
					continue;
				}

				TreeModel tm = currTree.getModel();
				if (currTable == null)
				{			// Reset the model so the tree picks up the changes.
					// Setting the model to null and back makes a plain tree read the changed nodes
					// again.
					currTree.setModel(null);
					currTree.setModel(tm);
				}
				SrAuiTreeCreator.walkTreeAndExpand(currTree, el);					// Expand tree.
				currTree.setSelectionPaths(paths);									// Reset selection.

				if (currTable != null)
				{
					// Update the selection in the table based on the selection in the tree.
					int row = currTree.getRowForPath(currTree.getSelectionPath());
					// The column the user is in stays the lead, where F2 edits.
					currTable.changeSelection(row, Math.max(0, currTable.getColumnModel().getSelectionModel().getLeadSelectionIndex()), false, false);
					currTable.scrollRectToVisible(currTable.getCellRect(row, 0, true));
				}
				if (cd.m_treeSelectionListener != null)
					currTree.addTreeSelectionListener(cd.m_treeSelectionListener);
				continue;
			}

			// Sync up tables.
			for (Enumeration e=m_tables.elements(); e.hasMoreElements();)
			{
				CmDataElement el = (CmDataElement)e.nextElement();
				SrComponentDescriptor cd = (SrComponentDescriptor)el.getUserObject();
				m_tables.remove(el);

				// If the component is not null, then try to sync with the actual data values.
				Container comp = (JComponent)cd.m_component;
				if (comp == null)
					break;
				// As with headers, wrapper components are followed down to the JTable.
				while (!(comp instanceof JTable))
					comp = (JComponent)comp.getComponent(0);
				JTable currTable = (JTable)comp;
				currTable.setPreferredSize(null);
				if (!(currTable.getModel() instanceof SrPanelTableModel))
					currTable.setModel(new SrPanelTableModel(new Vector()));
				SrPanelTableModel  currTableModel = (SrPanelTableModel)currTable.getModel();

				CmElement[]	rows = el.getChildElements();
				Vector currentRows = new Vector(rows.length, 2);
				for (int i=0; i<rows.length; i++)
				{
					// Only type 19 children become table rows.
					if (((CmDataElement)rows[i]).getType() == 19)
					{
						Vector vec = new Vector();
						CmElement rowStruct = ((CmTableElement)el).getRowStructure();
						int totalCols = rowStruct.getChildElements().length;
						int index = 0;
						CmElement rowDataArray[] = ((CmDataElement)rows[i]).getChildElements();
						for (int j=0; j<rowDataArray.length; j++)
						{
							SrComponentDescriptor descr = ((SrComponentDescriptor)((CmDataElement)rowDataArray[j]).getUserObject());
							descr.m_tableCellItemDescriptor = createTableCellItemDescriptor((CmDataElement)rowStruct.getChildElements()[index],(CmDataElement)rowDataArray[j],el,index);
							vec.addElement(descr.m_tableCellItemDescriptor);
							index++;
						}
						// Rows are padded with empty cells up to the row structure's column count,
						// as in tree tables.
						for (int j=index; j<totalCols; j++)
						{
							vec.addElement(new SrItemDescriptorSw("", "", null, null, null, false, new SrChoiceDescriptor[0], null,true));
						}
						currentRows.addElement(vec);
					}
				}

				// Call the selection updater on the table.
				Vector vectors[] = new Vector[currentRows.size()];
				currentRows.copyInto(vectors);
				ListSelectionModel model = currTable.getSelectionModel();
				// The selection listener is detached from the rows and the columns while the rows
				// are replaced, as for tree tables.
				model.removeListSelectionListener(cd.m_tableSelectionListener);
				currTable.getColumnModel().removeColumnModelListener((TableColumnModelListener)cd.m_tableSelectionListener);
				currTableModel.setRows(vectors);
				currTable.getColumnModel().addColumnModelListener((TableColumnModelListener)cd.m_tableSelectionListener);
				model.addListSelectionListener(cd.m_tableSelectionListener);

				refreshTableSelection(el);				// Refresh columns and selection.

				if (((CmTableElement)el).isLargeTable()) {
					((SrJTable)currTable).setAllColorsToNormal();
					((SrJTable)currTable).updateLargeTableParentPreferredSize();
					((SrJTable)currTable).updateStatusBorder();
				}
				currTable.repaint();
			}
			m_syncTables.clear();

			// Sync up menus and toolbars by recreating them.
			for (Enumeration e=m_actionGroups.elements(); e.hasMoreElements();)
			{
				Object next = e.nextElement();
				if (!(next instanceof CmActionGroupElement))
					break;
				CmActionGroupElement group = (CmActionGroupElement)next;
				SrComponentDescriptor descr = (SrComponentDescriptor)group.getUserObject();
				if (descr == null || descr.m_component == null)
					break;	// If there's no component here, then no reason to keep trying.

				if (descr != null && descr.m_componentType == SrComponentDescriptor.CONTROL_MENUBAR)
				{
					try
					{
						// Type 123 groups recreate the menu bar and type 125 groups the toolbar. A
						// failed menu bar is skipped and the loop goes on.
						m_renderer.createMenuBar(group);
						m_renderer.getMenuBar().revalidate();
					}
					catch (RendererException re) {}	// Keep going!
				}
				else if (descr.m_componentType == SrComponentDescriptor.CONTROL_TOOLBAR)
				{
					m_renderer.createToolbar(group);
					m_renderer.getToolBar().revalidate();
				}
			}
			m_actionGroups.clear();
		}
	}


	/**
	 * Creates a SrItemDescriptorSw to represent the newCellEl object.
	 */
	public static SrItemDescriptorSw createTableCellItemDescriptor(CmDataElement origCellEl, CmDataElement newCellEl, CmDataElement el, int index) {
		// Data items are masked and formatted as the row structure cell origCellEl says. Images
		// are never masked and have no choices. Any other element gives an empty enabled cell.
		if (newCellEl instanceof CmDataItemElement)
		{
			boolean obscured;
			if (el instanceof CmTableElement)
				obscured = SrAuiTableCreator.isTableCellMasked((CmTableElement)el, index, (CmDataItemElement)newCellEl);
			else
				obscured = SrAuiTableCreator.isTableCellMasked((CmTreeElement)el, index, (CmDataItemElement)newCellEl);

			return new SrItemDescriptorSw(newCellEl.getName(),
								SrUtility.getTextHandlingDateTimeFormat(origCellEl, ((CmDataItemElement)newCellEl).getValue()),
								SrSystemResourceFinder.getCaptionImageIcon((CmDataItemElement)newCellEl),
								((CmDataItemElement)newCellEl).getCaptionImageSrc(),
								((CmDataItemElement)newCellEl).getHintText(),
								obscured,
								SrAuiTableCreator.buildChoiceDescriptorArray(el, index, (CmDataItemElement)newCellEl),
								((CmDataItemElement)newCellEl).getCaptionText(),
								((CmDataItemElement)newCellEl).isEnabled());
		}
		else if (newCellEl instanceof CmImageElement)
		{
			return new SrItemDescriptorSw(newCellEl.getName(),
								((CmImageElement)newCellEl).getText(),
								SrSystemResourceFinder.getCaptionImageIcon((CmImageElement)newCellEl),
								((CmImageElement)newCellEl).getSrc(),
								((CmImageElement)newCellEl).getHintText(),
								false,
								new SrChoiceDescriptor[0],
								((CmImageElement)newCellEl).getCaptionText(),
								((CmImageElement)newCellEl).isEnabled());
		}

		return new SrItemDescriptorSw("", "", null, null, null, false, new SrChoiceDescriptor[0], null, true);
	}

	private	void syncTable(CmDataElement el) throws DataException
	{
		// The element's rows are matched to the model's row count first. Rows are added until the
		// counts are equal, or the last row is removed repeatedly. Added rows also register the
		// table in m_tables.
		Vector rows = el.getLogicalChildren();
		JComponent parent = (JComponent)((SrComponentDescriptor)el.getUserObject()).m_component;
		while (!(parent instanceof JTable))
			parent = (JComponent)parent.getComponent(0);
		SrPanelTableModel model = (SrPanelTableModel)((JTable)parent).getModel();
		int rowCount = model.getRowCount();

		// First check to see if the row count is off.
		while (rowCount > rows.size())
		{
			createRowElementBefore(el, null, null);

			// Reread rows.
			rows = el.getLogicalChildren();
		}
		while (rowCount < rows.size())
		{
			destroyDataElement((DataElement)rows.elementAt(rows.size()-1));

			// Reread rows.
			rows = el.getLogicalChildren();
		}

		// Walk all rows/columns.
		Vector[] allRows = model.getRows();
		for (int i=0; i<allRows.length; i++)
		{
			Vector thisRow = allRows[i];
			CmElement rowElement = (CmElement)rows.elementAt(i);

			for (int j=0; j<thisRow.size(); j++)
			{
				// Each cell's title becomes the value of the matching column element, and its name
				// the element name. Cells that are not descriptors are wrapped using their
				// toString text. Columns beyond the element's children are ignored.
				Object rowCell = thisRow.elementAt(j);
				SrAbstractDescriptor descriptor = null;
				if (rowCell instanceof SrItemDescriptor)
					descriptor = (SrItemDescriptor)rowCell;
				else
					descriptor = new SrItemDescriptorSw(rowCell.toString(), rowCell.toString());

				CmElement[] cols = ((CmDataElement)rowElement).getChildElements();
				if (j < cols.length)
				{
					if (cols[j] instanceof CmDataItemElement)
					{
						CmDataItemElement cel = (CmDataItemElement)cols[j];
						cel.setValue(descriptor.getTitle());
						cel.setName(descriptor.getName());
					}
				}
			}
		}
	}

	private	void syncTree(CmDataElement el) throws DataException
	{
	}

	private	void syncChoice(CmDataElement el) throws DataException
	{
		SrComponentDescriptor cd = (SrComponentDescriptor)el.getUserObject();
		CmElement[] choices = el.getChildElements();

		if (cd.m_componentType == SrComponentDescriptor.CONTROL_LIST)
		{
			JList list = (JList)cd.m_component;
			int[] selIndices = list.getSelectedIndices();

			for (int i=0; i<choices.length; i++)
				choices[i].setAttribute("SELECTED", "FALSE");

			for (int i=0; i<selIndices.length; i++)
				choices[selIndices[i]].setAttribute("SELECTED", "FALSE");
		}
		else if (cd.m_componentType == SrComponentDescriptor.CONTROL_COMBOBOX ||
		cd.m_componentType == SrComponentDescriptor.CONTROL_GROUPBOX)
		{
		}
	}
	//////////////////////////// END SYNCHRONIZE ////////////////////////////////////

	public ImageIcon getCaptionImageIcon(DataElement el) throws DataException
	{
		return m_cdd.getCaptionImageIcon(el);
	}

	public void setCaptionImageIcon(DataElement el , ImageIcon ii) throws DataException
	{
		m_cdd.setCaptionImageIcon(el,ii);
	}

    public void setErrorMessage(DataElement el , String message) throws DataException
    {
        m_cdd.setErrorMessage(el, message);
    }

	private void setComponentDescriptorImageSource(CmDataElement el, SrComponentDescriptor cd, String uri)
		throws DataException
	{
		SetComponentDescriptorImageSource imageTask = new SetComponentDescriptorImageSource(el, cd, uri);
		if (SwingUtilities.isEventDispatchThread())
			imageTask.run();
		else
			SwingUtilities.invokeLater(imageTask);
	}

	/**
	 * Sets the icon of the component.
	 *	@param el The CmDataElement to set the icon on
	 *	@param cd The SrComponentDescriptor of the component to change.
	 *	@param uri The URI of the image.
	 */
	class SetComponentDescriptorImageSource implements Runnable
	{
		private SrComponentDescriptor cd;
		private String uri;
		private CmDataElement elem;		// Required for setting the icon of the window.

		public SetComponentDescriptorImageSource(CmDataElement s, SrComponentDescriptor c, String u)
		{
			this.cd = c;
			this.uri = u;
			this.elem = s;
		}

		public void run()
		{
			ImageIcon ii = null;
			// A null or blank uri leaves ii null, which removes the icon. A missing resource shows
			// the broken-image icon.
			if (uri != null && !uri.trim().equals(""))
			{
				try
				{
					ii = SrSystemResourceFinder.getImageResource(uri);
				}
				catch (MissingResourceException mre)
				{
					UtTrace.logError(mre.getMessage());
					ii = new ImageIcon(AuimlConstants.BROKEN_IMAGE);
				}
			}
			switch (cd.m_componentType)
			{
				case SrComponentDescriptor.CONTROL_BUTTON:
				case SrComponentDescriptor.CONTROL_AUDIO:
					((JButton)cd.m_component).setPreferredSize(null);
					((JButton)cd.m_component).setIcon(ii);
					packComponents();
					break;

				case SrComponentDescriptor.CONTROL_CHECKBOX:
					((JCheckBox)cd.m_component).setIcon(ii);
					packComponents();
					break;

				case SrComponentDescriptor.CONTROL_LABEL:
					((JLabel)cd.m_component).setIcon(ii);
					packComponents();
					break;

				case SrComponentDescriptor.CONTROL_MENU:
					((JMenu)cd.m_component).setIcon(ii);
					break;

				case SrComponentDescriptor.CONTROL_RADIOBUTTON:
					((JRadioButton)cd.m_component).setIcon(ii);
					packComponents();
					break;

				case SrComponentDescriptor.CONTROL_TREENODE:
					// Nothing to update for trees.
					break;

				case SrComponentDescriptor.CONTROL_CHOICEITEM:
					if (cd.m_component instanceof JRadioButton)
					{
						((JRadioButton)cd.m_component).setIcon(ii);
						packComponents();
					}
					else UtTrace.logError("Cannot set image on this element");
					break;

				case SrComponentDescriptor.CONTROL_MENUITEM:
					((JMenuItem)cd.m_component).setIcon(ii);
					break;

				case SrComponentDescriptor.CONTROL_WINDOW:
					if (cd.m_component instanceof JFrame)
					{
						((JFrame)cd.m_component).setIconImage(ii == null ? null : ii.getImage());
					}
					else UtTrace.logError("Cannot set image on this element");
					break;

				case SrComponentDescriptor.CONTROL_QUESTION_MARK_HELP:
				{
					// Wizard buttons are wrapped in a panel.
					JButton button = (JButton)((JPanel)cd.m_component).getComponent(0);
					button.setPreferredSize(null);
					button.setIcon(ii);
					packComponents();
					break;
				}

				default:
					// Only the root element's image becomes the window icon, and only for a
					// JFrame.
					if (elem == m_cdd.getRootElement())
					{
						Window win = m_renderer.m_window;
						if (win instanceof JFrame)
							((JFrame)win).setIconImage(ii == null ? null : ii.getImage());
					}
					else UtTrace.logError("Cannot set image on this element");
					break;
			 }
		}
	}

	/**
	* Packs all interface component/windows and such
	*/
	private void packComponents()
	{
		if (SwingUtilities.isEventDispatchThread())
			packComponents0();
		else
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					packComponents0();
				}
			});
	}

	final void packComponents0()
	{
		if (m_renderer.m_window != null)
		{
			// A JFrame is laid out again at its current size. Any other window is packed to its
			// preferred size.
			if (m_renderer.m_window instanceof JFrame)
			{
				JFrame win = (JFrame)m_renderer.m_window;
				win.getLayout().layoutContainer(win);
				win.validate();
			}
			else
			{
				m_renderer.m_window.pack();
			}
		}
	}

	/**
	 * This method sets the item descriptor title in the row at table
	 * for a particular row-col position.
	 *
	 * @param el The table cell CmDataElement.
	 * @param elementName The name of the element.
	 * @param title The title to set inside the table cell
	 */
	private void setItemDescriptorTitleInTable(DataElement el, String elementName, String title)
	{
		SrComponentDescriptor descr = (SrComponentDescriptor)((CmDataElement)el).getUserObject();

		// The title is formatted for display like the element's date and time values.
		if (descr.m_tableCellItemDescriptor != null) {
			descr.m_tableCellItemDescriptor.setTitle(SrUtility.getTextHandlingDateTimeFormat((CmDataElement)el, title));
		}
	}

	/**
	 * This method sets the item descriptor image in the row at table
	 * for a particular row-col position.
	 *
	 * @param el The table cell CmDataElement
	 */
	private void setItemDescriptorImageInTable(DataElement el) throws DataException
	{
		SrComponentDescriptor descr = (SrComponentDescriptor)((CmDataElement)el).getUserObject();

		if (descr.m_tableCellItemDescriptor != null) {
			descr.m_tableCellItemDescriptor.setImageIcon(((CmDataElement)el).getCaptionImageIcon());
		}
	}


	/**
	 * This method sets the title of a JComboBox model or JList model object.
	 *
	 * @param el The CmDataElement that contains the combobox or list descriptor, can be a table cell item
	 */
	private void setItemDescriptorTitleInListOrComboBox(DataElement el, String elementName, String title)
	{
		SrComponentDescriptor descr = (SrComponentDescriptor)((CmDataElement)el).getUserObject();

		if (descr.m_component instanceof JComboBox) {
			ListModel lm = ((JComboBox)descr.m_component).getModel();
			for (int i = 0; i < lm.getSize(); i++) {
				SrChoiceDescriptor cd = (SrChoiceDescriptor) lm.getElementAt(i);
				// Entries are matched by element name. Only the first match is retitled.
				if (cd.getName().equals(elementName)) {
					cd.setTitle(title);
					return;
				}
			}
		}
		else if (descr.m_component instanceof JList) {
			ListModel lm = ((JList)descr.m_component).getModel();
			for (int i = 0; i < lm.getSize(); i++) {
				SrItemDescriptorSw sw = (SrItemDescriptorSw) lm.getElementAt(i);
				if (sw.getName().equals(elementName)) {
					sw.setTitle(title);
					return;
				}
			}
		}
		else {
			UtTrace.logError("Invalid element for setItemDescriptorTitleInListOrComboBox");
		}
	}
}
