package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.vb.ComponentData;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * A visual builder renders a definition without showing it and asks for the grid and the
 * size, location, insets and image of components.
 */
public class BuilderGeometryTest extends SwingTestSupport
{
    private SrComponentRenderer m_builder;

    private SrComponentRenderer render(String file, Properties properties) throws Exception
    {
        CmDataElement root = (CmDataElement)load(file).getRootElement();
        m_builder = onEdt(() -> (properties == null) ? new SrComponentRenderer(root) : new SrComponentRenderer(root, properties));
        return m_builder;
    }

    @After
    public void disposeBuilder() throws Exception
    {
        if (m_builder != null)
            onEdt(() -> { m_builder.dispose(); return null; });
    }

    private Component component(String name)
    {
        return m_builder.m_renderer.getDisplayComponent(name);
    }

    /**
     * The panel's grid has a caption column and a field column and a row per item; a
     * field's data are its size and place in its group, with an image of it painted; a group
     * reports its insets; unknown names give no grid and no data.
     */
    @Test
    public void builderGetsTheGridAndComponentGeometry() throws Exception
    {
        SrComponentRenderer b = render("builder-form.xml", null);
        int[][] grid = onEdt(() -> b.getGridDimensions());
        assertEquals(2, grid[0].length);
        assertTrue(grid[1].length >= 4);
        assertEquals(2, onEdt(() -> b.getGridDimensions("Address"))[0].length);
        assertNull(onEdt(() -> b.getGridDimensions("Nope")));

        ComponentData first = onEdt(() -> b.getComponentData("First", true));
        Component field = component("First");
        assertEquals(field.getSize(), first.getSize());
        assertEquals(field.getLocation(), first.getLocation());
        assertNull(first.getInsets());
        BufferedImage image = (BufferedImage)first.getImage().getImage();
        assertEquals(field.getWidth(), image.getWidth());
        assertEquals(field.getHeight(), image.getHeight());
        assertTrue("painted", image.getRGB(image.getWidth() / 2, image.getHeight() / 2) != 0xff000000);

        ComponentData address = onEdt(() -> b.getComponentData("Address", false));
        assertNull(address.getImage());
        assertTrue(address.getInsets().top > 0);
        assertTrue(address.getLocation().y > first.getLocation().y);
        assertNull(onEdt(() -> b.getComponentData("Nope", true)));
        assertFalse(onEdt(() -> hasSpacer(b.m_renderer.getContainer())));
    }

    /**
     * A field in a grid cell has its caption stacked above it in a panel of their own; its
     * location is given in the grid's terms, and so are those of a check box that the grid
     * wrapped with its required indicator. @BufferGroups turns on the builder layout, which
     * fills the empty cells with spacers of that size.
     */
    @Test
    public void cellsStackedCaptionsAndBufferedGroups() throws Exception
    {
        Properties buffered = new Properties();
        buffered.setProperty("@BufferGroups", "30");
        SrComponentRenderer b = render("builder-grid.xml", buffered);
        Component last = component("Last");
        assertEquals("CAPTION_ABOVE_CONTAINER NAME", last.getParent().getName());
        Point expected = onEdt(() -> {
            Point p = last.getLocation();
            p.translate(last.getParent().getX(), last.getParent().getY());
            return p;
        });
        assertEquals(expected, onEdt(() -> b.getComponentData("Last", false)).getLocation());
        Component agree = ((SrComponentDescriptor)((CmDataElement)b.m_renderer.getDataDefinition().getElement("Agree")).getUserObject()).m_component;
        ComponentData wrapped = onEdt(() -> b.getComponentData("Agree", false));
        Rectangle inGrid = onEdt(() -> SwingUtilities.convertRectangle(agree.getParent(), agree.getBounds(), last.getParent().getParent()));
        assertEquals(inGrid, new Rectangle(wrapped.getLocation(), wrapped.getSize()));
        int[][] grid = onEdt(() -> b.getGridDimensions());
        assertTrue(grid[0][1] >= 30 && grid[1][0] >= 30);
        assertTrue(onEdt(() -> hasSpacer(b.m_renderer.getContainer())));
    }

    private static boolean hasSpacer(Component c)
    {
        if ("777_EMPTY_GRID_CELL".equals(c.getName()))
            return true;
        if (c instanceof java.awt.Container)
        {
            for (Component child : ((java.awt.Container)c).getComponents())
            {
                if (hasSpacer(child))
                    return true;
            }
        }
        return false;
    }
}
