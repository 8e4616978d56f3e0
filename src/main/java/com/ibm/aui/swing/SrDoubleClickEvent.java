package com.ibm.aui.swing;

import java.awt.Component;
import java.util.EventObject;

/**
 * Event carrying the item that was double-clicked in a component.
 */
 public class SrDoubleClickEvent
					extends EventObject
{
	/**
	 * Data item reference
	 */
	private Object m_item;

	/**
	 * SrDoubleClickEvent constructor.
	 */
	public SrDoubleClickEvent(Component source, Object item)
	{
		super(source);
		// The item is stored as given, null included, and getItem returns it unchanged.
		m_item = item;
	}

	/**
	 * Returns the double-clicked item.
	 */
	public Object getItem()
	{
		return m_item;
	}
} //End of class SrDoubleClickEvent
