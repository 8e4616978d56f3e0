/*
 * Drives the example panel the way a program would. open loads the definition, builds its "Order"
 * panel on the event thread, adds the Events listener before the panel is shown, and shows it.
 * Each test then types and clicks through the inherited helpers and checks two things: the
 * renderer action events that m_events records, and the element values read back from the same
 * CmDataDefinition the renderer was built on.
 */
package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataItemElement;

import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The README example's panel, used as its program uses it: typed values reach the program with
 * COMPLETE, Cancel is heard, and an empty mandatory field is refused.
 */
public class ExampleTest extends SwingTestSupport
{
    private CmDataDefinition m_dd;
    private SrMultiPanelRenderer m_renderer;
    private Events m_events = new Events();

    private void open() throws Exception
    {
        m_dd = new CmDataDefinition("example/panel.xml");
        // Built inside onEdt, so the Swing components are created on the event dispatch thread.
        m_renderer = onEdt(() -> new SrMultiPanelRenderer(m_dd, "Order", Locale.getDefault(), null));
        m_renderer.addRendererActionListener(m_events);
        show(m_renderer);
    }

    private String value(String name)
    {
        // Reads the model, not the widget, so a passing assertion shows the value reached the
        // definition the program holds.
        return ((CmDataItemElement)m_dd.getElement(name)).getValue();
    }

    @Test
    public void typedValuesReachTheProgramOnOk() throws Exception
    {
        open();
        retype(find(m_renderer, "Customer", JTextField.class), "Ann Smith");
        click(find(m_renderer, "Gift", JCheckBox.class));
        click(find(m_renderer, "OK", JButton.class));
        // The COMPLETE event names the button that caused it, here OK.
        RendererActionEvent complete = m_events.waitFor(RendererActionEvent.COMPLETE);
        assertEquals("OK", complete.getElement().getName());
        assertEquals("Ann Smith", value("Customer"));
        assertEquals("true", value("Gift"));
        // Delivery is never edited here, so the value asserted is the one the model already held,
        // in its year-month-day form.
        assertEquals("2027-01-15", value("Delivery"));
    }

    @Test
    public void emptyMandatoryFieldIsRefusedAndCancelIsHeard() throws Exception
    {
        open();
        // Customer is only clicked, never typed into, so it stays empty when OK is pressed.
        click(find(m_renderer, "Customer", JTextField.class));
        click(find(m_renderer, "OK", JButton.class));
        // The refusal text is the localized nonblankrequired message; dismissMessage returns it
        // and closes the message.
        assertEquals(SrSystemResourceFinder.format("nonblankrequired"), dismissMessage());
        // find checks the events already heard rather than waiting, so any COMPLETE at all would
        // fail here.
        assertNull(m_events.find(RendererActionEvent.COMPLETE));
        click(find(m_renderer, "Cancel", JButton.class));
        m_events.waitFor(RendererActionEvent.CANCEL);
        // Even after Cancel, the whole recorded history must hold no COMPLETE.
        assertFalse(m_events.commands().contains(RendererActionEvent.COMPLETE));
    }
}
