package com.ibm.aui.swing;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.tree.DefaultTreeSelectionModel;

/**
 * Tree Selection Model to synch with the table.
 */
public class SrTreeTableTreeSelectionModel extends DefaultTreeSelectionModel {

    private JTable m_table;

    public SrTreeTableTreeSelectionModel(JTable table, DefaultListSelectionModel selModel) {
        super();
        m_table = table;
        // Replaces the inherited listSelectionModel field with selModel, so this model and
        // anything else holding selModel share one row-selection instance.
        listSelectionModel = selModel;
    }

    /**
     * Returns that shared instance, not a copy.
     */
    public DefaultListSelectionModel getListSelectionModel() {
        return listSelectionModel;
    }

    public JTable getTable() {
        return m_table;
    }

    public void setTable(JTable t) {
        m_table=t;
    }
   // --------------------------------------------------------
   // Method to return copyright notice as a String
   // --------------------------------------------------------
   private static String getCopyright()
   {  
      return "(C)Copyright Example Vendor 2000, 2001, 2002"; 
   }
}
