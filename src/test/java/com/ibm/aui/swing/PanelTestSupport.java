package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmSelectable;
import com.ibm.aui.shared.CmValidValueElement;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.Vector;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import org.junit.After;

/**
 * Helpers for the one-panel jobs (issue 6): open a definition as a program does, retype fields,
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
     * Clicks a field, selects its text and types over it (Ctrl+A does not select in Motif).
     */
    static void retype(JTextComponent field, String text) throws Exception
    {
        click(field);
        onEdt(() -> { field.selectAll(); return null; });
        if (text.isEmpty())
            key(KeyEvent.VK_BACK_SPACE);
        type(text);
    }

    /**
     * Clicks the button and returns the message of the box that refuses the input.
     */
    String refusal(String button) throws Exception
    {
        click(find(button, JButton.class));
        return dismiss();
    }

    /**
     * Clicks the button and waits until the program hears COMPLETE.
     */
    void complete(String button) throws Exception
    {
        click(find(button, JButton.class));
        m_events.waitFor("COMPLETE");
    }

    /**
     * Waits for a message box, closes it with Enter and returns its message. (Without a window
     * manager a new dialog's screen position is sometimes reported wrong, so a click may miss.)
     */
    static String dismiss() throws Exception
    {
        waitFor(() -> messageBox() != null && messageBox().isFocused());
        JDialog box = onEdt(() -> messageBox());
        String message = onEdt(() -> textOf(find(box, null, JOptionPane.class).getMessage()));
        key(KeyEvent.VK_ENTER);
        waitFor(() -> !box.isShowing());
        return message;
    }

    /**
     * Clicks a row of a list, with the modifier keys held.
     */
    static void clickRow(JList<?> list, int row, int... modifiers) throws Exception
    {
        Point p = onEdt(() -> {
            Rectangle r = list.getCellBounds(row, row);
            Point s = list.getLocationOnScreen();
            return new Point(s.x + r.x + r.width / 2, s.y + r.y + r.height / 2);
        });
        for (int m : modifiers)
            robot().keyPress(m);
        robot().mouseMove(p.x, p.y);
        robot().mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot().mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        for (int m : modifiers)
            robot().keyRelease(m);
        idle();
    }

    static Component focusOwner() throws Exception
    {
        return onEdt(() -> java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
    }
}
