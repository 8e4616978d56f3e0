package com.ibm.aui.swing;

/**
 * Stored user settings that a renderer may restore, such as split pane divider positions
 * ("SplitPane.&lt;name&gt;") and table column widths ("TableColumnWidth.&lt;table&gt;").
 */
interface SrRegistryNode
{
    /**
     * Returns the stored int, or the default when there is none.
     */
    int getIntValue(String key, int defaultValue);

    /**
     * Returns the stored object, or the default when there is none.
     */
    Object getObjectValue(String key, Object defaultValue);
}
