package com.ibm.aui.swing;

import com.ibm.aui.DataElement;

import javax.swing.JComponent;

//
//  Implements the DataElement interface by wrapping a Swing component and a SrComponentDescriptor.
//

public class SrSwingComponentDescriptor implements DataElement
{	

	private SrComponentDescriptor m_componentDescriptor;
	private JComponent m_swingComponent;
	private String m_name;

	
	/**
	 * cd must not be null because its m_name is read here. Later changes to that field are not
	 * reflected.
	 */
	public SrSwingComponentDescriptor( SrComponentDescriptor cd, JComponent c )
	{
		m_componentDescriptor = cd; 
		m_swingComponent = c;
		m_name = cd.m_name;

	}
	
	public JComponent getComponent()
	{
		return m_swingComponent;
	}
	
	public SrComponentDescriptor getComponentDescriptor()
	{
		return m_componentDescriptor;
	}	
	


	//implementation of DataElement interface
	public String getName()
	{
		return null;
	}

	public String getTagName()
	{
		return null;
	}


}
