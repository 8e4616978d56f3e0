// Stand-in for an outside library (the multi-column sort and filter table, package
// com.ibm.ps.uil.mcsftable), written from its callers in com.ibm.aui.swing.
package com.ibm.ps.uil.mcsftable;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

/**
 * The status line drawn under the rows of a table's viewport.
 */
public class UilMCSFTableStatusBorder extends TitledBorder
{
    public UilMCSFTableStatusBorder(String title)
    {
        super(BorderFactory.createEmptyBorder(), title, LEADING, BOTTOM);
    }
}
