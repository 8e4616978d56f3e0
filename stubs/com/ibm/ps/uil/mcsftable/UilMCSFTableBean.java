// Stand-in for an outside library (the multi-column sort and filter table, package
// com.ibm.ps.uil.mcsftable), written from its callers in com.ibm.aui.swing.
package com.ibm.ps.uil.mcsftable;

import com.ibm.ps.uil.util.UilComboBox;
import com.ibm.ps.uil.util.UilGridBagHelper;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * A JTable that sorts by several columns (each with its own comparator and direction), filters
 * rows by per-column filters, hides columns, shows a filter row in its header and a status line
 * under its rows.
 * <p>
 * Sorting and filtering run through a TableRowSorter installed when the first sort or active
 * filter is applied, so getModel() stays the caller's model and no model events are fired.
 * Column arguments are positions in the column model. A subclass whose data source sorts and
 * filters the rows ("large" tables) answers isLargeTable() with true; the bean then only repaints.
 */
public class UilMCSFTableBean extends JTable
{
    /** Orders cells of columns without a comparator, by their text. */
    private static final Collator COLLATOR = Collator.getInstance();

    /** Opens the dialog that edits the sorted columns. */
    public Action editSortAction;

    // No field initialisers: JTable's constructor calls setModel and createDefaultColumnsFromModel
    // before they would run.
    private Vector<UilMCSFTableColumn> m_sortedColumns;
    private boolean m_showFilterHeader;
    private TableRowSorter<TableModel> m_sorter;

    public UilMCSFTableBean()
    {
        editSortAction = new AbstractAction(getResourceBundle().getString("TEXT_MCSFTABLE_EDIT_SORT_MENUITEM"))
        {
            public void actionPerformed(ActionEvent event) { editSort(); }
        };
    }

    /**
     * Builds one UilMCSFTableColumn (with a default string filter) per model column and clears
     * the sorting.
     */
    public void createDefaultColumnsFromModel()
    {
        if (getModel() == null)
            return;
        while (getColumnModel().getColumnCount() > 0)
            removeColumn(getColumnModel().getColumn(0));
        for (int i = 0; i < getModel().getColumnCount(); i++)
            addColumn(new UilMCSFTableColumn(i));
        sorted().clear();
        applyRows();
    }

    /** Drops the old model's row sorter, which JTable would otherwise keep. */
    public void setModel(TableModel model)
    {
        if (getRowSorter() != null)
            setRowSorter(null);
        m_sorter = null;
        super.setModel(model);
        applyRows();
    }

    public void valueChanged(ListSelectionEvent event)
    {
        super.valueChanged(event);
        if (!event.getValueIsAdjusting())
            updateStatusBorder();
    }

    /**
     * Sorts by the column after those already sorted; a sorted column keeps its priority and only
     * changes direction.
     */
    public boolean addSortedColumn(int column, boolean ascending)
    {
        if (isLargeTable())
            return addLargeTableSortedColumn(column, ascending, true);

        UilMCSFTableColumn tableColumn = getMCSFTableColumn(column);
        tableColumn.setSortedAscending(ascending);
        if (!sorted().contains(tableColumn))
            sorted().add(tableColumn);
        sortApplied();
        return true;
    }

    /** Sorts by this column alone. */
    public void setSortedColumn(int column, boolean ascending)
    {
        sorted().clear();
        addSortedColumn(column, ascending);
    }

    public void removeSortedColumn(int column)
    {
        sorted().remove(getColumnModel().getColumn(column));
        sortApplied();
    }

    public void clearSortedColumns()                  { clearSorting(true); }
    public boolean isColumnSorted(int column)         { return sorted().contains(getColumnModel().getColumn(column)); }
    public boolean isSortedColumnListEmpty()          { return getSortedColumnCount() == 0; }
    public int getSortedColumnCount()                 { return getSortedColumns().length; }

    /** Empties the sort list; the rows are re-sorted only when notify is true. */
    public void clearSorting(boolean notify)
    {
        sorted().clear();
        if (notify)
            sortApplied();
    }

    /** Returns the positions of the sorted columns, highest priority first. */
    public int[] getSortedColumns()
    {
        List<UilMCSFTableColumn> sorted = sorted();
        int[] positions = new int[sorted.size()];
        for (int i = 0; i < positions.length; i++)
            for (int j = 0; j < getColumnCount(); j++)
                if (getColumnModel().getColumn(j) == sorted.get(i))
                    positions[i] = j;
        return positions;
    }

    public void sortApplied()                         { rowsChanged(); }

    /** Hook: true when the data source sorts and filters the rows. */
    protected boolean isLargeTable()                  { return false; }

    /** Hook through which addSortedColumn hands sorting to a large table's data source. */
    public boolean addLargeTableSortedColumn(int column, boolean ascending, boolean update) { return false; }

    public IUilMCSFTableFilter getFilterForColumn(int column) { return getMCSFTableColumn(column).getFilter(); }

    public void setFilterForColumn(IUilMCSFTableFilter filter, int column)
    {
        getMCSFTableColumn(column).setFilter(filter);
        filterApplied();
    }

    public void removeFilterForColumn(int column)     { setFilterForColumn(null, column); }

    /** Opens the column's filter editor and applies the filter on OK. */
    public void editFilterForColumn(int column)
    {
        IUilMCSFTableFilter filter = getFilterForColumn(column);
        if (filter != null && filter.editFilter(column, this))
            filterApplied();
    }

    /** Switches the column's filter on (only when it holds a value) or off. */
    public void setColumnFilterActive(int column, boolean active)
    {
        IUilMCSFTableFilter filter = getFilterForColumn(column);
        if (filter != null)
            filter.setActive(active && filter.isFilterSet());
        filterApplied();
    }

    /** Empties and switches off every column filter. */
    public void clearAllFilters()
    {
        for (UilMCSFTableColumn column : columns())
        {
            if (column.getFilter() != null)
            {
                column.getFilter().setActive(false);
                column.getFilter().setObjectValue(null);
            }
        }
        filterApplied();
    }

    protected boolean areAnyFiltersSet()              { return !activeFilterColumns().isEmpty(); }
    public void filterApplied()                       { rowsChanged(); }

    /** Returns the filter text for the header's filter row, or null when no filter value is set. */
    public String getFilterStringRepresentation(int column)
    {
        IUilMCSFTableFilter filter = getFilterForColumn(column);
        return filter == null || !filter.isFilterSet() ? null : filter.toString();
    }

    public boolean getShowFilterHeader()              { return m_showFilterHeader; }

    public void setShowFilterHeader(boolean show)
    {
        m_showFilterHeader = show;
        if (getTableHeader() != null)
            getTableHeader().resizeAndRepaint();
    }

    /** Maps a view row to its model row; a row outside the view is returned unchanged. */
    public int getOriginalRowIndex(int viewRow)
    {
        return viewRow < 0 || viewRow >= getRowCount() ? viewRow : convertRowIndexToModel(viewRow);
    }

    /** Maps a model row to its view row, or -1 when a filter hides it. */
    public int getViewRowIndex(int modelRow)
    {
        if (getRowSorter() != null && (modelRow < 0 || modelRow >= getTotalRows()))
            return -1;
        return convertRowIndexToView(modelRow);
    }

    public int[] getSelectedModelRows()
    {
        int[] rows = getSelectedRows();
        for (int i = 0; i < rows.length; i++)
            rows[i] = getOriginalRowIndex(rows[i]);
        return rows;
    }

    /** Returns the number of model rows, shown or not. */
    public int getTotalRows()                         { return getModel().getRowCount(); }
    public int getSelectionMode()                     { return getSelectionModel().getSelectionMode(); }
    public UilMCSFTableColumn getMCSFTableColumn(int column) { return (UilMCSFTableColumn)getColumnModel().getColumn(column); }
    public boolean isColumnVisible(int column)        { return getMCSFTableColumn(column).isVisible(); }
    public Frame getParentFrame()                     { return JOptionPane.getFrameForComponent(this); }
    public ResourceBundle getResourceBundle()         { return UilMCSFTableResources.get(); }

    /** Hides a column (all its widths 0) or shows it again; it stays in the column model. */
    public void setColumnVisible(TableColumn column, boolean visible)
    {
        if (column instanceof UilMCSFTableColumn)
            ((UilMCSFTableColumn)column).setVisible(visible);
    }

    /** Selects the lead cell as a click does, so ENTER acts like SPACE (toggling when asked). */
    public void selectCell(UilMCSFTableBean table, boolean toggle)
    {
        int row = table.getSelectionModel().getLeadSelectionIndex();
        int column = table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
        if (row >= 0 && row < table.getRowCount() && column >= 0 && column < table.getColumnCount())
            table.changeSelection(row, column, toggle, false);
    }

    /** Returns the sort and filter menu of a column, or null when there is no column. */
    public JPopupMenu createSpecificPopupMenu(final UilMCSFTableBean table, int row, final int column)
    {
        if (column < 0)
            return null;

        JPopupMenu menu = new JPopupMenu();
        menu.add(menuItem("TEXT_POPUP_SORT_ASCENDING", () -> table.setSortedColumn(column, true)));
        menu.add(menuItem("TEXT_POPUP_SORT_DESCENDING", () -> table.setSortedColumn(column, false)));
        if (table.isColumnSorted(column))
            menu.add(menuItem("TEXT_POPUP_SORT_CLEAR", () -> table.removeSortedColumn(column)));
        if (table.getFilterForColumn(column) != null)
            menu.add(menuItem("TEXT_POPUP_EDIT_FILTER", () -> table.editFilterForColumn(column)));
        return menu;
    }

    /** Writes "total rows, shown, selected" into the border; a null border is ignored. */
    protected void paintStatusBorder(UilMCSFTableStatusBorder border)
    {
        if (border == null)
            return;
        border.setTitle(MessageFormat.format(getResourceBundle().getString("TEXT_STATUS"),
                                             getTotalRows(), getRowCount(), getSelectedRowCount()));
        JScrollPane scrollPane = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
        if (scrollPane != null)
            scrollPane.repaint();
    }

    /** Repaints the status border; the bean has none, subclasses that keep one override this. */
    protected void updateStatusBorder()
    {
    }

    /** Returns the sort list, without columns that have left the column model. */
    private List<UilMCSFTableColumn> sorted()
    {
        if (m_sortedColumns == null)
            m_sortedColumns = new Vector<UilMCSFTableColumn>();
        m_sortedColumns.retainAll(Collections.list(getColumnModel().getColumns()));
        return m_sortedColumns;
    }

    private List<UilMCSFTableColumn> columns()
    {
        List<UilMCSFTableColumn> list = new ArrayList<UilMCSFTableColumn>();
        for (TableColumn column : Collections.list(getColumnModel().getColumns()))
            if (column instanceof UilMCSFTableColumn)
                list.add((UilMCSFTableColumn)column);
        return list;
    }

    /** Returns the columns whose filter is active and holds a value. */
    private List<UilMCSFTableColumn> activeFilterColumns()
    {
        List<UilMCSFTableColumn> list = columns();
        list.removeIf(c -> c.getFilter() == null || !c.getFilter().isActive() || !c.getFilter().isFilterSet());
        return list;
    }

    private void rowsChanged()
    {
        applyRows();
        if (getTableHeader() != null)
            getTableHeader().repaint();
        repaint();
        updateStatusBorder();
    }

    /**
     * Hands the sort list and a new filter over the active column filters to the row sorter,
     * installing it on first need.
     */
    private void applyRows()
    {
        final TableModel model = getModel();
        if (model == null || isLargeTable())
            return;

        List<UilMCSFTableColumn> sorted = new ArrayList<UilMCSFTableColumn>(sorted());
        List<UilMCSFTableColumn> filtered = activeFilterColumns();
        sorted.removeIf(c -> c.getModelIndex() >= model.getColumnCount());
        filtered.removeIf(c -> c.getModelIndex() >= model.getColumnCount());
        if (m_sorter == null || getRowSorter() != m_sorter)
        {
            if (sorted.isEmpty() && filtered.isEmpty())
                return;
            m_sorter = new Sorter(model);
            // JTable.setRowSorter clears the row and column selection; the rows have not moved
            // yet, so both selection models are kept aside meanwhile.
            ListSelectionModel rows = getSelectionModel();
            ListSelectionModel columns = getColumnModel().getSelectionModel();
            setSelectionModel(new DefaultListSelectionModel());
            getColumnModel().setSelectionModel(new DefaultListSelectionModel());
            setRowSorter(m_sorter);
            setSelectionModel(rows);
            getColumnModel().setSelectionModel(columns);
        }

        List<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>();
        for (UilMCSFTableColumn column : sorted)
        {
            keys.add(new RowSorter.SortKey(column.getModelIndex(), column.isSortedAscending() ? SortOrder.ASCENDING : SortOrder.DESCENDING));
            m_sorter.setComparator(column.getModelIndex(), new SafeComparator(column.getComparator()));
        }
        m_sorter.setRowFilter(filtered.isEmpty() ? null : new ColumnFilter(filtered));
        m_sorter.setSortKeys(keys);
    }

    /** The edit-sort dialog: three rows of [column, direction], prefilled with the sort list. */
    private void editSort()
    {
        ResourceBundle texts = getResourceBundle();
        List<Integer> positions = new ArrayList<Integer>();
        Vector<Object> names = new Vector<Object>(Collections.singletonList(""));
        for (int i = 0; i < getColumnCount(); i++)
        {
            if (isColumnVisible(i))
            {
                positions.add(i);
                names.add(getColumnName(i));
            }
        }

        JPanel panel = new JPanel(new GridBagLayout());
        UilGridBagHelper helper = new UilGridBagHelper(panel);
        helper.setDefaultInsets(new Insets(1, 6, 1, 6));
        helper.addItem(new JLabel(texts.getString("TEXT_EDITSORT_HELPTEXT")), 2, 1);
        helper.nextRow();
        int[] sortedColumns = getSortedColumns();
        UilComboBox[] columnCombos = new UilComboBox[3];
        UilComboBox[] orderCombos = new UilComboBox[3];
        for (int i = 0; i < columnCombos.length; i++)
        {
            columnCombos[i] = new UilComboBox(names.toArray());
            orderCombos[i] = new UilComboBox(new String[] { texts.getString("TEXT_EDITSORT_COMBO_ASCENDING"),
                                                            texts.getString("TEXT_EDITSORT_COMBO_DESCENDING") });
            orderCombos[i].getAccessibleContext().setAccessibleName(texts.getString("ACCESSIBLE_NAME_EDITSORT_COMBO"));
            if (i < sortedColumns.length)
            {
                columnCombos[i].setSelectedIndex(positions.indexOf(sortedColumns[i]) + 1);
                orderCombos[i].setSelectedIndex(getMCSFTableColumn(sortedColumns[i]).isSortedAscending() ? 0 : 1);
            }
            JLabel label = new JLabel(texts.getString("TEXT_EDITSORT_SORT_COLUMN_LABEL_" + (i + 1)));
            label.setDisplayedMnemonic(texts.getString("TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_" + (i + 1)).charAt(0));
            label.setLabelFor(columnCombos[i]);
            helper.addItem(label);
            helper.nextRow();
            helper.addItem(columnCombos[i]);
            helper.addItem(orderCombos[i]);
            helper.nextRow();
        }

        if (JOptionPane.showConfirmDialog(this, panel, texts.getString("TEXT_MCSFTABLE_EDIT_SORT_MENUITEM"),
                                          JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
            return;
        clearSortedColumns();
        for (int i = 0; i < columnCombos.length; i++)
            if (columnCombos[i].getSelectedIndex() > 0)
                addSortedColumn(positions.get(columnCombos[i].getSelectedIndex() - 1), orderCombos[i].getSelectedIndex() == 0);
    }

    private JMenuItem menuItem(String key, final Runnable command)
    {
        JMenuItem item = new JMenuItem(getResourceBundle().getString(key));
        item.addActionListener(event -> command.run());
        return item;
    }

    /** The row sorter; header clicks reach the table's own methods, so its click sorting is off. */
    private static final class Sorter extends TableRowSorter<TableModel>
    {
        Sorter(TableModel model)
        {
            super(model);
            setMaxSortKeys(Integer.MAX_VALUE);
        }

        public void toggleSortOrder(int column)
        {
        }
    }

    /** Shows a row only when the filter of every given column matches its cell. */
    private static final class ColumnFilter extends RowFilter<TableModel, Integer>
    {
        private final int[] m_modelColumns;
        private final IUilMCSFTableFilter[] m_filters;

        ColumnFilter(List<UilMCSFTableColumn> columns)
        {
            m_modelColumns = new int[columns.size()];
            m_filters = new IUilMCSFTableFilter[columns.size()];
            for (int i = 0; i < m_filters.length; i++)
            {
                m_modelColumns[i] = columns.get(i).getModelIndex();
                m_filters[i] = columns.get(i).getFilter();
            }
        }

        public boolean include(Entry<? extends TableModel, ? extends Integer> entry)
        {
            for (int i = 0; i < m_filters.length; i++)
                if (!m_filters[i].matches(entry.getValue(m_modelColumns[i])))
                    return false;
            return true;
        }
    }

    /**
     * Runs a column's comparator, or compares text when there is none. Cells the comparator
     * fails on (text in a number column) sort first, in text order, so sorting never fails.
     */
    private static final class SafeComparator implements Comparator<Object>
    {
        private final Comparator<Object> m_comparator;

        @SuppressWarnings("unchecked")
        SafeComparator(Comparator<?> comparator) { m_comparator = (Comparator<Object>)comparator; }

        public int compare(Object one, Object two)
        {
            if (m_comparator != null)
            {
                try
                {
                    return m_comparator.compare(one, two);
                }
                catch (RuntimeException e)
                {
                    if (fails(one) != fails(two))
                        return fails(one) ? -1 : 1;
                }
            }
            return COLLATOR.compare(one.toString(), two.toString());
        }

        private boolean fails(Object value)
        {
            try
            {
                m_comparator.compare(value, value);
                return false;
            }
            catch (RuntimeException e)
            {
                return true;
            }
        }
    }
}
