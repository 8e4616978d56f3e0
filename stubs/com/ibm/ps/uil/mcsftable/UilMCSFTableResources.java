// Stand-in for an outside library (the multi-column sort and filter table, package
// com.ibm.ps.uil.mcsftable), written from its callers in com.ibm.aui.swing.
package com.ibm.ps.uil.mcsftable;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * The English texts of the table bean, its edit-sort dialog and its filter editors.
 */
public class UilMCSFTableResources extends ListResourceBundle
{
    /**
     * Returns the bundle for the default locale.
     */
    static ResourceBundle get()
    {
        return ResourceBundle.getBundle(UilMCSFTableResources.class.getName());
    }

    protected Object[][] getContents()
    {
        return new Object[][]
        {
            { "TEXT_MCSFTABLE_EDIT_SORT_MENUITEM", "Edit Sort..." },
            { "TEXT_EDITSORT_HELPTEXT", "Choose the columns to sort by, in order of priority." },
            { "TEXT_FILTER_OK_BUTTON", "OK" },
            { "TEXT_FILTER_CANCEL_BUTTON", "Cancel" },
            { "TEXT_EDITSORT_SORT_COLUMN_LABEL_1", "Sort by" },
            { "TEXT_EDITSORT_SORT_COLUMN_LABEL_2", "Then by" },
            { "TEXT_EDITSORT_SORT_COLUMN_LABEL_3", "Then by" },
            { "TEXT_EDITSORT_SORT_COLUMN_LABEL_4", "Then by" },
            { "TEXT_EDITSORT_SORT_COLUMN_LABEL_5", "Then by" },
            { "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_1", "S" },
            { "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_2", "T" },
            { "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_3", "H" },
            { "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_4", "E" },
            { "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_5", "N" },
            { "TEXT_EDITSORT_COMBO_ASCENDING", "Ascending" },
            { "TEXT_EDITSORT_COMBO_DESCENDING", "Descending" },
            { "ACCESSIBLE_NAME_EDITSORT_COMBO", "Sort order" },
            { "TEXT_STATUS", "{0} rows, {1} shown, {2} selected" },
            { "TEXT_POPUP_SORT_ASCENDING", "Sort Ascending" },
            { "TEXT_POPUP_SORT_DESCENDING", "Sort Descending" },
            { "TEXT_POPUP_SORT_CLEAR", "Clear Sort" },
            { "TEXT_POPUP_EDIT_FILTER", "Edit Filter..." },
            { "TEXT_FILTER_TITLE", "Filter: {0}" },
            { "TEXT_FILTER_CONDITION", "Condition:" },
            { "TEXT_FILTER_VALUE", "Value:" },
            { "TEXT_FILTER_MATCH_CASE", "Match case" },
            { "TEXT_FILTER_BAD_VALUE", "\"{0}\" is not a valid value." },
            { "TEXT_FILTER_STRING_0", "contains" },
            { "TEXT_FILTER_STRING_1", "starts with" },
            { "TEXT_FILTER_STRING_2", "ends with" },
            { "TEXT_FILTER_NUMBER_0", "=" },
            { "TEXT_FILTER_NUMBER_1", "<>" },
            { "TEXT_FILTER_NUMBER_2", "<" },
            { "TEXT_FILTER_NUMBER_3", "<=" },
            { "TEXT_FILTER_NUMBER_4", ">" },
            { "TEXT_FILTER_NUMBER_5", ">=" },
            { "TEXT_FILTER_DATE_0", "on" },
            { "TEXT_FILTER_DATE_1", "before" },
            { "TEXT_FILTER_DATE_2", "after" },
            { "TEXT_FILTER_BOOLEAN_0", "checked" },
            { "TEXT_FILTER_BOOLEAN_1", "unchecked" },
        };
    }
}
