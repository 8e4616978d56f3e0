/*
 * Keeps a table and a tree beside an ordinary list selection, adding no selection logic of its
 * own, so selection behaves as in DefaultListSelectionModel; the getters only expose the two
 * references.
 */
package com.ibm.aui.swing;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.JTree;

/**
 * Table selection model to synch with the tree.
 */
public class SrTreeTableTableSelectionModel extends DefaultListSelectionModel {

    private JTable m_table;
    private JTree m_tree;

    public SrTreeTableTableSelectionModel(JTable table, JTree tree) {
        super();
        m_table = table;
        m_tree = tree;
    }

    public JTable getTable() {
        return m_table;
    }

    /**
     * Replaces only the table; the tree stays the one given to the constructor.
     */
    public void setTable(JTable t){
        m_table=t;
    }

    public JTree getTree() {
        return m_tree;
    }
   // --------------------------------------------------------
   // Method to return copyright notice as a String
   // --------------------------------------------------------
   private static String getCopyright()
   {  
      return "(C)Copyright Example Vendor 2000, 2001, 2002"; 
   }
}
