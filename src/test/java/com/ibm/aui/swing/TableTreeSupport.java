package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmSelectable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.JTableHeader;

/**
 * What the table and tree job tests do with the Robot: click and edit cells, click header cells,
 * pick from combo lists and menus, and read what the table and the model show.
 */
abstract class TableTreeSupport extends SwingTestSupport
{
    /**
     * Clicks a table cell count times, dx pixels from its left edge (its middle when dx is -1).
     */
    static void clickCell(JTable t, int row, int column, int count, int dx) throws Exception
    {
        Point p = onEdt(() -> {
            Rectangle r = t.getCellRect(row, column, false);
            Point s = t.getLocationOnScreen();
            return new Point(s.x + r.x + (dx < 0 ? r.width / 2 : dx), s.y + r.y + r.height / 2);
        });
        clickAt(p, InputEvent.BUTTON1_DOWN_MASK, count);
    }

    static void cell(JTable t, int row, int column) throws Exception
    {
        clickCell(t, row, column, 1, -1);
    }

    /**
     * Starts the cell's editor with a double click and replaces its text.
     */
    static void edit(JTable t, int row, int column, String text) throws Exception
    {
        clickCell(t, row, column, 2, -1);
        key(KeyEvent.VK_END);
        key(KeyEvent.VK_HOME, KeyEvent.VK_SHIFT);
        type(text);
        key(KeyEvent.VK_ENTER);
    }

    /**
     * Clicks a column's header cell in header row rowOf of rows (the filter row is the last).
     */
    static void header(JTable t, int column, int rowOf, int rows, int button) throws Exception
    {
        JTableHeader h = t.getTableHeader();
        clickAt(onEdt(() -> {
            Rectangle r = h.getHeaderRect(column);
            Point s = h.getLocationOnScreen();
            return new Point(s.x + r.x + r.width / 4, s.y + h.getHeight() * (2 * rowOf + 1) / (2 * rows));
        }), button, 1);
    }

    static void clickRow(JTree tree, int row, int count) throws Exception
    {
        onEdt(() -> { tree.scrollRowToVisible(row); return null; });
        idle();
        Point p = onEdt(() -> {
            Rectangle r = tree.getRowBounds(row);
            Point s = tree.getLocationOnScreen();
            return new Point(s.x + r.x + 12, s.y + r.y + r.height / 2);
        });
        clickAt(p, InputEvent.BUTTON1_DOWN_MASK, count);
    }

    /**
     * The texts of one column as the table shows them, top to bottom.
     */
    static String column(JTable t, int column) throws Exception
    {
        return onEdt(() -> {
            StringBuilder b = new StringBuilder();
            for (int row = 0; row < t.getRowCount(); row++)
                b.append(b.length() == 0 ? "" : " ").append(t.getValueAt(row, column));
            return b.toString();
        });
    }

    /**
     * Opens a combo box and clicks the item.
     */
    static void choose(JComboBox<?> box, String item) throws Exception
    {
        click(box);
        pick(item);
    }

    /**
     * Clicks a dialog's first button (OK) and waits until the dialog closes.
     */
    static void confirm(JDialog dialog) throws Exception
    {
        click(find(dialog, null, JButton.class));
        waitFor(() -> !dialog.isShowing());
    }

    /**
     * Clicks the item of the combo list that has popped up.
     */
    static void pick(String item) throws Exception
    {
        waitFor(() -> findAnywhere(null, JList.class) != null);
        JList<?> list = onEdt(() -> findAnywhere(null, JList.class));
        int index = onEdt(() -> {
            for (int i = 0; i < list.getModel().getSize(); i++)
                if (String.valueOf(list.getModel().getElementAt(i)).equals(item))
                    return i;
            throw new AssertionError("no item " + item);
        });
        Point p = onEdt(() -> {
            Rectangle r = list.getCellBounds(index, index);
            Point s = list.getLocationOnScreen();
            return new Point(s.x + r.x + 5, s.y + r.y + r.height / 2);
        });
        clickAt(p, InputEvent.BUTTON1_DOWN_MASK, 1);
    }

    /**
     * Clicks the showing menu item with the text.
     */
    static void menu(String text) throws Exception
    {
        waitFor(() -> menuItem(text) != null);
        click(onEdt(() -> menuItem(text)));
    }

    static JMenuItem menuItem(String text)
    {
        for (Window w : Window.getWindows())
            for (JMenuItem item : all(w, JMenuItem.class))
                if (text.equals(item.getText()) && item.isShowing())
                    return item;
        return null;
    }

    /**
     * Waits for a dialog holding an option pane to have the focus and returns it.
     */
    static JDialog dialog() throws Exception
    {
        return dialog(() -> messageBox());
    }

    /**
     * Waits until the dialog that which finds has the focus, and returns it.
     */
    static JDialog dialog(Callable<JDialog> which) throws Exception
    {
        waitFor(() -> which.call() != null && which.call().isFocused());
        JDialog dialog = onEdt(which);
        // Without a window manager Java does not always learn where a new dialog was placed;
        // moving it makes both agree, so that the Robot's clicks land on it.
        Point place = new Point(300, 300);
        onEdt(() -> { dialog.setLocation(place); return null; });
        waitFor(() -> dialog.getLocationOnScreen().equals(place));
        idle();
        return dialog;
    }

    static <T extends Component> List<T> all(Component c, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(c))
            found.add(type.cast(c));
        if (c instanceof Container)
            for (Component child : ((Container)c).getComponents())
                found.addAll(all(child, type));
        return found;
    }

    static String value(CmDataDefinition dd, String name)
    {
        return ((CmDataItemElement)dd.getElement(name)).getValue();
    }

    static boolean selected(CmDataDefinition dd, String name)
    {
        return ((CmSelectable)dd.getElement(name)).isSelected();
    }
}
