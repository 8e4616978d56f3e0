package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.aui.DataElement;
import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmNodeElement;

import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Trees and tree tables as a program uses them: tree-files.xml, whose Music node gets
 * its children from the program, with a check-box tree beside it, and tree-budget.xml, a tree
 * table of costs.
 */
public class TreeJobsTest extends TableTreeSupport
{
    private CmDataDefinition m_dd;
    private SrSwingRenderer m_renderer;
    private Events m_events = new Events();

    private void open(String file, String panel) throws Exception
    {
        m_dd = load(file);
        m_renderer = onEdt(() -> new SrMultiPanelRenderer(m_dd, panel, Locale.getDefault(), null));
        m_renderer.addRendererActionListener(m_events);
        show(m_renderer);
    }

    /**
     * Builds and invokes the renderer off the event thread, as the README does, while that thread
     * is held, so that what Swing leaves to it waits until the window shows.
     */
    private void openOffEdt(String file, String panel) throws Exception
    {
        m_dd = load(file);
        CountDownLatch shown = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> { try { shown.await(); } catch (InterruptedException e) { } });
        m_renderer = new SrMultiPanelRenderer(m_dd, panel, Locale.getDefault(), null);
        m_renderer.addRendererActionListener(m_events);
        m_shown.add(m_renderer);
        new Thread(m_renderer::invoke).start();
        while (!m_renderer.getWindow().isShowing())
            Thread.sleep(50);
        shown.countDown();
        idle();
    }

    /**
     * The rows of a tree as its renderer draws them.
     */
    private static String texts(JTree tree) throws Exception
    {
        return onEdt(() -> {
            StringBuilder b = new StringBuilder();
            for (int row = 0; row < tree.getRowCount(); row++)
            {
                Object node = tree.getPathForRow(row).getLastPathComponent();
                b.append(row == 0 ? "" : "|").append(((JLabel)tree.getCellRenderer().getTreeCellRendererComponent(tree, node,
                    false, tree.isExpanded(row), tree.getModel().isLeaf(node), row, false)).getText());
            }
            return b.toString();
        });
    }

    private int state(String node)
    {
        return ((CmNodeElement)m_dd.getElement(node)).getState();
    }

    private int count(String command)
    {
        return m_events.commands().split(command + " ").length - 1;
    }

    /**
     * What the program does when a node first asks for its children.
     */
    interface Children
    {
        void supply(SrSwingDataDefinition sdd, DataElement node) throws Exception;
    }

    /**
     * The program gives the named node its children when the tree first asks for them (DATA).
     */
    private void onData(String node, Children children)
    {
        on(RendererActionEvent.DATA, node, children);
    }

    /**
     * The program changes the definition the first time it hears the command for the element.
     */
    private void on(String command, String element, Children children)
    {
        SrSwingDataDefinition sdd = (SrSwingDataDefinition)m_renderer.getDataDefinition();
        boolean[] given = { false };
        m_renderer.addRendererActionListener(e -> {
            try
            {
                if (e.getActionCommand().equals(command) && e.getElement().getName().equals(element) && !given[0])
                {
                    given[0] = true;
                    children.supply(sdd, e.getElement());
                }
            }
            catch (Exception x)
            {
                throw new RuntimeException(x);
            }
        });
    }

    @Test
    public void j15TreeShowsItsNodesLoadsChildrenFromTheProgramAndFollowsExpansion() throws Exception
    {
        open("tree-files.xml", "Files");
        // The program gives Music its children when the tree first asks for them.
        onData("Music", (sdd, music) -> {
            DataElement jazz = sdd.createNodeElementAfter(music, null, "Jazz");
            sdd.setCaptionText(jazz, "Jazz");
            sdd.setAttribute(jazz, "STATE", "LEAF");
            sdd.setCaptionText(sdd.createNodeElementAfter(music, jazz, "Rock"), "Rock");
        });
        JTree folders = find(m_renderer, "Folders", JTree.class);
        assertEquals("Docs (open)|Letters|readme.txt|Logo ERROR missing datatag|Music", texts(folders));

        clickRow(folders, 4, 2);
        assertEquals("Docs (open)|Letters|readme.txt|Logo ERROR missing datatag|Music|Jazz|Rock", texts(folders));
        assertEquals("folders", m_events.find(RendererActionEvent.DATA).getBinding());
        assertEquals(1, state("Music"));
        clickRow(folders, 0, 2);
        assertEquals("Docs (closed)|Music|Jazz|Rock", texts(folders));
        assertEquals(0, state("Docs"));

        // Selecting a node; a leaf asks for no data.
        int datas = count(RendererActionEvent.DATA);
        clickRow(folders, 2, 2);
        assertEquals("true false", selected(m_dd, "Jazz") + " " + selected(m_dd, "Music"));
        assertTrue(m_events.commands().endsWith(";SELECTED Folders;"));
        assertEquals(datas, count(RendererActionEvent.DATA));
        clickRow(folders, 1, 2);
        assertEquals("Docs (closed)|Music", texts(folders));
        assertEquals(0, state("Music"));
    }

    /**
     * The widths of a tree's rows as laid out, or as a new check-box renderer measures them.
     */
    private static String widths(JTree tree, boolean measured) throws Exception
    {
        return onEdt(() -> {
            StringBuilder b = new StringBuilder();
            for (int row = 0; row < tree.getRowCount(); row++)
            {
                Object node = tree.getPathForRow(row).getLastPathComponent();
                b.append(' ').append(!measured ? tree.getRowBounds(row).width : new SrCheckBoxTreeRenderer((SrJTree)tree)
                    .getTreeCellRendererComponent(tree, node, false, tree.isExpanded(row), tree.getModel().isLeaf(node), row, false)
                    .getPreferredSize().width);
            }
            return b.toString();
        });
    }

    @Test
    public void checkBoxTreeChecksSubtreesAndAncestors() throws Exception
    {
        openOffEdt("tree-files.xml", "Files");
        JTree parts = find(m_renderer, "Parts", JTree.class);
        // Each row is as wide as its box and caption.
        assertEquals(widths(parts, true), widths(parts, false));
        clickRow(parts, 0, 1);
        assertEquals("true true true false", selected(m_dd, "Engine") + " " + selected(m_dd, "Piston") + " " + selected(m_dd, "Valve") + " " + selected(m_dd, "Wheel"));
        // Unchecking a child leaves its parent checked; unchecking the parent unchecks the rest.
        clickRow(parts, 2, 1);
        assertEquals("true true false", selected(m_dd, "Engine") + " " + selected(m_dd, "Piston") + " " + selected(m_dd, "Valve"));
        clickRow(parts, 0, 1);
        assertEquals("false false false", selected(m_dd, "Engine") + " " + selected(m_dd, "Piston") + " " + selected(m_dd, "Valve"));
        // Checking a child checks its parent.
        clickRow(parts, 2, 1);
        assertEquals("true false true", selected(m_dd, "Engine") + " " + selected(m_dd, "Piston") + " " + selected(m_dd, "Valve"));
        assertEquals(4, count(RendererActionEvent.SELECTED));

        // In one callback the program adds a node to each tree; both trees show theirs.
        on(RendererActionEvent.COMPLETE, "Done", (sdd, done) -> {
            sdd.setCaptionText(sdd.createNodeElementAfter(sdd.getElement("Docs"), null, "Notes"), "Notes");
            sdd.setCaptionText(sdd.createNodeElementAfter(sdd.getElement("Engine"), null, "Crank"), "Crank");
        });
        click(find(m_renderer, "Done", JButton.class));
        m_events.waitFor(RendererActionEvent.COMPLETE);
        assertEquals("Docs (open)|Letters|readme.txt|Logo ERROR missing datatag|Notes|Music", texts(find(m_renderer, "Folders", JTree.class)));
        assertEquals(5, (int)onEdt(parts::getRowCount));
    }

    /**
     * The rows of a table, each its cells joined by '/'.
     */
    private static String rows(JTable t) throws Exception
    {
        return onEdt(() -> {
            StringBuilder b = new StringBuilder();
            for (int row = 0; row < t.getRowCount(); row++)
                for (int column = 0; column < t.getColumnCount(); column++)
                    b.append(column == 0 ? (row == 0 ? "" : "|") : "/").append(t.getValueAt(row, column));
            return b.toString();
        });
    }

    private static int row(JTable t) throws Exception
    {
        return onEdt(t::getSelectedRow);
    }

    @Test
    public void j16TreeTableShowsNodesBesideTheirCellsExpandsAndSelects() throws Exception
    {
        open("tree-budget.xml", "Budget");
        SrJTable table = find(m_renderer, "Costs", SrJTable.class);
        // Home opens by its state.
        assertEquals("Home/1200/Ann|Rent/900/Ann|Power/300/Bob|Travel/450/Bob|Misc/0/Cy", rows(table));
        // A double click on a node's label opens it, and its state follows.
        clickCell(table, 3, 0, 2, 30);
        assertEquals("Home/1200/Ann|Rent/900/Ann|Power/300/Bob|Travel/450/Bob|Train/150/Bob|Hotel/300/Cy|Tips/20/|Misc/0/Cy", rows(table));
        assertEquals(1, state("Travel"));
        cell(table, 5, 1);
        assertEquals("true false", selected(m_dd, "Hotel") + " " + selected(m_dd, "Travel"));
        m_events.waitFor(RendererActionEvent.SELECTED);
        clickCell(table, 3, 0, 2, 30);
        assertEquals("Home/1200/Ann|Rent/900/Ann|Power/300/Bob|Travel/450/Bob|Misc/0/Cy", rows(table));
        assertEquals(0, state("Travel"));
    }

    @Test
    public void treeTableKeysOpenAndCloseNodesInTheTreeColumn() throws Exception
    {
        open("tree-budget.xml", "Budget");
        SrJTable table = find(m_renderer, "Costs", SrJTable.class);
        // On a leaf, Right and Left move the selection across the columns.
        cell(table, 1, 0);
        key(KeyEvent.VK_RIGHT);
        assertEquals(1, (int)onEdt(table::getSelectedColumn));
        key(KeyEvent.VK_LEFT);
        // In the tree column, Right opens a node and keeps it selected.
        key(KeyEvent.VK_DOWN);
        key(KeyEvent.VK_DOWN);
        key(KeyEvent.VK_RIGHT);
        assertEquals("Home Rent Power Travel Train Hotel Tips Misc", column(table, 0));
        assertEquals("3 1", row(table) + " " + state("Travel"));
        // Backspace closes the parent and selects it.
        key(KeyEvent.VK_DOWN);
        key(KeyEvent.VK_BACK_SPACE);
        assertEquals("Home Rent Power Travel Misc", column(table, 0));
        assertEquals("3 0 true false", row(table) + " " + state("Travel") + " " + selected(m_dd, "Travel") + " " + selected(m_dd, "Train"));
        // Left closes a node.
        key(KeyEvent.VK_UP);
        key(KeyEvent.VK_UP);
        key(KeyEvent.VK_UP);
        key(KeyEvent.VK_LEFT);
        assertEquals("Home Travel Misc", column(table, 0));
        assertEquals("0 0 true", row(table) + " " + state("Home") + " " + selected(m_dd, "Home"));
    }

    @Test
    public void treeTableCellEditsAreStoredAndCheckedOnOk() throws Exception
    {
        open("tree-budget.xml", "Budget");
        SrJTable table = find(m_renderer, "Costs", SrJTable.class);
        edit(table, 1, 2, "Zed");
        edit(table, 2, 1, "5000");
        click(find(m_renderer, "Done", JButton.class));
        assertEquals(SrSystemResourceFinder.format("numberoutofrange", new String[] { "5000", "0", "900" }), dismissMessage());
        assertNull(m_events.find(RendererActionEvent.COMPLETE));
        waitFor(() -> table.isEditing());
        key(KeyEvent.VK_HOME, KeyEvent.VK_SHIFT);
        type("350");
        key(KeyEvent.VK_ENTER);
        click(find(m_renderer, "Done", JButton.class));
        m_events.waitFor(RendererActionEvent.COMPLETE);
        assertEquals("Zed 350 900", value(m_dd, "Rent.Owner") + " " + value(m_dd, "Power.Amount") + " " + value(m_dd, "Rent.Amount"));
    }

    @Test
    public void treeTableKeepsItsViewWhenTheProgramAddsChildren() throws Exception
    {
        open("tree-budget.xml", "Budget");
        onData("Misc", (sdd, misc) -> {
            DataElement gifts = sdd.createNodeElementAfter(misc, null, "Gifts");
            sdd.setCaptionText(gifts, "Gifts");
            sdd.setAttribute(gifts, "STATE", "LEAF");
            DataElement amount = sdd.createNumberElementAfter(gifts, null, "Gifts.Amount");
            sdd.setValue(amount, "40");
            sdd.setValue(sdd.createStringElementAfter(gifts, amount, "Gifts.Owner"), "Dan");
        });
        SrJTable table = find(m_renderer, "Costs", SrJTable.class);
        // The user closes Home and opens Misc; Misc's child arrives under it.
        clickCell(table, 0, 0, 2, 30);
        clickCell(table, 2, 0, 2, 30);
        assertEquals("Home/1200/Ann|Travel/450/Bob|Misc/0/Cy|Gifts/40/Dan", rows(table));
        assertEquals("2 true 0 1", row(table) + " " + selected(m_dd, "Misc") + " " + state("Home") + " " + state("Misc"));
        // A click in another column is followed by a refresh, which keeps the view and the selection.
        cell(table, 3, 2);
        assertEquals("Home/1200/Ann|Travel/450/Bob|Misc/0/Cy|Gifts/40/Dan", rows(table));
        assertEquals("3 true false 0", row(table) + " " + selected(m_dd, "Gifts") + " " + selected(m_dd, "Misc") + " " + state("Home"));
        // On the next selection the program adds a node at the top, which rebuilds the tree: the
        // selection stays, and the new node's cells are stored and checked like the others.
        on(RendererActionEvent.SELECTED, "Costs", (sdd, costs) -> {
            DataElement gym = sdd.createNodeElementAfter(costs, sdd.getElement("Misc"), "Gym");
            sdd.setCaptionText(gym, "Gym");
            sdd.setAttribute(gym, "STATE", "LEAF");
            DataElement amount = sdd.createNumberElementAfter(gym, null, "Gym.Amount");
            sdd.setAttribute(amount, "MIN", "0");
            sdd.setAttribute(amount, "MAX", "100");
            sdd.setValue(amount, "10");
            sdd.setValue(sdd.createStringElementAfter(gym, amount, "Gym.Owner"), "Sam");
        });
        cell(table, 1, 1);
        waitFor(() -> table.getRowCount() == 5);
        assertEquals("Home/1200/Ann|Travel/450/Bob|Misc/0/Cy|Gifts/40/Dan|Gym/10/Sam", rows(table));
        assertEquals("1 true false", row(table) + " " + selected(m_dd, "Travel") + " " + selected(m_dd, "Gifts"));
        edit(table, 4, 2, "Sue");
        edit(table, 4, 1, "300");
        click(find(m_renderer, "Done", JButton.class));
        assertEquals(SrSystemResourceFinder.format("numberoutofrange", new String[] { "300", "0", "100" }), dismissMessage());
        waitFor(() -> table.isEditing());
        key(KeyEvent.VK_HOME, KeyEvent.VK_SHIFT);
        type("77");
        key(KeyEvent.VK_ENTER);
        click(find(m_renderer, "Done", JButton.class));
        m_events.waitFor(RendererActionEvent.COMPLETE);
        assertEquals("77 Sue", value(m_dd, "Gym.Amount") + " " + value(m_dd, "Gym.Owner"));
    }

    @Test
    public void treeTableRowsKeepTheirCellsWhateverIsOpen() throws Exception
    {
        open("tree-budget.xml", "Budget");
        SrJTable table = find(m_renderer, "Costs", SrJTable.class);
        onEdt(() -> { table.getTree().collapseRow(0); table.getTree().expandRow(1); table.getTree().expandRow(0); return null; });
        assertEquals("Home/1200/Ann|Rent/900/Ann|Power/300/Bob|Travel/450/Bob|Train/150/Bob|Hotel/300/Cy|Tips/20/|Misc/0/Cy", rows(table));
        onEdt(() -> { table.getTree().collapseRow(0); return null; });
        assertEquals("Home/1200/Ann|Travel/450/Bob|Train/150/Bob|Hotel/300/Cy|Tips/20/|Misc/0/Cy", rows(table));
    }
}
