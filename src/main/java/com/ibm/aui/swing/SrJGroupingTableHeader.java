package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataElement;
import com.ibm.ps.uil.mcsftable.IUilMCSFTableFilter;
import com.ibm.ps.uil.mcsftable.UilMCSFTableColumn;

import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.CellEditor;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.TableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * A subclass of JTableHeader that extends JTableHeader to provide grouping of columns.
 * Groups of columns are set by calling setGroup() to name a set of columns as a group. 
 * The UI for the grouping header is handled by a new UI class called SrGroupingTableHeaderUI.
 */
public class SrJGroupingTableHeader extends JTableHeader {
    
    /**
     * Key under which updateUI registers the grouping UI; getUIClassID returns it so
     * UIManager.getUI resolves to that class.
     */
    private static final String uiClassID = "SrGroupingTableHeaderUI";
    
    /**
     * A release counts as a click only if it is within 2 pixels of the press in both x and y.
     * Larger moves, such as drags or resizes, skip the sort, filter and popup handling.
     */
    static final int mouse_prec = 2;

    /** Groups in this header */
    private Vector m_groups = new Vector();
    /** Number of columns not in a group */
    private int m_columnsRemaining;
    /** instance varible to hold moused pressed x coordinate */
    private int m_x;
    /** instance varible to hold moused pressed y coordinate */
    private int m_y;
    /**Popup menu to display when rigth button pressed*/
    private JPopupMenu m_popup = null;
    /**Instance of the table that this column header pertains to*/
    private SrJTable m_table = null;
    /**Column number where the rigth button was pressed*/
    private int m_column;
    /**Sort menu with all of the sort options*/
    private JMenu m_sortMenu;
    /**Filter menu with all of the filter options*/
    private JMenu m_filterMenu;
    /**Find  Bar menu with all of the find bar options*/
    private JMenu m_findBarMenu;
    
    /**
     * Data element used to set the component orientation of the popup menu and its items.
     */
    private CmDataElement m_dataElement;
    
    /**
    * Listener for property change events of the table's model.  The grouping header will reset
    * itself if a new model is set.
    */
    private ColumnModelListener  m_modelListener = new ColumnModelListener();    

    /**
     * Loader for resources
     */
    public static SrSystemResourceFinder m_loader =new SrSystemResourceFinder("com.ibm.aui.swing.SrMRI");

    /**
    * Constructor
    */
    SrJGroupingTableHeader() {
        // With this constructor m_columnsRemaining stays 0 until resetGroups runs, so setGroup
        // rejects every size before then.
        super();
        setReorderingAllowed(true);
        debug("ctor1 returning!");
    }

    /**
     * Construct
     */
    public SrJGroupingTableHeader(TableColumnModel cm, CmDataElement dataElement) {
        super(cm);
        setReorderingAllowed(true);
        // Counted once here; columns added to the model later are not counted until resetGroups.
        m_columnsRemaining = getColumnModel().getColumnCount();
        m_dataElement = dataElement;
        debug("ctor2 returning!");
    }

   /**
    * Set a group of adjacent columns under a group heading
    *
    * @param text the group heading text
    * @param groupSize the number of adjacent columns in the group
    * @exception IllegalArgumentException if groupSize is less than 1, greater than
    * the number of columns in the ColumnModel or greater than the number of
    * columns without a group.
    * @see         TableColumnModel
    * @see         JTableHeader
    */
    public void setGroup(String text, int groupSize) {

        if (groupSize < 1) throw new IllegalArgumentException(
            "Number of columns must be >= 1");

        if (groupSize > getColumnModel().getColumnCount()) throw
            new IllegalArgumentException(
                "Number of columns exceeds column count: " + groupSize +
                    " > " + columnModel.getColumnCount());

        // Groups are appended in call order. The sum of all group sizes never exceeds the column
        // count taken at construction or at the last reset.
        if (groupSize > m_columnsRemaining) throw
            new IllegalArgumentException(
                "Number of columns exceeds columns remaining: " + groupSize +
                    " > " + m_columnsRemaining);

        m_groups.add(new SrGroupDescriptor(text, groupSize));

        m_columnsRemaining -= groupSize;

        // Grouping and column reorder do not interact well.  Disable reordering
        // for the life of this table header.
        setReorderingAllowed(false);

        resizeAndRepaint();

    }

   /**
    * Reset all groups and allow reordering of table columns.
    *
    * @see         TableColumnModel
    * @see         JTableHeader
    */
    public void resetGroups() {

        // Dropping the groups and re-counting columns restores the full budget for setGroup.
        m_groups.clear();
        m_columnsRemaining = getColumnModel().getColumnCount();

        setReorderingAllowed(true);

        resizeAndRepaint();

    }

   /**
    * Get array of groups
    *
    * @return SrGroupDescriptor[] array of current groups
    * @see         TableColumnModel
    * @see         JTableHeader
    */
    SrGroupDescriptor[] getGroups() {
        // Returns a copy, so callers cannot change the stored list; the array is empty when no
        // groups are set.
        SrGroupDescriptor[] groups = new SrGroupDescriptor[m_groups.size()];
        m_groups.copyInto(groups);
        return groups;
    }

    /**
     * Returns Grouping header ui class.
     */
    public TableHeaderUI getUI() {
        debug("getUI called!");
        return (SrGroupingTableHeaderUI)super.ui;
    }
        
    /**
     * Sets Grouping header ui class.
     */
    public void setUI(SrGroupingTableHeaderUI ui) {
        debug("setUI called!");
        super.setUI(ui);
    }

    public void updateUI() {
        debug("updateUI called!");
        try {
            // UIDefaults first looks for a Class stored under the UI class name. Registering it
            // there lets UIManager.getUI create the UI without a class-loader lookup.
            UIManager.put(uiClassID, "com.ibm.aui.swing.SrGroupingTableHeaderUI");
            UIManager.put("com.ibm.aui.swing.SrGroupingTableHeaderUI", Class.forName("com.ibm.aui.swing.SrGroupingTableHeaderUI"));
        } catch (ClassNotFoundException cnf) {
            // On failure the current UI is kept and no resize or repaint happens.
            cnf.printStackTrace();
            return;
        }
        // Must follow the two registrations, or UIManager.getUI cannot map this header to the
        // grouping UI.
        setUI((SrGroupingTableHeaderUI)UIManager.getUI(this));
        resizeAndRepaint();
        invalidate();
    }
    
    /**
     * Returns a string that specifies the name of the UI class that
     * defines the look and feel for this component.
     *
     * @return the string specifying the UI class
     */
    public String getUIClassID() {
        debug("getUIClassID called!");
        return uiClassID;
    }

    /**
     * If a different table is being set than the one that this header
     * already belongs to, remove the model property change listener from
     * the old table, and add the model property change listener to the new
     * table if it is not null.  Finally set the table to be the given table.
     */
    public void setTable(JTable table) {
        debug("setTable called: " + table);

        // The model listener moves from the old table to the new one. Setting the same table again
        // adds nothing, and setting null only removes it.
        if(getTable() != null && !getTable().equals(table)) {
            getTable().removePropertyChangeListener("model", m_modelListener);
            if(table != null) {
                table.addPropertyChangeListener("model",m_modelListener);
            }
        }
        else if (getTable() == null && table != null) {
            table.addPropertyChangeListener("model", m_modelListener);
        }

        super.setTable(table);
    }

    /**
     * Listener that resets the groups when the table's model changes.
     */
    private class ColumnModelListener implements PropertyChangeListener
    {
    public void propertyChange(PropertyChangeEvent event) {
        debug("property change: " + event);
        // Any model replacement drops all groups and re-enables column reordering.
        if(event.getPropertyName().equals("model")) {
        resetGroups();
        }
    }

    }

    /**
     * Output debugging messages.
     */
    private static void debug(String message) {
        if(dbgFlag) {
            System.out.println("SrJGroupingTableHeader: " + message);
        }
    }

    private static boolean dbgFlag = false;
    private static String getCopyright() { return "(C)Copyright Example Corp. 2000, 2001, 2002"; }
    
    /**
     * Returns the column where right button is clicked
     */
    public int getActiveColumn() {
        // Left at -1 after a right click outside any column, and 0 before any right click.
        return m_column;
    }    

    /**
    * override processMouseEvent to handle clicks of the right and left mouse buttons over a column.
    * It will check if the x and y coordinates for pressed and release event are within the specified
    * precision of the mouse pointer.  The right button shows the popup menu; the left button sorts
    * the column or, in the filter row, toggles or edits the column filter.
    */
    protected void processMouseEvent(MouseEvent event) {
        if(event.getID() == MouseEvent.MOUSE_PRESSED) {
            // The press position is saved to compare with the release; the press itself goes
            // straight to the superclass so drags and resizes start normally.
            m_x = event.getX();
            m_y = event.getY();
            super.processMouseEvent(event);
            return;
        }
        
        if(event.getID() == MouseEvent.MOUSE_RELEASED) {
            if((Math.abs(event.getX() - m_x) <= mouse_prec) &&
               (Math.abs(event.getY() - m_y) <= mouse_prec)) {
                // m_table is refreshed on every click and is the table the popup actions are taken
                // from.
                SrJGroupingTableHeader src = (SrJGroupingTableHeader) event.getSource();
                m_table = (SrJTable) src.getTable();
                
                if((event.getModifiers() & InputEvent.BUTTON3_MASK) ==  InputEvent.BUTTON3_MASK){ // right mouse button
                    m_column = src.columnAtPoint(event.getPoint());
                    
                    // A right click outside every column returns without passing the release to
                    // the superclass.
                    if(m_column == -1)
                        return;
                    
                    // Built only on the first right click; later clicks reuse the menu, with items
                    // bound to the actions of the table present then.
                    createPopUp();
                    
                    // Menu visibility is recomputed for the clicked column each time.
                    turnOnOffOptions(m_column);
                    
                    m_table.setActionStates();
                    m_popup.show(src, event.getX(), event.getY());
                    
                    super.processMouseEvent(event);
                    return;                    
                }
                else if((event.getModifiers() & InputEvent.BUTTON1_MASK) ==  InputEvent.BUTTON1_MASK){ 
                    // first mouse button
                    
                    int[] cols  = m_table.getSortedColumns();
                    
                    /**
                     * This will be our key to determin if the user clicked on a sorted column
                     */ 
                    boolean sortedColumnClicked = false;
                    
                    // Click cycle: unsorted becomes ascending (sortStep = 1), ascending becomes
                    // descending (sortStep = 2), descending clears the sort (sortStep = 3).
                    int sortStep = 1;
                    
                    int column = src.columnAtPoint(event.getPoint());
                    
                    // Click was not on a column so just return
                    if (column==-1) {
                        super.processMouseEvent(event);
                        return;
                    }
                    
                    Dimension d = src.getSize();
                    
                    // Header rows are taken as equal height: one column row, plus a group row and
                    // a filter row when shown. For example, with both shown and a height of 60, y
                    // below 20 is the group row and y above 40 is the filter row.
                    int nRows = 1;
                    if (getGroups().length > 0) {
                        nRows++;
                    }
                    if (m_table.getShowFilterHeader()) {
                        nRows++;
                    }
                    
                    // Do not allow sorting of a group column heading cell
                    if ( getGroups().length > 0 ) {
                        if (event.getY() < d.height/nRows) {
                            super.processMouseEvent(event);
                            return;
                        }
                    }

                    // Click in the filter row: toggle the filter via its icon or edit it
                    if (m_table.getShowFilterHeader() && 
                        event.getY() > d.height*(nRows-1)/nRows) {
                        if (!isFilterable(m_table, column)) {
                            super.processMouseEvent(event);
                            return;
                        }
                        UilMCSFTableColumn qColumnObject = m_table.getMCSFTableColumn(column);
                        IUilMCSFTableFilter f = m_table.getFilterForColumn(column);
                        // A filterable column without a filter ignores the click.
                        if (f == null) {
                            super.processMouseEvent(event);
                            return;
                        }
                        String filterString = m_table.getFilterStringRepresentation(column);
                        // With no string to lay out, the click always opens the filter editor.
                        if (filterString == null) {
                            m_table.editFilterForColumn(column);
                            super.processMouseEvent(event);
                            return;
                        }
                        
                        JLabel filterCellTextItem = new JLabel(filterString);
                        filterCellTextItem.setFont(src.getFont());
                        // Measured with the header font, so it matches the drawn filter text.
                        int filterTextWidth = filterCellTextItem.getPreferredSize().width;
                        
                        ImageIcon filterEnabledIcon  = ((SrGroupingTableHeaderUI)src.getUI()).getFilterEnabledIcon();
                        int filterIconWidth = filterEnabledIcon.getIconWidth();
                        
                        int curWidth = qColumnObject.getWidth();
                        
                        int colPos;
                        
                        int margin = 6; 
                        
                        // Finds the icon's left edge within the column. For a column 100 wide,
                        // with text 40 and icon 16, (100 - 56) / 2 + 40 = 62. If the text is 95,
                        // the two no longer fit, and the edge becomes 100 - 16 - 6 = 78.
                        if ((filterTextWidth + filterIconWidth) > curWidth) {
                            colPos = curWidth - filterIconWidth - margin;
                        } else {
                            colPos = (curWidth - (filterTextWidth + filterIconWidth))/2 + filterCellTextItem.getPreferredSize().width;
                        }
                        
                        // Adds the widths of all columns to the left; with columns of 80 and 120
                        // before it, 62 becomes 262.
                        for (int col = 0; col < column; col++) {
                            colPos += m_table.getMCSFTableColumn(col).getWidth();
                        }

                        // Both bounds are inclusive. A hit toggles the filter, and anywhere else
                        // in the cell opens the editor.
                        if (event.getX() >= colPos && event.getX() <= colPos + filterIconWidth) {
                            if (f.isActive()) {
                                m_table.setColumnFilterActive(column, false);
                            } else  {
                                m_table.setColumnFilterActive(column, true);
                            }

                        } else {
                            m_table.editFilterForColumn(column);
                        }
                        super.processMouseEvent(event);
                        return;
                    }
                    
                    if (!isSortable(m_table, column)) {
                        super.processMouseEvent(event);
                        return;
                    }
                    
                    // Only membership in the sorted set matters here; the direction is read from
                    // the column below.
                    for(int i = 0; i < cols.length; i++) {
                        if(cols[i] == column) {
                            sortedColumnClicked = true;
                            break;
                        }
                    }
                    
                    if(!sortedColumnClicked) {
                        sortStep = 1;
                    } else {
                        // is it ascending?
                        
                        UilMCSFTableColumn qColumnObject = m_table.getMCSFTableColumn(column);
                        
                        if(qColumnObject.isSortedAscending()) {
                            sortStep = 2;
                        } else {
                            sortStep = 3;
                        }
                    }
                    // Any cell edit in progress is stopped before the sort changes.
                    CellEditor cellEditor = m_table.getCellEditor();
                    if(cellEditor != null) {
                        cellEditor.stopCellEditing();
                    }
                    
                    if(sortStep == 3) { // remove sort on this column
                        m_table.clearSortedColumns(true);
                        super.processMouseEvent(event); //forward it to the superclass
                        return;
                    } else if(sortStep==2) { // sort it descending
                        
                        // Every branch clears existing sorts first, so a header click never builds
                        // a multi-column sort.
                        m_table.clearSortedColumns(false);                    
                        m_table.addSortedColumn(column,false);                    
                        super.processMouseEvent(event); //forward it to the superclass
                        return;
                    } else { // sort it ascending
                        m_table.clearSortedColumns(false);                 
                        m_table.addSortedColumn(column,true);                    
                        super.processMouseEvent(event); //forward it to the superclass                     
                        
                        return;
                    }
                }
            }
        }

        // Other buttons, other event types and releases beyond the tolerance reach the superclass
        // unchanged.
        super.processMouseEvent(event); 
    }
	
    /**
    * Return whether a column is filterable
    */
    public static boolean isFilterable(SrJTable table, int col) {
        // col is a view index and is converted to a model index before the descriptor lookup; the
        // table model must be an SrPanelTableModel.
        SrPanelTableModel model = (SrPanelTableModel)table.getModel();
        
        int modelIndx = table.getColumnModel().getColumn(col).getModelIndex();
        return ((SrColumnDescriptor)(model.m_tableColumns.elementAt(modelIndx))).m_filterable;
    }

    /**
    * Return whether a column is sortable
    */
    public static boolean isSortable(SrJTable table, int col) {
        SrPanelTableModel model = (SrPanelTableModel)table.getModel();
        
        int modelIndx = table.getColumnModel().getColumn(col).getModelIndex();
        return ((SrColumnDescriptor)(model.m_tableColumns.elementAt(modelIndx))).m_sortable;
    }

    /**
    * Return whether a column is searchable
    */
    public static boolean isSearchable(SrJTable table, int col) {
        SrPanelTableModel model = (SrPanelTableModel)table.getModel();
        
        int modelIndx = table.getColumnModel().getColumn(col).getModelIndex();
        return ((SrColumnDescriptor)(model.m_tableColumns.elementAt(modelIndx))).m_searchable;
    }

    /**
    * Turns on and off options in the popup according to the type of column
    */
    private void turnOnOffOptions(int column){
        // Menus are hidden rather than removed. The status menu has no field and is never hidden.
        m_sortMenu.setVisible(isSortable(m_table, column));
        m_filterMenu.setVisible(isFilterable(m_table, column));
        m_findBarMenu.setVisible(isSearchable(m_table, column));
    }    
    
    /**
    * Constructs the popup menu for the column header
    */
    private void createPopUp(){
        if(m_popup != null){
            return;
        }

        m_popup = new JPopupMenu();
        SrUtility.setComponentOrientation(m_popup, m_dataElement);
        
        m_sortMenu = new JMenu(SrSystemResourceFinder.format("sort"));
        
        SrUtility.setComponentOrientation(m_sortMenu, m_dataElement);
        m_sortMenu.setMnemonic('S');
        // Opening the menus does not run the InputVerifier of the component that has focus; the
        // same applies to each menu and item below.
        m_sortMenu.setVerifyInputWhenFocusTarget(false);
        m_filterMenu = new JMenu(SrSystemResourceFinder.format("filter"));
        SrUtility.setComponentOrientation(m_filterMenu, m_dataElement);
        m_filterMenu.setMnemonic('F');
        m_filterMenu.setVerifyInputWhenFocusTarget(false);    
        
        JMenu statusBarMenu = new JMenu(SrSystemResourceFinder.format("status"));
        SrUtility.setComponentOrientation(statusBarMenu, m_dataElement);
        statusBarMenu.setMnemonic('T');
        statusBarMenu.setVerifyInputWhenFocusTarget(false);    
        
        m_findBarMenu = new JMenu(SrSystemResourceFinder.format("searchfindbar"));
        SrUtility.setComponentOrientation(m_findBarMenu, m_dataElement);

        m_findBarMenu.setMnemonic('I');
        m_findBarMenu.setVerifyInputWhenFocusTarget(false);    

        m_popup.add(m_sortMenu);
        m_popup.add(m_filterMenu);
        m_popup.add(m_findBarMenu);
        m_popup.add(statusBarMenu);
        
        // Large tables use the table's own edit-sort action; others use the bean's.
        if(  m_table.isLargeTable() )
            m_sortMenu.add(createMenuItem( null,'E', m_table.m_editSortAction));
        else
            m_sortMenu.add(createMenuItem( null,'E', m_table.editSortAction));
        m_sortMenu.add(createMenuItem( KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK), 'A', m_table.m_sortAscendingAction));
        m_sortMenu.add(createMenuItem( KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK + KeyEvent.SHIFT_MASK), 'T', m_table.m_sortDescendingAction));
        m_sortMenu.add(createMenuItem( KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK), 'R', m_table.m_sortClearAction));
        m_sortMenu.add(createMenuItem( KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK), 'C', m_table.m_clearAllSortsAction));
        
        m_filterMenu.add(createMenuItem( KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK), 'S', m_table.m_showFilterRowAction));
        m_filterMenu.add(createMenuItem( KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK + KeyEvent.SHIFT_MASK), 'H', m_table.m_hideFilterRowAction));
        m_filterMenu.add(new JSeparator());
        m_filterMenu.add(createMenuItem( KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK), 'E', m_table.m_editFilterAction));
        m_filterMenu.add(createMenuItem( KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.CTRL_MASK+KeyEvent.SHIFT_MASK), 'A', m_table.m_applyFilterAction));
        m_filterMenu.add(createMenuItem( KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.CTRL_MASK), 'U', m_table.m_unapplyFilterAction));
        m_filterMenu.add(createMenuItem( KeyStroke.getKeyStroke(KeyEvent.VK_K, KeyEvent.CTRL_MASK), 'C', m_table.m_clearAllFiltersAction));
        

        statusBarMenu.add(createMenuItem( KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.CTRL_MASK), 'S', m_table.m_showStatusAction));
        statusBarMenu.add(createMenuItem( KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.CTRL_MASK + KeyEvent.SHIFT_MASK), 'H', m_table.m_hideStatusAction));
        
        m_findBarMenu.add(createMenuItem( KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK), 'S', m_table.m_showFindBarAction));
        m_findBarMenu.add(createMenuItem( KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK + KeyEvent.SHIFT_MASK), 'H', m_table.m_hideFindBarAction));
      
    }
    
    /**
    * Used to create menu items with there corresponding accelarators otherwise only creates menu item.
    */
    private JMenuItem createMenuItem(KeyStroke accelerator, int mnemonic, Action action) {
            
        JMenuItem menuItem = new JMenuItem();
        SrUtility.setComponentOrientation(menuItem, m_dataElement);
        menuItem.setVerifyInputWhenFocusTarget(false);
        menuItem.setAccelerator(accelerator);
        menuItem.setMnemonic(mnemonic);

        menuItem.setAction(action);
        return menuItem;
    }
    
    /**
    * Calls columnResizing in SrJTable to resize the column when the column is being resized
    */
    protected void processMouseMotionEvent(MouseEvent event){
        // While a column is being drag-resized, the table is told on each motion event, before the
        // header handles it.
        if(getResizingColumn() != null){
            ((SrJTable)getTable()).columnResizing();
        }
        super.processMouseMotionEvent(event);
    }	
}
