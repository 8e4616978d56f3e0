package com.ibm.aui.shared;

/**
 * The tag and attribute names of a definition. An element's type code is the index of its tag
 * in AUIMLTags; the renderer reacts to an attribute set at run time by its index in AUIMLAttribs.
 * A null entry is a code no element or attribute uses.
 */
public final class CmDataTags
{
    /**
     * Tag names by element type code (0-2 meta elements, 11-13 item events, 200 is the category
     * "data item" used by CmElement.isOfType).
     */
    public static final String[] AUIMLTags =
    {
        "CAPTION", "HINT", "HELP", "WHEN-SELECTED", null, null, null, null, null, null,
        null, "CHANGE-ITEM", "REFRESH-ITEM", "DISPLAY-ITEM", "DATA-GROUP", "GROUP", "CHOICE", "TABLE", "ROW-STRUCTURE", "ROW",
        "TREE", "NODE", "ACTION-GROUP", "ACTION", null, "STRING", "NUMBER", "DATE", "TIME", "BOOLEAN",
        "IMAGE", "AUDIO", null, null, null, "VALID-VALUE"
    };

    /**
     * Attribute names by the index the renderer switches on when one is set at run time
     * (7 and 35 may not be set that way).
     */
    public static final String[] AUIMLAttribs =
    {
        "STATE", "SRC", null, null, "SHOWN", "ENABLED", "SELECTED", "NAME", null, "VALID",
        null, null, null, null, null, "SELECTION-POLICY", null, "DEFAULT", "MNEMONIC", null,
        "READ-ONLY", null, null, null, "MAX-LENGTH", null, "OBSCURED", "MIN", "MAX", "INCREMENT",
        null, "EARLIEST", "LATEST", null, null, "TYPE"
    };

    private CmDataTags()
    {
    }

    /**
     * Returns the index of name in table, ignoring case, or -1.
     */
    public static int getIndex(String[] table, String name)
    {
        for (int i = 0; i < table.length; i++)
            if (table[i] != null && table[i].equalsIgnoreCase(name))
                return i;
        return -1;
    }

    /**
     * Returns dflt for null, otherwise whether value is "TRUE" in any case.
     */
    public static boolean isAttributeTrue(String value, boolean dflt)
    {
        return (value == null) ? dflt : value.trim().equalsIgnoreCase("TRUE");
    }

    /**
     * Reads a code: a number, or the index of a word in words (ignoring case and '_' for '-');
     * dflt when value is null or neither.
     */
    public static int toCode(String value, int dflt, String... words)
    {
        if (value == null)
            return dflt;
        String v = value.trim().replace('_', '-');
        int index = getIndex(words, v);
        if (index >= 0)
            return index;
        try
        {
            return Integer.parseInt(v);
        }
        catch (NumberFormatException e)
        {
            return dflt;
        }
    }
}
