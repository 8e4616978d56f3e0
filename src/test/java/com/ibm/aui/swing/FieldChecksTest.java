/*
 * Works the fields of several panels with simulated keys and mouse clicks, then checks what
 * reaches the data model and which message refuses OK. Each test opens a panel, edits fields with
 * retype, key, type and click, and then either reads the refusal that blocks OK or calls
 * complete("OK") and reads values or selections back from the model. Expected refusals are built
 * by msg from the same resource keys and arguments, so whole localized strings are compared.
 * Expected dates and times come from the default locale's MEDIUM DateFormat, so the displayed text
 * matches in any locale.
 */
package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.aui.DataException;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataItemElement;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboPopup;

import org.junit.Test;

/**
 * The fields of a panel, worked as a user does, and the checks they rest on (the
 * verifiers' refusals, number precision and ranges, date and time formats).
 */
public class FieldChecksTest extends PanelTestSupport
{
    private static String msg(String key, Object... args)
    {
        return SrSystemResourceFinder.format(key, args);
    }

    private static JTextField spinnerField(SrNumericSpinner spinner)
    {
        // The spinner's editable text field is taken as its first child; typing and arrow keys go
        // to it.
        return (JTextField)spinner.getComponent(0);
    }

    // ---------------------------------------------------------------- strings

    @Test
    public void j4TypedStringsReachTheModelAndAnEmptyMandatoryFieldIsRefused() throws Exception
    {
        open("panel-strings.xml", "Account");
        JScrollPane notes = find("Notes", JScrollPane.class);
        assertTrue("the multi-line field shows its rows", notes.getHeight() >= notes.getPreferredSize().height);
        // Before anything is typed, OK is refused as blank because a mandatory field is still
        // empty.
        assertEquals(msg("nonblankrequired"), refusal("OK"));
        assertNull(m_events.find("COMPLETE"));

        retype(find("User", JTextField.class), "ann");
        retype(find("Password", JPasswordField.class), "secret");
        assertEquals("secret", new String(find("Password", JPasswordField.class).getPassword()));
        retype(find("Notes", JTextArea.class), "line one");
        // Enter in the text area adds a line break instead of pressing OK, and the model keeps it
        // as "\n".
        key(KeyEvent.VK_ENTER);
        type("line two");
        complete("OK");
        assertEquals("ann", value("User"));
        assertEquals("secret", value("Password"));
        assertEquals("line one\nline two", value("Notes"));
        // Code is never typed in this test, so the asserted value is the one the panel opened
        // with.
        assertEquals("AB1", value("Code"));
    }

    @Test
    public void stringChecksRefuseLengthsAndAcceptValidValuesAndTheDocumentCutsTyping() throws Exception
    {
        open("panel-strings.xml", "Account");
        retype(find("User", JTextField.class), "annabelle9");
        // Ten typed characters become eight, because the document stops accepting input at the
        // limit.
        assertEquals("MAX-LENGTH stops typing", "annabell", find("User", JTextField.class).getText());
        JTextField code = find("Code", JTextField.class);
        retype(code, "A");
        // "A" is refused with both bounds in the message, 3 and 5.
        assertEquals(msg("badstringlengthboth", "A", "3", "5"), refusal("OK"));
        retype(code, "X");    // a valid value, though shorter than MIN-LENGTH
        retype(find("Password", JPasswordField.class), "abc");
        // The password "abc" is reported as "***", one star per character, against a minimum of 4.
        assertEquals("the obscured value is masked", msg("badstringlengthmin", "***", "4"), refusal("OK"));
        retype(find("Password", JPasswordField.class), "abcd");
        complete("OK");
        assertEquals("X", value("Code"));
        assertEquals("annabell", value("User"));
    }

    // ---------------------------------------------------------------- numbers

    @Test
    public void j5NumberControlsShowAndStoreTheirValues() throws Exception
    {
        open("panel-numbers.xml", "Order");
        assertEquals(250, find("Volume", JSlider.class).getValue());
        assertEquals("the bar takes its bounds before its value", 400, find("Done", JProgressBar.class).getValue());
        // Focus stays in the spinner's field after retyping, so the two Up keys step 5 to 6 and
        // then 7.
        retype(spinnerField(find("Count", SrNumericSpinner.class)), "5");
        key(KeyEvent.VK_UP);
        key(KeyEvent.VK_UP);
        retype(find("Price", JTextField.class), "19.95");
        // The click gives the slider focus, and End moves it to its maximum, which is stored as
        // 1000.
        click(find("Volume", JSlider.class));
        key(KeyEvent.VK_END);
        complete("OK");
        assertEquals("each Up key steps the spinner", "7", value("Count"));
        assertEquals("19.95", value("Price"));
        assertEquals("a PRECISION that allows decimals gives a text field", "0.5", value("Weight"));
        assertEquals("1000", value("Volume"));
        assertEquals("400", value("Done"));
    }

    @Test
    public void numberChecksRefuseFormatRangePrecisionAndBlank() throws Exception
    {
        open("panel-numbers.xml", "Order");
        JTextField price = find("Price", JTextField.class);
        // Each bad value is refused in turn: bad format, outside 0 to 500, more than 2 decimals,
        // then blank.
        retype(price, "12abc");
        assertEquals(msg("numbermisformatted", "12abc"), refusal("OK"));
        retype(price, "600");
        assertEquals(msg("numberoutofrange", "600", "0", "500"), refusal("OK"));
        retype(price, "1.234");
        assertEquals(msg("numbertoomanydecimalplaces", "1.234", "2"), refusal("OK"));
        retype(price, "");
        assertEquals(msg("nonblankrequired"), refusal("OK"));
        // A valid price is typed so that the next refusal can only come from Weight.
        retype(price, "1.23");
        retype(find("Weight", JTextField.class), "2.55");
        // Weight's precision of 1 selects the Precision1 variant of the decimal-places message.
        assertEquals(msg("numbertoomanydecimalplacesPrecision1", "2.55", "1"), refusal("OK"));
        retype(find("Weight", JTextField.class), "2.5");
        JTextField count = spinnerField(find("Count", SrNumericSpinner.class));
        retype(count, "20");
        // Count's range is 1 to 10, so 20 is refused.
        assertEquals(msg("numberoutofrange", "20", "1", "10"), refusal("OK"));
        retype(count, "2.5");
        assertEquals(msg("numbertoomanydecimalplacesPrecision0", "2.5", "0"), refusal("OK"));
        assertNull(m_events.find("COMPLETE"));
        retype(count, "5.0");
        complete("OK");
        assertEquals("a zero fraction is still the whole number", "5", value("Count"));
    }

    /**
     * Renders the definition's Order panel and returns the message of the RendererException
     * that refuses it.
     */
    private static String buildRefusal(CmDataDefinition dd) throws Exception
    {
        try
        {
            // The constructor is expected to throw while it reads the bad limits.
            onEdt(() -> new SrMultiPanelRenderer(dd, "Order", Locale.getDefault(), null));
        }
        catch (RendererException e)
        {
            return e.getMessage();
        }
        // Reaching this line means the panel was built without a refusal.
        throw new AssertionError("the bad definition was rendered");
    }

    @Test
    public void badLimitsInTheDefinitionRaiseRendererException() throws Exception
    {
        // A freshly loaded definition is edited in memory before each build attempt.
        CmDataDefinition dd = load("panel-numbers.xml");
        CmDataItemElement count = (CmDataItemElement)dd.getElement("Count");
        count.setAttribute("MIN", "10");
        count.setAttribute("MAX", "1");
        // MIN 10 above MAX 1 is refused as a bad maximum, with the maximum passed as the number 1.
        assertEquals(msg("badmaximum", 1, "Count"), buildRefusal(dd));
        count.setAttribute("MAX", "20");
        count.setAttribute("VALUE", "50");
        // With MAX raised to 20, the limits pass, and VALUE 50 is refused as outside the range.
        assertEquals(msg("badvalue", 50, "Count"), buildRefusal(dd));
        // A value inside 10 to 20 lets Count pass, so the next refusal comes from Price.
        count.setAttribute("VALUE", "15");
        CmDataItemElement price = (CmDataItemElement)dd.getElement("Price");
        price.setAttribute("MIN", "90");
        price.setAttribute("MAX", "10");
        assertEquals("a text field as a spinner", msg("minmaxreversed", 90, 10, "Price"), buildRefusal(dd));
        // The customizer edits Volume before rendering: a range ending at 1 with a step of 0.005.
        open("panel-numbers.xml", "Order", d -> {
            ((CmDataItemElement)d.getElement("Volume")).setAttribute("MAX", "1");
            ((CmDataItemElement)d.getElement("Volume")).setAttribute("VALUE", "1");
            ((CmDataItemElement)d.getElement("Volume")).setAttribute("INCREMENT", "0.005");
        });
        assertEquals("a range of one still gets its labels", 1, find("Volume", JSlider.class).getMaximum());
    }

    // ---------------------------------------------------------------- dates and times

    private static String date(int y, int m, int d)
    {
        // GregorianCalendar months start at zero, so date(2027, 3, 10) builds month index 2, which
        // is March 10.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new GregorianCalendar(y, m - 1, d).getTime());
    }

    private static String time(int h, int m)
    {
        // Only the time part of this fixed day is formatted.
        return DateFormat.getTimeInstance(DateFormat.MEDIUM).format(new GregorianCalendar(2000, 0, 1, h, m, 0).getTime());
    }

    @Test
    public void j6DatesAndTimesShowInTheLocaleAndReachTheModelInItsForm() throws Exception
    {
        open("panel-dates.xml", "Trip");
        JTextField leave = (JTextField)find("Leave", SrDateSpinner.class).getComponent(0);
        assertEquals(date(2027, 3, 10), leave.getText());
        // The editor is given focus, and the test waits until it has focus, before the arrow
        // clicks.
        onEdt(leave::requestFocusInWindow);
        waitFor(leave::isFocusOwner);
        // With no name given, an arrow button inside the spinner is found by its class alone.
        BasicArrowButton up = find(find("Leave", SrDateSpinner.class), null, BasicArrowButton.class);
        click(up);
        click(up);
        // Two clicks step March 10 to March 12.
        assertEquals("both clicks step the day", date(2027, 3, 12), leave.getText());
        assertEquals(date(2027, 3, 20), find("Back", JTextField.class).getText());
        retype(find("Back", JTextField.class), date(2027, 4, 2));
        retype(find("Landing", JTextField.class), time(19, 5));
        complete("OK");
        // The model keeps dates as year-month-day and times as 24-hour h:m:s, whatever the display
        // locale; At is not edited, so its stored value is checked as is.
        assertEquals("2027-03-12", value("Leave"));
        assertEquals("08:30:00", value("At"));
        assertEquals("2027-04-02", value("Back"));
        assertEquals("19:05:00", value("Landing"));
    }

    @Test
    public void dateAndTimeChecksRefuseBadFormatsAndValuesOutOfRange() throws Exception
    {
        open("panel-dates.xml", "Trip");
        JTextField back = find("Back", JTextField.class);
        retype(back, "someday");
        assertEquals(msg("datemisformatted", "someday"), refusal("OK"));
        retype(back, date(2028, 1, 5));
        // The allowed range is the whole of 2027, so January 5, 2028 is refused with both bounds.
        assertEquals(msg("dateoutofrangeboth", date(2028, 1, 5), date(2027, 1, 1), date(2027, 12, 31)), refusal("OK"));
        // December 31 is the upper bound itself; it is accepted, since the next refusal comes from
        // Landing.
        retype(back, date(2027, 12, 31));
        JTextField landing = find("Landing", JTextField.class);
        retype(landing, "7 pm");
        assertEquals(msg("timemisformatted", "7 pm"), refusal("OK"));
        retype(landing, time(23, 0));
        // A time outside 06:00 to 22:00 is refused with the same range key that dates use.
        assertEquals(msg("dateoutofrangeboth", time(23, 0), time(6, 0), time(22, 0)), refusal("OK"));
        assertNull(m_events.find("COMPLETE"));
    }

    // ---------------------------------------------------------------- check boxes and choices

    @Test
    public void j7CheckBoxRadioButtonsAndCheckBoxChoicesSetTheModel() throws Exception
    {
        open("panel-choices.xml", "Pizza");
        JCheckBox extra = find("Extra", JCheckBox.class);
        assertTrue("the caption is not cut", extra.getWidth() >= extra.getPreferredSize().width);
        click(extra);
        // Choice buttons are found by their ".CAPTION" names; choosing Large turns Medium off.
        click(find("Large.CAPTION", JRadioButton.class));
        assertFalse(find("Medium.CAPTION", JRadioButton.class).isSelected());
        click(find("Olives.CAPTION", JCheckBox.class));
        click(find("Onions.CAPTION", JCheckBox.class));
        complete("OK");
        assertEquals("true", value("Extra"));
        // selected reads each choice's selection from the model, not from the button.
        assertTrue(selected("Large"));
        assertFalse(selected("Medium"));
        assertTrue(selected("Olives") && selected("Onions"));
        assertFalse(selected("Other"));
    }

    // ---------------------------------------------------------------- enumerations

    @Test
    public void j8CombosAndListReachTheModelAndAnEmptyRequiredListIsRefused() throws Exception
    {
        open("panel-enums.xml", "Shipping");
        JComboBox<?> carrier = find("Carrier", JComboBox.class);
        assertTrue(find("Country", JComboBox.class).isEditable());
        assertFalse(carrier.isEditable());
        // the selected valid value, after one without a value, is shown and in the model
        JComboBox<?> service = find("Service", JComboBox.class);
        // Service opens with Express in both the model and its editor; the refusal comes from the
        // empty required list.
        assertEquals("Express", value("Service"));
        assertEquals("Express", find("Service", JTextField.class).getText());
        assertEquals(msg("selectionrequired"), refusal("OK"));

        // the refused list keeps the focus until something is selected in it
        JList<?> days = find("Days", JList.class);
        // After the refusal, the list must hold the focus.
        waitFor(days::isFocusOwner);
        // A plain click on row 0 and a Ctrl-click on row 2 select two days together.
        clickIn(days, () -> days.getCellBounds(0, 0), 1);
        clickIn(days, () -> days.getCellBounds(2, 2), 1, KeyEvent.VK_CONTROL);
        retype(find("Country", JTextField.class), "Sweden");
        click(carrier);
        // The open popup's list is reached through the combo UI's first accessible child.
        JList<?> carriers = ((BasicComboPopup)carrier.getUI().getAccessibleChild(carrier, 0)).getList();
        clickIn(carriers, () -> carriers.getCellBounds(1, 1), 1);
        // Clicking the rightmost 8 pixels of the combo, its arrow area, opens its popup.
        clickIn(service, () -> new Rectangle(service.getWidth() - 8, 0, 8, service.getHeight()), 1);
        JList<?> services = ((BasicComboPopup)service.getUI().getAccessibleChild(service, 0)).getList();
        clickIn(services, () -> services.getCellBounds(0, 0), 1);
        Vector<String> heard = new Vector<String>();
        // Registered only now, so it records only the changes that OK reports.
        m_renderer.addRendererChangeListener(e -> heard.add(e.getElement().getName() + "=" + e.getNewValue()));
        // on OK the program adds a valid value; the combo still shows the one picked
        SrSwingDataDefinition sdd = (SrSwingDataDefinition)m_renderer.getDataDefinition();
        m_renderer.addRendererActionListener(e -> {
            // On COMPLETE the program adds a valid value; the checked DataException is rethrown as
            // unchecked because the listener cannot throw it.
            try { if (e.getActionCommand().equals("COMPLETE")) sdd.createValidValueAfter(sdd.getElement("Service"), null, "Night", null); }
            catch (DataException x) { throw new RuntimeException(x); }
        });
        complete("OK");
        // The combo's items grow from 2 to 3 once the added value arrives.
        waitFor(() -> service.getItemCount() == 3);
        assertEquals("Standard", find("Service", JTextField.class).getText());
        assertEquals("Sweden", value("Country"));
        assertEquals("the picked value reaches the element", "Courier", value("Carrier"));
        assertTrue(heard.contains("Carrier=Courier"));
        // The Country change must be reported exactly once, even though OK both checks and stores
        // it.
        assertEquals("OK checks a combo box once", 1, Collections.frequency(heard, "Country=Sweden"));
        assertTrue(selected("Carrier", "Courier"));
        assertFalse(selected("Carrier", "Post"));
        assertTrue(selected("Days", "Monday") && selected("Days", "Friday"));
        assertFalse(selected("Days", "Tuesday"));
    }
}
