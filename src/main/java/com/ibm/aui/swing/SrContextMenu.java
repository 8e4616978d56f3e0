/*
 * Shows a popup menu of actions when the user right-clicks a component, or fires the default
 * actions when the user double-clicks it. mouseClicked first chooses an action group. If a primary
 * definition element was supplied, findNodeActionGroup checks the tree node under the pointer,
 * then findTableCellActionGroup checks the table cell; otherwise the constructor's group is used.
 * The renderer then builds the group's menu items, each with an SrActionListenerCM. That listener
 * passes the chosen item to the renderer's action listeners, together with the group's parent
 * element.
 */
package com.ibm.aui.swing;

import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmActionElement;
import com.ibm.aui.shared.CmActionGroupContainer;
import com.ibm.aui.shared.CmActionGroupElement;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.aui.shared.CmTreeElement;
import com.ibm.ui.util.UtTrace;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 *  SrContextMenu class is the popup menu adapter class.
 *
 *  @see		SrSwingRenderer
 */
class SrContextMenu extends MouseAdapter
{
    private SrSwingRenderer m_sr = null;
    /**
     * Fallback group, used as is when m_wde is null and returned by the lookups when a click
     * misses every row or cell.
     */
    private CmActionGroupElement m_actionGroup = null;
    private CmDataElement m_wde = null; // the parent of actionGroup, renderer's primary definition element
    /**
     * Static and initially false, so debug() prints nothing unless this flag is changed.
     */
    private static boolean m_showDebug = false;




    /**
     * SrContextMenu  - Constructor
     * 
     */
    public SrContextMenu(SrSwingRenderer sr, CmActionGroupElement actionGroup)
    {
        m_sr = sr;
        m_actionGroup = actionGroup;
    }




    /**
     * SrContextMenu  - Constructor
     * 
     */
    public SrContextMenu(SrSwingRenderer sr, CmActionGroupElement actionGroup, CmDataElement wde)
    {
        // Passing wde makes each click look for an action group that belongs to the clicked tree
        // node or table cell.
        m_sr = sr;
        m_actionGroup = actionGroup;
        m_wde = wde;
    }




    /**
     * mouseClicked - pops up the menu item
     * 
     */
    public void mouseClicked(MouseEvent e)
    {
        // Only logged: whether the menu appears depends on the button-3 mask and the click count,
        // not on isPopupTrigger.
        if (e.isPopupTrigger())
            debug("%%%%%%%%%%%%%%% PopUp TRIGGER!");


        // A single right-click shows the menu, and a left double-click fires default actions
        // without a menu. A right double-click also takes the default-action branch, because the
        // click-count check comes before the popup is shown.
        if (((e.getModifiers() & MouseEvent.BUTTON3_MASK) == MouseEvent.BUTTON3_MASK) || e.getClickCount() == 2)
        {
            debug("%%%%%%%%%%%%%%% PopUp Menu!");
            Component menuSourceComponent = (Component)e.getSource();

            // A disabled source gets neither a menu nor default actions.
            if (!menuSourceComponent.isEnabled())
                return;


            CmActionGroupElement actionGroup = m_actionGroup;

            if (m_wde != null)
            {
                CmActionGroupElement newActionGroup = findNodeActionGroup(m_wde, e, m_actionGroup);

                // A null node result means wde is not a tree, or the clicked node has no group.
                // The table lookup also returns null for anything but a table, so a tree node
                // without a group produces no menu.
                if (newActionGroup == null)
                    actionGroup = findTableCellActionGroup(m_wde, e, m_actionGroup);

                else
                    actionGroup = newActionGroup;
            }


            if (actionGroup == null)
                return;


            // A new popup is created on every click, so the menu items are rebuilt each time.
            JPopupMenu popupMenu = m_sr.m_componentFactory.createPopupMenuComponent();

            // set Bi-Directional attributes
            SrUtility.setBiDiProperty(actionGroup);
            SrUtility.setComponentOrientation(popupMenu, actionGroup);

            // set popup menu into userObject
            SrComponentDescriptor userObject = (SrComponentDescriptor)actionGroup.getUserObject();
            // This overwrites the group's descriptor with the newest popup; the cast requires the
            // group's user object to be an SrComponentDescriptor.
            userObject.m_component = popupMenu;
            userObject.m_componentType = SrComponentDescriptor.CONTROL_POPUPMENU;    // popup menu
            // The group's parent is passed to every item listener as the current element of the
            // action.
            DataElement parent = actionGroup.getParentElement();



            // A selection policy of 0 puts all items in one ButtonGroup, so only one can be
            // selected; any other policy passes null and the items stay independent.
            ButtonGroup buttonGroup = null;

            // if actionGroup has exclusive menu items, add them to one button group
            if (actionGroup.getSelectionPolicy() == 0)
                buttonGroup = new ButtonGroup();


            Vector v = actionGroup.getLogicalChildren();

            for (int i = 0; i < v.size(); i++)
            {
                try
                {
                    // A RendererException for one item is only sent to debug() and the loop goes
                    // on, so the menu can lack that item.
                    m_sr.processMenuItems(
                            (CmDataElement)v.elementAt(i),
                            new SrActionListenerCM(m_sr, parent),
                            buttonGroup);

                } catch (RendererException rendErr)
                {
                    debug("Menu items cannot be processed. " + rendErr);
                }
            }


            // The items are built first because fireDefaultActions clicks their components;
            // returning here keeps the popup hidden.
            if (e.getClickCount() == 2)
            {
                fireDefaultActions(v);
                return;
            }


            if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) == MouseEvent.BUTTON3_MASK)
            {
                // select the row where the user right clicks
                String componentName = ((Component)e.getSource()).getName();
                // The source component's name is the key of its data element.
                CmDataElement parentWde = (CmDataElement)m_sr.getDataDefinition().getElement(componentName);

                if (parentWde != null)
                {
                    SrComponentDescriptor parentDescriptor = (SrComponentDescriptor)parentWde.getUserObject();

                    // 115: table component
                    if (parentDescriptor.m_componentType == SrComponentDescriptor.CONTROL_TABLE && parentDescriptor.m_component != null)
                    {
                        JTable jTable = (JTable)parentDescriptor.m_component;

                        // if the row is already selected, just put up the menu
                        // table will handle contiguous selection processing in its mouse listener
                        if (jTable.getSelectedRowCount() <= 1)
                        {
                            // clear the old selection and selection listener vector and set selection to row clicked
                            int clickedRow = jTable.rowAtPoint(new Point(e.getX(), e.getY()));

                            // This runs only when at most one row is selected, so a multi-row
                            // selection is kept and the menu applies to it. rowAtPoint gives -1
                            // below the last row, and then nothing is selected.
                            if (clickedRow >= 0 && !jTable.isRowSelected(clickedRow))
                            {
                                CmTableElement tableElement = ((CmTableElement)parentWde);

                                if (tableElement.isLargeTable())
                                {
                                    try
                                    {
                                        // A large table keeps its selected rows in the element, so
                                        // they are cleared before the single-row selection. A
                                        // DataException is ignored and the new row is selected
                                        // anyway.
                                        tableElement.clearLargeTableSelectedRows();
                                    }
                                    catch(DataException dataeSelectedRows)
                                    {
                                        ; // ignore
                                    }
                                }

                                jTable.setRowSelectionInterval(clickedRow, clickedRow);
                            }
                        }
                    }
                }


                // The popup opens at the click point, in the source component's coordinates.
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }


    /**
     * Walks the items depth first. Each action element flagged as a default action and rendered as
     * an AbstractButton is clicked, which runs its listeners as a real menu selection would.
     * Nested action groups are searched through their children.
     */
    private void fireDefaultActions(Vector v)
    {
        for (int i = 0; i < v.size(); i++)
        {
            if (v.elementAt(i) instanceof CmActionElement && ((CmActionElement)v.elementAt(i)).isDefaultAction())
            {
                SrComponentDescriptor userObject = (SrComponentDescriptor)((CmActionElement)v.elementAt(i)).getUserObject();

                if (userObject != null && userObject.m_component != null && userObject.m_component instanceof AbstractButton)
                    ((AbstractButton)userObject.m_component).doClick();
            }

            else if (v.elementAt(i) instanceof CmActionGroupElement)
                fireDefaultActions(((CmActionGroupElement)v.elementAt(i)).getChildren());
        }
    }




    /**
     * Returns null when wde is not a tree element, when the node or its data element is missing,
     * or when that element holds no action group. Returns the default group when the click is not
     * on any row. On success it selects the clicked path, so the action applies to that node.
     */
    private CmActionGroupElement findNodeActionGroup(CmDataElement wde, MouseEvent e, CmActionGroupElement defaultActionGroup)
    {
        // is this stuff a node in a tree ???
        if (!(wde instanceof CmTreeElement))
            return null;    // no, forget it!


        //////////////////////
        // okay, it's a tree:
        //////////////////////
        CmTreeElement ste = (CmTreeElement)wde;

        SrComponentDescriptor userObject = (SrComponentDescriptor)wde.getUserObject();
        JTree tree = null;


        // A tree can be shown inside an SrJTable, which exposes its tree; otherwise the component
        // itself must be a JTree.
        if (userObject.m_component instanceof SrJTable)
            tree = ((SrJTable)userObject.m_component).getTree();

        else
            tree = (JTree)userObject.m_component;


        // find treepath from mouselocation
        TreePath tp = tree.getPathForLocation(e.getX(), e.getY());

        if (tp == null)
            return defaultActionGroup;


        SrPanelTreeNode tn = (SrPanelTreeNode)tp.getLastPathComponent();

        if (tn == null)
            return null;


        CmElement determinableElt = (CmElement)tn.m_dataElement;

        if (determinableElt == null)
            return null;


        if (determinableElt instanceof CmActionGroupContainer)
        {
            CmActionGroupContainer agc = (CmActionGroupContainer)determinableElt;
            CmActionGroupElement ag = agc.getActionGroup();

            if (ag == null)
                return null;


            // A group without its own BIDIRECTIONAL value takes the tree element's value. If the
            // tree has none either, a warning is logged and null is stored.
            if (ag.getStyleProperty("BIDIRECTIONAL") == null)
            {
                String value = ste.getStyleProperty("BIDIRECTIONAL");

                if (value == null)
                    UtTrace.logWarning("Trying to set BiDi attribute and parent is null. This shouldn't happen.");


                ag.setStyleProperty("BIDIRECTIONAL", value);
            }


            // now set tree path in tree
            tree.setSelectionPath(tp);

            return ag;
        }


        return null;
    }




    /**
     * Returns null only when wde is not a table element; on every other miss it returns the
     * default group, so the caller shows a menu whenever a default exists.
     */
    private CmActionGroupElement findTableCellActionGroup(CmDataElement wde, MouseEvent e, CmActionGroupElement defaultActionGroup)
    {
        // is this stuff a table/grid ???
        if (!(wde instanceof CmTableElement))
            return null;    // no, forget it!


        //////////////////////////////////////
        // okay, it's a table:
        //////////////////////////////////////
        CmTableElement ste = (CmTableElement)wde;

        SrJTable htable = (SrJTable)((SrComponentDescriptor)wde.getUserObject()).m_component;


        int col, row;
        Point p = new Point(e.getX(), e.getY());


        col = htable.columnAtPoint(p);
        row = htable.rowAtPoint(p);


        if (col == -1 || row == -1)
            return defaultActionGroup;

        // The view column is mapped to its model index before the model is read, so the lookup
        // follows the data even after columns are moved; the row goes through getOriginalRowIndex.
        row = htable.getOriginalRowIndex(row);
        col = htable.getColumnModel().getColumn(col).getModelIndex();

        // get value from model
        SrAbstractDescriptor ad = (SrItemDescriptorSw)htable.getModel().getValueAt(row, col);
        // The cell value must be an SrItemDescriptorSw; its name is the key of the cell's data
        // element.
        CmDataElement determinableElt = (CmDataElement)m_sr.getDataDefinition().getElement(ad.getName());

        if (determinableElt == null)
            return defaultActionGroup;


        CmActionGroupElement ag = null;

        if (determinableElt instanceof CmActionGroupContainer)
            ag = ((CmActionGroupContainer)determinableElt).getActionGroup();


        // if no action group, look for one in the describing element
        // of this column in the row structure.
        if (ag == null)
        {
            // Fallback to the column's describing element. For example, model column 2 uses the
            // third child of the row structure, and a row structure with only two children makes
            // this return the default group.
            CmElement rs = ste.getRowStructure();
            CmElement[] ae = rs.getChildElements();

            if (col >= ae.length)
                return defaultActionGroup;

            CmElement diffElt = ae[col];

            if (diffElt instanceof CmActionGroupContainer)
                ag = ((CmActionGroupContainer)diffElt).getActionGroup();
        }


        if (ag == null)
            return defaultActionGroup;


        // Same BIDIRECTIONAL inheritance as for tree nodes, taken from the table element.
        if (ag.getStyleProperty("BIDIRECTIONAL") == null)
        {
            String value = ste.getStyleProperty("BIDIRECTIONAL");

            if (value == null)
                UtTrace.logWarning("Trying to set BiDi attribute and parent is null. This shouldn't happen.");


            ag.setStyleProperty("BIDIRECTIONAL", value);
        }


        return ag;
    }




    private class SrActionListenerCM implements ActionListener
    {
        private SrSwingRenderer m_renderer;
        private DataElement m_curElement;

        private SrActionListenerCM(SrSwingRenderer sr, DataElement curElement)
        {
            m_renderer = sr;
            m_curElement = curElement;
        }

        public void actionPerformed(ActionEvent event)
        {
            Component item = (Component)event.getSource();
            String menuItemName = item.getName();

            // get CmElement of the menu item selected
            CmActionElement de = (CmActionElement)(m_renderer.m_sdd.getElement(menuItemName));
            // The action element is found by the menu item's component name and sent with the
            // fixed action string "ACTION", its binding and the group's parent.
            m_renderer.callRendererActionListeners(de, "ACTION", de.getBinding(), m_curElement);
        }

    } // end of SrActionListenerCM




    private void debug(String msg)
    {
        if (m_showDebug)
            System.out.println("SrContextMenu" + msg);
    }

    private static String getCopyright()
    {
        return "(C)Copyright Example Vendor 2000, 2001, 2002";
    }
}
