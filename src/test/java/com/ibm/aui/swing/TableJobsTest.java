package com.ibm.aui.swing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.aui.ColumnBooleanFilterDescriptor;
import com.ibm.aui.ColumnFilterDescriptor;
import com.ibm.aui.ColumnNumberFilterDescriptor;
import com.ibm.aui.ColumnSortDescriptor;
import com.ibm.aui.ColumnStringFilterDescriptor;
import com.ibm.aui.DataElement;
import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmRowElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.ps.uil.mcsftable.UilDefaultMCSFTableStringFilter;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.CellRendererPane;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.JTableHeader;

import org.junit.Test;

/**
 * Tables as a program uses them: table-orders.xml, whose columns are Name, Qty, Due,
 * At, Note (neither sorted nor filtered), Paid, Size and Clip (audio), and table-large.xml, whose
 * 1000 rows the program sends a window at a time.
 */
public class TableJobsTest extends TableTreeSupport
{
    static final int NAME = 0, QTY = 1, DUE = 2, AT = 3, PAID = 5, SIZE = 6, CLIP = 7;

    private CmDataDefinition m_dd;
    private SrSwingRenderer m_renderer;
    private SrSwingDataDefinition m_sdd;
    private SrJTable m_table;
    private DataElement m_element;
    private Events m_events = new Events();

    private void open(String file, String panel, String table) throws Exception
    {
        m_dd = load(file);
        m_renderer = onEdt(() -> new SrMultiPanelRenderer(m_dd, panel, Locale.getDefault(), null));
        m_sdd = (SrSwingDataDefinition)m_renderer.getDataDefinition();
        m_element = m_sdd.getElement(table);
        m_renderer.addRendererActionListener(m_events);
        show(m_renderer);
        m_table = find(m_renderer, table, SrJTable.class);
    }

    private void openOrders() throws Exception
    {
        open("table-orders.xml", "Orders", "Items");
    }

    private String names() throws Exception
    {
        return column(m_table, NAME);
    }

    private String sorts() throws Exception
    {
        return Arrays.toString(m_sdd.getSortCriteria(m_element));
    }

    private String status() throws Exception
    {
        return onEdt(() -> ((TitledBorder)((JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, m_table)).getViewportBorder()).getTitle());
    }

    @Test
    public void j11CellEditorsWriteBackAndRowSelectionReachesTheModel() throws Exception
    {
        openOrders();
        // The audio cells share one button: R2's, drawn after R1's, has no image of its own.
        JButton clip = onEdt(() -> (JButton)m_table.prepareRenderer(m_table.getCellRenderer(0, CLIP), 0, CLIP));
        assertNotNull(clip.getIcon());
        onEdt(() -> m_table.prepareRenderer(m_table.getCellRenderer(1, CLIP), 1, CLIP));
        assertNull(clip.getIcon());
        edit(m_table, 0, NAME, "fig");
        cell(m_table, 1, PAID);
        cell(m_table, 2, SIZE);
        pick("S");
        edit(m_table, 3, QTY, "x");
        click(find(m_renderer, "OK", JButton.class));
        assertEquals(SrSystemResourceFinder.format("numbermisformatted", new String[] { "x" }), dismissMessage());
        assertNull(m_events.find(RendererActionEvent.COMPLETE));

        // The refused cell is being edited again.
        waitFor(() -> m_table.isEditing());
        key(KeyEvent.VK_HOME, KeyEvent.VK_SHIFT);
        type("15");
        key(KeyEvent.VK_ENTER);
        cell(m_table, 1, NAME);
        robot().keyPress(KeyEvent.VK_CONTROL);
        cell(m_table, 3, NAME);
        robot().keyRelease(KeyEvent.VK_CONTROL);
        m_events.waitFor(RendererActionEvent.SELECTED);
        click(find(m_renderer, "OK", JButton.class));
        m_events.waitFor(RendererActionEvent.COMPLETE);
        assertEquals("fig true S 15", value(m_dd, "R1.Name") + " " + value(m_dd, "R2.Paid") + " " + value(m_dd, "R3.Size") + " " + value(m_dd, "R4.Qty"));
        assertEquals("false true false true false", selected(m_dd, "R1") + " " + selected(m_dd, "R2") + " " + selected(m_dd, "R3") + " " + selected(m_dd, "R4") + " " + selected(m_dd, "R5"));
    }

    @Test
    public void j12SortAndFilterFromTheHeaderShowInTheTableAndTheCriteria() throws Exception
    {
        // The header is built under a JDK whose version has no dots, as a first release gives it.
        String version = System.getProperty("java.version");
        System.setProperty("java.version", "17");
        try
        {
            openOrders();
        }
        finally
        {
            System.setProperty("java.version", version);
        }
        assertTrue(m_table.getTableHeader().getUI() instanceof SrGroupingTableHeaderUI);
        // The first sort keeps the selected row, and the program hears of no change.
        cell(m_table, 0, NAME);
        header(m_table, QTY, 0, 1, InputEvent.BUTTON1_DOWN_MASK);
        assertEquals("kiwi apple pear plum apricot", names());
        assertEquals(2, m_table.getSelectedRow());
        assertTrue(selected(m_dd, "R1"));
        assertEquals("SELECTED Items;", m_events.commands());
        header(m_table, QTY, 0, 1, InputEvent.BUTTON1_DOWN_MASK);
        assertEquals("apricot plum pear apple kiwi", names());
        assertEquals("[Qty descending]", sorts());

        // Two columns through the header menu's edit-sort dialog.
        header(m_table, QTY, 0, 1, InputEvent.BUTTON3_DOWN_MASK);
        menu("Sort");
        menu(m_table.editSortAction.getValue(Action.NAME).toString());
        JDialog sort = dialog();
        List<JComboBox> combos = all(sort, JComboBox.class);
        choose(combos.get(0), "Paid");
        choose(combos.get(2), "Name");
        choose(combos.get(3), "Descending");
        confirm(sort);
        assertEquals("pear apricot plum kiwi apple", names());
        // An edit leaves the sort as it is.
        edit(m_table, 0, NAME, "lime");
        assertEquals("lime apricot plum kiwi apple", names());
        assertEquals("[Paid descending, Name descending]", sorts());

        // A filter typed into the filter row's editor, the status line, and clearing.
        cell(m_table, 0, QTY);
        key(KeyEvent.VK_R, KeyEvent.VK_CONTROL);
        filter(NAME, "starts with", "p");
        assertEquals("plum", names());
        assertArrayEquals(new ColumnFilterDescriptor[] { new ColumnStringFilterDescriptor("Name", "p", ColumnStringFilterDescriptor.STARTS_WITH, false) },
                          m_sdd.getFilterCriteria(m_element));
        // Repaints of the sorted columns and the filter row leave nothing behind in the header's renderer pane.
        JTableHeader h = m_table.getTableHeader();
        CellRendererPane pane = all(h, CellRendererPane.class).get(0);
        int parts = onEdt(pane::getComponentCount);
        for (int i = 0; i < 3; i++)
            onEdt(() -> { h.paintImmediately(h.getVisibleRect()); return null; });
        assertEquals(parts, (int)onEdt(pane::getComponentCount));
        cell(m_table, 0, QTY);
        key(KeyEvent.VK_L, KeyEvent.VK_CONTROL);
        assertEquals(MessageFormat.format(ResourceBundle.getBundle("com.ibm.ps.uil.mcsftable.UilMCSFTableResources").getString("TEXT_STATUS"), 5, 1, 1), status());
        key(KeyEvent.VK_K, KeyEvent.VK_CONTROL);
        assertEquals("lime apricot plum kiwi apple", names());
        assertEquals(0, m_sdd.getFilterCriteria(m_element).length);
    }

    /**
     * Sets a column's filter in the filter row's editor: the condition, and the value unless null.
     */
    private void filter(int column, String condition, String value) throws Exception
    {
        cell(m_table, 0, NAME);
        header(m_table, column, 1, 2, InputEvent.BUTTON1_DOWN_MASK);
        JDialog editor = dialog();
        choose(all(editor, JComboBox.class).get(0), condition);
        if (value != null)
            retype(find(editor, null, JTextField.class), value);
        confirm(editor);
    }

    private void clearFilters() throws Exception
    {
        cell(m_table, 0, NAME);
        key(KeyEvent.VK_K, KeyEvent.VK_CONTROL);
    }

    @Test
    public void numberDateTimeAndBooleanColumnsSortAndFilterByValue() throws Exception
    {
        openOrders();
        // Numbers by value with the empty cell first, not by text; dates and times by value.
        header(m_table, QTY, 0, 1, InputEvent.BUTTON1_DOWN_MASK);
        assertEquals("kiwi apple pear plum apricot", names());
        header(m_table, DUE, 0, 1, InputEvent.BUTTON1_DOWN_MASK);
        assertEquals("plum kiwi apple apricot pear", names());
        header(m_table, AT, 0, 1, InputEvent.BUTTON1_DOWN_MASK);
        assertEquals("plum pear apricot apple kiwi", names());

        // Each filter reads its cells' text as its type; a cell that is not a number fails.
        cell(m_table, 0, NAME);
        key(KeyEvent.VK_R, KeyEvent.VK_CONTROL);
        // A value the filter refuses is reported; meanwhile the filter row alone is repainted, as
        // when a window that covered it goes.
        filter(QTY, ">", "x");
        waitFor(() -> messageBox() != null);
        JTableHeader h = m_table.getTableHeader();
        onEdt(() -> { h.paintImmediately(0, h.getHeight() / 2, h.getWidth(), h.getHeight() / 2); return null; });
        dismissMessage();
        JDialog editor = dialog();
        retype(find(editor, null, JTextField.class), "10");
        confirm(editor);
        assertEquals("plum pear apricot", names());
        // Only string and check-box filters are criteria.
        assertEquals(0, m_sdd.getFilterCriteria(m_element).length);
        clearFilters();
        filter(DUE, "before", DateFormat.getDateInstance().format(new GregorianCalendar(2027, 0, 20).getTime()));
        assertEquals("plum apple kiwi", names());
        clearFilters();
        filter(AT, "after", DateFormat.getTimeInstance().format(new GregorianCalendar(1970, 0, 1, 12, 0).getTime()));
        assertEquals("apple kiwi", names());
        clearFilters();
        filter(PAID, "unchecked", null);
        assertEquals("plum apple kiwi", names());
        assertArrayEquals(new ColumnFilterDescriptor[] { new ColumnBooleanFilterDescriptor("Paid", false) }, m_sdd.getFilterCriteria(m_element));
        clearFilters();
        assertEquals("plum pear apricot apple kiwi", names());
    }

    @Test
    public void criteriaFromTheProgramApplyByColumnNameAndKind() throws Exception
    {
        openOrders();
        // Unknown columns are left out.
        onEdt(() -> { m_sdd.setSortCriteria(m_element, new ColumnSortDescriptor[] { new ColumnSortDescriptor("Size", true),
            new ColumnSortDescriptor("Nope", false), new ColumnSortDescriptor("Name", false) }); return null; });
        assertEquals("plum pear apricot kiwi apple", names());
        assertEquals("[Size ascending, Name descending]", sorts());

        // A string filter keeps its match location and case; a filter of the wrong kind for its
        // column, and a number filter, change nothing.
        ColumnFilterDescriptor startsWithP = new ColumnStringFilterDescriptor("Name", "P", ColumnStringFilterDescriptor.STARTS_WITH, false);
        ColumnFilterDescriptor unpaid = new ColumnBooleanFilterDescriptor("Paid", false);
        onEdt(() -> { m_sdd.setFilterCriteria(m_element, new ColumnFilterDescriptor[] { startsWithP, unpaid,
            new ColumnBooleanFilterDescriptor("Name", true), new ColumnNumberFilterDescriptor("Qty") }); return null; });
        assertEquals("plum", names());
        assertArrayEquals(new ColumnFilterDescriptor[] { startsWithP, unpaid }, m_sdd.getFilterCriteria(m_element));
        UilDefaultMCSFTableStringFilter nameFilter = (UilDefaultMCSFTableStringFilter)m_table.getFilterForColumn(NAME);
        assertEquals(1, nameFilter.getCondition());

        // New criteria replace the old ones; none clear the table.
        ColumnFilterDescriptor endsWithUpperE = new ColumnStringFilterDescriptor("Name", "E", ColumnStringFilterDescriptor.ENDS_WITH, true);
        onEdt(() -> { m_sdd.setFilterCriteria(m_element, new ColumnFilterDescriptor[] { endsWithUpperE }); return null; });
        assertEquals("", names());
        onEdt(() -> { m_sdd.setFilterCriteria(m_element, new ColumnFilterDescriptor[] { new ColumnStringFilterDescriptor("Name", "E", ColumnStringFilterDescriptor.ENDS_WITH, false) }); return null; });
        assertEquals("apple", names());
        onEdt(() -> { m_sdd.setFilterCriteria(m_element, null); return null; });
        assertEquals("plum pear apricot kiwi apple", names());
        assertEquals(0, m_sdd.getFilterCriteria(m_element).length);
    }

    @Test
    public void sortedAndFilteredRowsStayWithTheirElements() throws Exception
    {
        openOrders();
        onEdt(() -> { m_sdd.setSortCriteria(m_element, new ColumnSortDescriptor[] { new ColumnSortDescriptor("Name", false) });
            m_sdd.setFilterCriteria(m_element, new ColumnFilterDescriptor[] { new ColumnStringFilterDescriptor("Name", "p", 0, false) }); return null; });
        assertEquals("plum pear apricot apple", names());
        // The view rows a user edits and selects are the model rows of the same elements.
        edit(m_table, 2, QTY, "7");
        cell(m_table, 1, NAME);
        robot().keyPress(KeyEvent.VK_CONTROL);
        cell(m_table, 3, NAME);
        robot().keyRelease(KeyEvent.VK_CONTROL);
        click(find(m_renderer, "OK", JButton.class));
        m_events.waitFor(RendererActionEvent.COMPLETE);
        assertEquals("true true false false false", selected(m_dd, "R1") + " " + selected(m_dd, "R2") + " " + selected(m_dd, "R3") + " " + selected(m_dd, "R4") + " " + selected(m_dd, "R5"));
        assertEquals("7", value(m_dd, "R4.Qty"));
    }

    @Test
    public void j13FindBarSelectsTheNextMatchingRowOrReportsNone() throws Exception
    {
        openOrders();
        cell(m_table, 0, NAME);
        key(KeyEvent.VK_F, KeyEvent.VK_CONTROL);
        assertTrue(m_table.isShowingFindBar());
        type("ap");
        key(KeyEvent.VK_ENTER);
        assertTrue(selected(m_dd, "R2"));
        key(KeyEvent.VK_ENTER);
        assertTrue(selected(m_dd, "R4"));
        assertFalse(selected(m_dd, "R2"));
        key(KeyEvent.VK_ENTER);
        assertTrue(selected(m_dd, "R2"));
        type("z");
        key(KeyEvent.VK_ENTER);
        assertEquals(SrSystemResourceFinder.format("searchnomatches"), dismissMessage());

        // The program's answer to a search: the row it found, or none.
        m_sdd.setStyleProperty(m_element, "LAST-FOUND-ROW", "2");
        waitFor(() -> m_table.getSelectedRow() == 2);
        m_sdd.setStyleProperty(m_element, "LAST-FOUND-ROW", "-1");
        assertEquals(SrSystemResourceFinder.format("searchnomatches"), dismissMessage());
        cell(m_table, 0, NAME);
        key(KeyEvent.VK_F, KeyEvent.VK_CONTROL, KeyEvent.VK_SHIFT);
        assertFalse(m_table.isShowingFindBar());
    }

    /**
     * The DATA events the program of table-large.xml has answered.
     */
    private int m_datas;

    private void openLarge() throws Exception
    {
        m_dd = load("table-large.xml");
        m_renderer = onEdt(() -> new SrMultiPanelRenderer(m_dd, "Log", Locale.getDefault(), null));
        m_sdd = (SrSwingDataDefinition)m_renderer.getDataDefinition();
        m_element = m_sdd.getElement("Big");
        m_renderer.addRendererActionListener(e -> {
            if (e.getActionCommand().equals(RendererActionEvent.DATA))
                supplyRows();
        });
        m_renderer.addRendererActionListener(m_events);
        show(m_renderer);
        m_table = find(m_renderer, "Big", SrJTable.class);
        waitFor(() -> m_table.getRowCount() > 0);
    }

    /**
     * The program of table-large.xml: on DATA it sends the rows from START-ROW, one more than
     * OPTIMUM-SIZE, in the order of the first sort key; a string filter keeps the rows whose Text
     * holds its text, and their number goes to TOTAL-FILTERED-ROWS.
     */
    private void supplyRows()
    {
        try
        {
            ColumnSortDescriptor[] sort = m_sdd.getSortCriteria(m_element);
            ColumnFilterDescriptor[] filter = m_sdd.getFilterCriteria(m_element);
            List<Integer> numbers = new ArrayList<Integer>();
            for (int i = 0; i < 1000; i++)
            {
                int number = (sort.length > 0 && !sort[0].isAscending()) ? 999 - i : i;
                if (filter.length == 0 || ("entry " + number).contains(((ColumnStringFilterDescriptor)filter[0]).getText()))
                    numbers.add(number);
            }
            m_sdd.setAttribute(m_element, "TOTAL-FILTERED-ROWS", String.valueOf(filter.length == 0 ? -1 : numbers.size()));
            for (DataElement row : m_sdd.getChildElements(m_element))
                if (row instanceof CmRowElement)
                    m_sdd.destroyDataElement(row);
            int first = ((CmTableElement)m_element).getLargeTableStartRow();
            DataElement row = null;
            for (int i = first; i < Math.min(first + ((CmTableElement)m_element).getOptimumSize() + 1, numbers.size()); i++)
            {
                String name = "Big." + numbers.get(i);
                row = m_sdd.createRowElementAfter(m_element, row, name);
                DataElement cell = m_sdd.createNumberElementAfter(row, null, name + ".No");
                m_sdd.setValue(cell, String.valueOf(numbers.get(i)));
                m_sdd.setValue(cell = m_sdd.createStringElementAfter(row, cell, name + ".Text"), "entry " + numbers.get(i));
                m_sdd.setValue(cell = m_sdd.createNumberElementAfter(row, cell, name + ".Qty"), "1");
                m_sdd.createStringElementAfter(row, cell, name + ".Tag");
            }
            m_datas++;
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Clicks the scroll bar below its thumb.
     */
    private void pageDown() throws Exception
    {
        clickBar(-25);
    }

    /**
     * Clicks the scroll bar y pixels below its top, or above its bottom when y is negative.
     */
    private void clickBar(int y) throws Exception
    {
        JScrollBar bar = onEdt(() -> ((JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, m_table)).getVerticalScrollBar());
        clickAt(onEdt(() -> new Point(bar.getLocationOnScreen().x + bar.getWidth() / 2, bar.getLocationOnScreen().y + (y < 0 ? bar.getHeight() : 0) + y)), InputEvent.BUTTON1_DOWN_MASK, 1);
    }

    @Test
    public void j14LargeTableGetsItsRowsAWindowAtATimeFromTheProgram() throws Exception
    {
        openLarge();
        CmTableElement big = (CmTableElement)m_element;
        assertTrue(column(m_table, 0).startsWith("0 1 2 3 "));
        pageDown();
        waitFor(() -> big.getLargeTableStartRow() > 0);
        int start = big.getLargeTableStartRow();
        assertEquals(String.valueOf(start), String.valueOf(m_table.getValueAt(0, 0)));
        cell(m_table, 2, 1);
        assertEquals(start + 2, big.getLastLargeTableRowSelected());
        // The row shows selected again when the user scrolls back to it (the up arrow).
        pageDown();
        waitFor(() -> big.getLargeTableStartRow() > start + 2);
        for (int i = 0; i < 20 && onEdt(() -> big.getLargeTableStartRow()) > start; i++)
            clickBar(5);
        assertTrue(m_table.isRowSelected(2));

        header(m_table, 0, 0, 1, InputEvent.BUTTON1_DOWN_MASK);
        header(m_table, 0, 0, 1, InputEvent.BUTTON1_DOWN_MASK);
        assertEquals("[No descending]", sorts());
        assertEquals(String.valueOf(999 - start), String.valueOf(m_table.getValueAt(0, 0)));
        key(KeyEvent.VK_L, KeyEvent.VK_CONTROL);
        assertEquals(SrSystemResourceFinder.format("statusbordertitle", new String[] { "1000", "1000", "1" }), status());

        // The edit-sort dialog (Ctrl+W) lists the shown columns only: the program has hidden Text.
        onEdt(() -> { m_table.setColumnVisible(m_table.getColumnModel().getColumn(1), false); return null; });
        key(KeyEvent.VK_W, KeyEvent.VK_CONTROL);
        JDialog sort = dialog(() -> findAnywhere(null, SrJTable.SrUilEditSortDialog.class));
        choose(all(sort, JComboBox.class).get(0), "Qty");
        confirm(sort);
        assertEquals("[Qty descending]", sorts());
    }

    @Test
    public void largeTableWindowsFollowRequestsFiltersAndBadCells() throws Exception
    {
        openLarge();
        CmTableElement big = (CmTableElement)m_element;
        // The program asks to show a row: the table scrolls and asks for the rows from there.
        onEdt(() -> { m_sdd.setStyleProperty(m_element, "ROW-TO-MAKE-VISIBLE", "500"); return null; });
        waitFor(() -> big.getLargeTableStartRow() == 500 && "500".equals(String.valueOf(m_table.getValueAt(0, 0))));

        // A cell the verifier refuses keeps the rows: no DATA until it is right.
        int datas = m_datas;
        edit(m_table, 1, 2, "x");
        pageDown();
        assertEquals(SrSystemResourceFinder.format("numbermisformatted", new String[] { "x" }), dismissMessage());
        assertEquals(datas, m_datas);
        assertEquals("entry 501", String.valueOf(m_table.getValueAt(1, 1)));
        key(KeyEvent.VK_HOME, KeyEvent.VK_SHIFT);
        type("2");
        key(KeyEvent.VK_ENTER);

        // A filter goes to the program, which sends the matching rows and their number.
        cell(m_table, 0, 0);
        key(KeyEvent.VK_R, KeyEvent.VK_CONTROL);
        filter(1, "contains", "77");
        assertTrue(m_datas > datas);
        assertArrayEquals(new ColumnFilterDescriptor[] { new ColumnStringFilterDescriptor("Text", "77", 0, false) }, m_sdd.getFilterCriteria(m_element));
        cell(m_table, 0, 0);
        key(KeyEvent.VK_L, KeyEvent.VK_CONTROL);
        assertEquals(SrSystemResourceFinder.format("statusbordertitle", new String[] { "1000", "19", "1" }), status());

        // Three sort keys at most.
        onEdt(() -> { m_sdd.setSortCriteria(m_element, new ColumnSortDescriptor[] { new ColumnSortDescriptor("Tag", true),
            new ColumnSortDescriptor("Qty", true), new ColumnSortDescriptor("Text", true), new ColumnSortDescriptor("No", true) }); return null; });
        assertEquals("[Tag ascending, Qty ascending, Text ascending]", sorts());
    }
}
