// Stand-in for an outside library (the spinner controls, package com.ibm.spinner), written from
// its callers in com.ibm.aui.swing.
package com.ibm.spinner;

import java.util.EventListener;

import javax.swing.event.ChangeEvent;

/**
 * Hears about a spinner's value. The event source is the spinner.
 */
public interface ValueChangedListener extends EventListener
{
    /** The value changed, whatever the cause. */
    void stateChanged(ChangeEvent event);

    /** The value was stepped up (an arrow, the Up key or scrollUp). */
    void increased(ChangeEvent event);

    /** The value was stepped down. */
    void decreased(ChangeEvent event);
}
