package com.ibm.aui.swing;

import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.RendererActionListener;
import com.ibm.aui.shared.CmDataDefinition;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;

/**
 * Runs renderers as a program does and works their windows as a user does: real mouse clicks
 * and key strokes through java.awt.Robot, under Xvfb.
 */
public abstract class SwingTestSupport
{
    static Robot m_robot;

    /**
     * The renderers a test showed; they are closed after it.
     */
    Vector<SrSwingRenderer> m_shown = new Vector<SrSwingRenderer>();

    /**
     * Reads a definition from src/test/resources/com/ibm/aui/swing.
     */
    static CmDataDefinition load(String name) throws Exception
    {
        return new CmDataDefinition(new File(SwingTestSupport.class.getResource(name).toURI()).getPath());
    }

    /**
     * Invokes the renderer on the event thread (a modal dialog blocks there) and waits until its
     * window shows.
     */
    void show(final SrSwingRenderer renderer) throws Exception
    {
        m_shown.add(renderer);
        SwingUtilities.invokeLater(renderer::invoke);
        waitFor(() -> renderer.getWindow().isShowing());
        idle();
    }

    @After
    public void closeWindows() throws Exception
    {
        for (final SrSwingRenderer r : m_shown)
            onEdt(() -> { r.dispose(); return null; });
        for (Window w : Window.getWindows())
            onEdt(() -> { w.dispose(); return null; });
    }

    static <T> T onEdt(final Callable<T> task) throws Exception
    {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try { result.set(task.call()); }
            catch (Exception e) { failure.set(e); }
        });
        if (failure.get() != null)
            throw failure.get();
        return result.get();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception
    {
        long end = System.currentTimeMillis() + 10000;
        while (!onEdt(condition))
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }

    static void idle() throws Exception
    {
        // Robot.waitForIdle waits out its own timeout under the renderer's event queue, so the
        // event thread is flushed instead.
        Toolkit.getDefaultToolkit().sync();
        onEdt(() -> null);
        Thread.sleep(40);
        onEdt(() -> null);
    }

    static Robot robot() throws Exception
    {
        if (m_robot == null)
        {
            m_robot = new Robot();
            m_robot.setAutoDelay(15);
        }
        return m_robot;
    }

    /**
     * Returns the showing component with the given name inside the renderer's window.
     */
    static <T extends Component> T find(SrSwingRenderer renderer, String name, Class<T> type) throws Exception
    {
        T found = onEdt(() -> find(renderer.getWindow(), name, type));
        if (found == null)
            throw new AssertionError("no " + type.getSimpleName() + " named " + name);
        return found;
    }

    /**
     * Returns the first showing component of the type, with the name unless it is null.
     */
    static <T extends Component> T find(Component c, String name, Class<T> type)
    {
        if ((name == null || name.equals(c.getName())) && type.isInstance(c) && c.isShowing())
            return type.cast(c);
        if (c instanceof Container)
        {
            for (Component child : ((Container)c).getComponents())
            {
                T found = find(child, name, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Clicks the middle of a component with the left button (or the right one).
     */
    static void click(Component c) throws Exception
    {
        click(c, InputEvent.BUTTON1_DOWN_MASK, 1);
    }

    static void click(Component c, int button, int count) throws Exception
    {
        clickAt(onEdt(() -> {
            Point s = c.getLocationOnScreen();
            return new Point(s.x + c.getWidth() / 2, s.y + c.getHeight() / 2);
        }), button, count);
    }

    /**
     * Clicks the middle of an area of a component (a cell, a tab, a list row) with the keys held.
     */
    static void clickIn(Component c, Callable<Rectangle> area, int count, int... modifiers) throws Exception
    {
        Point p = onEdt(() -> {
            Rectangle r = area.call();
            Point s = c.getLocationOnScreen();
            return new Point(s.x + r.x + r.width / 2, s.y + r.y + r.height / 2);
        });
        for (int m : modifiers)
            robot().keyPress(m);
        clickAt(p, InputEvent.BUTTON1_DOWN_MASK, count);
        for (int m : modifiers)
            robot().keyRelease(m);
        idle();
    }

    /**
     * The mouse and key releases handled so far.
     */
    private static final AtomicInteger m_releases = new AtomicInteger();
    private static final AtomicInteger m_keyReleases = new AtomicInteger();

    static
    {
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            if (e.getID() == MouseEvent.MOUSE_RELEASED)
                m_releases.incrementAndGet();
            else if (e.getID() == KeyEvent.KEY_RELEASED)
                m_keyReleases.incrementAndGet();
        }, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
    }

    /**
     * Waits (a while at most) until the key releases sent have been handled, then for idle.
     */
    private static void keysHandled(int released) throws Exception
    {
        for (int wait = 0; wait < 40 && m_keyReleases.get() < released; wait++)
            Thread.sleep(25);
        idle();
    }

    /**
     * Clicks a button count times at a point, letting the pointer settle first, and waits (a
     * while at most) until the releases have been handled.
     */
    static void clickAt(Point p, int button, int count) throws Exception
    {
        robot().mouseMove(p.x, p.y);
        idle();
        int released = m_releases.get() + count;
        for (int i = 0; i < count; i++)
        {
            robot().mousePress(button);
            robot().mouseRelease(button);
        }
        for (int wait = 0; wait < 40 && m_releases.get() < released; wait++)
            Thread.sleep(25);
        idle();
    }

    /**
     * Types text into the focus owner, as on a US keyboard.
     */
    static void type(String text) throws Exception
    {
        int released = m_keyReleases.get();
        for (char ch : text.toCharArray())
        {
            boolean shift = Character.isUpperCase(ch) || ":_?*".indexOf(ch) >= 0;
            char base = (ch == ':') ? ';' : (ch == '_') ? '-' : (ch == '?') ? '/' : (ch == '*') ? '8' : ch;
            int code = KeyEvent.getExtendedKeyCodeForChar(base);
            if (shift)
                robot().keyPress(KeyEvent.VK_SHIFT);
            robot().keyPress(code);
            robot().keyRelease(code);
            if (shift)
                robot().keyRelease(KeyEvent.VK_SHIFT);
            released += shift ? 2 : 1;
        }
        keysHandled(released);
    }

    static void key(int code, int... modifiers) throws Exception
    {
        int released = m_keyReleases.get() + 1 + modifiers.length;
        for (int m : modifiers)
            robot().keyPress(m);
        robot().keyPress(code);
        robot().keyRelease(code);
        for (int m : modifiers)
            robot().keyRelease(m);
        keysHandled(released);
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
        if (text.isEmpty())
            key(KeyEvent.VK_BACK_SPACE);
        type(text);
    }

    /**
     * Waits for a message box to have the focus, presses its button with the space bar and
     * returns its message. (Without a window manager a new dialog's place on the screen is not
     * always known, so a click may miss it.)
     */
    static String dismissMessage() throws Exception
    {
        waitFor(() -> messageBox() != null && messageBox().isFocused());
        JDialog box = onEdt(() -> messageBox());
        String message = onEdt(() -> textOf(find(box, null, JOptionPane.class).getMessage()));
        waitFor(() -> box.getFocusOwner() instanceof JButton);
        key(KeyEvent.VK_SPACE);
        waitFor(() -> !box.isShowing());
        return message;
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

    /**
     * The text of a message: a string, or the text of the first text component in it.
     */
    static String textOf(Object message)
    {
        if (message instanceof javax.swing.text.JTextComponent)
            return ((javax.swing.text.JTextComponent)message).getText();
        if (message instanceof Container)
        {
            for (Component child : ((Container)message).getComponents())
            {
                String text = textOf(child);
                if (text != null)
                    return text;
            }
            return null;
        }
        return String.valueOf(message);
    }

    static JDialog messageBox()
    {
        for (Window w : Window.getWindows())
        {
            if (w instanceof JDialog && w.isShowing() && find(w, null, JOptionPane.class) != null)
                return (JDialog)w;
        }
        return null;
    }

    /**
     * Records what a renderer tells its action listeners, as "COMMAND element".
     */
    static class Events implements RendererActionListener
    {
        Vector<RendererActionEvent> m_events = new Vector<RendererActionEvent>();

        public void actionPerformed(RendererActionEvent e)
        {
            m_events.add(e);
        }

        /**
         * Waits until the command was heard and returns its event.
         */
        RendererActionEvent waitFor(String command) throws Exception
        {
            SwingTestSupport.waitFor(() -> find(command) != null);
            return find(command);
        }

        RendererActionEvent find(String command)
        {
            for (RendererActionEvent e : m_events.toArray(new RendererActionEvent[0]))
            {
                if (e.getActionCommand().equals(command))
                    return e;
            }
            return null;
        }

        String commands()
        {
            StringBuilder b = new StringBuilder();
            for (RendererActionEvent e : m_events.toArray(new RendererActionEvent[0]))
                b.append(e.getActionCommand()).append(' ').append(e.getElement().getName()).append(';');
            return b.toString();
        }
    }
}
