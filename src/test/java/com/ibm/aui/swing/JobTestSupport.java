package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

/**
 * Helpers of the sheet, wizard, menu, program-access and builder tests (issue 8).
 */
abstract class JobTestSupport extends SwingTestSupport
{
    Events m_events = new Events();

    /**
     * Waits until the listener has heard these commands, in this order ("COMMAND element;").
     */
    void expect(String commands) throws Exception
    {
        try
        {
            waitFor(() -> m_events.commands().equals(commands));
        }
        catch (AssertionError e)
        {
            assertEquals(commands, m_events.commands());
        }
    }

    /**
     * Like dismissMessage, but presses the box's button only once the box is the active window
     * (before, a click may land on the window below it), and once more if the press was lost.
     */
    static String dismissBox() throws Exception
    {
        waitFor(() -> messageBox() != null && messageBox().isActive() && find(messageBox(), null, JButton.class) != null);
        JDialog box = onEdt(() -> messageBox());
        String message = onEdt(() -> textOf(find(box, null, JOptionPane.class).getMessage()));
        JButton ok = onEdt(() -> find(box, null, JButton.class));
        click(ok);
        for (int i = 0; i < 20 && onEdt(() -> box.isShowing()); i++)
            Thread.sleep(50);
        if (onEdt(() -> box.isShowing()))
            click(ok);
        waitFor(() -> !box.isShowing());
        return message;
    }

    /**
     * Clicks a field, waits for it to have the focus, selects its text and types over it (Ctrl+A
     * does not select in Motif).
     */
    static void retype(JTextComponent field, String text) throws Exception
    {
        click(field);
        waitFor(field::isFocusOwner);
        onEdt(() -> { field.selectAll(); return null; });
        type(text);
    }

    static void clickTab(JTabbedPane pane, int index) throws Exception
    {
        Point p = onEdt(() -> {
            Rectangle r = pane.getBoundsAt(index);
            Point s = pane.getLocationOnScreen();
            return new Point(s.x + r.x + r.width / 2, s.y + r.y + r.height / 2);
        });
        robot().mouseMove(p.x, p.y);
        robot().mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot().mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        idle();
    }

    /**
     * Waits until a component of that name shows in the renderer's window.
     */
    static void waitShowing(SrSwingRenderer r, String name) throws Exception
    {
        waitFor(() -> find(r.getWindow(), name, Component.class) != null);
    }

    /**
     * Waits for the showing component of that name in any window (pop-up menus may have their
     * own) and returns it.
     */
    static <T extends Component> T findShowing(String name, Class<T> type) throws Exception
    {
        waitFor(() -> findAnywhere(name, type) != null);
        return onEdt(() -> findAnywhere(name, type));
    }

    static <T extends Component> T findAnywhere(String name, Class<T> type)
    {
        for (Window w : Window.getWindows())
        {
            T found = find(w, name, type);
            if (found != null)
                return found;
        }
        return null;
    }
}
