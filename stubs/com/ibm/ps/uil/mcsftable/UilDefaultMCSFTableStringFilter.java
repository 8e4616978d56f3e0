// Stand-in for an outside library (the multi-column sort and filter table, package
// com.ibm.ps.uil.mcsftable), written from its callers in com.ibm.aui.swing.
package com.ibm.ps.uil.mcsftable;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Filters by text. Conditions: 0 contains, 1 starts with, 2 ends with (the match locations of
 * com.ibm.aui.ColumnStringFilterDescriptor). The case is ignored unless match case is set.
 */
public class UilDefaultMCSFTableStringFilter extends UilAbstractMCSFTableFilter
{
    private boolean m_matchCase;

    public UilDefaultMCSFTableStringFilter()
    {
        super("TEXT_FILTER_STRING_", 3);
    }

    public boolean getMatchCase()
    {
        return m_matchCase;
    }

    public void setMatchCase(boolean matchCase)
    {
        m_matchCase = matchCase;
    }

    public boolean matches(Object value)
    {
        if (!isFilterSet())
            return true;

        String text = value == null ? "" : value.toString();
        String wanted = getObjectValue().toString();
        if (!m_matchCase)
        {
            text = text.toLowerCase();
            wanted = wanted.toLowerCase();
        }

        switch (getCondition())
        {
            case 1:  return text.startsWith(wanted);
            case 2:  return text.endsWith(wanted);
            default: return text.contains(wanted);
        }
    }

    String formatValue(Object value)
    {
        return "\"" + value + "\"";
    }

    JComponent createOption()
    {
        return new JCheckBox(UilMCSFTableResources.get().getString("TEXT_FILTER_MATCH_CASE"), m_matchCase);
    }

    void readOption(JComponent option)
    {
        m_matchCase = ((JCheckBox)option).isSelected();
    }
}
