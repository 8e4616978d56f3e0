package com.ibm.aui.swing;

import javax.swing.ImageIcon;

/**
 * Describes one table column, built from a row-structure element by
 * SrAuiTableCreator.buildColumnDescriptor and kept in SrPanelTableModel.m_tableColumns.
 */
public class SrColumnDescriptor
      implements java.io.Serializable
{
   /**
    * The name of the column element (also the column identifier), the header text, and the
    * header tooltip (the title when the element has no hint).
    */
   public String m_name;
   public String m_title;
   public String m_hintText;

   /**
    * The header icon, or null.
    */
   public ImageIcon m_imageIcon;

   /**
    * Class names of a custom cell editor and renderer (EDITOR / RENDERER styles), or null.
    */
   public String m_cellEditor;
   public String m_cellRenderer;

   /**
    * "LEFT", "CENTER" or "RIGHT" for the header and for the cells.
    */
   public String m_headerAlignment;
   public String m_alignment;

   /**
    * The binding of the column item.
    */
   public String m_dataClass;

   /**
    * The width in pixels: 0 while unset, -1 for "no width of its own".
    */
   public int m_defaultWidth = 0;

   /**
    * Whether the column shows the tree of a tree table; whether its cells are editable by
    * default; what the header menus and the find bar offer for it.
    */
   public boolean m_treeColumn = false;
   public boolean m_editable = false;
   public boolean m_sortable = false;
   public boolean m_filterable = false;
   public boolean m_searchable = false;
}
