package com.ibm.aui.swing;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;

/**
 * The editor of the tree column of a tree table. It never edits text: a mouse event on the
 * column is handed to the tree (the column's renderer), so clicks on the expand handles open and
 * close nodes.
 */
public class SrTreeTableCellEditor extends DefaultCellEditor {

    //the tree painted in the column
    private JTree m_tree;

    //the tree table
    private JTable m_table;

    public SrTreeTableCellEditor(JTree tree, JTable table) {
        super(new JTextField());
        m_tree = tree;
        m_table = table;
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row, int column) {
        return m_tree;
    }

    /**
     * Passes a mouse event on to the tree, moved into the tree's coordinates, and refuses to edit.
     * The tree spans the full table height, so only x changes.
     */
    public boolean isCellEditable(EventObject e) {
        if (e instanceof MouseEvent) {
            MouseEvent me = (MouseEvent)e;
            int column = m_table.columnAtPoint(me.getPoint());
            if (column >= 0) {
                int x = me.getX() - m_table.getCellRect(0, column, true).x;
                m_tree.dispatchEvent(new MouseEvent(m_tree, me.getID(), me.getWhen(), me.getModifiersEx(),
                        x, me.getY(), me.getXOnScreen(), me.getYOnScreen(), me.getClickCount(),
                        me.isPopupTrigger(), me.getButton()));
            }
        }
        return false;
    }
}
