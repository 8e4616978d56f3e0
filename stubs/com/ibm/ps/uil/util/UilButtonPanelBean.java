// Stand-in for an outside library (the UI helper library, package com.ibm.ps.uil.util), written
// from its callers in com.ibm.aui.swing.
package com.ibm.ps.uil.util;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * The row of dialog buttons, aligned to the trailing edge.
 */
public class UilButtonPanelBean extends JPanel
{
    public UilButtonPanelBean()
    {
        super(new FlowLayout(FlowLayout.TRAILING));
    }
}
