/*
 * Supplies a table selection model whose getListSelectionListeners reports registered list
 * selection listeners but puts null in the place of any SrJTable, using a listener class looked up
 * by name once and cached in a static field.
 */
package com.ibm.aui.swing;

import com.ibm.ps.uil.mcsftable.UilDefaultMCSFTableSelectionModel;
import com.ibm.ps.uil.mcsftable.UilMCSFTableBean;

import java.util.EventListener;

import javax.swing.event.ListSelectionListener;

/**
 * DatMA Selection model
 * 
 */
public class SrPanelTableSelectionModel extends UilDefaultMCSFTableSelectionModel
{
	/**
	 *  constructor
	 */
	public SrPanelTableSelectionModel(UilMCSFTableBean table)
	{
		super(table);
	}

	/**
	  return the registered listeners, with our own SrJTable entries
	  replaced by null
	*/
	public ListSelectionListener[] getListSelectionListeners()
	{
		EventListener[] listeners = null;
	
		try
		{
			// The class is resolved only when the cache is still null, so later calls reuse it.
			listeners = super.listenerList_.getListeners(listSelectionListenerClass == null? (listSelectionListenerClass = classForName("javax.swing.event.ListSelectionListener")) : listSelectionListenerClass);

			if (listeners == null)
				return new ListSelectionListener[0];

			ListSelectionListener selectionListeners[] = new ListSelectionListener[listeners.length];

			// Length and order match the registered listeners, so callers must skip null slots.
			for (int i = 0; i < selectionListeners.length; i++)
			{
				if (listeners[i] instanceof SrJTable)
					selectionListeners[i] = null;
				else
					selectionListeners[i] = (ListSelectionListener) listeners[i];
			}

			return selectionListeners;
		} 
		catch (Throwable t)
		{
			// Any failure, including the NoClassDefFoundError from classForName, yields an empty
			// array.
			return new ListSelectionListener[0];
		}
	}

	private static String getCopyright()
	{
		return "(C)Copyright Example Vendor 2000, 2001, 2002";
	}

	static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	static Class listSelectionListenerClass;
}
