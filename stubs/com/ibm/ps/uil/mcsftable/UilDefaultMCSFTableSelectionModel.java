// Stand-in for an outside library (the multi-column sort and filter table, package
// com.ibm.ps.uil.mcsftable), written from its callers in com.ibm.aui.swing.
package com.ibm.ps.uil.mcsftable;

import javax.swing.DefaultListSelectionModel;
import javax.swing.event.EventListenerList;

/**
 * The row selection model of a table bean.
 */
public class UilDefaultMCSFTableSelectionModel extends DefaultListSelectionModel
{
    /** The list the selection listeners are registered in (the inherited one). */
    protected EventListenerList listenerList_ = listenerList;

    public UilDefaultMCSFTableSelectionModel(UilMCSFTableBean table)
    {
    }
}
