// Stand-in for an outside library (the spinner controls, package com.ibm.spinner), written from
// its callers in com.ibm.aui.swing.
package com.ibm.spinner;

/**
 * Marker for the spinner look; the callers only import it.
 */
public interface SpinnerGUI
{
}
