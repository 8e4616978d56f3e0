package com.ibm.aui.swing;

import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmListElement;
import com.ibm.aui.shared.CmNodeElement;
import com.ibm.aui.shared.CmTreeElement;

import java.util.Enumeration;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

// ----------------------------------------------------------
// LIstener for Table selection changes
//
// When a row is selected in a JTable, we update the CmDataElement
// with the current selection result.  The CMDataelement must be of type
// CmListElement.  If the selection policy is NOT TOGGLE, then a selection
// listener to the CmElement will be fired.
//
// ----------------------------------------------------------
class SrTreeTableSelectionListener implements TableColumnModelListener,
    ListSelectionListener {
    private Renderer     m_renderer;
    private JTable m_jt;
    private CmTreeElement m_cmTree;

    // --------------------------------------------------------
    // Constructor
    // --------------------------------------------------------
    public SrTreeTableSelectionListener(Renderer r, CmTreeElement s, JTable jt)
    {
       m_renderer = r;
       m_cmTree   = s;
       m_jt       = jt;
    }

    // --------------------------------------------------------
    // Interface TableColumnModelListener
    // --------------------------------------------------------
    public void columnAdded(TableColumnModelEvent e) {}
    public void columnMarginChanged(ChangeEvent e) {}
    public void columnMoved(TableColumnModelEvent e) {}
    public void columnRemoved(TableColumnModelEvent e) {}

    public void columnSelectionChanged(ListSelectionEvent e) 
    {
       // no updates while changing selection
       ListSelectionModel lsm = (ListSelectionModel)e.getSource();
       // Intermediate drag events are skipped, so only the settled selection is handled.
       if (lsm.getValueIsAdjusting())
          return;

       sendSelectionNotification(e);
    }

    private int m_minCol = -1;
    private int m_maxCol = -1;
    private int m_minRow = -1;
    private int m_maxRow = -1;

    private static final boolean m_showDebug = false;

    // --------------------------------------------------------
    // Interface ListSelectionListener
    // --------------------------------------------------------
    public void valueChanged(ListSelectionEvent e)
    {
       ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        // we mark dirty when a selection changes
        Object data = m_cmTree.getUserObject();
        // The dirty flag is set on every event, including adjusting ones, before the adjusting
        // check.
        if (data instanceof SrComponentDescriptor)
            ((SrComponentDescriptor)data).m_dirty = true;

       // no update while we are adjusting
       if (lsm.getValueIsAdjusting())
          return; 

       sendSelectionNotification(e);
    }

    private void sendSelectionNotification(ListSelectionEvent e)
    {                                     
       // 
       // to handle a selection, all appropriate elements in the CmElement are
       // selected or de-selected, then the listeners for the CmElement are called
       //
       
       int []mySelectedRows = ((SrJTable)m_jt).getSelectedModelRows();
       int []mySelectedCols = m_jt.getSelectedColumns();

       debug (" Cell selection enabled = " + m_jt.getCellSelectionEnabled());
       debug (" Row  selection enabled = " + m_jt.getRowSelectionAllowed());
       debug (" Col. selection enabled = " + m_jt.getColumnSelectionAllowed());

       int minRow = Integer.MAX_VALUE;
       int maxRow = -1;
       int minCol = -1;
       int maxCol = -1;

       // patch, so that we ALWAYS have a (min, max) selection from the view
       if (mySelectedRows.length == 0)
           mySelectedRows = new int [] {-1};
       if (mySelectedCols.length == 0)
           mySelectedCols = new int [] {-1};

       // Starting at MAX_VALUE and -1 lets the first row set both bounds. For example, rows {4, 2,
       // 7} give 2 and 7. With no selection, the {-1} placeholder makes both -1.
       for(int i = 0; i < mySelectedRows.length; i++)
       {
          if (mySelectedRows[i] > maxRow) 
             maxRow = mySelectedRows[i];
          if (mySelectedRows[i] < minRow) 
             minRow = mySelectedRows[i];
       }
       
       int startRow = 0;
       int endRow = 0;
       int startCol = 0;
       int endCol = 0;

       // Only the first enabled mode is taken: cell selection over column selection over row
       // selection.
       if (m_jt.getCellSelectionEnabled())
       {
          debug ("cell selection: " + minRow + " , " + minCol + " - " + maxRow + " , " + maxCol);
          startCol = minCol;
          endCol   = maxCol;
       }
       else 
       if (m_jt.getColumnSelectionAllowed())
       {
          // entire cols
          debug ("row/col: " + minCol + " - " + maxCol);
          startRow = 0;
          endRow = m_jt.getRowCount()-1;
          startCol = minCol;
          endCol   = maxCol;
       }
       else
       if (m_jt.getRowSelectionAllowed())
       {
          // entire rows
          debug ("row select: " + minRow + " - " + maxRow);
          startRow = minRow;
          endRow   = maxRow;
          startCol = 0;
          endCol   = m_jt.getColumnCount()-1;
       }


       // iterate over ENTIRE list in the model:: making 'selected/deselected'
       boolean changed = false;
       JTree tree = ((SrJTable) m_jt).getTree();
       // Tree row i is compared with selected row i, so the tree and the model rows must share one
       // order. Every row must end in an SrPanelTreeNode holding an SrNodeDescriptorSw.
       for (int i=0; i < tree.getRowCount(); i++)
       {
          SrNodeDescriptorSw desc =  (SrNodeDescriptorSw)
             (((SrPanelTreeNode)tree.getPathForRow(i).
             getLastPathComponent()).getUserObject());

          CmNodeElement node = (CmNodeElement)
                (((SrSwingRenderer)m_renderer).m_sdd).getElement(desc.getName());
          // Descriptors with no element in the data definition are left untouched.
          if (node != null)
          {
             boolean found = false;
             for (int j=0; j < mySelectedRows.length; j++)
             {
                 if (i == mySelectedRows[j])
                 {
                     found = true;
                     break;
                 }
             }
             
             // changed is set only when a flag actually flips, so repeating the same selection
             // notifies no one.
             if (found)  // selected!
             {
                // if not selected before: set it!
                if (node.isSelected() == false)
                {
                   changed = true;
                   node.setSelected(true);
                }
             }
             else // ( i is not selected!)
             {
                    // UNselect all others
                if (node.isSelected())
                {
                   changed = true;
                   node.setSelected(false);
                }
             }
          }
       }

       // A node that no row shows, hidden by a collapse, is not selected either.
       for (Enumeration nodes = ((DefaultMutableTreeNode)tree.getModel().getRoot()).breadthFirstEnumeration(); nodes.hasMoreElements();)
       {
          SrPanelTreeNode hidden = (SrPanelTreeNode)nodes.nextElement();
          if (hidden.m_dataElement instanceof CmNodeElement && ((CmNodeElement)hidden.m_dataElement).isSelected() && !tree.isVisible(new TreePath(hidden.getPath())))
          {
             changed = true;
             ((CmNodeElement)hidden.m_dataElement).setSelected(false);
          }
       }

       // Listeners run only when something changed, notification is on, and the selection policy
       // is not 3.
       if (changed &&
         m_cmTree.isNotifySelection() && 
             (m_cmTree.getSelectionPolicy() != 3))
       {
         ((SrSwingRenderer)m_renderer).callRendererSelectionListeners(m_cmTree, 
            m_cmTree.getBinding());
      }
    }

    // --------------------------------------------------------
    // debug
    // --------------------------------------------------------
    private void debug (String what)
    {
       if (m_showDebug)
           System.out.println ("SrPanelTreeSelectionListener: " + what);
    }    
   // --------------------------------------------------------
   // Method to return copyright notice as a String
   // --------------------------------------------------------
   private static String getCopyright()
   {  
      return "(C)Copyright Example Vendor 2000, 2001, 2002"; 
   }


}
