package com.ibm.aui.swing;

/**
 * A column group of a grouping table header: the text painted above the group and the number of
 * adjacent columns it spans (SrJGroupingTableHeader.setGroup, SrGroupingTableHeaderUI).
 */
class SrGroupDescriptor
{
   /**
    * The text painted in the group row.
    */
   String m_name;

   /**
    * How many columns, counted from the end of the previous group, the group covers.
    */
   int m_numberOfColumns;

   SrGroupDescriptor( String name, int numberOfColumns )
   {
      m_name = name;
      m_numberOfColumns = numberOfColumns;
   }
}
