package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmSelectable;
import com.ibm.aui.shared.CmValidValueElement;

import java.awt.Component;
import java.util.Locale;
import java.util.Vector;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JButton;

import org.junit.After;

/**
 * Helpers for the one-panel jobs: open a definition as a program does, retype fields,
 * read the model back, and listen to what the renderer logs.
 */
abstract class PanelTestSupport extends SwingTestSupport
{
    CmDataDefinition m_dd;
    SrMultiPanelRenderer m_renderer;
    Events m_events = new Events();

    /**
     * The renderer's log (UtTrace), recorded while a test runs; the logger is held here so that
     * it is the one UtTrace gets.
     */
    private static final Logger TRACE = Logger.getLogger("com.ibm.ui.util.UtTrace");
    Vector<String> m_log = new Vector<String>();
    private Handler m_logHandler = new Handler() {
        public void publish(LogRecord r) { m_log.add(r.getMessage()); }
        public void flush() {}
        public void close() {}
    };

    PanelTestSupport()
    {
        TRACE.addHandler(m_logHandler);
    }

    @After
    public void stopLog()
    {
        TRACE.removeHandler(m_logHandler);
    }

    /**
     * Loads the definition, lets prepare change it, renders the panel and shows it.
     */
    void open(String file, String panel, Consumer<CmDataDefinition> prepare) throws Exception
    {
        m_dd = load(file);
        if (prepare != null)
            prepare.accept(m_dd);
        m_renderer = onEdt(() -> new SrMultiPanelRenderer(m_dd, panel, Locale.getDefault(), null));
        m_renderer.addRendererActionListener(m_events);
        show(m_renderer);
    }

    void open(String file, String panel) throws Exception
    {
        open(file, panel, null);
    }

    <T extends Component> T find(String name, Class<T> type) throws Exception
    {
        return find(m_renderer, name, type);
    }

    String value(String name)
    {
        return ((CmDataItemElement)m_dd.getElement(name)).getValue();
    }

    boolean selected(String name)
    {
        return ((CmSelectable)m_dd.getElement(name)).isSelected();
    }

    /**
     * Whether the valid value of the enumeration element is selected in the model.
     */
    boolean selected(String name, String validValue)
    {
        for (CmElement child : ((CmElement)m_dd.getElement(name)).getChildElements())
            if (child instanceof CmValidValueElement && validValue.equals(((CmValidValueElement)child).getValue()))
                return ((CmValidValueElement)child).isSelected();
        throw new AssertionError("no valid value " + validValue);
    }

    /**
     * Clicks the button and returns the message of the box that refuses the input.
     */
    String refusal(String button) throws Exception
    {
        click(find(button, JButton.class));
        return dismissMessage();
    }

    /**
     * Clicks the button and waits until the program hears COMPLETE.
     */
    void complete(String button) throws Exception
    {
        click(find(button, JButton.class));
        m_events.waitFor("COMPLETE");
    }

    static Component focusOwner() throws Exception
    {
        return onEdt(() -> java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
    }
}
