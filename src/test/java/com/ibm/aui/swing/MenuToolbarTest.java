package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.RendererActionListener;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmSelectable;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import org.junit.Test;

/**
 * The menu bar, the tool bar and a context menu built from the root's and a field's action
 * groups, used with the mouse.
 */
public class MenuToolbarTest extends JobTestSupport
{
    private CmDataDefinition m_dd;
    private SrMultiPanelRenderer m_renderer;

    private void open(RendererActionListener... first) throws Exception
    {
        m_dd = load("menu-editor.xml");
        m_renderer = onEdt(() -> new SrMultiPanelRenderer(m_dd, "Editor", Locale.getDefault(), null));
        for (RendererActionListener l : first)
            m_renderer.addRendererActionListener(l);
        m_renderer.addRendererActionListener(m_events);
        show(m_renderer);
    }

    /**
     * An item of a menu bar menu, a tool bar button and an item of a field's context menu
     * reach the program as ACTION with their binding; the context menu's item also names the
     * field it was opened on.
     */
    @Test
    public void menuBarToolBarAndContextMenuReachTheProgram() throws Exception
    {
        open();
        click(find(m_renderer, "FileMenu", JMenu.class));
        click(findShowing("Open", JMenuItem.class));
        expect("ACTION Open;");
        assertEquals("file.open", m_events.find(RendererActionEvent.ACTION).getBinding());

        click(find(m_renderer, "Cut", JButton.class));
        expect("ACTION Open;ACTION Cut;");

        click(find(m_renderer, "Text", JTextField.class), InputEvent.BUTTON3_DOWN_MASK, 1);
        click(findShowing("Upper", JMenuItem.class));
        expect("ACTION Open;ACTION Cut;ACTION Upper;");
        RendererActionEvent upper = m_events.m_events.lastElement();
        assertEquals("text.upper", upper.getBinding());
        assertEquals("Text", upper.getSubElement().getName());
    }

    private boolean selected(String name)
    {
        return ((CmSelectable)m_dd.getElement(name)).isSelected();
    }

    /**
     * A group of SINGLE policy gives radio items of which one is on, from the model, and choosing
     * another turns it off, in the model too; a MULTIPLE group gives check items from the model,
     * and choosing one turns it on there and reaches the program; a group nested in the tool bar sits between separators, which hide
     * when the program hides the group.
     */
    @Test
    public void exclusiveMenusAndToolbarGroups() throws Exception
    {
        open();
        click(find(m_renderer, "ViewMenu", JMenu.class));
        JRadioButtonMenuItem small = findShowing("Small", JRadioButtonMenuItem.class);
        assertTrue(small.isSelected());
        click(findShowing("Large", JRadioButtonMenuItem.class));
        expect("ACTION Large;");
        assertFalse(small.isSelected());
        assertFalse(selected("Small"));
        assertTrue(selected("Large"));
        click(find(m_renderer, "ShowMenu", JMenu.class));
        assertTrue(findShowing("Ruler", JCheckBoxMenuItem.class).isSelected());
        click(findShowing("Grid", JCheckBoxMenuItem.class));
        expect("ACTION Large;ACTION Grid;");
        assertEquals("show.grid", m_events.m_events.lastElement().getBinding());
        assertTrue(selected("Grid") && selected("Ruler"));

        JToolBar bar = m_renderer.getToolBar();
        SrComponentDescriptor clip = (SrComponentDescriptor)((CmDataElement)m_dd.getElement("ClipTools")).getUserObject();
        assertEquals("Cut,Separator,Paste,Separator", onEdt(() -> {
            StringBuilder b = new StringBuilder();
            for (Component c : bar.getComponents())
                b.append(b.length() > 0 ? "," : "").append(c instanceof JToolBar.Separator ? "Separator" : c.getName());
            return b.toString();
        }));
        onEdt(() -> { ((SrSwingDataDefinition)m_renderer.getDataDefinition()).setAttribute(m_dd.getElement("ClipTools"), "SHOWN", "FALSE"); return null; });
        assertFalse(clip.m_toolbarSeparator1.isVisible());
        assertFalse(clip.m_toolbarSeparator2.isVisible());
        assertTrue(find(m_renderer, "Cut", JButton.class).isShowing());
    }

    /**
     * A double click on the field runs its context menu's default action without showing the
     * menu; a listener that fails is logged and the listeners after it still hear the item. A
     * double click on the table where it has no row is OPEN with no sub-element.
     */
    @Test
    public void doubleClickRunsTheDefaultActionPastAFailingListener() throws Exception
    {
        open(e -> { throw new IllegalStateException("program slip"); });
        JTextField text = find(m_renderer, "Text", JTextField.class);
        click(text, InputEvent.BUTTON1_DOWN_MASK, 2);
        expect("ACTION Lower;");
        assertNull(onEdt(() -> findAnywhere(null, JPopupMenu.class)));
        click(find(m_renderer, "Cut", JButton.class));
        expect("ACTION Lower;ACTION Cut;");
        click(find(m_renderer, "Files", JTable.class), InputEvent.BUTTON1_DOWN_MASK, 2);
        expect("ACTION Lower;ACTION Cut;OPEN Files;");
        assertNull(m_events.m_events.lastElement().getSubElement());
    }
}
