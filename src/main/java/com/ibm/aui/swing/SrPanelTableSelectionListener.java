package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmRowElement;
import com.ibm.aui.shared.CmTableElement;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

/**
 * Maintains state and posts notification when table row selection changes
 * Note: the scope of this class is package, and should not be used elsewhere
 */

class SrPanelTableSelectionListener implements TableColumnModelListener, ListSelectionListener
{
  // keep track of our renderer
  private Renderer m_renderer;
  /**
   * Kept as JTable, but the selection code always casts it to SrJTable, so only an SrJTable works
   * here.
   */
  private JTable m_jt;
  private CmTableElement m_cmTable;

  // initialize defaults to "unselected"
  private int m_minCol = -1;
  private int m_maxCol = -1;
  private int m_minRow = -1;
  private int m_maxRow = -1;

  // These private variables set up the debugging indicator, allowing
  // debug messages to be coded with little impact on the production
  // code. When the variable m_showDebug is false, no processing is with
  // the messages i.e. the code is completely disabled. To enable
  // the debug procedures, change m_showDebug to true, and recompile the
  // required classes.
  private final static boolean m_showDebug = false;

  /**
   * constructor
   * @param renderer the renderer
   * @param cmTable the table element
   * @param jt the Swing table
   */
  public SrPanelTableSelectionListener(Renderer renderer, CmTableElement cmTable, JTable jt)
  {
    super();
    m_renderer = renderer;
    m_cmTable = cmTable;
    m_jt = jt;
  }

  ////////////// ALL THESE METHODS JUST TO HANDLE columnSelectionChanged!

  public void columnAdded(TableColumnModelEvent e)
  {
  }

  public void columnRemoved(TableColumnModelEvent e)
  {
  }

  public void columnMoved(TableColumnModelEvent e)
  {
  }

  public void columnMarginChanged(ChangeEvent e)
  {
  }

  public void columnSelectionChanged(ListSelectionEvent e)
  {
    ListSelectionModel lsm = (ListSelectionModel)e.getSource();

    // Notifies only once the selection has stopped adjusting, so a drag produces one notification,
    // not one per step.
    if (!lsm.getValueIsAdjusting())
      sendSelectionNotification(e);
  }

  public void valueChanged(ListSelectionEvent e)
  {
    ListSelectionModel lsm = (ListSelectionModel)e.getSource();

    // dirty flag
    java.lang.Object objSwingDescr = m_cmTable.getUserObject();
    if (objSwingDescr != null && objSwingDescr instanceof SrComponentDescriptor)
    {
      SrComponentDescriptor swingDescr = (SrComponentDescriptor)objSwingDescr;
      // The descriptor is marked dirty on every row event, including adjusting ones, before the
      // adjusting check.
      swingDescr.m_dirty = true;
    }

    if (!lsm.getValueIsAdjusting())
      sendSelectionNotification(e);
  }
  
  
  /**
   * Copies the Swing row selection into the data model. Listeners are called only if at least one
   * row's selected state actually changed.
   */
  private void sendSelectionNotification(ListSelectionEvent e)
  {
    int i;

    int[] selRows = ((SrJTable)m_jt).getSelectedModelRows();
    int[] selCols = m_jt.getSelectedColumns();

    debug(" Cell selection enabled = " + m_jt.getCellSelectionEnabled());
    debug(" Row  selection enabled = " + m_jt.getRowSelectionAllowed());
    debug(" Col. selection enabled = " + m_jt.getColumnSelectionAllowed());

    int maxCol = -1;
    int minCol = -1;
    // minRow starts at Integer.MAX_VALUE so the first row replaces it. Rows {3,7,5} give min 3 and
    // max 7; an empty selection becomes {-1}, so both end at -1.
    int minRow = Integer.MAX_VALUE;
    int maxRow = -1;

    // if nothing is selected
    if (selRows.length == 0)
    {
      // no selection
      selRows = new int[1];
      selRows[0] = -1;
    }

    if (selCols.length == 0)
    {
      // no selection
      selCols = new int[1];
      selCols[0] = -1;
    }

    // loop over the rows
    for (i=0; i < selRows.length; i++)
    {
      if (selRows[i] > maxRow)
        maxRow = selRows[i];
      if (selRows[i] < minRow)
        minRow = selRows[i];
    }

    // set up min and max columns
    if (m_jt.getCellSelectionEnabled())
    {
      // an individual cell is selected
      minCol = selCols[0];
      maxCol = selCols[selCols.length-1];
    }
    else if (m_jt.getColumnSelectionAllowed())
    {
      // a column is selected
      minCol = selCols[0];
      maxCol = selCols[selCols.length-1];

      // all rows are selected
      minRow = 0;
      maxRow = m_jt.getRowCount() - 1;
    }
    else if (m_jt.getRowSelectionAllowed())
    {
      // an entire row is selected
      minCol = 0;
      maxCol = m_jt.getColumnCount() - 1;

    }

    // we are done with selection, now notify our listeners

    boolean isChanged = false;

    // Large tables update only the event's first..last index range, offset by the start row. With
    // start row 100, index 4 maps to row 104.
    if (m_cmTable.isLargeTable())
    {
      boolean cleared = false;

      for (int index = e.getFirstIndex(); index <= e.getLastIndex(); index++)
      {

        // A DataException skips only that index; the loop goes on with the next one.
        try
        {
          // Indices whose view row is at or past the current row count are left untouched.
          if (((SrJTable)m_jt).getViewRowIndex(index) < ((SrJTable)m_jt).getRowCount())
          {
            int largeTableRow = index + m_cmTable.getLargeTableStartRow();
            if (m_jt.isRowSelected(((SrJTable)m_jt).getViewRowIndex(index)))
            {
              if (!m_cmTable.isLargeTableRowSelected(largeTableRow))
                isChanged = true;
              if (!cleared)
              {
                // For selection policies other than 1 and 2, stored selections are cleared once,
                // at the first selected row in the range. Under policies 1 and 2, selections
                // outside the range are kept.
                if (m_cmTable.getSelectionPolicy() != 2 && m_cmTable.getSelectionPolicy() != 1)
                {
                  m_cmTable.clearLargeTableSelectedRows();
                  cleared = true;
                }
              }
              m_cmTable.setLargeTableRowSelected(largeTableRow, true);
            }
            else
            {
              if (m_cmTable.isLargeTableRowSelected(largeTableRow))
                isChanged = true;
              m_cmTable.setLargeTableRowSelected(largeTableRow, false);
            }
          }
        }
        catch(DataException dE){};
      }
      ((SrJTable)m_jt).updateStatusBorder();
    }
    else
    {
      Vector vectCmRows = m_cmTable.getLogicalChildren();
      // Stops at the smaller of the total row count and the number of data rows. A row missing
      // from the view counts as unselected.
      for (i = 0; i < ((SrJTable)m_jt).getTotalRows() && i < vectCmRows.size(); i++)
      {
        if (((SrJTable)m_jt).getViewRowIndex(i) < ((SrJTable)m_jt).getRowCount() && m_jt.isRowSelected(((SrJTable)m_jt).getViewRowIndex(i)))
        {
          if (!((CmRowElement)vectCmRows.elementAt(i)).isSelected())
            isChanged = true;
          ((CmRowElement)vectCmRows.elementAt(i)).setSelected(true);
        }
        else
        {
          if (((CmRowElement)vectCmRows.elementAt(i)).isSelected())
            isChanged = true;
          ((CmRowElement)vectCmRows.elementAt(i)).setSelected(false);
        }
      }
    }

    // Fires only on a real change, with notification enabled, and when the selection policy is not
    // 3.
    if (isChanged && m_cmTable.isNotifySelection()&& m_cmTable.getSelectionPolicy() != 3)
      ((SrSwingRenderer)m_renderer).callRendererSelectionListeners(m_cmTable,m_cmTable.getBinding()); // SELECTION CHANGED
  }

  /**
   * Marks rows startRow..endRow and cells startCol..endCol, both inclusive. A negative start, such
   * as the -1 "unselected" marker, returns at once. End indices must lie inside the child vectors.
   */
  private void setCellSelection(CmTableElement cmTable, int startCol, int startRow, int endCol, int endRow, boolean selected)
  {
    // nothing to do without a valid start cell
    if (startRow < 0 || startCol < 0)
      return;

    // first process the data model
    Vector vectCmRows = cmTable.getLogicalChildren();
    for (int row = startRow; row <= endRow; row++)
    {
      ((CmRowElement)vectCmRows.elementAt(row)).setSelected(selected);
      Vector vectCmCells = ((CmRowElement)vectCmRows.elementAt(row)).getLogicalChildren();
      for (int col = startCol; col<= endCol; col++)
      {
        debug("setting row,col [" + row + "," + col + "] to " + selected);
        ((CmDataItemElement)vectCmCells.elementAt(col)).setSelected(selected);
      }
    }
  }

  /**
   debug message
  */
  private void debug(String msg)
  {
    // m_showDebug is a constant false, so nothing is printed, but callers still build the message
    // string.
    if (m_showDebug)
      System.out.println(msg);
  }

  private static String getCopyright()
  {
    return "(C)Copyright Example Vendor 2000, 2001, 2002";
  }
}
