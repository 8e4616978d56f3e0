package com.ibm.aui.shared;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ibm.aui.ColumnFilterDescriptor;
import com.ibm.aui.ColumnSortDescriptor;
import com.ibm.aui.ColumnStringFilterDescriptor;
import com.ibm.aui.DataException;

import org.junit.Before;
import org.junit.Test;

/**
 * The value rules: one attribute store behind the typed getters, row selection, table criteria,
 * valid values, and captions with their mnemonic and states.
 */
public class CmValueRulesTest
{
    private CmDataDefinition m_dd;
    private CmStringElement m_name;
    private CmStringElement m_size;
    private CmNumberElement m_count;
    private CmTableElement m_table;

    @Before
    public void setUp() throws Exception
    {
        m_dd = CmDataDefinitionTest.order();
        m_name = (CmStringElement)m_dd.getElement("Order.Name");
        m_size = (CmStringElement)m_dd.getElement("Order.Size");
        m_count = (CmNumberElement)m_dd.getElement("Order.Count");
        m_table = (CmTableElement)m_dd.getElement("Order.Table");
    }

    @Test
    public void typedGettersAndAttributesAreOneStore() throws DataException
    {
        assertEquals(1, m_table.getSelectionPolicy());
        m_table.setAttribute("SELECTION-POLICY", "MULTIPLE");
        assertEquals(2, m_table.getSelectionPolicy());
        m_table.setAttribute("SELECTION-POLICY", "3");
        assertEquals(3, m_table.getSelectionPolicy());

        assertTrue(m_name.isMandatory());
        m_name.setAttribute("MANDATORY", "false");
        assertFalse(m_name.isMandatory());

        assertFalse(m_count.isReadOnly());
        assertTrue(m_count.isReadOnlySet());
        assertFalse(m_name.isReadOnlySet());
        m_name.setAttribute("READ-ONLY", "TRUE");
        assertTrue(m_name.isReadOnly());

        assertTrue(m_name.isShown() && m_name.isEnabled());
        m_name.setAttribute("SHOWN", "FALSE");
        m_name.setEnabled(false);
        assertFalse(m_name.isShown());
        assertEquals("FALSE", m_dd.getAttribute(m_name, "ENABLED"));

        assertEquals(99, m_count.getMax(), 0);
        assertEquals(Double.NEGATIVE_INFINITY, ((CmNumberElement)m_dd.createNumberElementAfter(m_dd.getElement("Order.Page"), null, null)).getMin(), 0);

        CmActionElement ok = (CmActionElement)m_dd.getElement("Order.OK");
        assertTrue(ok.getActionType() == 0 && ok.isDefaultAction());
        ok.setAttribute("ACTION-TYPE", "cancel");
        assertEquals(1, ok.getActionType());
        assertEquals(3, ((CmActionElement)m_dd.getElement("Order.Table.Delete")).getActionType());

        CmNodeElement node = (CmNodeElement)m_dd.getElement("Order.Tree.Root");
        assertEquals(1, node.getState());
        node.setState(2);
        assertEquals(2, CmDataTags.toCode(node.getAttribute("STATE"), -1));

        // Attribute indexes the renderer switches on.
        assertEquals(15, CmDataTags.getIndex(CmDataTags.AUIMLAttribs, "selection-policy"));
        assertEquals(-1, CmDataTags.getIndex(CmDataTags.AUIMLAttribs, "FOCUSED"));
        assertEquals("NUMBER", m_count.getTagName());
        assertEquals(26, m_count.getType());
    }

    @Test
    public void selectedRowsReplacesTheSelectionAlsoOfALargeTable() throws DataException
    {
        CmRowElement[] rows = m_table.getLogicalChildren().toArray(new CmRowElement[3]);
        m_dd.setSelected(rows[0], true);
        m_dd.setStyleProperty(m_table, "SELECTED-ROWS", "1 2;");
        assertFalse(rows[0].isSelected());
        assertTrue(rows[1].isSelected() && rows[2].isSelected());
        assertEquals(2, m_dd.getSelectedElementCount(m_table));
        m_dd.setStyleProperty(m_table, "SELECTED-ROWS", "0;");
        assertTrue(rows[0].isSelected() && !rows[1].isSelected() && !rows[2].isSelected());
        assertThrows(DataException.class, () -> m_dd.setSelected(m_dd.getRowStructureElement(m_table), true));

        m_table.setAttribute("LARGE-TABLE", "TRUE");
        m_table.setAttribute("START-ROW", "10");
        m_dd.setStyleProperty(m_table, "SELECTED-ROWS", "11 11;");
        assertTrue(m_table.isLargeTableRowSelected(11) && rows[1].isSelected() && !rows[0].isSelected());
        m_table.addLargeTableRowRangeSelected(20, 18);
        assertEquals(4, m_table.getLargeTableSelectedRowCount());
        m_table.clearLargeTableSelectedRows();
        assertEquals(-1, m_table.getLastLargeTableRowSelected());
        assertFalse(m_table.isLargeTableRowSelected(11));
    }

    @Test
    public void criteriaDefaultToEmptyAndCompareByValue() throws DataException
    {
        assertEquals(0, m_dd.getSortCriteria(m_table).length);
        assertEquals(0, m_dd.getFilterCriteria(m_table).length);
        m_dd.setSortCriteria(m_table, new ColumnSortDescriptor[] { new ColumnSortDescriptor("Item", true) });
        assertArrayEquals(new ColumnSortDescriptor[] { new ColumnSortDescriptor("Item", true) }, m_table.getSortCriteria());
        assertFalse(new ColumnSortDescriptor("Item", true).equals(new ColumnSortDescriptor("Item", false)));
        m_dd.setFilterCriteria(m_table, new ColumnFilterDescriptor[] { new ColumnStringFilterDescriptor("Item", "p", 7, false) });
        assertArrayEquals(new ColumnFilterDescriptor[] { new ColumnStringFilterDescriptor("Item", "p", 0, false) }, m_table.getFilterCriteria());
        m_dd.setFilterCriteria(m_table, null);
        assertEquals(0, m_table.getFilterCriteria().length);
        assertThrows(DataException.class, () -> m_dd.getSortCriteria(m_size));
    }

    @Test
    public void validValuesAndEnumerations() throws DataException
    {
        assertEquals(1, m_size.getEnumeration());
        assertEquals(2, m_name.getEnumeration());
        m_name.setAttribute("ENUMERATION", "EDITABLE");
        assertEquals(0, m_name.getEnumeration());
        assertEquals(0, m_name.getValidValues().length);
        CmValidValueElement[] values = m_size.getValidValues();
        assertEquals("S", values[0].getValue());
        assertTrue(values[1].isSelected() && !values[0].isSelected());
        assertEquals("Small", values[0].getCaptionText());
        assertTrue(m_size.isOfType(200) && m_size.isOfType(25));
        assertFalse(((CmElement)m_dd.getElement("Order.Page")).isOfType(200));
    }

    @Test
    public void captionsKeepTheMnemonicMarkerAndStates() throws DataException
    {
        assertEquals("Your %-Name:", m_name.getCaptionText());
        assertEquals('N', m_name.getCaptionMnemonic());
        assertEquals("Your %%-%Name:", m_dd.getCaptionText(m_name));
        assertEquals("name.gif", m_name.getCaptionImageSrc());
        assertEquals("50% of all", m_name.getHintText());
        assertEquals("NameHelp", m_name.getHelpElement().getAttribute("ALIAS"));
        assertNull(m_name.getCaptionElement().getName());

        CmNodeElement node = (CmNodeElement)m_dd.getElement("Order.Tree.Root");
        assertEquals("Open root", node.getCaptionTextForState("OPENED"));
        assertNull(node.getCaptionTextForState("CLOSED"));
        assertEquals("Root", node.getCaptionText());
        assertEquals("open.gif", m_dd.getCaptionImageSourceForState(node, "OPENED"));

        assertEquals('\u0000', m_count.getCaptionMnemonic());
        m_dd.setHintTextForState(m_count, "CLOSED", "shut");
        assertEquals("shut", m_dd.getHintTextForState(m_count, "CLOSED"));
        assertNull(m_count.getHintText());
        m_count.setCaptionText("C%ount 100%");
        assertNotNull(m_count.getCaptionElement());
        assertEquals("Count 100%", m_count.getCaptionText());
        assertEquals('o', m_count.getCaptionMnemonic());
        m_count.setAttribute("MNEMONIC", "x");
        assertEquals('x', m_count.getCaptionMnemonic());
    }
}
