package com.ibm.aui.swing;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * Tree Selection Model to synch with the table.
 */
public class SrTreeTableTreeSelectionModel extends DefaultTreeSelectionModel {

    private JTable m_table;

    // true while the rows are being selected from the paths
    private boolean m_resetting = false;

    public SrTreeTableTreeSelectionModel(JTable table, DefaultListSelectionModel selModel) {
        super();
        m_table = table;
        // Replaces the inherited listSelectionModel field with selModel, so this model and
        // anything else holding selModel share one row-selection instance.
        listSelectionModel = selModel;
        // The paths follow the rows the table selects: the tree selects the rows of its paths
        // again when it expands or collapses, and the renderer reads them on a refresh.
        selModel.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!m_resetting && !e.getValueIsAdjusting())
                    followTable();
            }
        });
    }

    private void followTable() {
        int[] rows = m_table.getSelectedRows();
        TreePath[] paths = new TreePath[rows.length];
        for (int i = 0; i < rows.length; i++)
            paths[i] = ((SrJTable)m_table).getTree().getPathForRow(rows[i]);
        setSelectionPaths(paths);
    }

    /**
     * Selects the rows of the paths again; the table's listeners hear only the outcome.
     */
    public void resetRowSelection() {
        boolean resetting = m_resetting;
        boolean adjusting = listSelectionModel.getValueIsAdjusting();
        m_resetting = true;
        listSelectionModel.setValueIsAdjusting(true);
        super.resetRowSelection();
        listSelectionModel.setValueIsAdjusting(adjusting);
        m_resetting = resetting;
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
