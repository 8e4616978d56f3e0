package com.ibm.aui.swing;

import com.ibm.ps.uil.mcsftable.IUilMCSFTableFilter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.MissingResourceException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * An implementation of the grouping table header used by SrJTable, with
 * optional group and filter rows.
 */
public class SrGroupingTableHeaderUI extends BasicTableHeaderUI
{ 
  /**
   * Fills the strip to the right of the last column so that it matches the header's colours, font
   * and cell border.
   */
  private TableCellRenderer m_emptyRenderer = new EmptyTableHeaderRenderer ();
  private static boolean includeMargin = false;

  /**
   * The icon to display when a filter is active
   */
  private ImageIcon m_enabledIcon = null;

  /**
   * The icon to display when a filter is inactive
   */
  private ImageIcon m_disabledIcon = null;

  public static SrSystemResourceFinder m_loader = new SrSystemResourceFinder
    ("com.ibm.aui.swing.SrMRI");
  public static String m_noFilterString = SrSystemResourceFinder.format ("nofilter");

  private static boolean dbgFlag = false;

  /**
   * Constructor
   */
  public SrGroupingTableHeaderUI ()
  {
    super();
    // Reads a version of the form major.minor.rest; missing parts count as 0. For example,
    // "1.2.2" gives major 1 and minor 2, which sets includeMargin; "1.4.2" and "17" leave it
    // unchanged.
    String version = System.getProperty ("java.version") + ".0.0";
    int pos = version.indexOf (".");
    String major = version.substring (0, pos);
    version = version.substring (pos + 1);
    String minor = version.substring (0, version.indexOf ("."));
    if (new Integer (major).intValue () <= 1 && new Integer (minor).intValue () <= 2)
      includeMargin = true;

    // A missing icon is reported and left null, so a filter cell then shows its text with no icon.
    try {
      m_enabledIcon = SrSystemResourceFinder.getImageResource ("com/ibm/aui/swing/filter_enabled.gif");
      m_disabledIcon = SrSystemResourceFinder.getImageResource ("com/ibm/aui/swing/filter_disabled.gif");
    } catch (MissingResourceException ex) {
      ex.printStackTrace ();
    }
  }

  /**
   * Get copyright
   */
  private static String getCopyright()
  {
    return "(C)Copyright Example Vendor 2000, 2001, 2002";
  }

  /**
   * Creates the UI delegate for a header component
   * @param c the header component
   * @return a new UI delegate
   */
  public static ComponentUI createUI (JComponent c)
  {
    debug ("createUI called!");
    return new SrGroupingTableHeaderUI ();
  }

  /**
   * Get the minimum size of the grouping header, including multiple rows for
   * grouping and filtering
   */
  public Dimension getMinimumSize (JComponent c)
  {
    Dimension d = super.getMinimumSize (c);
    
    // The group row enlarges the minimum and maximum heights only when groups exist. Unlike
    // getPreferredSize, the filter row alone does not count here.
    if (((SrJGroupingTableHeader)header).getGroups ().length > 0)
      d.height *= getNumberOfRows ();

    return d;
  }

  /**
   * Get the preferred size of the grouping header, including multiple rows for
   * grouping and filtering
   */
  public Dimension getPreferredSize (JComponent c)
  {
    Dimension d = super.getPreferredSize (c);
    // Always scales by the full row count, which includes the filter row when it is shown.
    d.height *= getNumberOfRows ();
    return d;
  }

  /**
   * Get the maximum size of the grouping header, including multiple rows for
   * grouping and filtering
   */
  public Dimension getMaximumSize (JComponent c)
  {
    Dimension d = super.getMaximumSize (c);

    if (((SrJGroupingTableHeader)header).getGroups ().length > 0)
      d.height *= getNumberOfRows ();

    return d;
  }

  /**
   * Get the number of rows for the grouping header, including the group and
   * filter rows when shown
   */
  private int getNumberOfRows ()
  {
    SrJTable table = (SrJTable)((SrJGroupingTableHeader)header).getTable ();
    // The result ranges from 1 to 3: the column row, plus one row for the filter and one for the
    // groups. For example, with a filter and groups shown the result is 3.
    int number = 1;

    if (table.getShowFilterHeader ())
      number++;

    if (((SrJGroupingTableHeader)header).getGroups ().length > 0)
      number++;

    return number;
  }

  /**
   * Determine if this header is showing the filter row
   */
  private boolean showingFilter ()
  {
    return ((SrJTable)((SrJGroupingTableHeader)header).getTable ()).getShowFilterHeader ();
  }

  /**
   * Paint the grouping table header
   * @param g the graphics context
   * @param c the component to paint
   */
  public void paint (Graphics g, JComponent c)
  {
    Component table = (SrJTable)((SrJGroupingTableHeader)header).getTable ();
    if (table == null)
        return;
 
    Rectangle clipBounds = g.getClipBounds ();
 
    if (header.getColumnModel() == null) {
        return;
    }
    
    int number_of_rows = getNumberOfRows ();

    int column = 0;
    TableColumn aColumn;
    Rectangle cellRect = null, filterRect = null;
    int columnMargin;
    int draggedColumnIndex = -1;
    Rectangle draggedCellRect = null, draggedFilterRect = null;
    Dimension size = header.getSize ();
    // All rows share the height equally. For example, a 60 pixel header with 3 rows gives rows 20
    // pixels high.
    Rectangle groupRect = new Rectangle (0, 0, 0, size.height / number_of_rows);
    SrGroupDescriptor [] groups = ((SrJGroupingTableHeader)header).getGroups ();
    Enumeration columns;
    boolean finished = false;

    /*
     * Paint the group headers
     */
    columns = header.getColumnModel ().getColumns ();
    // Each group consumes its columns from the enumeration in model order. The group column counts
    // must not add up to more than the number of columns, or nextElement throws
    // NoSuchElementException.
    for (int i = 0; i < groups.length; i++) {
      for (int j = 0; j < groups [i].m_numberOfColumns; j++) {
        aColumn = (TableColumn)columns.nextElement ();
        groupRect.width += aColumn.getWidth ();
      }

      if (groupRect.intersects (clipBounds))
        paintGroup (g, groupRect, groups [i].m_name);

      groupRect.x += groupRect.width;
      groupRect.width = 0;
    }

    /*
     * Paint the column headers
     */
    if (groups.length > 0)
      cellRect = new Rectangle (0, size.height / number_of_rows, size.width, size.height / number_of_rows);
    else
      cellRect = new Rectangle (0, 0, size.width, size.height / number_of_rows);

    // The filter row is always the last row. For example, height 60 with 3 rows gives y = 60 * 2 /
    // 3 = 40.
    if (showingFilter ())
      filterRect = new Rectangle (0, size.height * (number_of_rows - 1) / number_of_rows, size.width, size.height / number_of_rows);
    else
      filterRect = new Rectangle (0, 0, 0, 0);

    // The enumeration is fetched again because the group loop has already advanced the previous
    // one.
    columns = header.getColumnModel ().getColumns ();
    while (columns.hasMoreElements ()) {
      aColumn = (TableColumn)columns.nextElement ();
      columnMargin = header.getColumnModel ().getColumnMargin ();
      cellRect.width = aColumn.getWidth ();
      filterRect.width = aColumn.getWidth ();

      if (cellRect.intersects (clipBounds)) {
        // The dragged column's slot is blanked and remembered here, and the column is drawn only
        // after the loop so that it appears on top of its neighbours.
        if (aColumn != header.getDraggedColumn ())
          paintCell (g, cellRect, column);
        else {
          g.setColor (header.getParent ().getBackground ());
          g.fillRect (cellRect.x, cellRect.y, cellRect.width, cellRect.height);
          draggedCellRect = new Rectangle (cellRect);
          draggedColumnIndex = column;
        }
      } else if (finished)
          break;

      if (filterRect.intersects (clipBounds)) {
        if (aColumn != header.getDraggedColumn ())
          paintFilterCell (g, filterRect, column, false);
        else {
          g.setColor (header.getParent ().getBackground ());
          g.fillRect (filterRect.x, filterRect.y, filterRect.width, filterRect.height);
          draggedFilterRect = new Rectangle (filterRect);
          draggedColumnIndex = column;
        }
      }

      cellRect.x += cellRect.width; 
      // This advances by the cell width, which equals the filter width because both are set from
      // the same column.
      filterRect.x += cellRect.width; 
      column++;
    }

    TableColumn draggedColumn = header.getDraggedColumn ();

    // The dragged column is redrawn offset by the drag distance, so it follows the mouse over the
    // blanked slot.
    if (draggedColumn != null && draggedCellRect != null) {
      draggedCellRect.x += header.getDraggedDistance ();
      paintCell (g, draggedCellRect, draggedColumnIndex);
    }

    if (draggedColumn != null && draggedFilterRect != null) {
      draggedFilterRect.x += header.getDraggedDistance ();
      if (showingFilter ()) {
        // The y position is recomputed for the filter row; only x and width come from the
        // remembered rectangle.
        Rectangle rect = new Rectangle 
          (draggedFilterRect.x, size.height * (number_of_rows - 1) / number_of_rows, draggedFilterRect.width, size.height / number_of_rows);
        paintFilterCell (g, rect, draggedColumnIndex, true);
      }
    }

    /*
     * Paint the remaining area
     */
    Dimension tableSize = table.getParent().getSize();
    // After the loop, cellRect.x is the right edge of the last column. The gap up to the parent's
    // width is painted at full header height, covering every row.
    if (cellRect.x < tableSize.width) {
      paintEmptyCell (g, new Rectangle (cellRect.x, 0, tableSize.width - cellRect.x, size.height));
    }
  }

  /**
   * Paint a single column header cell
   * @param g the graphics context
   * @param cellRect the cell bounds
   * @param columnIndex the index of the column that this cell is in
   */
  private void paintCell (Graphics g, Rectangle cellRect, int columnIndex)
  {
    Component component;
    TableColumn aColumn = header.getColumnModel ().getColumn (columnIndex);
    TableCellRenderer renderer = aColumn.getHeaderRenderer ();

    // A default renderer is installed on the column itself, so later paints reuse it instead of
    // creating another.
    if (renderer == null) {
      renderer = new SrDefaultTableHeaderRenderer (null);
      aColumn.setHeaderRenderer (renderer);
    }

    component = renderer.getTableCellRendererComponent (header.getTable (), aColumn.getHeaderValue (), false, false, -1, columnIndex);
    rendererPane.add (component);
    rendererPane.paintComponent (g, component, header, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
    // a sorted column's cell is made anew on each paint, so it is not left in the pane
    rendererPane.remove (component);
  }

  /**
   * Returns the enabled filter icon
   * @return the enabled filter icon
   */
  public ImageIcon getFilterEnabledIcon () {
    return m_enabledIcon;
  }

  /**
   * Paint a filter header cell component
   * @param g the graphics context
   * @param cellRect the cell's bounds
   * @param column the index of the column for which this filter cell exists
   * @param drawBackground whether to fill the cell with the parent's background first
   */
  private void paintFilterCell (Graphics g, Rectangle cellRect, int column, boolean drawBackground)
  {
    if (drawBackground) {
      g.setColor (header.getParent ().getBackground ());
      g.fillRect (cellRect.x, cellRect.y, cellRect.width, cellRect.height);
    }

    SrJTable table = (SrJTable)header.getTable ();

    // Nothing is drawn when the filter header is turned off, even if the caller asked for a
    // background fill.
    if (table.getShowFilterHeader ()) {
    
    JLabel component = new JLabel ();
    component.setText (table.getFilterStringRepresentation (column));
    // When there is no filter text, a filterable column shows the "no filter" string and any other
    // column stays blank. Icons are added only when text exists.
    if (component.getText() == null) {
      if (SrJGroupingTableHeader.isFilterable(table, column)) {
        component.setText (m_noFilterString);
      } else {
        component.setText("");
      }
    } else {
        IUilMCSFTableFilter filter = table.getFilterForColumn (column);
    
        // The icon appears only for a filter that is set; an active filter gets the enabled icon
        // and an inactive one gets the disabled icon.
        if(filter != null && filter.isFilterSet ()) {
            if(filter.isActive ()) {
            component.setIcon (m_enabledIcon);
            } else {
            component.setIcon (m_disabledIcon);
            }
        // place the filter text before the icon
            component.setHorizontalTextPosition(SwingConstants.LEADING);
        }
    }
    
    if (header != null) {
      component.setForeground (header.getForeground ());
      component.setBackground (header.getBackground ());
      component.setFont (header.getFont ());
    }

    Border headerBorder = UIManager.getBorder ("TableHeader.cellBorder");
    // This adds 2 pixels of padding on the left and right inside the standard header cell border.
    Border padding = new EmptyBorder (0,2,0,2);
    component.setBorder (new CompoundBorder (headerBorder, padding));
    
    component.setHorizontalAlignment (SwingConstants.CENTER);

    // The label is created anew on every paint and stamped through the renderer pane; it is
    // removed again, so it is never left in the header as a live child.
    rendererPane.add (component);
    rendererPane.paintComponent (g, component, header, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
    rendererPane.remove (component);

    }
  }

  /**
   * Paint an empty cell from the point after the last column cell
   * @param g the graphics context
   * @param cellRect the cell's bounds
   */
  private void paintEmptyCell (Graphics g, Rectangle cellRect)
  {
    Component component = m_emptyRenderer.getTableCellRendererComponent 
      (header.getTable (), null, false, false, -1, -1);

    rendererPane.add (component);
    rendererPane.paintComponent (g, component, header, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
  }

  /**
   * Paint a group of columns (header)
   * @param g the graphics context
   * @param groupRect the group's bounds
   * @param name the name of the group (displayed in this header area)
   */
  private void paintGroup (Graphics g, Rectangle groupRect, String name)
  {
    // Group names are drawn with column 0's header renderer, using row -2 where column cells use
    // -1. Before column 0's first paint it is installed here, as paintCell does.
    TableCellRenderer renderer = header.getColumnModel ().getColumn (0).getHeaderRenderer ();
    if (renderer == null) {
      renderer = new SrDefaultTableHeaderRenderer (null);
      header.getColumnModel ().getColumn (0).setHeaderRenderer (renderer);
    }
    Component component = renderer.getTableCellRendererComponent (header.getTable (), name, false, false, -2, 0);
    rendererPane.add (component);
    rendererPane.paintComponent (g, component, header, groupRect.x, groupRect.y, groupRect.width, groupRect.height, true);
    rendererPane.remove (component);
  }

  /**
   * Get the mouse input listener for this UI
   */
  protected MouseInputListener createMouseInputListener ()
  {
    return new GroupMouseHandler (header);
  }

  public class GroupMouseHandler extends MouseInputHandler
  {
    JTableHeader m_header;
    
    /**
     * Constructor
     * @param header the JTableHeader
     */
    public GroupMouseHandler (JTableHeader header)
    {
      super ();
      m_header = header;
    }

    /*
     * Handler for mouse pressed events - ignore the click on the grouping
     * portion of the header
     */
    public void mousePressed (MouseEvent e)
    {
      // Without groups, every press gets the default header handling.
      if (((SrJGroupingTableHeader)m_header).getGroups ().length <= 0) {
        super.mousePressed (e);
        return;
      }

      Point p = e.getPoint ();

      /*
       * Give mousepressed() a chance to process mouse events in the margin area
       */
      if (getResizingColumn (p) != -1) {
         super.mousePressed (e);
         return;
      }

      Dimension size = m_header.getSize ();

      // Presses in the group row, the top one, are ignored, and the rest get default handling.
      // With 3 rows in 60 pixels the split is at 20.
      if (p.y > size.height / getNumberOfRows ()) {
        super.mousePressed (e);
        return;
      }
    }

    /**
     * Get the column number where a resizing operation would take place if
     * the mouse was positioned over the point specified
     * @param p the point in question
     * @return the column number or -1
     */
    private int getResizingColumn (Point p) 
    {
      int column = 0, columnMargin;
      TableColumn aColumn;
      // Each column edge has a 6 pixel band from 3 pixels left of the edge to 3 pixels right of
      // it. For example, with a first column 100 wide and margin 0, the band covers x from 97 to
      // 102.
      Rectangle marginBounds = new Rectangle (-3, 0, 6, m_header.getSize ().height);
      Enumeration columns;

      columnMargin = m_header.getColumnModel ().getColumnMargin ();

      columns = m_header.getColumnModel ().getColumns ();
      while (columns.hasMoreElements ()) {
        aColumn = (TableColumn)columns.nextElement ();
        marginBounds.x += aColumn.getWidth () + columnMargin;

        // Edges are visited left to right, so once a band starts past the point, no later column
        // can match.
        if (marginBounds.x > p.x)
          return -1;

        if (marginBounds.contains (p))
          return column;

        column++;
      }

      return -1;
    }
  }

  static class EmptyTableHeaderRenderer extends DefaultTableCellRenderer
  {
    EmptyTableHeaderRenderer ()
    {
      super ();
    }

    public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      super.getTableCellRendererComponent (table, value, isSelected, hasFocus, row, column);

      Component component;
      // Colours and font are copied from the table's header on every call. Without a table or
      // header, the defaults set by DefaultTableCellRenderer remain.
      if (table != null && (component = table.getTableHeader ()) != null) {
        setForeground (component.getForeground ());
        setBackground (component.getBackground ());
        setFont (component.getFont ());
      }

      setBorder (UIManager.getBorder ("TableHeader.cellBorder"));

      return this;
    }
  }

  /**
   * Internal debug trace
   * @param s the trace output
   */
  private static void debug(String s)
  {
    if (dbgFlag) System.out.println("SrGroupingTableHeaderUI: " + s);
  }
}
