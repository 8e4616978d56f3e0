// Stand-in for an outside library (the UI helper library, package com.ibm.ps.uil.util), written
// from its callers in com.ibm.aui.swing.
package com.ibm.ps.uil.util;

import javax.swing.JComboBox;

/**
 * A plain combo box.
 */
public class UilComboBox extends JComboBox<Object>
{
    public UilComboBox()
    {
    }

    public UilComboBox(Object[] items)
    {
        super(items);
    }
}
