package com.ibm.aui;

/**
 * Thrown when an element or its value cannot be read, changed or created.
 */
public class DataException extends Exception
{
    public DataException()
    {
        super();
    }

    public DataException(String message)
    {
        super(message);
    }
}
