package com.ibm.aui.swing;

import com.ibm.aui.DataElement;
import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmSelectable;
import com.ibm.aui.shared.CmTreeElement;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

// --------------------------------------------------------
// Selection Listener  for a Tree
// When the selection in the tree changes:
//    - unselect the previously selected element
//    - select the newly selected element
//    - fire interested listeners
// --------------------------------------------------------
class SrTreeSelectionListener extends MouseAdapter
   implements TreeSelectionListener
{
   private Renderer     m_renderer;
   private JTree        m_jt;
   private CmTreeElement m_cmTree;
   private boolean    m_showDebug;
   // --------------------------------------------------------
   // Constructor
   // --------------------------------------------------------
   public SrTreeSelectionListener(Renderer r, CmTreeElement cmTree, JTree jt)
   {

      m_showDebug    = false;
      
      m_renderer = r;
      m_cmTree   = cmTree;
      m_jt       = jt;
   }

    /**
     * Only the lead paths are deselected and selected on the model here. Other paths of a multiple
     * selection reach the WHEN loop below but keep their selected flag. The old lead is cleared
     * before the new one is set, so if both name the same node it ends selected.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
       debug ("TreeSelection Source: " + e.getSource());
       
       // The tree's name is the key used below to look the tree up in the data definition.
       JTree jtree = (JTree)e.getSource();
       
       // clear previous selection
       TreePath             oldSelection = e.getOldLeadSelectionPath();
       if (oldSelection != null)
       {
          // re-set old selection back to 'initial' default
          setCellSelection (m_cmTree, oldSelection, false);
          debug ("Old Selection path deselected : " + oldSelection);
       }

       // select new selection
       TreePath             newSelection = e.getNewLeadSelectionPath();
       if (newSelection != null)
       {
          setCellSelection (m_cmTree, newSelection, true);
          debug ("Selection path selected : " + newSelection);
       }

       // we want to notify the selection changed
       if (m_cmTree.isNotifySelection())
       {
          ((SrSwingRenderer)m_renderer).callRendererSelectionListeners(m_cmTree, m_cmTree.getBinding());
       }

       // we need to notify WHEN listeners of the selection
       if (m_renderer.getDataDefinition().getElement(jtree.getName()) != null)
      {
         // In any mode other than single selection, every path in the event fires its WHEN
         // conditions, with the added flag telling whether it joined or left the selection. Each
         // path must end in an SrPanelTreeNode holding an SrNodeDescriptorSw, or the casts throw.
         if (jtree.getSelectionModel().getSelectionMode() != 
            TreeSelectionModel.SINGLE_TREE_SELECTION)
          {
             TreePath []theSelectionPaths = e.getPaths();
             for (int i=0; i < theSelectionPaths.length; i++)
             {
               boolean         isNew  = e.isAddedPath(theSelectionPaths[i]);
               SrNodeDescriptorSw  desc   = (SrNodeDescriptorSw)
                  (((SrPanelTreeNode)theSelectionPaths[i].
                  getLastPathComponent()).getUserObject());

               // trigger when listeners
               SrUtility.processWhenConditions((CmDataElement)
                  (m_renderer.getDataDefinition().getElement(desc.getName())),
                  isNew, m_renderer);
             }
          }
          else
          {
              // In single selection the old lead is processed before the new one, so the
              // deselection's WHEN fires first.
              if(e.getOldLeadSelectionPath()!=null){
                  SrNodeDescriptorSw desc   = (SrNodeDescriptorSw)
                        (((SrPanelTreeNode)e.getOldLeadSelectionPath().
                        getLastPathComponent()).getUserObject());
                  
                  SrUtility.processWhenConditions((CmDataElement)
                            (m_renderer.getDataDefinition().getElement(desc.getName())),
                            e.isAddedPath(e.getOldLeadSelectionPath()), m_renderer);
              }
              if(e.getNewLeadSelectionPath()!=null) {
                  SrNodeDescriptorSw desc   = (SrNodeDescriptorSw)
                    (((SrPanelTreeNode)e.getNewLeadSelectionPath().
                    getLastPathComponent()).getUserObject());

                  // trigger when listeners
                  SrUtility.processWhenConditions((CmDataElement)
                    (m_renderer.getDataDefinition().getElement(desc.getName())),
                    e.isAddedPath(e.getNewLeadSelectionPath()), m_renderer);
              }
          }
      }
   }

    /*
     * Here we assume that there are checkboxes, and a click would mean a selection
     * of all the treenodes children, etc.
     */
    static public void checkCheckBoxNode(JTree tree, TreePath path,
                                            SrSwingRenderer r,  CmTreeElement cmTree)
    {
         if (path != null)
         {
             SrPanelTreeNode node = (SrPanelTreeNode)path.getLastPathComponent();

             // A node whose data element is not CmSelectable is not toggled and fires no WHEN, but
             // the tree is still repainted.
             if (node.m_dataElement instanceof CmSelectable)
             {
               CmSelectable selectable = (CmSelectable)node.m_dataElement;
               // toggle the selection
               boolean   isSelected = selectable.isSelected();
               boolean   toSelect = (!isSelected);
               selectable.setSelected(toSelect);
               // Selecting marks every ancestor up to the tree. Deselecting leaves ancestors as
               // they are.
               selectAncestors(node.m_dataElement, toSelect, r);

               // now, if we must select a parent, then select all children.
               // if we must de-select the parent, de-select all childeren recursively
               DataElement []children2Update = r.m_sdd.getChildElements(node.m_dataElement);
               selectChildren(children2Update, toSelect, r);
               
               // trigger WHEN for us
               SrAbstractDescriptor desc =  (SrNodeDescriptorSw)node.getUserObject();

               // Note that the 'isSelected' value is the OLD value, so the 'toSelect' is the 'isAdded'
               //  input value (since an update ALWAYS toggles the value)
               SrUtility.processWhenConditions((CmDataElement)
                    (r.getDataDefinition().getElement(desc.getName())), toSelect, r);
             }

             // the tree MUST be repainted
             tree.repaint();
         }


         // Listeners are notified even when path is null, e.g. for a click outside any row.
         if (cmTree.isNotifySelection())
         {
             r.callRendererSelectionListeners(cmTree, cmTree.getBinding());
         }
    }

    // -------------------------------------------------------------
    // For the selection-click as a checkbox in a tree:
    // a click on a row toggles the checkbox node of that row
    // -------------------------------------------------------------
    public void mouseClicked(MouseEvent e)
    {
       int x = e.getX();
       int y = e.getY();

       // A click on no row gives -1, so getPathForRow returns null and checkCheckBoxNode toggles
       // nothing.
       int rowNum = m_jt.getRowForLocation(x, y);
       TreePath tp = m_jt.getPathForRow(rowNum);

       checkCheckBoxNode(m_jt, tp, (SrSwingRenderer)m_renderer, m_cmTree);
    }

    // -------------------------------------------------------------
    // Select (or de-select) the last node of the path
    // -------------------------------------------------------------
    private void setCellSelection (CmTreeElement s, TreePath path, boolean sel)
    {
       SrPanelTreeNode node = (SrPanelTreeNode)path.getLastPathComponent();
       if (node.m_dataElement instanceof CmSelectable)
       {
          ((CmSelectable)node.m_dataElement).setSelected(sel);
       }
    }
   // --------------------------------------------------------
   // Select ALL ancestors of the input element (only when sel=true)
   // --------------------------------------------------------
    private static void selectAncestors(DataElement e, boolean sel, SrSwingRenderer r)
    {
      // Deselection never travels upward.
      if (!sel)
          return;
      CmElement anc = ((CmDataElement)e).getParentElement();
      // The walk stops at the first CmTreeElement ancestor. WHEN conditions fire for every
      // ancestor passed, selectable or not, so each must be a CmDataElement.
      while (!(anc instanceof CmTreeElement))
      {
         if (anc instanceof CmSelectable)
            ((CmSelectable)anc).setSelected(sel);

         // every time we change a selection, fire all "WHEN's
         SrUtility.processWhenConditions((CmDataElement)anc, sel, r);

         anc = anc.getParentElement();
      }
    }

   // --------------------------------------------------------
   // Select (or, when sel=false, de-select) all CHILDREN
   // noces from the input element 
   // --------------------------------------------------------
   private static void selectChildren(DataElement []children, boolean sel, SrSwingRenderer r)
   {
      // A null array ends the recursion, and null entries are skipped. Every other child must be
      // CmSelectable or the cast throws. Recursion depth equals the depth of the subtree.
      if (children == null)
          return;

      for (int i=0; i<children.length; i++)
      {
         if (children[i] == null)
             continue;

         ((CmSelectable)children[i]).setSelected(sel);
         SrUtility.processWhenConditions((CmDataElement)children[i], sel, r);
         DataElement []grandChildren = r.getDataDefinition().getChildElements(children[i]);
         selectChildren(grandChildren, sel, r);
      }
   }

    // --------------------------------------------------------
    // Display a debug message 
    // --------------------------------------------------------
    private void debug (String what)
    {
      // m_showDebug is only ever set to false in the constructor, so nothing is printed.
      if (m_showDebug)
         System.out.println("SrPanelTreeSelectionListener: " + what);
    }
   // --------------------------------------------------------
   // Method to return copyright notice as a String
   // --------------------------------------------------------
   private static String getCopyright()
   {  
      return "(C)Copyright Example Vendor 2000, 2001, 2002"; 
   }
}
