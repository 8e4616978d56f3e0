// Stand-in for an outside library (the UI helper library, package com.ibm.ps.uil), written from its
// callers in com.ibm.aui.swing.
package com.ibm.ps.uil;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Shared layout constants.
 */
public interface IUilConstants
{
    /** The margin around the middle part of a dialog. */
    Border MIDDLE_ITEM_BORDER = new EmptyBorder(6, 6, 6, 6);
}
