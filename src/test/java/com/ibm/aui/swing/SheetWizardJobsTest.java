package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.aui.DataException;
import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.RendererActionListener;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataItemElement;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The property sheet and the wizard, run as a program runs them and worked as a user does.
 */
public class SheetWizardJobsTest extends JobTestSupport
{
    private CmDataDefinition m_dd;

    private String value(String name)
    {
        return ((CmDataItemElement)m_dd.getElement(name)).getValue();
    }

    private SrPropertySheetRenderer sheet(boolean listen) throws Exception
    {
        m_dd = load("sheet-printer.xml");
        SrPropertySheetRenderer r = onEdt(() -> new SrPropertySheetRenderer(m_dd, "Printer", Locale.getDefault(), null));
        if (listen)
            r.addRendererActionListener(m_events);
        return r;
    }

    private SrWizardRenderer wizard(boolean listen) throws Exception
    {
        m_dd = load("wizard-account.xml");
        SrWizardRenderer r = onEdt(() -> new SrWizardRenderer(m_dd, "Account", Locale.getDefault(), null));
        if (listen)
            r.addRendererActionListener(m_events);
        return r;
    }

    private JTextField spinnerField(SrSwingRenderer r, String name) throws Exception
    {
        return onEdt(() -> find(find(r.getWindow(), name, SrNumericSpinner.class), null, JTextField.class));
    }

    private void waitClosed(SrSwingRenderer r) throws Exception
    {
        waitFor(() -> !r.getWindow().isShowing());
    }

    // ------------------------------------------------------------------ property sheet

    /**
     * A tab change stores the page left and tells DATACOMPLETE, SELECTED (the new page asks
     * for it) and ACTIVATED (it has a binding); a program's user button is heard; OK stores the
     * page on view and tells DATACOMPLETE and COMPLETE, and the window stays for the listener.
     */
    @Test
    public void propertySheetStoresPagesOnTabChangeAndOk() throws Exception
    {
        SrPropertySheetRenderer r = sheet(true);
        Vector<String> pressed = new Vector<String>();
        onEdt(() -> { r.addUserButton("Test", "Test page", e -> pressed.add(e.getActionCommand()), null); return null; });
        show(r);
        retype(find(r, "Location", JTextField.class), "Room 12");
        clickIn(r.getTabbedPane(), () -> r.getTabbedPane().getBoundsAt(1), 1);
        expect("DATACOMPLETE General;SELECTED Paper;ACTIVATED Paper;");
        assertEquals("bind.paper", m_events.find(RendererActionEvent.ACTIVATED).getBinding());
        assertEquals("Room 12", value("Location"));

        click(r.getUserButton("Test"));
        waitFor(() -> pressed.size() == 1);
        assertEquals("Test page", pressed.get(0));
        click(find(r, "Duplex", JCheckBox.class));
        retype(spinnerField(r, "Copies"), "3");
        click(r.m_buttonFinish);
        expect("DATACOMPLETE General;SELECTED Paper;ACTIVATED Paper;DATACOMPLETE Paper;COMPLETE Printer;");
        assertEquals("Paper", m_events.find(RendererActionEvent.COMPLETE).getSubElement().getName());
        assertEquals("true", value("Duplex"));
        assertEquals("3", value("Copies"));
        assertTrue(r.getWindow().isShowing());
    }

    /**
     * OK checks and stores every page, not only the one on view: a value refused on a page left
     * (a tab change stores it unchecked) keeps the sheet open, brings that page forward and
     * tells nothing of OK. A tab change to a page without SELECTED or binding tells only
     * DATACOMPLETE.
     */
    @Test
    public void okChecksEveryPageAndARefusedValueKeepsTheSheetOpen() throws Exception
    {
        SrPropertySheetRenderer r = sheet(true);
        show(r);
        clickIn(r.getTabbedPane(), () -> r.getTabbedPane().getBoundsAt(2), 1);
        expect("DATACOMPLETE General;");
        retype(find(r, "Driver", JTextField.class), "x");
        clickIn(r.getTabbedPane(), () -> r.getTabbedPane().getBoundsAt(0), 1);
        String back = "DATACOMPLETE General;DATACOMPLETE Advanced;ACTIVATED General;";
        expect(back);
        click(r.m_buttonFinish);
        assertEquals(SrSystemResourceFinder.format("badstringlengthmin", new Object[] {"x", "2"}), dismissMessage());
        waitFor(() -> r.getTabbedPane().getSelectedIndex() == 2);
        expect(back + "DATACOMPLETE General;");
        retype(find(r, "Driver", JTextField.class), "laser");
        click(r.m_buttonFinish);
        expect(back + "DATACOMPLETE General;DATACOMPLETE Advanced;COMPLETE Printer;");
        assertEquals("Advanced", m_events.find(RendererActionEvent.COMPLETE).getSubElement().getName());
        assertEquals("laser", value("Driver"));
    }

    /**
     * Cancel and the close box tell CANCEL with the sheet; the window closes itself only when no
     * action listener is registered, and OK then closes it too.
     */
    @Test
    public void cancelAndCloseTellCancelAndCloseOnlyWithoutListener() throws Exception
    {
        SrPropertySheetRenderer r = sheet(true);
        show(r);
        click(r.m_buttonCancel);
        expect("CANCEL Printer;");
        onEdt(() -> { r.getWindow().dispatchEvent(new WindowEvent(r.getWindow(), WindowEvent.WINDOW_CLOSING)); return null; });
        expect("CANCEL Printer;CANCEL Printer;");
        assertTrue(r.getWindow().isShowing());
        r.removeRendererActionListener(m_events);
        click(r.m_buttonCancel);
        waitClosed(r);

        SrPropertySheetRenderer ok = sheet(false);
        show(ok);
        click(ok.m_buttonFinish);
        waitClosed(ok);
    }

    /**
     * In Tivoli mode (a program's subclass asks for it) a sheet hides what contributes to the
     * console; an action group in a page has no control of its own and is passed over.
     */
    @Test
    public void tivoliModeHidesConsoleContributions() throws Exception
    {
        m_dd = load("sheet-console.xml");
        SrPropertySheetRenderer r = onEdt(() -> new SrPropertySheetRenderer(m_dd, null, "Printer", Locale.getDefault(), null, true));
        show(r);
        find(r, "PrinterName", JTextField.class);
        assertNull(onEdt(() -> find(r.getWindow(), "Console", JButton.class)));
    }

    /**
     * The program removes, disables and enables the standard buttons by mask and user buttons by
     * name; a second user button of the same name and an unknown name are refused.
     */
    @Test
    public void buttonsFollowTheProgramAndBadNamesAreRefused() throws Exception
    {
        SrPropertySheetRenderer r = sheet(true);
        show(r);
        Vector<String> pressed = new Vector<String>();
        onEdt(() -> {
            r.addUserButton("Test", "Test page", e -> pressed.add(e.getActionCommand()), null);
            r.removeButtons(SrPropertySheetRenderer.HELP_BUTTON);
            r.disableButtons(SrPropertySheetRenderer.OK_BUTTON | SrPropertySheetRenderer.CANCEL_BUTTON);
            r.disableUserButton("Test");
            return null;
        });
        assertFalse(onEdt(() -> r.m_buttonHelp.isShowing()));
        click(r.m_buttonFinish);
        click(r.m_buttonCancel);
        click(r.getUserButton("Test"));
        onEdt(() -> { r.enableButtons(SrPropertySheetRenderer.CANCEL_BUTTON); r.addButtons(SrPropertySheetRenderer.HELP_BUTTON); return null; });
        assertTrue(onEdt(() -> r.m_buttonHelp.isShowing()));
        click(r.m_buttonCancel);
        expect("CANCEL Printer;");
        assertTrue(pressed.isEmpty());
        try
        {
            r.addUserButton("Test", "Again", e -> {}, null);
            fail("same name taken twice");
        }
        catch (IllegalArgumentException e)
        {
        }
        try
        {
            r.removeUserButton("Nope");
            fail("unknown user button removed");
        }
        catch (IllegalArgumentException e)
        {
        }
    }

    // ------------------------------------------------------------------ wizard

    /**
     * A program's wizard listener: on NEXT and PREVIOUS it selects the next or previous page.
     */
    static class PageMover implements RendererActionListener
    {
        private SrSwingDataDefinition m_sdd;
        private List<String> m_pages;

        PageMover(SrSwingRenderer r, String... pages)
        {
            m_sdd = (SrSwingDataDefinition)r.getDataDefinition();
            m_pages = Arrays.asList(pages);
        }

        public void actionPerformed(RendererActionEvent e)
        {
            String command = e.getActionCommand();
            int step = command.equals(RendererActionEvent.NEXT) ? 1 : command.equals(RendererActionEvent.PREVIOUS) ? -1 : 0;
            if (step == 0)
                return;
            try
            {
                m_sdd.setSelected(e.getSubElement(), false);
                m_sdd.setSelected(m_sdd.getElement(m_pages.get(m_pages.indexOf(e.getSubElement().getName()) + step)), true);
            }
            catch (DataException x)
            {
                throw new RuntimeException(x);
            }
        }
    }

    /**
     * The wizard with a program that preloads the pages, chooses them and adds a button of its own:
     * Next checks and stores the page (an empty mandatory name and an age out of range, left
     * for another field, are refused and nothing is told), then tells DATACOMPLETE, NEXT (the
     * program moves on) and ACTIVATED; Back tells PREVIOUS and ACTIVATED; Finish stores the
     * last page and tells DATACOMPLETE and COMPLETE.
     */
    @Test
    public void wizardGoesNextBackAndFinishesWithTheProgram() throws Exception
    {
        SrWizardRenderer r = wizard(true);
        r.addRendererActionListener(new PageMover(r, "Person", "Details", "Confirm"));
        Vector<String> pressed = new Vector<String>();
        onEdt(() -> { r.addUserButton("Hint", "Hint", e -> pressed.add(e.getActionCommand()), null); r.preloadPages(); return null; });
        show(r);
        expect("ACTIVATED Person;");
        JLabel caption = find(r, "123 Wizard Caption Element", JLabel.class);
        assertTrue("the page shows its caption", caption.isShowing() && caption.getText().equals("Person"));
        assertFalse(r.getBackButton().isEnabled());
        click(r.getUserButton("Hint"));
        waitFor(() -> pressed.size() == 1);
        click(r.getNextButton());
        assertEquals(SrSystemResourceFinder.format("nonblankrequired"), dismissMessage());

        retype(find(r, "Name", JTextField.class), "Ann");
        click(r.getNextButton());
        expect("ACTIVATED Person;DATACOMPLETE Person;NEXT Account;ACTIVATED Details;");
        assertEquals("Ann", value("Name"));
        retype(spinnerField(r, "Age"), "5");
        click(find(r, "Email", JTextField.class));
        click(r.getNextButton());
        assertEquals(SrSystemResourceFinder.format("numberoutofrange", new Object[] {"5", "18", "120"}), dismissMessage());
        retype(spinnerField(r, "Age"), "44");
        click(r.getNextButton());
        String toConfirm = "ACTIVATED Person;DATACOMPLETE Person;NEXT Account;ACTIVATED Details;DATACOMPLETE Details;NEXT Account;ACTIVATED Confirm;";
        expect(toConfirm);
        assertEquals("44", value("Age"));
        assertFalse(r.getNextButton().isEnabled());
        assertTrue(r.getFinishButton().isEnabled());

        click(r.getBackButton());
        expect(toConfirm + "PREVIOUS Account;ACTIVATED Details;");
        waitShowing(r, "Email");
        click(r.getNextButton());
        click(r.getFinishButton());
        expect(toConfirm + "PREVIOUS Account;ACTIVATED Details;DATACOMPLETE Details;NEXT Account;ACTIVATED Confirm;DATACOMPLETE Confirm;COMPLETE Account;");
        assertEquals("Basic", value("Plan"));
    }

    /**
     * Without a program listener the wizard moves through its pages itself, Finish closes it,
     * and Cancel closes it from any page.
     */
    @Test
    public void wizardWithoutListenerMovesItselfAndCloses() throws Exception
    {
        SrWizardRenderer r = wizard(false);
        show(r);
        retype(find(r, "Name", JTextField.class), "Bo");
        click(r.getNextButton());
        waitShowing(r, "Email");
        click(r.getBackButton());
        waitShowing(r, "Name");
        click(r.getNextButton());
        waitShowing(r, "Email");
        click(r.getNextButton());
        waitShowing(r, "Plan");
        click(r.getFinishButton());
        waitClosed(r);
        assertEquals("Bo", value("Name"));

        SrWizardRenderer c = wizard(false);
        show(c);
        retype(find(c, "Name", JTextField.class), "Cy");
        click(c.getNextButton());
        click(c.getCancelButton());
        waitClosed(c);
    }

    /**
     * A wizard whose last group holds only actions shows them beside Back and Next instead of
     * Finish and Cancel: Next still stores the page and tells NEXT and ACTIVATED, Tab and
     * Shift+Tab move between field and buttons, the complete action tells COMPLETE and the
     * cancel action CANCEL.
     */
    @Test
    public void wizardWithAButtonPanelUsesItsOwnButtons() throws Exception
    {
        m_dd = load("wizard-buttons.xml");
        SrWizardRenderer r = onEdt(() -> new SrWizardRenderer(m_dd, "Setup", Locale.getDefault(), null));
        r.addRendererActionListener(m_events);
        r.addRendererActionListener(new PageMover(r, "One", "Two"));
        show(r);
        assertNull(r.getFinishButton());
        retype(find(r, "Name", JTextField.class), "Zed");
        click(r.getNextButton());
        expect("ACTIVATED One;DATACOMPLETE One;NEXT Setup;ACTIVATED Two;");
        waitShowing(r, "Email");
        click(find(r, "Email", JTextField.class));
        key(KeyEvent.VK_TAB);
        key(KeyEvent.VK_TAB, KeyEvent.VK_SHIFT);
        waitFor(() -> "Email".equals(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner().getName()));
        click(find(r, "Done", JButton.class));
        click(find(r, "Quit", JButton.class));
        expect("ACTIVATED One;DATACOMPLETE One;NEXT Setup;ACTIVATED Two;COMPLETE Done;CANCEL Quit;");
        assertEquals("Zed", value("Name"));
    }

    /**
     * display() shows a page by its name or the name of one of its elements, with the buttons
     * of that page; an unknown page is refused with "panelnotfound" and the page stays.
     */
    @Test
    public void displayShowsAPageAndRefusesAnUnknownOne() throws Exception
    {
        SrWizardRenderer r = wizard(true);
        show(r);
        onEdt(() -> { r.display("Confirm.Plan"); return null; });
        waitShowing(r, "Plan");
        assertTrue(r.getFinishButton().isEnabled());
        try
        {
            onEdt(() -> { r.display("Nope.Field"); return null; });
            fail("unknown page shown");
        }
        catch (RendererException e)
        {
            assertEquals(SrSystemResourceFinder.format("panelnotfound", new Object[] {"Nope"}), e.getMessage());
        }
        waitShowing(r, "Plan");
    }
}
