package com.ibm.aui.swing;

import com.ibm.aui.DataException;

/**
 *  A DataException raised by the Swing renderer.
 *
 */
public class SrDataException extends DataException
{
    /**
     * Constructs a DataException with the specified detailed message.
     * A detailed message is a String describing this particular exception.
     * 
     * @param 	msg 			the detailed message
     */

    public SrDataException(String msg)
    {
        // Only a message is carried; no cause is attached.
        super(msg);
    }

    private static String getCopyright()
    {
        return "(C)Copyright Example Vendor 2000, 2001, 2002";
    }
}
