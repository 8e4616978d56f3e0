/*
 * Drives rendered panels the way a user would, through the open, find, click and key helpers of
 * PanelTestSupport, and checks what the program sees. The checks cover action events recorded in
 * m_events, help events collected in m_help, model values read back from m_dd and messages the
 * renderer logs into m_log. Each test opens one panel from an XML definition, acts on its
 * components, and asserts on layout, focus, orientation, events or the model. Help assertions need
 * listenForHelp called after open, because it registers on the renderer that open creates;
 * lastHelp then takes the newest event.
 */
package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.aui.ElementRenderer;
import com.ibm.aui.Renderer;
import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.RendererHelpEvent;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.spinner.Spinner;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.Test;

/**
 * One panel rendered as a program renders it and used as a
 * user uses it.
 */
public class PanelJobsTest extends PanelTestSupport
{
    /**
     * Filled by the listener that listenForHelp registers and emptied from the end by lastHelp.
     */
    private Vector<RendererHelpEvent> m_help = new Vector<RendererHelpEvent>();

    /**
     * Must run after open, since m_renderer is the renderer open just built; each event is
     * consumed, and the help-listener test checks that no viewer window then shows.
     */
    private void listenForHelp()
    {
        m_renderer.addRendererHelpListener(e -> { m_help.add(e); e.consume(); });
    }

    /**
     * Waits until at least one help event has arrived, then removes and returns the element name
     * of the newest one, so each call takes one event and older ones stay in m_help.
     */
    private String lastHelp() throws Exception
    {
        waitFor(() -> !m_help.isEmpty());
        return m_help.remove(m_help.size() - 1).getElement().getName();
    }

    // ---------------------------------------------------------------- one panel

    @Test
    public void j1PanelShowsCaptionedGridWithHintsAndRequiredIndicator() throws Exception
    {
        open("panel-layout.xml", "Profile");
        assertEquals("Customer profile", ((JFrame)m_renderer.getWindow()).getTitle());
        JTextField surname = find("Surname", JTextField.class);
        JLabel caption = find("Surname.CAPTION", JLabel.class);
        assertEquals("Family name as in the passport", surname.getToolTipText());
        // The delta 8 lets the two screen tops differ by up to 8 pixels and still count as one
        // row.
        assertEquals("caption and field share a row", caption.getLocationOnScreen().y, surname.getLocationOnScreen().y, 8);
        assertTrue("caption left of the field", caption.getLocationOnScreen().x < surname.getLocationOnScreen().x);
        // Nickname must sit more than 10 pixels below Surname, on a later row of the grid.
        assertTrue(find("Nickname", JTextField.class).getLocationOnScreen().y > surname.getLocationOnScreen().y + 10);

        // Passing null as the name looks the indicator up by its class alone, within the field's
        // parent container.
        SrGroupLayoutManager.IndicatorLabel star = find(surname.getParent(), null, SrGroupLayoutManager.IndicatorLabel.class);
        assertEquals(SrSystemResourceFinder.format("requiredindicatorchar"), star.getText());
        assertTrue(star.m_required && star.getLocationOnScreen().x < surname.getLocationOnScreen().x);
        // Nickname's parent holds an indicator label too, but with m_required false, so only the
        // flag tells required from optional.
        assertFalse(find(find("Nickname", JTextField.class).getParent(), null, SrGroupLayoutManager.IndicatorLabel.class).m_required);
    }

    @Test
    public void captionPresentationIsReadAndWrittenBack() throws Exception
    {
        CmDataDefinition dd = load("panel-layout.xml");
        // The loaded definition is written to a temporary file and that copy is parsed, so the
        // asserted CELL values and caption text come from the written XML, not from the model in
        // memory.
        File copy = File.createTempFile("panel-layout", ".xml");
        copy.deleteOnExit();
        try (Writer w = new FileWriter(copy))
        {
            dd.writeXML(w);
        }
        CmDataItemElement surname = (CmDataItemElement)new CmDataDefinition(copy.getPath()).getElement("Surname");
        // The caption keeps a CELL style property of its own, 0,0, apart from the field's 1,0.
        assertEquals("0,0", surname.getCaptionElement().getStyleProperty("CELL"));
        assertEquals("Surname:", surname.getCaptionText());
        assertEquals("1,0", surname.getStyleProperty("CELL"));
    }

    // ---------------------------------------------------------------- image, audio, custom

    @Test
    public void j9ImagesAudioButtonAndCustomElements() throws Exception
    {
        JButton sign = new JButton("Sign here");
        Vector<Object> asked = new Vector<Object>();
        // The prepare callback installs an ElementRenderer under Signature.ELEMENTRENDERER before
        // the renderer is built; the lambda records the name and renderer it is called with and
        // returns the prepared button.
        open("panel-media.xml", "Media", dd -> dd.getRendererProperties().put("Signature.ELEMENTRENDERER",
            (ElementRenderer)(String name, Renderer r) -> { asked.add(name); asked.add(r); return sign; }));
        ImageIcon logo = (ImageIcon)find("Logo", JLabel.class).getIcon();
        assertEquals(24, logo.getIconWidth());
        assertEquals("The company logo", find("Logo", JLabel.class).getToolTipText());
        // assertSame checks that Photo shows the shared BROKEN_IMAGE object itself, not an equal
        // image.
        assertSame(AuimlConstants.BROKEN_IMAGE, ((ImageIcon)find("Photo", JLabel.class).getIcon()).getImage());
        assertSame(sign, find("Signature", JButton.class));
        assertEquals("Signature", asked.get(0));
        assertSame(m_renderer, asked.get(1));
        assertSame("no renderer: broken image", AuimlConstants.BROKEN_IMAGE, ((ImageIcon)find("Stamp", JLabel.class).getIcon()).getImage());
        JButton jingle = find("Jingle", JButton.class);
        assertEquals("Play jingle", jingle.getText());
        click(jingle);
        // Clicking the audio button must produce no renderer action event.
        assertTrue(m_events.m_events.isEmpty());
    }

    // ---------------------------------------------------------------- actions

    @Test
    public void j10ActionsReachTheProgramAsTheirCommands() throws Exception
    {
        open("panel-actions.xml", "Files");
        listenForHelp();
        // Because Save is the default button, Enter in the Path field below produces COMPLETE with
        // binding save.
        assertEquals("the first complete is the default", "Save", m_renderer.getDefaultButton().getName());
        click(find("Open", JButton.class));
        assertEquals("open-file", m_events.waitFor(RendererActionEvent.OPEN).getBinding());
        click(find("Refresh", JButton.class));
        assertEquals("refresh", m_events.waitFor(RendererActionEvent.ACTION).getBinding());
        click(find("Help", JButton.class));
        // The Help button yields the panel's own name, Files, through the help listener rather
        // than an action event.
        assertEquals("Files", lastHelp());
        click(find("Path", JTextField.class));
        key(KeyEvent.VK_ENTER);
        assertEquals("save", m_events.waitFor(RendererActionEvent.COMPLETE).getBinding());
        click(find("Close", JButton.class));
        assertEquals("Close", m_events.waitFor(RendererActionEvent.CANCEL).getElement().getName());
        // The help click adds nothing here, since it went to the help listener; only the four
        // action events appear, in click order.
        assertEquals("OPEN Open;ACTION Refresh;COMPLETE Save;CANCEL Close;", m_events.commands());
    }

    // ---------------------------------------------------------------- dependencies

    @Test
    public void j18SelectionsEnableShowSelectAndShowATab() throws Exception
    {
        open("panel-when.xml", "Delivery");
        JTextField street = find("Street", JTextField.class);
        assertFalse(street.isEnabled());
        click(find("Elsewhere", JCheckBox.class));
        assertTrue(street.isEnabled());
        // Reference is not in the window at all until Invoice is selected, so a search of the
        // window returns null.
        assertNull(find(m_renderer.getWindow(), "Reference", JTextField.class));
        // The radio button for Invoice carries the caption's name, Invoice.CAPTION.
        click(find("Invoice.CAPTION", JRadioButton.class));
        find("Reference", JTextField.class);
        // One selection does several things: it ticks Receipt, brings the Billing tab forward and
        // selects Invoice in the model while Card stays unselected.
        assertTrue(find("Receipt", JCheckBox.class).isSelected());
        assertEquals("Billing", find("Pages", JTabbedPane.class).getSelectedComponent().getName());
        assertTrue(selected("Invoice") && !selected("Card"));
    }

    @Test
    public void whenConditionsFollowDeselectionAndRefreshFromTheModel() throws Exception
    {
        // A box ticked by its VALUE starts its element selected, and its dependents with it.
        open("panel-when.xml", "Delivery", dd -> ((CmDataItemElement)dd.getElement("Elsewhere")).setValue("TRUE"));
        // VALUE TRUE set in prepare, before rendering, starts both Elsewhere selected and its
        // dependent Street enabled.
        assertTrue(selected("Elsewhere") && find("Street", JTextField.class).isEnabled());
        click(find("Elsewhere", JCheckBox.class));
        assertFalse("CONDITION=FALSE disables", find("Street", JTextField.class).isEnabled());
        click(find("Invoice.CAPTION", JRadioButton.class));
        click(find("Card.CAPTION", JRadioButton.class));
        // Selecting Card after Invoice deselects Invoice, and the field that Invoice showed goes
        // again.
        assertNull("deselecting Invoice hides", find(m_renderer.getWindow(), "Reference", JTextField.class));

        ((CmDataItemElement)m_dd.getElement("Street")).setValue("Main St 1");
        // Street was changed in the model only; its new value reaches the field once Reload is
        // ticked.
        click(find("Reload", JCheckBox.class));
        assertEquals("Main St 1", find("Street", JTextField.class).getText());
    }

    // ---------------------------------------------------------------- help

    @Test
    public void j19F1ShowsTheHelpSetPageOfTheFocusedField() throws Exception
    {
        open("panel-help.xml", "Contact");
        // F1 is pressed only after m_helpViewer exists.
        waitFor(() -> m_renderer.m_helpViewer != null);
        // A HELP without ALIAS: the page is the field's own.
        click(find("Phone", JTextField.class));
        key(KeyEvent.VK_F1);
        // The page id for Phone is help/Contact.Phone, built from the panel and field names.
        waitFor(() -> m_renderer.m_helpViewer.m_broker.isDisplayed()
                      && "help/Contact.Phone".equals(m_renderer.m_helpViewer.m_broker.getCurrentID().id));
        // Hides the broker's window on the event thread, so the second F1 has to show a page
        // again.
        onEdt(() -> { m_renderer.m_helpViewer.m_broker.setDisplayed(false); return null; });
        click(find("Email", JTextField.class));
        key(KeyEvent.VK_F1);
        // The Email page is found by content: any showing window holding a JEditorPane whose text
        // contains E-mail address.
        waitFor(() -> {
            for (Window w : Window.getWindows())
            {
                JEditorPane page = w.isShowing() ? find(w, null, JEditorPane.class) : null;
                if (page != null && page.getText().contains("E-mail address"))
                    return true;
            }
            return false;
        });
    }

    @Test
    public void helpListenersHearF1TheQuestionMarkAndHelpButtonFirst() throws Exception
    {
        open("panel-help.xml", "Contact");
        listenForHelp();
        click(find("Phone", JTextField.class));
        key(KeyEvent.VK_F1);
        // F1 in Phone gives an event naming Phone and its data group Contact; lastHelp then takes
        // that same event off the list.
        assertEquals("Phone", m_help.get(0).getElement().getName());
        assertEquals("Contact", m_help.get(0).getDataGroup().getName());
        assertEquals("Phone", lastHelp());
        // Component 1 of the Help panel is the ? button; after it, the next field clicked, Email,
        // is the one help is asked for.
        click(find("Help", JPanel.class).getComponent(1));
        click(find("Email", JTextField.class));
        assertEquals("the ? button asks for the clicked field", "Email", lastHelp());
        click(find("Help", JButton.class));
        assertEquals("Contact", lastHelp());
        // Every help event was consumed, so no showing window may contain a JEditorPane.
        for (Window w : Window.getWindows())
            assertFalse("the viewer is skipped", w.isShowing() && find(w, null, JEditorPane.class) != null);
    }

    @Test
    public void withoutHelpSetOrListenerF1OnlyWarns() throws Exception
    {
        // panel-strings has no help set and nothing listens for help, so F1 only logs the
        // nohelpavailable text, read through formatNonNLS, into m_log.
        open("panel-strings.xml", "Account");
        click(find("User", JTextField.class));
        key(KeyEvent.VK_F1);
        waitFor(() -> m_log.contains(SrSystemResourceFinder.formatNonNLS("nohelpavailable")));
    }

    // ---------------------------------------------------------------- look and feel

    @Test
    public void j23MetalSwitchesToThePlatformLookAndFeelOnce() throws Exception
    {
        onEdt(() -> { UIManager.setLookAndFeel(new MetalLookAndFeel()); return null; });
        m_dd = load("panel-strings.xml");
        m_shown.add(onEdt(() -> new SrMultiPanelRenderer(m_dd, "Account", Locale.getDefault(), null)));
        // Building the renderer while Metal was current replaced it with the look and feel
        // asserted here and logged exactly one Setting the look and feel message.
        assertEquals("Motif", UIManager.getLookAndFeel().getID());
        assertEquals(1, m_log.stream().filter(m -> m.startsWith("Setting the look and feel")).count());
        // The second renderer finds a look and feel other than Metal already current, so the count
        // stays at 1.
        m_shown.add(onEdt(() -> new SrMultiPanelRenderer(m_dd, "Account", Locale.getDefault(), null)));
        assertEquals("only while Metal is current", 1, m_log.stream().filter(m -> m.startsWith("Setting the look and feel")).count());
    }

    // ---------------------------------------------------------------- focus and direction

    @Test
    public void j24TabOrderAndARefusedFieldKeepsTheFocus() throws Exception
    {
        open("panel-focus.xml", "Login");
        JTextField host = find("Host", JTextField.class), port = find("Port", JTextField.class), user = find("User", JTextField.class);
        // The spinner's first child is the component that takes focus, so focus checks compare
        // against it rather than the spinner.
        Component retries = find("Retries", Spinner.class).getComponent(0);
        click(host);
        // Tab follows the TABORDER numbers, per the messages below: Host 2 goes to Retries 3,
        // which wraps to Port 0, then User; Shift+Tab walks the same cycle backwards.
        key(KeyEvent.VK_TAB);
        assertSame("TABORDER 2 to 3, a spinner's text field", retries, focusOwner());
        key(KeyEvent.VK_TAB);
        assertSame("3 wraps to 0", port, focusOwner());
        key(KeyEvent.VK_TAB);
        assertSame(user, focusOwner());
        key(KeyEvent.VK_TAB, KeyEvent.VK_SHIFT);
        assertSame(port, focusOwner());
        key(KeyEvent.VK_TAB, KeyEvent.VK_SHIFT);
        assertSame("0 wraps back to 3", retries, focusOwner());
        key(KeyEvent.VK_TAB, KeyEvent.VK_SHIFT);
        assertSame(host, focusOwner());

        // A one-character port 8 is below the minimum length 2, so leaving the field gives
        // badstringlengthmin with 8 and 2.
        retype(port, "8");
        click(user);
        assertEquals(SrSystemResourceFinder.format("badstringlengthmin", new Object[] { "8", "2" }), dismissMessage());
        // The refused field gets the focus back and the click on User is dropped.
        waitFor(() -> port.hasFocus());
        assertFalse("the click was dropped", user.hasFocus());
        // 8080 meets the minimum, so the same click now moves the focus to User.
        retype(port, "8080");
        click(user);
        assertSame(user, focusOwner());
    }

    @Test
    public void j24RightToLeftDefaultLocaleMirrorsThePanel() throws Exception
    {
        // The default locale is Hebrew only while both renderers are built and is restored in
        // finally even if building fails; the checks after the restore show the orientation was
        // taken at construction.
        Locale saved = Locale.getDefault();
        Locale.setDefault(new Locale("he"));
        SrPropertySheetRenderer sheet;
        try
        {
            open("panel-focus.xml", "Login");
            CmDataDefinition sheetDefinition = load("sheet-printer.xml");
            sheet = onEdt(() -> new SrPropertySheetRenderer(sheetDefinition, "Printer", Locale.getDefault(), null));
        }
        finally
        {
            Locale.setDefault(saved);
        }
        JTextField host = find("Host", JTextField.class);
        assertEquals(ComponentOrientation.RIGHT_TO_LEFT, host.getComponentOrientation());
        // Right to left, the caption's x is greater than the field's, the mirror of the first
        // test.
        assertTrue("caption right of the field", find("Host.CAPTION", JLabel.class).getX() > host.getX());
        show(sheet);
        assertEquals("a property sheet too", ComponentOrientation.RIGHT_TO_LEFT, sheet.getTabbedPane().getComponentOrientation());
    }
}
