// Stand-in for an outside library (the multi-column sort and filter table, package
// com.ibm.ps.uil.mcsftable), written from its callers in com.ibm.aui.swing.
package com.ibm.ps.uil.mcsftable;

import com.ibm.ps.uil.util.UilGridBagHelper;

import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The state and the editor shared by the default filters: an active flag, a condition (an index
 * into the filter's condition names) and a value. The editor is one confirm dialog holding a
 * condition combo, a value field and an optional extra component.
 */
abstract class UilAbstractMCSFTableFilter implements IUilMCSFTableFilter
{
    private final String m_conditionKey;
    private final int m_conditionCount;
    private boolean m_active;
    private int m_condition;
    private Object m_value;

    /**
     * @param conditionKey    resource key prefix of the condition names (the key plus the index)
     * @param conditionCount  number of conditions
     */
    UilAbstractMCSFTableFilter(String conditionKey, int conditionCount)
    {
        m_conditionKey = conditionKey;
        m_conditionCount = conditionCount;
    }

    public boolean isActive()                   { return m_active; }
    public void setActive(boolean active)       { m_active = active; }
    public int getCondition()                   { return m_condition; }
    public void setCondition(int condition)     { m_condition = condition; }
    public Object getObjectValue()              { return m_value; }
    public void setObjectValue(Object value)    { m_value = value; }

    public boolean isFilterSet()
    {
        return m_value != null && m_value.toString().length() > 0;
    }

    /**
     * The short text shown in the filter row of the header, e.g. <code>contains "ab"</code>.
     */
    public String toString()
    {
        return conditionName(m_condition) + " " + (m_value == null ? "" : formatValue(m_value));
    }

    public boolean editFilter(int column, UilMCSFTableBean table)
    {
        ResourceBundle texts = UilMCSFTableResources.get();
        String[] names = new String[m_conditionCount];
        for (int i = 0; i < names.length; i++)
            names[i] = conditionName(i);

        JComboBox<String> conditions = new JComboBox<String>(names);
        conditions.setSelectedIndex(m_condition >= 0 && m_condition < names.length ? m_condition : 0);
        JTextField valueField = new JTextField(m_value == null ? "" : formatValue(m_value), 15);
        JComponent option = createOption();

        JPanel panel = new JPanel(new GridBagLayout());
        UilGridBagHelper helper = new UilGridBagHelper(panel);
        helper.setDefaultInsets(new Insets(2, 2, 2, 2));
        helper.addItem(new JLabel(texts.getString("TEXT_FILTER_CONDITION")));
        helper.addItem(conditions);
        helper.nextRow();
        if (hasValueField())
        {
            helper.addItem(new JLabel(texts.getString("TEXT_FILTER_VALUE")));
            helper.addItem(valueField);
            helper.nextRow();
        }
        if (option != null)
            helper.addItem(option, 2, 1);

        String title = MessageFormat.format(texts.getString("TEXT_FILTER_TITLE"), table.getColumnName(column));
        Object value;
        while (true)
        {
            if (JOptionPane.showConfirmDialog(table, panel, title, JOptionPane.OK_CANCEL_OPTION,
                                              JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
                return false;

            // An invalid value is reported and the editor shown again.
            try
            {
                value = toValue(conditions.getSelectedIndex(), valueField.getText().trim());
                break;
            }
            catch (ParseException e)
            {
                JOptionPane.showMessageDialog(table, MessageFormat.format(texts.getString("TEXT_FILTER_BAD_VALUE"),
                                              valueField.getText()), title, JOptionPane.ERROR_MESSAGE);
            }
        }

        m_condition = conditions.getSelectedIndex();
        setObjectValue(value);
        readOption(option);
        m_active = isFilterSet();
        return true;
    }

    /**
     * Returns the name of a condition; an unknown condition counts as condition 0.
     */
    String conditionName(int condition)
    {
        return UilMCSFTableResources.get().getString(m_conditionKey + (condition >= 0 && condition < m_conditionCount ? condition : 0));
    }

    /** Turns the editor's input into the filter value; empty text means no value. */
    Object toValue(int condition, String text) throws ParseException { return text.length() == 0 ? null : parseValue(text); }
    Object parseValue(String text) throws ParseException             { return text; }
    String formatValue(Object value)                                 { return String.valueOf(value); }
    boolean hasValueField()                                          { return true; }
    /** Returns an extra editor component, or null. */
    JComponent createOption()                                        { return null; }
    /** Reads the extra editor component back after OK. */
    void readOption(JComponent option)                               { }
}
