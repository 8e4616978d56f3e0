package com.ibm.aui;

/**
 * The common base of the data definitions that renderers hand to a program.
 */
public abstract class BaseDataDefinition
{
    public BaseDataDefinition()
    {
    }
}
