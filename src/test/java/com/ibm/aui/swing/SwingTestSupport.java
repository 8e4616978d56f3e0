package com.ibm.aui.swing;

import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.RendererActionListener;
import com.ibm.aui.shared.CmDataDefinition;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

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
        Point p = onEdt(() -> {
            Point s = c.getLocationOnScreen();
            return new Point(s.x + c.getWidth() / 2, s.y + c.getHeight() / 2);
        });
        robot().mouseMove(p.x, p.y);
        for (int i = 0; i < count; i++)
        {
            robot().mousePress(button);
            robot().mouseRelease(button);
        }
        idle();
    }

    /**
     * Types text into the focus owner, as on a US keyboard.
     */
    static void type(String text) throws Exception
    {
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
        }
        idle();
    }

    static void key(int code, int... modifiers) throws Exception
    {
        for (int m : modifiers)
            robot().keyPress(m);
        robot().keyPress(code);
        robot().keyRelease(code);
        for (int m : modifiers)
            robot().keyRelease(m);
        idle();
    }

    /**
     * Replaces the text of a field by clicking it, selecting all and typing.
     */
    static void typeInto(Component field, String text) throws Exception
    {
        click(field);
        key(KeyEvent.VK_A, KeyEvent.VK_CONTROL);
        type(text);
    }

    /**
     * Waits for a message box, presses its button and returns its message.
     */
    static String dismissMessage() throws Exception
    {
        waitFor(() -> messageBox() != null && find(messageBox(), null, JButton.class) != null);
        JDialog box = onEdt(() -> messageBox());
        String message = onEdt(() -> textOf(find(box, null, JOptionPane.class).getMessage()));
        click(onEdt(() -> find(box, null, JButton.class)));
        waitFor(() -> !box.isShowing());
        return message;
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
