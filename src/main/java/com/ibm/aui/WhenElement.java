package com.ibm.aui;

/**
 * A condition element (WHEN-SELECTED) whose item events change other elements when its owner
 * is selected or deselected.
 */
public interface WhenElement extends DataElement
{
}
