/*
 * Opens access-profile.xml in a multi-panel renderer and acts as a program would, calling the
 * SrSwingDataDefinition from getDataDefinition rather than the loaded CmDataDefinition, then
 * checks the components on screen. One test sets values, captions, hints, attributes and style
 * properties and reads them back. One registers an action listener that creates or destroys
 * elements on each AddPhone click and checks the window after each. One checks that invalid calls
 * throw DataException and leave the window as it was. open must run first, since el, showing and
 * the tests use the fields it sets.
 */
package com.ibm.aui.swing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.shared.CmDataDefinition;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * A program gets and sets what an open window shows through the renderer's data definition,
 * and creates and destroys elements while the window is open.
 */
public class ProgramAccessTest extends JobTestSupport
{
    private CmDataDefinition m_dd;
    private SrMultiPanelRenderer m_renderer;
    /**
     * The renderer's own data definition; every program-side call goes through it, while m_dd is
     * used to read row selection with TableTreeSupport.
     */
    private SrSwingDataDefinition m_sdd;

    private void open() throws Exception
    {
        m_dd = load("access-profile.xml");
        m_renderer = onEdt(() -> new SrMultiPanelRenderer(m_dd, "Profile", Locale.getDefault(), null));
        m_sdd = (SrSwingDataDefinition)m_renderer.getDataDefinition();
        m_renderer.addRendererActionListener(m_events);
        show(m_renderer);
    }

    /**
     * Returns null for a missing name, as the check on Away after its destruction shows.
     */
    private DataElement el(String name)
    {
        return m_sdd.getElement(name);
    }

    /**
     * Whether a component of that name shows (on the event thread).
     */
    private boolean showing(String name)
    {
        // Searches the whole window, not only the renderer; callers run it through onEdt or
        // expectTrue.
        return find(m_renderer.getWindow(), name, Component.class) != null;
    }

    /**
     * Turns a timeout of waitFor into a failure carrying the given description.
     */
    private static void expectTrue(Callable<Boolean> condition, String what) throws Exception
    {
        try
        {
            waitFor(condition);
        }
        catch (AssertionError e)
        {
            fail(what);
        }
    }

    /**
     * From the program's own thread: values, captions, hints, SHOWN, ENABLED and READ-ONLY
     * and a table's SELECTED-ROWS reach the components; what the user types comes back from
     * getValue.
     */
    @Test
    public void programReadsAndChangesTheOpenWindow() throws Exception
    {
        open();
        m_sdd.setValue(el("Nick"), "bob");
        m_sdd.setValue(el("Score"), "42");
        m_sdd.setValue(el("Member"), "TRUE");
        m_sdd.setCaptionText(el("Nick"), "Nickname:");
        m_sdd.setHintText(el("Nick"), "Shown to friends");
        m_sdd.setAttribute(el("Score"), "ENABLED", "FALSE");
        m_sdd.setAttribute(el("Member"), "SHOWN", "FALSE");
        m_sdd.setAttribute(el("Phone.Number"), "READ-ONLY", "TRUE");
        // SELECTED-ROWS lists row indices separated by spaces and closed by a semicolon; 1 2;
        // selects table rows 1 and 2.
        m_sdd.setStyleProperty(el("Friends"), "SELECTED-ROWS", "1 2;");
        // All the program calls above ran on the test thread; the components are read only after
        // idle.
        idle();
        JTextField nick = find(m_renderer, "Nick", JTextField.class);
        assertEquals("bob", nick.getText());
        assertEquals("Nickname:", find(m_renderer, "Nick.CAPTION", JLabel.class).getText());
        assertEquals("Shown to friends", nick.getToolTipText());
        assertEquals("Nickname:", m_sdd.getCaptionText(el("Nick")));
        assertEquals("Shown to friends", m_sdd.getHintText(el("Nick")));
        assertFalse(find(m_renderer, "Score", SrNumericSpinner.class).isEnabled());
        assertEquals("42", find(m_renderer, "Score", SrNumericSpinner.class).getText());
        assertFalse(onEdt(() -> showing("Member")));
        assertFalse(find(m_renderer, "Phone.Number", JTextField.class).isEditable());
        assertArrayEquals(new int[] {1, 2}, onEdt(() -> find(m_renderer.getWindow(), null, JTable.class).getSelectedRows()));
        assertEquals("1 2;", m_sdd.getStyleProperty(el("Friends"), "SELECTED-ROWS"));
        assertTrue(Collections.list((Enumeration<?>)m_sdd.getStylePropertyNames(el("Friends"))).contains("SELECTED-ROWS"));
        assertEquals("FALSE", m_sdd.getAttribute(el("Member"), "SHOWN"));

        // The root's caption image is the window's icon; an empty source clears it.
        JFrame frame = (JFrame)m_renderer.getWindow();
        // The caption image of the root element Profile is the frame's icon, so the test waits for
        // it to appear and then to clear.
        m_sdd.setCaptionImageSource(el("Profile"), "com/ibm/aui/swing/panel-logo.gif");
        expectTrue(() -> frame.getIconImage() != null, "window icon set");
        m_sdd.setCaptionImageSource(el("Profile"), "");
        expectTrue(() -> frame.getIconImage() == null, "window icon cleared");

        // Text the user typed comes back from getValue with no separate store step.
        retype(nick, "cy");
        assertEquals("cy", m_sdd.getValue(el("Nick")));
        // Member was hidden while its value was TRUE; shown again, its checkbox is still ticked.
        m_sdd.setAttribute(el("Member"), "SHOWN", "TRUE");
        expectTrue(() -> showing("Member"), "Member shown again");
        assertTrue(find(m_renderer, "Member", JCheckBox.class).isSelected());
    }

    /**
     * Elements a listener creates or destroys show when the listeners have run: a tab of a
     * SELECTABLE group and a menu item are added in place, a copied group and a new field are
     * shown by building the panel again, where Enter still presses OK, a table's new row keeps its
     * selection, and destroyed groups and tabs go.
     */
    @Test
    public void elementsCreatedAndDestroyedInAListenerShowAfterIt() throws Exception
    {
        open();
        // Counts AddPhone clicks, so the listener does a different job on each of the first four
        // and destroys Phone and Away on any later one.
        AtomicInteger clicks = new AtomicInteger();
        // A one-element array lets the lambda hand back the cell value it reads.
        String[] read = new String[1];
        m_renderer.addRendererActionListener(e -> {
            // The listener ignores every action but AddPhone, such as Redo and OK.
            if (!e.getElement().getName().equals("AddPhone"))
                return;
            try
            {
                switch (clicks.incrementAndGet())
                {
                    case 1:
                        // Copies Home as a new tab Office after Home inside Pages; tabs are added
                        // in place, so Pages stays the same JTabbedPane.
                        m_sdd.createGroupElementAfter(el("Pages"), el("Home"), el("Home"), "Office");
                        m_sdd.setCaptionText(el("Office"), "Office");
                        m_sdd.setCaptionText(m_sdd.createActionElementAfter(el("EditMenu"), el("Undo"), "Redo"), "%Redo");
                        break;
                    case 2:
                        // Copying the Phone group as Work makes the panel rebuild, and afterwards
                        // Phone.Number and Work.Number both show.
                        m_sdd.createGroupElementAfter(el("Profile"), el("Phone"), el("Phone"), "Work");
                        break;
                    case 3:
                        m_sdd.setCaptionText(m_sdd.createStringElementAfter(el("Profile"), el("Nick"), "Extra"), "Extra:");
                        m_sdd.setValue(el("Extra"), "x1");
                        break;
                    case 4:
                        // The row Friends.R3 goes after R0, so it shows second and the rows read
                        // Bo Ed Cy Di.
                        DataElement row = m_sdd.createRowElementAfter(el("Friends"), el("Friends.R0"), "Friends.R3");
                        m_sdd.setValue(m_sdd.createStringElementAfter(row, null, "Friends.R3.Who"), "Ed");
                        read[0] = m_sdd.getValue(el("Friends.R2.Who"));
                        break;
                    default:
                        m_sdd.destroyDataElement(el("Phone"));
                        m_sdd.destroyDataElement(el("Away"));
                }
            }
            catch (DataException x)
            {
                // DataException is rethrown unchecked so that the lambda need not declare it.
                throw new RuntimeException(x);
            }
        });
        JTabbedPane pages = find(m_renderer, "Pages", JTabbedPane.class);
        click(find(m_renderer, "AddPhone", JButton.class));
        // Three tabs: Home, the new Office after it, and Away.
        expectTrue(() -> pages.getTabCount() == 3, "tab added");
        assertEquals("Home,Office,Away", onEdt(() -> pages.getTitleAt(0) + "," + pages.getTitleAt(1) + "," + pages.getTitleAt(2)));
        assertTrue(find(m_renderer, "Pages", JTabbedPane.class) == pages);
        click(find(m_renderer, "EditMenu", JMenu.class));
        click(findShowing("Redo", JMenuItem.class));
        expect("ACTION AddPhone;ACTION Redo;");

        click(find(m_renderer, "AddPhone", JButton.class));
        expectTrue(() -> showing("Work.Number"), "copied group shown");
        assertTrue(onEdt(() -> showing("Phone.Number")));
        click(find(m_renderer, "AddPhone", JButton.class));
        expectTrue(() -> showing("Extra"), "created field shown");
        assertEquals("x1", find(m_renderer, "Extra", JTextField.class).getText());
        assertEquals("Extra:", find(m_renderer, "Extra.CAPTION", JLabel.class).getText());
        click(find(m_renderer, "Extra", JTextField.class));
        key(KeyEvent.VK_ENTER);
        // Enter in the new Extra field gives COMPLETE OK, so the rebuilt panel kept its default
        // button.
        expect("ACTION AddPhone;ACTION Redo;ACTION AddPhone;ACTION AddPhone;COMPLETE OK;");

        // A new row keeps the table's selection, and the program reads a cell before it shows.
        // The user first makes the frame, which keeps its size, big enough for the rebuilt panel.
        onEdt(() -> { m_renderer.getWindow().pack(); return null; });
        JTable friends = find(m_renderer, null, JTable.class);
        // Row 1 is clicked, then row 2 with Control held, so rows 1 and 2 are selected.
        clickIn(friends, () -> friends.getCellRect(1, 0, true), 1);
        clickIn(friends, () -> friends.getCellRect(2, 0, true), 1, KeyEvent.VK_CONTROL);
        // Leaving the table stores it; the next action ends that sync, so the program's read syncs again.
        click(find(m_renderer, "Nick", JTextField.class));
        click(find(m_renderer, "EditMenu", JMenu.class));
        click(findShowing("Redo", JMenuItem.class));
        click(find(m_renderer, "AddPhone", JButton.class));
        // With R3 shown second, the selected rows Cy and Di move from 1,2 to 2,3, and in the model
        // R1 and R2 are selected while R0 and R3 are not.
        expectTrue(() -> friends.getRowCount() == 4, "row added");
        assertEquals("Di", read[0]);
        assertEquals("Bo Ed Cy Di", onEdt(() -> friends.getValueAt(0, 0) + " " + friends.getValueAt(1, 0) + " " + friends.getValueAt(2, 0) + " " + friends.getValueAt(3, 0)));
        assertArrayEquals(new int[] {2, 3}, onEdt(() -> friends.getSelectedRows()));
        assertEquals("false false true true", TableTreeSupport.selected(m_dd, "Friends.R0") + " " + TableTreeSupport.selected(m_dd, "Friends.R3")
            + " " + TableTreeSupport.selected(m_dd, "Friends.R1") + " " + TableTreeSupport.selected(m_dd, "Friends.R2"));
        // Each of the two table clicks added a SELECTED Friends event.
        expect("ACTION AddPhone;ACTION Redo;ACTION AddPhone;ACTION AddPhone;COMPLETE OK;SELECTED Friends;SELECTED Friends;ACTION Redo;ACTION AddPhone;");
        click(find(m_renderer, "AddPhone", JButton.class));
        expectTrue(() -> !showing("Phone.Number"), "destroyed group gone");
        assertTrue(onEdt(() -> showing("Work.Number")));
        // Away's tab went with it, leaving 2 of the 3 tabs.
        assertEquals(2, (int)onEdt(() -> find(m_renderer.getWindow(), "Pages", JTabbedPane.class).getTabCount()));
        assertNull(m_sdd.getElement("Away"));
        expect("ACTION AddPhone;ACTION Redo;ACTION AddPhone;ACTION AddPhone;COMPLETE OK;SELECTED Friends;SELECTED Friends;ACTION Redo;ACTION AddPhone;ACTION AddPhone;");
    }

    /**
     * Creation under a parent that does not take the element, a valid value outside an
     * enumeration, a value for a menu and destroying the root are refused with DataException,
     * and the window is unchanged.
     */
    @Test
    public void wrongParentsAndValuelessElementsAreRefused() throws Exception
    {
        open();
        // One message per mistake, in the order of the array.
        String[] messages = new String[4];
        Callable<?>[] mistakes = {
            () -> m_sdd.createStringElementAfter(el("AddPhone"), null, "Bad"),
            () -> m_sdd.createValidValueAfter(el("Phone"), null, "x", "X"),
            () -> { m_sdd.setValue(el("EditMenu"), "x"); return null; },
            () -> { m_sdd.destroyDataElement(el("Profile")); return null; },
        };
        // Every mistake must throw DataException; one that returns is reported by its index.
        for (int i = 0; i < mistakes.length; i++)
        {
            try
            {
                mistakes[i].call();
                fail("mistake " + i + " taken");
            }
            catch (DataException e)
            {
                messages[i] = e.getMessage();
            }
        }
        // The message is built from the refused type and the parent's type and name.
        assertEquals("STRING cannot be a child of ACTION AddPhone", messages[0]);
        assertEquals(SrSystemResourceFinder.format("parentnotenumeration"), messages[1]);
        assertEquals(SrSystemResourceFinder.format("cantHaveValue", new Object[] {"ACTION-GROUP"}), messages[2]);
        // Destroying the root only has to fail; its text is not checked.
        assertNotNull(messages[3]);
        // The refused STRING Bad was not added, and the window still shows Nick and Member.
        assertNull(m_sdd.getElement("Bad"));
        assertTrue(onEdt(() -> showing("Nick")));
        assertTrue(find(m_renderer, "Member", JCheckBox.class).isShowing());
    }
}
