/*
 * Tests the create, destroy, lookup and child-listing methods of CmDataDefinition against the
 * definition in order.xml. setUp reads that file again before every test, so what one test adds or
 * destroys never reaches another. Each test calls the methods and checks the names and order of
 * the resulting children, the types created, or that a DataException is thrown. order() is also
 * used by the other test classes to get the same starting definition.
 */
package com.ibm.aui.shared;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The tree rules the renderer rests on: placement and parent checks of the create methods,
 * destroy, lookup by name and the children each level hands out.
 */
public class CmDataDefinitionTest
{
    private CmDataDefinition m_dd;
    private DataElement m_page;
    private DataElement m_name;

    /**
     * Reads the test definition order.xml.
     */
    static CmDataDefinition order() throws Exception
    {
        // getResource finds order.xml next to this class on the classpath, and File(URI) turns it
        // into the path string the constructor reads. File(URI) takes only file URIs, so the
        // resource has to be a plain file.
        return new CmDataDefinition(new File(CmDataDefinitionTest.class.getResource("order.xml").toURI()).getPath());
    }

    /**
     * Turns elements into their names in the same order, for comparison with assertArrayEquals;
     * each entry has to be a DataElement or the cast throws.
     */
    static String[] names(Object[] elements)
    {
        String[] names = new String[elements.length];
        for (int i = 0; i < elements.length; i++)
            names[i] = ((DataElement)elements[i]).getName();
        return names;
    }

    @Before
    public void setUp() throws Exception
    {
        m_dd = order();
        m_page = m_dd.getElement("Order.Page");
        m_name = m_dd.getElement("Order.Name");
    }

    @Test
    public void createPlacesAfterOrBeforeTheSiblingOrLast() throws DataException
    {
        // The sibling m_name is a child of m_page, so After lands right behind it and Before right
        // in front of it.
        DataElement after = m_dd.createStringElementAfter(m_page, m_name, "Order.After");
        DataElement before = m_dd.createDateElementBefore(m_page, m_name, "Order.Before");
        // A null sibling puts the element last even for a Before method, as Order.Last ending the
        // expected list shows.
        m_dd.createBooleanElementBefore(m_page, null, "Order.Last");
        // The page starts with Name, Count, Size and OK, its four children counted in the next
        // test; the three new elements wrap Name and close the list.
        assertArrayEquals(new String[] { "Order.Before", "Order.Name", "Order.After", "Order.Count", "Order.Size", "Order.OK", "Order.Last" },
                names(((CmElement)m_page).getChildElements()));
        assertTrue(after instanceof CmStringElement && before instanceof CmDateTimeElement);
        assertEquals("DATE", before.getTagName());
        // A newly created element carries no user object.
        assertNull(((CmDataElement)after).getUserObject());
    }

    @Test
    public void createRefusesWrongParentsSiblingsAndNamesAndChangesNothing() throws Exception
    {
        DataElement table = m_dd.getElement("Order.Table");
        DataElement otherPage = order().getElement("Order.Page");
        // Rows, nodes and valid values have no place under a page; a table takes no string child
        // and no second row structure. The sibling has to be a child of the given parent, an
        // existing name cannot be reused, and a WHEN cannot go under a row structure.
        assertThrows(DataException.class, () -> m_dd.createRowElementAfter(m_page, null, "Order.X"));
        assertThrows(DataException.class, () -> m_dd.createNodeElementAfter(m_page, null, "Order.X"));
        assertThrows(DataException.class, () -> m_dd.createValidValueAfter(m_page, null, "v", null));
        assertThrows(DataException.class, () -> m_dd.createStringElementAfter(table, null, "Order.X"));
        assertThrows(DataException.class, () -> m_dd.createRowStructureElement(table));
        assertThrows(DataException.class, () -> m_dd.createStringElementAfter(m_page, m_dd.getElement("Order.Table.R0"), "Order.X"));
        assertThrows(DataException.class, () -> m_dd.createStringElementAfter(m_page, null, "Order.Name"));
        assertThrows(DataException.class, () -> m_dd.createStringElementAfter(otherPage, null, "Order.X"));
        assertThrows(DataException.class, () -> m_dd.createWhenElement(m_dd.getRowStructureElement(table)));
        // The unchanged child counts and the missing Order.X show that every refused call left the
        // tree exactly as read.
        assertEquals(4, ((CmElement)m_page).getChildElements().length);
        assertEquals(5, ((CmElement)table).getChildElements().length);
        assertNull(m_dd.getElement("Order.X"));
    }

    @Test
    public void rowsAndValidValuesGetGeneratedNamesAndTheirContent() throws DataException
    {
        CmTableElement table = (CmTableElement)m_dd.getElement("Order.Table");
        // A null name gets a generated one, different for each row, and a null sibling appends, so
        // row2 ends up last.
        DataElement row = m_dd.createRowElementBefore(table, null, null);
        DataElement row2 = m_dd.createRowElementBefore(table, null, null);
        assertNotNull(row.getName());
        assertTrue(!row.getName().equals(row2.getName()));
        assertSame(row2, table.getLogicalChildren().lastElement());
        assertEquals(0, ((CmElement)row).getChildElements().length);
        // The three rows R0 to R2 from the file plus these two give 5.
        assertEquals(5, table.getTotalRows());

        CmStringElement size = (CmStringElement)m_dd.getElement("Order.Size");
        DataElement first = size.getValidValues()[0];
        // Inserting before the first valid value makes XS index 0; the '%' mnemonic marker is kept
        // in the caption but left out by getCaptionText.
        CmValidValueElement added = (CmValidValueElement)m_dd.createValidValueBefore(size, first, "XS", "Extra %small");
        assertSame(added, size.getValidValues()[0]);
        assertEquals("XS", added.getValue());
        assertEquals("Extra small", added.getCaptionText());
        assertSame(added, m_dd.getElement(added.getName()));
    }

    @Test
    public void createGroupCopiesTheTemplateUnderTheNewName() throws DataException
    {
        // With no sibling the template goes last on the page, so the copy placed before it below
        // ends up second to last.
        DataElement template = m_dd.createGroupElementAfter(m_page, null, null, "Order.T");
        DataElement field = m_dd.createNumberElementAfter(template, null, "Order.T.Field");
        m_dd.setCaptionText(field, "%Field");
        ((CmElement)field).setAttribute("MAX", "5");
        m_dd.setStyleProperty(template, "STYLE", "SERIAL");

        // The copy is given the template, so the template's children are rebuilt under the new
        // name: Order.T.Field becomes Order.U.Field. MAX, the caption and the style property come
        // along, but not the user object.
        DataElement copy = m_dd.createGroupElementBefore(m_page, template, template, "Order.U");
        CmNumberElement copied = (CmNumberElement)m_dd.getElement("Order.U.Field");
        assertSame(copy, copied.getParentElement());
        assertSame(field, m_dd.getElement("Order.T.Field"));
        assertEquals(5.0, copied.getMax(), 0);
        assertEquals("Field", copied.getCaptionText());
        assertEquals("SERIAL", m_dd.getStyleProperty(copy, "STYLE"));
        assertNull(copied.getUserObject());
        CmElement[] children = ((CmElement)m_page).getChildElements();
        assertSame(copy, children[children.length - 2]);
    }

    @Test
    public void destroyDetachesTheSubtreeButNotTheRoot() throws DataException
    {
        DataElement lines = m_dd.getElement("Order.Lines");
        // Order.Table.R1.Item lies under Order.Lines, so destroying Lines also makes it
        // unreachable by name.
        m_dd.destroyDataElement(lines);
        assertNull(m_dd.getElement("Order.Table.R1.Item"));
        assertNull(((CmElement)lines).getParentElement());
        // The root can never be destroyed, and an element already destroyed cannot be destroyed a
        // second time.
        assertThrows(DataException.class, () -> m_dd.destroyDataElement(m_dd.getRootElement()));
        assertThrows(DataException.class, () -> m_dd.destroyDataElement(lines));

        DataElement size = m_dd.getElement("Order.Size");
        // Order.Size starts with exactly one WHEN element, and destroying it leaves none.
        m_dd.destroyWhenElement(m_dd.getWhenElements(size)[0]);
        assertEquals(0, m_dd.getWhenElements(size).length);
    }

    @Test
    public void getElementMatchesWholeNamesExactly()
    {
        // Lookup needs the whole dotted name with its exact case; a short name, a differently
        // cased name or an added suffix finds nothing, and null gives null.
        assertSame(m_name, m_dd.getElement("Order.Name"));
        assertNull(m_dd.getElement("Name"));
        assertNull(m_dd.getElement("order.name"));
        assertNull(m_dd.getElement("Order.Name.CAPTION"));
        assertNull(m_dd.getElement(null));
        assertEquals("Order.Table.R1.Item", m_dd.getElement("Order.Table.R1.Item").getName());
    }

    @Test
    public void eachLevelHandsOutItsLogicalChildren() throws DataException
    {
        // A table hands out only its rows, the root its two top groups, and a tree node its child
        // nodes.
        assertArrayEquals(new String[] { "Order.Table.R0", "Order.Table.R1", "Order.Table.R2" }, names(m_dd.getChildElements(m_dd.getElement("Order.Table"))));
        assertArrayEquals(new String[] { "Order.Page", "Order.Lines" }, names(m_dd.getChildElements(m_dd.getRootElement())));
        assertArrayEquals(new String[] { "Order.Tree.Leaf", "Order.Tree.Note" }, names(m_dd.getChildElements(m_dd.getElement("Order.Tree.Root"))));
        assertArrayEquals(new String[] { "Order.Table.Delete" }, names(((CmDataElement)m_dd.getElement("Order.Table.Menu")).getLogicalChildren().toArray()));

        // An enumeration's WHEN children follow its valid values; the definition leaves them out.
        CmStringElement size = (CmStringElement)m_dd.getElement("Order.Size");
        // The two children handed out are Size's valid values; its WHEN child is only in the
        // logical children, and comes last there.
        assertEquals(2, m_dd.getChildElements(size).length);
        assertTrue(size.getLogicalChildren().lastElement() instanceof CmWhenElement);

        // Every element reachable through elements() is a CmDataElement; a DATA-GROUP is a GROUP.
        assertTrue(m_dd.getRootElement() instanceof CmGroupElement);
        // The list doubles as a queue: elements are appended while the index walks forward, so the
        // loop visits the whole tree breadth first, and the cast checks every element on the way.
        List<Object> all = new ArrayList<Object>();
        all.add(m_dd.getRootElement());
        for (int i = 0; i < all.size(); i++)
            for (Enumeration<CmElement> e = ((CmDataElement)all.get(i)).elements(); e.hasMoreElements();)
                all.add(e.nextElement());
        // Root included, the tree read from order.xml holds 26 elements.
        assertEquals(26, all.size());
        assertTrue(m_dd.getElement("Order.Table.Delete") instanceof CmActionElement);
    }
}
