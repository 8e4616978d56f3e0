package com.ibm.aui.swing;

import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmActionElement;
import com.ibm.aui.shared.CmActionGroupElement;
import com.ibm.aui.shared.CmAliasableDataElement;
import com.ibm.aui.shared.CmChoiceElement;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataGroupElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmDataTags;
import com.ibm.aui.shared.CmDateTimeElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmEnablable;
import com.ibm.aui.shared.CmEnumerationElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.aui.shared.CmItemEventElement;
import com.ibm.aui.shared.CmNumberElement;
import com.ibm.aui.shared.CmSelectable;
import com.ibm.aui.shared.CmShowable;
import com.ibm.aui.shared.CmValidValueElement;
import com.ibm.aui.shared.CmWhenElement;
import com.ibm.ui.util.UtTrace;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.lang.reflect.Constructor;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ComboBoxEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
	This is a utility class for use with the Swing renderer.
	The purpose is to gather some commonly shared methods in one spot.
	<p>
*/
public class SrUtility
{

	private final static String AUIML_TIME_FORMAT = "HH:mm:ss";
	private final static String AUIML_DATE_FORMAT = "yyyy-MM-dd";
	private static SimpleDateFormat auimlTimeSDF = null;
	private static SimpleDateFormat auimlDateSDF = null;

	private final static String SPINNER_TIME_FORMAT = "HHmmss";
	private final static String SPINNER_DATE_FORMAT = "yyyyMMdd";
	private static SimpleDateFormat spinnerTimeSDF = null;
	private static SimpleDateFormat spinnerDateSDF = null;
	private static SrSystemResourceFinder m_loader = null;
	private static SrGridBagConstraints fSrGridBagConstraints = null;

	static
	{
		m_loader = new SrSystemResourceFinder("com.ibm.aui.swing.SrMRI");
	}

/**
	Translates the componentList of a handler task into WHEN events.
	@param hts the SrHandlerTaskSw instance to translate.
	@return a CmItemEventElement array that represents the (when events) version of
	the task.
	<p>
*/
public static CmItemEventElement[] HandlerTaskToWhenItemEvents(SrHandlerTaskSw hts)
{
	Vector v = new Vector();
	String[] names = hts.getComponents();
	for (int i = 0 ; i < names.length ; i++)
	{
		// REFRESH and ACTIVATE tasks become refresh and display events, the others change events.
		switch (hts.getType())
		{
			case SrHandlerTask.ENABLE:
				CmItemEventElement itemevent = new CmItemEventElement(11);
				itemevent.setItemName(names[i]);
				itemevent.setEnableAction(0);
				v.add(itemevent);
			break;
			case SrHandlerTask.DISABLE:
				itemevent = new CmItemEventElement(11);
				itemevent.setItemName(names[i]);
				itemevent.setEnableAction(1);
				v.add(itemevent);
			break;
			case SrHandlerTask.REFRESH:
				itemevent = new CmItemEventElement(12);
				itemevent.setItemName(names[i]);
				v.add(itemevent);
			break;
			case SrHandlerTask.SHOW:
				itemevent = new CmItemEventElement(11);
				itemevent.setItemName(names[i]);
				itemevent.setShowAction(4);
				v.add(itemevent);
			break;
			case SrHandlerTask.HIDE:
				itemevent = new CmItemEventElement(11);
				itemevent.setItemName(names[i]);
				itemevent.setShowAction(5);
				v.add(itemevent);
			break;
			case SrHandlerTask.SELECT:
				itemevent = new CmItemEventElement(11);
				itemevent.setItemName(names[i]);
				itemevent.setSelectAction(2);
				v.add(itemevent);
			break;
			case SrHandlerTask.DESELECT:
				itemevent = new CmItemEventElement(11);
				itemevent.setItemName(names[i]);
				itemevent.setSelectAction(3);
				v.add(itemevent);
			break;
			case SrHandlerTask.ACTIVATE:
				itemevent = new CmItemEventElement(13);
				itemevent.setItemName(names[i]);
				v.add(itemevent);
			break;
		   case SrHandlerTask.DO_NOTHING:
				itemevent = new CmItemEventElement(11);
				itemevent.setItemName(names[i]);
				v.add(itemevent);
			break;
		}
	}
	CmItemEventElement eve[] = new CmItemEventElement[v.size()];
	v.copyInto(eve);
	return eve;
}

/**
	Translates a WHEN event into a Handler Task.
	@param when the WHEN event to translate.
	@return an array of handler tasks representing the when event.
	<p>
*/
public static SrHandlerTaskSw[] WhenItemEventToHandlerTask(CmItemEventElement when)
{
	Vector v = new Vector();
	SrHandlerTaskSw task;

	//Type of when element.  Can be change-item, refresh-item, or display-item.
	if (when.getTagName().equalsIgnoreCase("CHANGE-ITEM"))
	{
		//Selection current state.
		int selecttype;
		if (when.getSelectAction() == 2)
		{
			selecttype = SrHandlerTask.SELECT;
		}
		else if (when.getSelectAction() == 3)
		{
			selecttype = SrHandlerTask.DESELECT;
		}
		else
		{
			selecttype = SrHandlerTask.DO_NOTHING;
		}

		task = new SrHandlerTaskSw(selecttype);
		String [] itemNames = new String[1];
		itemNames[0]= new String(when.getItemName());
		task.setComponents(itemNames);
		v.add(task);

		//Enablement current state.
		int enabletype;
		if (when.getEnableAction() == 0)
		{
			enabletype = SrHandlerTask.ENABLE;
		}
		else if (when.getEnableAction() == 1)
		{
			enabletype = SrHandlerTask.DISABLE;
		}
		else
		{
			enabletype = SrHandlerTask.DO_NOTHING;
		}
		task = new SrHandlerTaskSw(enabletype);
		task.setComponents(itemNames);
		v.add(task);

		//Visibilility current state.
		int showtype;
		if (when.getShowAction() == 4)
		{
			showtype = SrHandlerTask.SHOW;
		}
		else if (when.getShowAction() == 5)
		{
			showtype = SrHandlerTask.HIDE;
		}
		else
		{
			showtype = SrHandlerTask.DO_NOTHING;
		}
		task = new SrHandlerTaskSw(showtype);
		task.setComponents(itemNames);
		v.add(task);

	}
	else if (when.getTagName().equalsIgnoreCase("REFRESH-ITEM"))
	{
		task = new SrHandlerTaskSw(SrHandlerTask.REFRESH);
		String [] itemNames = new String[1];
		itemNames[0]= new String(when.getItemName());
		task.setComponents(itemNames);
		v.add(task);
	}
	else if (when.getTagName().equalsIgnoreCase("DISPLAY-ITEM"))
	{
		task = new SrHandlerTaskSw(SrHandlerTask.ACTIVATE);
		String [] itemNames = new String[1];
		itemNames[0]= new String(when.getItemName());
		task.setComponents(itemNames);
		v.add(task);
	}
	SrHandlerTaskSw[] returns = new SrHandlerTaskSw[v.size()];
	v.copyInto(returns);
	return returns;
}

/**
	Allows for easy modification of the GridBagConstraints settings by providing
	a method that only takes the settings that should change.  Also avoids the
	need to instantiate a Gridbagconstraints object each time.

	@param gridx the gbc's gridx setting.
	@param gridy the gbc's gridy setting.
	@param gridwidth The gbc's gridwidth setting.
	@param gridheight the gbc's gridheight setting.
	@param weightx  teh gbc's weight x setting.
	@param weighty the gbc's weighty setting.
	@param anchor the gbc's anchor setting.
	@param fill the gbc's fill setting.
	@param insets the gbc insets
	@param ipadx the gbc's ipadx setting.
	@param ipady the gbc's ipady setting.
	@return a GridBagConstraints.
	<p>
*/
public static SrGridBagConstraints getSrGridBagConstraints(int gridx, int gridy,
														   int gridwidth,  int gridheight,
														   double weightx, double weighty,
														   int anchor, int fill, Insets insets,
														   int ipadx, int ipady)
{
	if (fSrGridBagConstraints == null)
	{
		fSrGridBagConstraints = new SrGridBagConstraints();
	}
		fSrGridBagConstraints.gridx = gridx;
		fSrGridBagConstraints.gridy = gridy;
		fSrGridBagConstraints.gridwidth = gridwidth;
		fSrGridBagConstraints.gridheight = gridheight;
		fSrGridBagConstraints.fill = fill;
		fSrGridBagConstraints.ipadx = ipadx;
		fSrGridBagConstraints.ipady = ipady;
		fSrGridBagConstraints.insets = insets;
		fSrGridBagConstraints.anchor = anchor;
		fSrGridBagConstraints.weightx = weightx;
		fSrGridBagConstraints.weighty = weighty;
		return fSrGridBagConstraints;
}

private static boolean hasDefaultConstructor(Class c)
{
	boolean found = false;

	Constructor[] constructors = c.getDeclaredConstructors();
	for (int i = 0; i < constructors.length; i++)
	{
		Class[] params = constructors[i].getParameterTypes();
		String fullclassname = c.getName();
		if (params.length == 0)
		{
			found = true;
			break;
		}

	}
	return found;
}

/**
	Given an element, determines whether it should be enabled/disabled, shown/hidden and
	whether its caption element should be set similarly, based on the element's own
	enabled and shown state.
	@param target the element for which to set the enable/show state.
	<p>
*/
public static void setDisplayState(CmDataElement target)
{
	boolean enabled = true;
	if (target instanceof CmEnablable)
	{
		enabled = ((CmEnablable)target).isEnabled();
	}
	boolean shown = true;
	if (target instanceof CmShowable)
	{
		shown = ((CmShowable)target).isShown();
	}
	setDisplayState(target, enabled, shown, false);
}

/**
	Returns true if an element is a toolbar or an action group inside a toolbar.
*/
private static boolean isToolbarElement(CmDataElement e)
{
	if (!(e instanceof CmActionGroupElement))
	{
		return false;
	}

	// style 5 is the toolbar style
	if (((CmActionGroupElement)e).getStyle() == 5)
	{
		return true;
	}

	CmDataElement parent = (CmDataElement)e.getParentElement();
	if (!(parent instanceof CmActionGroupElement))
	{
		return false; // a MenuBar has no style
	}
	if (((CmActionGroupElement)parent).getStyle() == 5)
	{
		return true; // a Toolbar item has style toolbar
	}
	else
	{
		return false;
	}
}

/**
	Given an element, determines whether it should be enabled/disabled, shown/hidden and
	whether its caption element should be set similarly.

	@param target the element for which to set the enable/show state.
	@param enabled whether the element should be enabled or disabled.
	@param shown whether the element should be shown or hidden.
	@param compoundTarget whether the same state is applied to all child elements.
	<p>
*/
public static void setDisplayState(CmDataElement target, boolean enabled, boolean shown, boolean compoundTarget)
{
	// For a toolbar or toolbar item, also update the display state of its children.
	if (!compoundTarget)
	{
		if ((target instanceof CmActionGroupElement) && isToolbarElement(target))
		{
			for (Enumeration e = target.elements() ; e.hasMoreElements() ;)
			{
				CmDataElement _target = (CmDataElement)e.nextElement();
				if (_target instanceof CmWhenElement)
				{
					// WHEN elements are skipped
					continue; 
				}
				setDisplayState(_target);
			}
		}
	}

	Component toSetComponent=null;	// component to set enable state of
	Component toSetCaption=null; 	// similarly for elements caption element
	JComponent toSetContainer=null;
	Component toSetS1 = null;
	Component toSetS2 = null;
	Component toSetRI = null;

	CmAliasableDataElement cap = target.getCaptionElement();
	SrComponentDescriptor sd = (SrComponentDescriptor) target.getUserObject();
	if (sd != null)
	{
		toSetComponent = sd.m_component;
		toSetRI = sd.m_requiredIndicator;
		toSetContainer = sd.m_componentContainer;
		toSetS1 = sd.m_toolbarSeparator1;
		toSetS2 = sd.m_toolbarSeparator2;
	}
	if (cap != null)
	{
		SrComponentDescriptor capSd = (SrComponentDescriptor) cap.getUserObject();
		if (capSd != null)
		{
			toSetCaption = capSd.m_component;
		}
	}

	// Enable or disable necessary components
	if (toSetS1 != null)
	{
		toSetS1.setEnabled(enabled);
	}
	if (toSetS2 != null)
	{
		toSetS2.setEnabled(enabled);
	}
	if (toSetComponent != null)
	{
		toSetComponent.setEnabled(enabled);

		// If it exists, enable / disable required image
		if (toSetRI != null)
		{
			toSetRI.setEnabled(enabled);
		}

		if (toSetComponent instanceof JPanel)
		{
			Border b = ((JPanel)toSetComponent).getBorder();
			if (b instanceof TitledBorder)
			{
				((TitledBorder)b).setTitleColor(UIManager.getColor(enabled ? "TitledBorder.titleColor" : "TextField.inactiveForeground"));
			}
		}

		// Handle background colour of JComboBox
		if ( (toSetComponent instanceof JComboBox) && (!(target instanceof CmValidValueElement)) )
		{
			boolean bReadOnlyCombo = isEnumerationReadOnly((CmEnumerationElement)target);
			ComboBoxEditor editor = ((JComboBox)toSetComponent).getEditor();
			if ( ((CmDataItemElement)target).isMandatory() )
			{
				if ( !enabled )
				{
					// For disabled mandatory combo: use the panel background for the renderer
					((JLabel)((JComboBox)toSetComponent).getRenderer()).setBackground(UIManager.getColor("Panel.background"));
					
					// if it is also read-only, take care of editor component
					if ( bReadOnlyCombo )
					{
						Component _comp = editor.getEditorComponent();
						_comp.setBackground(UIManager.getColor("Panel.background"));
					}
				}
				// Don't change background of enabled and mandatory combo
			}
			else
			{
				if ( enabled )
				{
					// For enabled non-mandatory combo: set background to white
					((JLabel)((JComboBox)toSetComponent).getRenderer()).setBackground(Color.white);
					
					// if it is also read-only, take care of editor component
					if ( bReadOnlyCombo )
					{
						Component _comp = editor.getEditorComponent();
						_comp.setBackground(Color.white);
					}
				}
				else
				{
					// For disabled non-mandatory combo: use the panel background for the renderer
					((JLabel)((JComboBox)toSetComponent).getRenderer()).setBackground(UIManager.getColor("Panel.background"));
					
					// if it is also read-only, take care of editor component
					if ( bReadOnlyCombo )
					{
						Component _comp = editor.getEditorComponent();
						_comp.setBackground(UIManager.getColor("Panel.background"));
					}
				}
			}

		}

		// question mark help panel
		if (sd.m_componentType == SrComponentDescriptor.CONTROL_QUESTION_MARK_HELP)
		{
			JPanel mqPanel = (JPanel)toSetComponent;
			SrUtility.getQuestionMarkHelpPanelHelpButton(mqPanel).setEnabled(enabled);
			SrUtility.getQuestionMarkHelpPanelQuestionMarkButton(mqPanel).setEnabled(enabled);
		}

		// table
		if (sd.m_componentType == SrComponentDescriptor.CONTROL_TABLE)
		{
			JTable table = (JTable)toSetComponent;

			// Change headers and columns				
			Enumeration e = table.getColumnModel().getColumns();
			while (e.hasMoreElements())
			{
				TableColumn tc = (TableColumn)e.nextElement();

				TableCellRenderer tcr = tc.getCellRenderer();
				if (tcr != null)
				{
					if (tcr instanceof Component)
					{
						((Component)tcr).setEnabled(enabled);
					}
				}
				tcr = tc.getHeaderRenderer();
				if (tcr != null)
				{
					if (tcr instanceof Component)
					{
						((Component)tcr).setEnabled(enabled);
					}
				}
			}

			// Force the table header to repaint itself
			Component h = table.getTableHeader();
			if (h != null)
			{
				h.repaint();
			}
		}
	}

	// Enable or disable caption
	if (toSetCaption != null)
	{
		// Special case for tabbed pane
		if (toSetCaption instanceof JTabbedPane)
		{
			JTabbedPane tp = (JTabbedPane)toSetCaption;
			int enabledIndex = tp.indexOfComponent(toSetComponent.getParent());
			if (enabledIndex >= 0)
			{
				tp.setEnabledAt(enabledIndex, enabled);
			}
		}
		else
		{
			toSetCaption.setEnabled(enabled);
		}
	}

	// Show or hide properly
	if (toSetContainer != null)
	{
		toSetContainer.setVisible(shown);
	} // end of if (toSetContainer != null)

	if (toSetComponent != null && !(toSetComponent instanceof Window) && !(toSetComponent instanceof JPopupMenu))
	{
		// table column
		if (sd.m_componentType == SrComponentDescriptor.CONTROL_COLUMN)
		{
			SrJTable iLabelGrid = (SrJTable) sd.m_component;

			TableColumnModel cm = iLabelGrid.getColumnModel();
			for (int i=0 ; i<cm.getColumnCount() ; i++)
			{
				TableColumn c = cm.getColumn(i);
				if ( ((String)c.getIdentifier()).equals(target.getName()) )
				{
					iLabelGrid.setColumnVisible(c, shown);
					break;
				}
			}
		}
		else
		{
			toSetComponent.setVisible(shown);
		}

		if (toSetRI != null)
		{
			toSetRI.setVisible(shown);
		}
		if (toSetCaption instanceof JTabbedPane)
		{
			if (shown)
			{
				JTabbedPane tp = (JTabbedPane)toSetCaption;
				CmElement[] container = target.getParentElement().getChildElements();

				int index = tp.getTabCount();
				for (int i = 0; i < container.length; i++)
				{
					if (container[i] == target)
					{
						index = i;
						break;
					}
				}
				if (index > tp.getTabCount())
				{
					index = tp.getTabCount();
				}
				String tip = target.getHintText();

				String title = " ";
				if (target.getCaptionText() != null)
				{
					title = target.getCaptionText();
				}

				ImageIcon i = SrSystemResourceFinder.getCaptionImageIcon(target);

				if ( (tp.indexOfComponent(toSetComponent.getParent())) < 0)
				{
					tp.add(toSetComponent.getParent(), index);
					tp.setTitleAt(index, title);
					tp.setToolTipTextAt(index, tip);
					if (i != null)
					{
						tp.setIconAt(index, i);
					}
				}
			}
			else
			{
				JTabbedPane tp = (JTabbedPane)toSetCaption;
				int index = tp.indexOfComponent(toSetComponent.getParent());
				if (index >= 0 && tp.getTabCount() > 1)
				{
					tp.removeTabAt(index);
				}
			}
		}
	}

	if (toSetS1 != null)
	{
		toSetS1.setVisible(shown);
	}
	if (toSetS2 != null)
	{
		toSetS2.setVisible(shown);
	}

	// Show the component's card if it is in a card layout
	if (   shown 
	    && (toSetComponent instanceof JPanel)
	    && (toSetComponent.getParent() instanceof JPanel)
	    && (((JPanel)toSetComponent.getParent()).getLayout() instanceof CardLayout) 
	   )
	{
		JPanel parentPanel = (JPanel)toSetComponent.getParent();
		CardLayout cl = (CardLayout)parentPanel.getLayout();
		cl.show(parentPanel, toSetComponent.getName());
	}
	if (toSetCaption != null && !(toSetCaption instanceof Window)
	                         && !(toSetCaption instanceof JTabbedPane)
		                     )		
	{
		toSetCaption.setVisible(shown);
	}

	// apply the same state to all child elements
	if (compoundTarget)
	{		
		for (Enumeration e = target.elements() ; e.hasMoreElements() ;)
		{
			CmDataElement templateElement = (CmDataElement)e.nextElement();
			setDisplayState(templateElement, enabled, shown, true);
		}
	}

	if (target instanceof CmChoiceElement)
	{
		if (enabled)
		{
			for (Enumeration e = target.elements() ; e.hasMoreElements() ;)
			{
				CmDataElement cde = (CmDataElement)e.nextElement();
				if (enabled)
				{
					if (cde instanceof CmSelectable)
					{
						setSelectedState(cde, ((CmSelectable)cde).isSelected());
					}	
				}
			}
		}
	}
}

/**
	Set the selected state of an element.
	@param target CmDataElement that was selected.
	@param selected true if the element was selected or false if it was deselected.
	<p>
*/
public static void setSelectedState(CmDataElement target, boolean selected)
{
		Component toSetComponent=null;	// component to set enable state of
		Component toSetCaption=null; 	// similarly for elements caption element
		JComponent toSetContainer=null;

		CmAliasableDataElement cap = target.getCaptionElement();
		SrComponentDescriptor sd = (SrComponentDescriptor) target.getUserObject();
		if (sd != null)
		{
			toSetComponent = sd.m_component;
			toSetContainer = sd.m_componentContainer;
		}
		if (cap != null)
		{
			sd = (SrComponentDescriptor) cap.getUserObject();
			if (sd != null)
			{
				toSetCaption = sd.m_component;
			}
		}

		((CmSelectable)target).setSelected(selected);

		// Enable the children according to the selection and show them all
		Vector children = target.getLogicalChildren();

		for (int i = 0; i < children.size(); i++)
		{
			CmDataElement child = (CmDataElement)children.elementAt(i);
			if (child instanceof CmEnablable)
			{
				((CmEnablable)child).setEnabled(selected);
			}
			if (child instanceof CmShowable)
			{
				((CmShowable)child).setShown(true); // Must be SHOW
			}

			setDisplayState(child, selected, true, // must be a SHOW
									true);
		}

		if (toSetCaption == null && children.size() > 0)
		{
			setDisplayStateFirstElement((CmDataElement)children.elementAt(0),
							   true);
		}
}

/**
	Sets the enabled state of the caption of an element, or of the first child
	caption found for a selectable element.
	returns true if set enabled done
*/
public static boolean setDisplayStateFirstElement(CmDataElement target, boolean enabled)
{
		Component toSetComponent=null;	// component to set enable state of
		Component toSetCaption=null; 	// similarly for elements caption element
		JComponent toSetContainer=null;
		Component toSetRI = null;

		// type 15 is a selectable element
		if (target.getType() == 15)
		{
			CmAliasableDataElement cap = target.getCaptionElement();
			SrComponentDescriptor sd = (SrComponentDescriptor) target.getUserObject();
			if (sd != null)
			{
				toSetComponent = sd.m_component;
				toSetContainer = sd.m_componentContainer;
			}
			if (cap != null)
			{
				sd = (SrComponentDescriptor) cap.getUserObject();
				if (sd != null)
				{
					toSetCaption = sd.m_component;
				}
			}

			if (toSetCaption != null)
			{
				toSetCaption.setEnabled(enabled);
				return true;
			}
			else
			{
				// Could be that the first of the selectable's child is selectable ...
				Vector children = target.getLogicalChildren();
				for (int i = 0; i < children.size(); i++)
				{
					CmDataElement child = (CmDataElement)children.elementAt(i);
					if (setDisplayStateFirstElement(child, enabled))
					{
						return true; // done
					}
				}
				return false;
			}
		}

		CmAliasableDataElement cap = target.getCaptionElement();
		SrComponentDescriptor sd = (SrComponentDescriptor) target.getUserObject();
		if (sd != null)
		{
			toSetComponent = sd.m_component;
			toSetContainer = sd.m_componentContainer;
			toSetRI = sd.m_requiredIndicator;
		}
		if (cap != null)
		{
			sd = (SrComponentDescriptor) cap.getUserObject();
			if (sd != null)
			{
				toSetCaption = sd.m_component;
			}
		}

		if (toSetCaption != null)
		{
			toSetCaption.setEnabled(enabled);
			return true;
		}

		else if (toSetComponent != null)
		{
			if (target.getCaptionText() != null && target.getCaptionText().trim().length() > 0)
			{
				toSetComponent.setEnabled(enabled);
				if (toSetRI != null)
				{
					toSetRI.setEnabled(enabled);
				}
			}
			else if (toSetComponent instanceof JLabel)
			{
				toSetComponent.setEnabled(enabled);
				if (toSetRI != null)
				{
					toSetRI.setEnabled(enabled);
				}
			}
		}
		return false;
}

/**
Marks the closest selectable element as dirty.
<p>
*/
public static void setSelectableDirty(CmSelectable selectable, boolean dirty)
{
	// Skip the intermediate parents up to the owning element.
	CmDataElement ponderMe = (CmDataElement) ((CmDataElement)selectable).getParentElement();
	while (ponderMe.getType() == 19)
	{
		ponderMe = (CmDataElement)ponderMe.getParentElement();
	};
	while (ponderMe.getType() == 21)
	{
		ponderMe = (CmDataElement)ponderMe.getParentElement();
	};
	while (ponderMe.getType() == 23)
	{
		ponderMe = (CmDataElement)ponderMe.getParentElement();
	};

	if (ponderMe.getType() == 20 ||
		ponderMe.getType() == 17 ||
		ponderMe.getType() == 22 ||
		ponderMe.getType() == 16)
	{
		SrComponentDescriptor d = (SrComponentDescriptor) ponderMe.getUserObject();
		if (d != null)
		{
			d.m_dirty = dirty;
		}
	}
}
public static void CheckMinMaxInitValue(int min, int max, int value, String name)
throws com.ibm.aui.RendererException
{
	if (min > max)
	{
		Object[] args = new Object[3];
		args[0] = new Integer(min);
		args[1] = new Integer(max);
		args[2] = name;
		throw new com.ibm.aui.RendererException(m_loader.format("minmaxreversed",args));
	}else if (value > max || value < min ){
		Object[] args = new Object[4];
		args[0] = new Integer(min);
		args[1] = new Integer(max);
		args[2] = new Integer(value);
		args[3] = name;
		throw new com.ibm.aui.RendererException(m_loader.format("initialvalueoutofrange",args));
	}
}
/**
Figures out the Calendar value for the number in the AUIML configuration file to
represent a time.  The date part of the returned calendar is cleared.  Not meant to be used
elsewhere.
<p>
*/
public static java.util.Calendar getCalTime(int time)
{
	int hour = time / 10000;
	int min = (time - (hour * 10000)) / 100;
	int sec = time - (hour * 10000) - (min * 100);
	Calendar d = Calendar.getInstance();
	d.clear();
	d.set(Calendar.HOUR_OF_DAY, hour);
	d.set(Calendar.MINUTE, min);
	d.set(Calendar.SECOND, sec);
	d.set(Calendar.MILLISECOND, 0);
	return d;
}
public static java.util.Calendar getCalDate(int date,String elementName)
throws com.ibm.aui.RendererException
{
	Calendar c = null;
	int year = date / 10000;
	int month = (date - (year * 10000)) / 100;
	int day = date - (year * 10000) - (month * 100);
	try
	{
		if (month > 12 || month < 1)
		{
			throw new NumberFormatException();
		}
		month--; //Have to subtract one because January is 0 and feb is 1 etc.
		c= java.util.Calendar.getInstance();
		c.clear();
		c.set(year, month, day);
	}catch (NumberFormatException e){
		Object[] args = new Object[2];
		args[0] = new Integer(date);
		args[1] = elementName;
		throw new com.ibm.aui.RendererException(m_loader.format("badauimldate",args));
	}
	return c;
}
/**
Parses a string into a Dimension object.  Throws an exception if
the string does not represent a valid dimension.
*/
public static java.awt.Dimension parseDimension(String str)
	throws com.ibm.aui.RendererException
{
	int cindex = str.indexOf(",");
	if (cindex > -1 )
	{
		try
		{
			return new java.awt.Dimension(Integer.parseInt(str.substring(0,cindex)),Integer.parseInt(str.substring(cindex+1)));
		}catch (java.lang.NumberFormatException e){
			Object[] args = new Object[1];
			args[0] = str;
			throw new com.ibm.aui.RendererException(e,m_loader.format("baddimension",args));
		}
	}else{
		Object[] args = new Object[1];
		args[0] = str;
		throw new com.ibm.aui.RendererException(m_loader.format("baddimension",args));
	}
}

/**
Parses a string into a Point object.  Throws an exception if the string
does not represent a valid point.
*/
public static java.awt.Point parsePoint(String str)
	throws com.ibm.aui.RendererException

{
	int j = str.indexOf(",");
	if (j > -1)
	{
		try
		{
			return new java.awt.Point(Integer.parseInt(str.substring(0,j)), Integer.parseInt(str.substring(j + 1)));
		}catch (java.lang.NumberFormatException e){
			Object[] args = new Object[1];
			args[0] = str;
			throw new com.ibm.aui.RendererException(e,m_loader.format("badpoint",args));
		}
	}else{
		Object[] args = new Object[1];
		args[0] = str;
		throw new com.ibm.aui.RendererException(m_loader.format("badpoint",args));
	}
}
/**
Given a CmDataGroupElement, will return the selected CmGroupElement in that
group.
Each group in the data definition must have exactly 1 selected at any one time.
*/
public static CmGroupElement getSelectedGroup(CmDataGroupElement cm)
{
	for (int i = 0; i < cm.getLogicalChildren().size() ; i++)
	{
		CmGroupElement groupEl  = (CmGroupElement) cm.getLogicalChildren().elementAt(i);
		if (groupEl.isSelected())
		{
			return groupEl;
		}
	}
	return null;
}
/**
Given a string which represents a date, parses that date and returns a Java Date
representation.  If it was not possible to parse the date, it throws an DataException.
The date must pass the unambigious check done by DateFormat.  That is, it must
separate the day, month and year with delimiters.  Can't have a date of the form
199212 for example or else the renderer won't be able to determine whether the
date is 1992-12-01, 1920-12-01 or 1999-12-21.
The parse process is implemented using DateFormat.  The date/time formats are determined
based on Locale.getDefault().  First the renderer attempts to parse the date using the full
format.  If that fails, the short, medium and long formats are tried in turn,
and finally the AUIML date format yyyy-MM-dd.
<p>
*/
public static java.util.Date parseDate(String date)
	throws com.ibm.aui.DataException
{
	String normDate = date.trim();
	//First attempt to parse the date using the full date format.
	DateFormat df = DateFormat.getDateInstance(DateFormat.FULL);
	DateFormat longDate = null;
	DateFormat mediumDate = null;
	DateFormat shortDate = null;
	 DateFormat fullDate = null;
	df.setLenient(false);
	Date d = null;
	try
	{
		d = df.parse(normDate);
	}catch (ParseException e){
		//Then attempt to parse the date using the short format.
		try
		{
			shortDate = DateFormat.getDateInstance(DateFormat.SHORT);
			shortDate.setLenient(false);
			d = shortDate.parse(normDate);
		}catch (ParseException e2){
			//If that didn't succeed then try medium.
			try
			{
				mediumDate = DateFormat.getDateInstance(DateFormat.MEDIUM);
				mediumDate.setLenient(false);
				d = mediumDate.parse(normDate);
			}catch (ParseException e3){
				//Try to parse using long format.
				try
				{
					longDate = DateFormat.getDateInstance(DateFormat.LONG);
					longDate.setLenient(false);
					d = longDate.parse(normDate);
				}catch (ParseException e4){
					//Try to parse using the AUIML date format.
					try
					{
						fullDate = new SimpleDateFormat(AUIML_DATE_FORMAT);
						fullDate.setLenient(false);
						d = fullDate.parse(normDate);
					} catch (ParseException e5){
						Calendar d2 = Calendar.getInstance();
						d2.set(1998, Calendar.DECEMBER, 31);
						Date d3 = d2.getTime();
						Object[] args = new Object[5];
						args[0] = normDate;
						args[1] = shortDate.format(d3);
						args[2] = mediumDate.format(d3);
						args[3] = longDate.format(d3);
						args[4] = df.format(d3);
						throw new DataException(m_loader.format("baddate",args));
					}
				}
			}
		}
	}
	return d;
}
/**
Given a string which represents a time, parses that date and returns a Java Date
representation.  If it was not possible to parse the time, it throws an DataException.
The parse process is implemented using DateFormat.  The date/time formats are determined
based on Locale.getDefault().  First the renderer attempts to parse the time using the full
format.  If that fails, the short, medium and long formats are tried in turn,
and finally the AUIML time format HH:mm:ss.
<p>
*/
public static java.util.Date parseTime(String time)
	throws com.ibm.aui.DataException
{
	String normTime = time.trim();
	//First attempt to parse the time using the full time format.
	Date d = null;
	DateFormat df = DateFormat.getTimeInstance(DateFormat.FULL);
	DateFormat longTime = null;
	DateFormat mediumTime = null;
	DateFormat shortTime = null;
	df.setLenient(false);
	try
	{
		d = df.parse(normTime);
	}catch (ParseException e){
		//Then attempt to parse the date using the short format.
		try
		{
			shortTime = DateFormat.getTimeInstance(DateFormat.SHORT);
			shortTime.setLenient(false);
			d = shortTime.parse(normTime);
		}catch (ParseException e2){
			//If that didn't succeed then try medium.
			try
			{
				mediumTime = DateFormat.getTimeInstance(DateFormat.MEDIUM);
				mediumTime.setLenient(false);
				d = mediumTime.parse(normTime);
			}catch (ParseException e3){
				//Try to parse using long format.
				try
				{
					longTime = DateFormat.getTimeInstance(DateFormat.LONG);
					longTime.setLenient(false);
					d = longTime.parse(normTime);
				}catch (ParseException e4){
					//Try to parse using the AUIML time format.
					try
					{
						SimpleDateFormat fullTime = new SimpleDateFormat(AUIML_TIME_FORMAT);
						fullTime.setLenient(false);
						d = fullTime.parse(normTime);
					} catch (ParseException e5){
						Calendar d2 = Calendar.getInstance();
						d2.set(1998, Calendar.DECEMBER, 31, 23, 59, 59);
						Date d3 = d2.getTime();
						Object[] args = new Object[5];
						args[0] = normTime;
						args[1] = shortTime.format(d3);
						args[2] = mediumTime.format(d3);
						args[3] = longTime.format(d3);
						args[4] = df.format(d3);
						throw new DataException(m_loader.format("badtime", args));
					}
				}
			}
		}
	}
	return d;
}
/**
Checks a string to find if it has a mnemonic character.  The mnemonic is the character
following the first single % in the string.  For example, with menu%Name, "N" is the
mnemonic.  A doubled %% is not a mnemonic marker and is skipped.
The value of the mnemonic is returned.  If there is no mnemonic, then '\u0000' is returned.
<p>
*/
public static char checkMnemonic(String str)
{
	if (str == null)
	{
		return '\u0000';
	}
	int percent;
	char mnemonic='\u0000';
	boolean done = false;
	String text = str;
	percent = text.indexOf('%');
	while ((percent !=-1) && (percent < (text.length() - 1)) && (!done))
	{
		if (text.charAt(percent + 1) != '%')
		{
			mnemonic = text.charAt(percent + 1);
			done = true;
		}else{
			if ( (percent + 1) >= text.length())
			{
				break;
			}else{
				text = text.substring(percent + 2);
				percent = text.indexOf('%');
			}
		}
	}
	return mnemonic;
}
/**
Removes the mnemonic % character from a string.  A doubled %% in front of it is left
as a single %.  If the string is of the form test%thing then testthing is returned.
<p>
*/
public static String removeMnemonic(String str)
{
	if (str == null)
	{
		return null;
	}

	String result = "";
	int percent;
	boolean done = false;
	String text = str;
	percent = text.indexOf('%');
	while ((percent !=-1) && (percent < (text.length() - 1)) && (!done))
	{
		if (text.charAt(percent + 1) != '%')
		{
			text = result + text.substring(0 , percent) + text.substring(percent+ 1);
			result = "";
			done = true;
		}else{
			if ((percent + 1) >= text.length())
			{
				break;
			}else{
				result = result + text.substring(0 , percent + 1);
				text = text.substring(percent + 2);
				percent = text.indexOf('%');
			}
		}
	}//End while
	if ( !result.equals("") )
	{
		result = result + text;
	}else{
		result = text;
	}
	return result;
}
/**
Gets the date in the format of a date value stored in an element value.
The element value stores the date in the format of yyyy-MM-dd.
*/
public static String getDateForElementValue(Calendar c)
{
	SimpleDateFormat sdf = new SimpleDateFormat(AUIML_DATE_FORMAT);
	String d = sdf.format(c.getTime());
	return d;
}
/**
Gets the time in the format of a time value stored in an element value.
The element value stores the date in the format of HH:mm:ss.
*/
public static String getTimeForElementValue(Calendar c)
{
	SimpleDateFormat sdf = new SimpleDateFormat(AUIML_TIME_FORMAT);
	String t = sdf.format(c.getTime());
	return t;
}
/**
Returns the correct date or time string to be stored in an element value.  The
date string will be in th format of yyyy-MM-dd.  The time in HH:mm:ss.  Returns null
if the value is empty or the element is neither a date nor a time element.
*/
public static String getAUIMLDateTimeFormatForElementValue(CmDataElement e, String value)
throws com.ibm.aui.DataException
{
	if ((value == null) || (value.trim().equals("")))
	{
		return null;
	}
	Calendar c;
	String dat = null;
	Date d = null;
	if (e.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[27]))
	{
		d = SrUtility.parseDate(value);
		c = Calendar.getInstance();
		c.setTime(d);
		dat = SrUtility.getDateForElementValue(c);
	}else if (e.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[28]))
	{
		d = SrUtility.parseTime(value);
		c = Calendar.getInstance();
		c.setTime(d);
		dat = SrUtility.getTimeForElementValue(c);
	}
	return dat;
}
/**
Returns a GregorianCalendar that represents the date in a string of yyyy-MM-dd format.
Throws a NumberFormatException if the date is not properly formatted.
*/
public static GregorianCalendar getCalendarForDateElementValue(String dataElementValue)
{
	Integer yearInteger = new Integer(dataElementValue.substring(0, 4));
	Integer monthInteger = new Integer(dataElementValue.substring(5, 7));
	Integer dayInteger = new Integer(dataElementValue.substring(8, 10));
	GregorianCalendar date = new GregorianCalendar(yearInteger.intValue(), (monthInteger.intValue()-1), dayInteger.intValue());
	return date;
}
/**
Returns a GregorianCalendar that represents the time in a string of HH:mm:ss format.
If the parameter is not properly formatted (e.g. an 'int' or a 'Double')
    null is returned.
*/
public static GregorianCalendar getCalendarForTimeElementValue(String dataElementValue)
{
	if (auimlTimeSDF == null)
	{
		auimlTimeSDF = new SimpleDateFormat(AUIML_TIME_FORMAT);
	}

	GregorianCalendar calendar;
	Date d = null;
	try {
		d = auimlTimeSDF.parse(dataElementValue);
	} 
	catch (ParseException e)
	{
		UtTrace.logWarning(e);
		return null;
	}
    calendar = new GregorianCalendar(0,0,0,0,0,0);
    calendar.setTime(d);
    return calendar;
}
/**
Returns a date in a string that agrees with the passed in formatting method.
@param javaFormat  The Java format for formatting the data element.  Should be a number equal to
Either DateFormat.SHORT, DateFormat.MEDIUM, DateFormat.LONG or DateFormat.FULL.
@return A formatted date for a string or null if there was a problem.
<p>
*/
public static String getFormattedStringForDateElementValue(int javaFormat, String value)
{
	if ( (value == null) || (value.equals("")) )
	{
		return null;
	}
	String result = null;
	Date d = null;
	DateFormat formatter = DateFormat.getDateInstance(javaFormat);
	if ( !( (javaFormat == DateFormat.MEDIUM) || (javaFormat == DateFormat.SHORT) || (javaFormat == DateFormat.LONG) || (javaFormat == DateFormat.FULL) ))
	{
		UtTrace.logWarning("Invalid date format");
		return null;
	}
	if (auimlDateSDF == null)
	{
		auimlDateSDF = new SimpleDateFormat(AUIML_DATE_FORMAT);
	}
	try //First try AUIML date format.
	{
		d = auimlDateSDF.parse(value);
	}catch (ParseException e)
	{
		if (spinnerDateSDF == null)
		{
			spinnerDateSDF = new SimpleDateFormat(SPINNER_DATE_FORMAT);
		}
		try //Then try the spinner date format.
		{
			d = spinnerDateSDF.parse(value);
		}catch (ParseException e2)
		{
			try //Then try parsing the date by JDK date methods.
			{
				d = SrUtility.parseDate(value);
			}catch (DataException e3)
			{
				return null;
			}
		}
	}
	result = formatter.format(d);
	return result;
}
/**
Returns a time in a string that agrees with the passed in formatting method.
@param javaFormat  The Java format for formatting the data element.  Should be a number equal to
Either DateFormat.SHORT, DateFormat.MEDIUM, DateFormat.LONG or DateFormat.FULL.
@return A formatted string or null if there was a problem.
<p>
*/
public static String getFormattedStringForTimeElementValue(int javaFormat, String value)
{
	if ( (value == null) || (value.equals("")) )
	{
		return null;
	}
	String result = null;
	Date d = null;
	DateFormat formatter = DateFormat.getTimeInstance(javaFormat);
	if ( !( (javaFormat == DateFormat.MEDIUM) || (javaFormat == DateFormat.SHORT) || (javaFormat == DateFormat.LONG) || (javaFormat == DateFormat.FULL) ))
	{
		UtTrace.logWarning("Invalid time format");
		return null;
	}
	if (auimlTimeSDF == null)
	{
		auimlTimeSDF = new SimpleDateFormat(AUIML_TIME_FORMAT);
	}
	try //First try AUIML time format.
	{
		d = auimlTimeSDF.parse(value);
	}catch (ParseException e)
	{
		if (spinnerTimeSDF == null)
		{
			spinnerTimeSDF = new SimpleDateFormat(SPINNER_TIME_FORMAT);
		}
		try //Then try the spinner time format.
		{
			d = spinnerTimeSDF.parse(value);
		}catch (ParseException e2)
		{
			try //Then try parsing the time by JDK date methods.
			{
				d = SrUtility.parseTime(value);
			}catch (DataException e3)
			{
				UtTrace.logWarning(e3.getMessage());
				return null;
			}
		}
	}
	result = formatter.format(d);
	return result;
}
/**
Given a date time element value character string, returns an int representing either
the date or time.  If the string is not formatted correctly, the original string is
returned sans any hyphens.
*/
public static String getIntStringFromDateTimeString(String value)
{
	if (value != null)
	{
		if (value.length() < 10)
		{
			int curLoc = -1;
			String month;
			String day;
			String year;
			if ( (curLoc = value.indexOf("-")) > -1)
			{
				if (curLoc <= value.length()-1)
				{
					int nextLoc = -1;
					nextLoc = value.indexOf("-", curLoc+1);
					if ( (nextLoc > -1) && (nextLoc <= value.length()-1) )
					{
						year = value.substring(0, curLoc);
						month = value.substring(curLoc+1, nextLoc);
						day = value.substring(nextLoc+1);
						if (day.length() == 1)
						{
							day = "0" + day;
						}
						if (month.length() == 1)
						{
							month = "0" + month;
						}
						return year+month+day;
					}
				}
			}
		}
	}
	return removeHyphensAndColons(value);
}
/**
Given an element that is a date/time element, get what it's format is.  Returns
a Java format type (short, medium, long, full) or the default (medium) if nothing was specified.
*/
public static int getJavaDateFormatToUse(CmDateTimeElement element)
{
	String format = element.getStyleProperty("FORMAT");
	if (format == null)
	{
		return DateFormat.MEDIUM;
	}else if (format.equalsIgnoreCase("short"))
	{
		return DateFormat.SHORT;
	}else if (format.equalsIgnoreCase("medium"))
	{
		return DateFormat.MEDIUM;
	}else if (format.equalsIgnoreCase("long"))
	{
		return DateFormat.LONG;
	}else if (format.equalsIgnoreCase("full"))
	{
		return DateFormat.FULL;
	}
	else
	{
		return DateFormat.MEDIUM;
	}
}
/**
Changes a character string representing the date/time value character string from an element in AUIML
string format to a Date/Time string format.  The format determines whether the return string will be
a time or a date.
@param element  CmDataElement that represents either a date time element or text element holding a
date/time element.
@param value  The character string value from the element.
@return A formatted string or null if there was a problem.
<p>
*/
public static String getTextHandlingDateTimeFormat(CmDataElement element, String value)
{
	String result = value;
 	if (element instanceof CmDateTimeElement)
 	{
		int format = getJavaDateFormatToUse((CmDateTimeElement)element);
		result = null;
		if (element.getTagName().equalsIgnoreCase("DATE"))
		{
			result = getFormattedStringForDateElementValue(format, value);
		}else{
			result = getFormattedStringForTimeElementValue(format, value);
		}
 	}
 	return result;
}
/*
Removes all occurances of a character from a string.
@param theString  The String from which to remove chars.
@param c  The char to remove.
@return The string with c removed.
*/
public static String removeChar(String theString, char c)
{
	if (theString == null)
	{
		return null;
	}
	String removedStringHyphens = theString;
	int hyphen = removedStringHyphens.indexOf(c);
	while (hyphen >= 0)
	{
		removedStringHyphens = removedStringHyphens.substring(0, hyphen) + removedStringHyphens.substring(hyphen+1);
		hyphen = removedStringHyphens.indexOf(c);
	}
	return removedStringHyphens;
}
/*
Removes all occurances of hyphens and colons from a string.
@param theString  The String from which to remove hyphens and colons.
@return The string with hyphens and colons removed.
*/
public static String removeHyphensAndColons(String theString)
{
	String x = removeChar(theString, '-');
	x = removeChar(x, ':');
	return x;
}
/**
Given a number string, such as 198.90, strips off the ".90" part of the
string.  If the string does not represent a decimal number of the format int.int,
then it returns the number string.
*/
public static String getWholePartOfNumberString(String number)
{
	if (number == null)
	{
		return null;
	}
	int index;
	String wholeNumberString = number;
	if ( (index = wholeNumberString.indexOf(".") ) >= 0)
	{
		// There was a decimal point.  Get the whole part of the number.
		wholeNumberString = wholeNumberString.substring(0, index);
	}
	else
	{
		// There was no decimal point and the number just is the string.
		wholeNumberString = number;
	}
	return wholeNumberString;

}
/**
Given a number string and a number element, it will remove the decimal portion of the number if the number element
has an associated precision of 0.  Useful for Number and Number currency elements.  All cases should
use this method (Spinner and TextField)
@param numberElement CmNumberElement and its subclasses._
@param numberString The String representing the unformated value from the element in its otherwise
pure form.
@return The string that has had its number part altered if necessary.
*/
public static String formatNumberValueConsideringPrecision(CmNumberElement numberElement, String numberString)
{
	String numberStringToUse = numberString;
	String requestedPrecision = numberElement.getPrecision();
	if ( (requestedPrecision != null) && (!requestedPrecision.trim().equals("")) )
	{
		if (Integer.valueOf(requestedPrecision).intValue() == 0)
		{
			// The number of decimals specified was 0.  So we should only display
			// the whole part of the number.
			numberStringToUse = getWholePartOfNumberString(numberStringToUse);
		}
	}
	return numberStringToUse;
}
/**
Given a number string, such as 198.90, strips off the 198. part of the
string.  If the string does not represent a decimal number of the format int.int,
then it returns null.
*/
public static String getDecimalPartOfNumberString(String number)
{
	if (number == null)
	{
		return null;
	}
	int index;
	String decimalNumberString;
	if ( (index = number.indexOf(".") ) >= 0)
	{
		// There was a decimal point.  Get the decimal part of the number.
		decimalNumberString = number.substring(index+1);
	}
	else
	{
		// There was no decimal point.
		decimalNumberString = null;
	}
	return decimalNumberString;


}
/**
Returns the number of spaces left to the decimal point for a number.  If the whole part is missing
or not a number, returns -1;
*/
public static int getAllowableNumberOfWholeDigits(String number)
{
	String wholePart = getWholePartOfNumberString(number);
	if (wholePart == null)
	{
		return -1;
	}
	int temp = -1;
	try
	{
		temp = Integer.valueOf(wholePart).intValue();
	}catch (NumberFormatException x)
	{
		return -1;
	}
	return temp;
}
/**
Returns the number of spaces after to the decimal point for a number.  If there is no decimal point, returns -1;
*/
public static int getAllowableNumberOfDecimalDigits(String number)
{
	String decimalPart = getDecimalPartOfNumberString(number);
	if (decimalPart == null)
	{
		return -1;
	}
	int temp = -1;
	try
	{
		temp = Integer.valueOf(decimalPart).intValue();
	}catch (NumberFormatException x)
	{
		return -1;
	}
	return temp;
}
/**
Determines whether the children of an element are actions only.  Does not do this recursively
(i.e. the return value is only based on the first level of children of the element passed in).
Will require at least one child of action type 1 or 4 to return true.
@param e  The CmDataElement(group element) which is having its children examined to see if they are buttons.
@return true if all the children are actions and one of them is a button, or false otherwise.
*/
public static boolean isAllChildButtons(CmDataElement e)
{
	Vector v = e.getLogicalChildren();
	if (v.size() < 1)
	{
		return false;
	}
	CmDataElement child = null;
	boolean returnValue = false;
	for (int i = 0 ; i < v.size() ; i++)
	{
		child = (CmDataElement)v.elementAt(i);
		if (!child.getTagName().equalsIgnoreCase("ACTION"))
		{
	   	return false;
		}else{ //It was an action.
			if ( ( ((CmActionElement)child).getActionType() ) == 1)
			{
				returnValue = true;
			}else if ( (((CmActionElement)child).getActionType() ) == 4)
			{
				returnValue = true;
			}
		}
	}
	return returnValue;
}
public static JPanel createQuestionMarkHelpPanel(Container c, JButton contextButton, CmDataElement element, SrSwingRenderer ren)
{
	 AbstractButton questionMarkButton = null;
	 LookAndFeel lf = UIManager.getLookAndFeel();
	 if (lf.getID().equals("Motif"))
	 {
		questionMarkButton = new JButton("?"){
			public boolean isFocusTraversable()
			{
				return false;
			} };
	 }else{
	 	questionMarkButton = new JToggleButton("?"){
	 		public boolean isFocusTraversable()
			{
				return false;
			} };
	 }
	questionMarkButton.setMargin(new Insets(0,2,0,2));
	questionMarkButton.setFocusPainted(false);
	setComponentOrientation(questionMarkButton, element);
	setComponentOrientation(contextButton, element);
	Font questionMarkFont = new java.awt.Font(contextButton.getFont().getName(), java.awt.Font.BOLD, contextButton.getFont().getSize());
	questionMarkButton.setFont(questionMarkFont);
	questionMarkButton.addActionListener(new SrContextButtonHelpHandler(c, questionMarkButton, ren ));
	BorderLayout bl = new BorderLayout();
	if (lf.getID().equals("Motif"))
	{
		bl.setHgap(-5);
	}
	JPanel contextButtonPanel = new javax.swing.JPanel( bl );
	//Make sure the names are the same!!!
	contextButtonPanel.setName(contextButton.getName());
	contextButtonPanel.add(contextButton, BorderLayout.CENTER);
	contextButtonPanel.add(questionMarkButton, BorderLayout.EAST);
	setComponentOrientation(contextButtonPanel, element);
	return contextButtonPanel;

}
public static JButton getQuestionMarkHelpPanelHelpButton(JPanel contextButtonPanel)
{
	return (JButton)contextButtonPanel.getComponent(0);
}
public static AbstractButton getQuestionMarkHelpPanelQuestionMarkButton(JPanel contextButtonPanel)
{
	return (AbstractButton)contextButtonPanel.getComponent(1);
}
/**
	Replaces every occurrence of oldStr in text by newStr.
*/
public static String replace(String text, String oldStr, String newStr)
{
	int i = 0;
	while ((i = text.indexOf(oldStr, i)) >= 0)
	{
		String before = text.substring(0, i);
		String after = text.substring(i + oldStr.length());
		text = before + newStr + after;
		i = i + newStr.length();
	}
	// Special case: new string is " " and text starts with " ": 
	// replace " " at the beginning of the string without messing up text
	if (newStr.equals(" ") && text.startsWith(" "))
	{
		return text.substring(1);
	}
	return text;
}

/**
	Replaces every part of text from oldStart up to and including oldEnd by newStr.
*/
public static String replace(String text, String oldStart, String oldEnd, String newStr)
{
	int itStart = 0;
	int lgOldStart = oldStart.length();
	int lgOldEnd = oldEnd.length();
	int lgNew = newStr.length();
	while ((itStart = text.indexOf(oldStart, itStart)) >= 0)
	{
		int itEnd = text.indexOf(oldEnd, itStart + lgOldStart);
		if (itEnd < 0)
		{
			break; // do not change anything in case of unbalanced strings
		}
		String before = text.substring(0, itStart);
		String after = text.substring(itEnd + lgOldEnd);
		text = before + newStr + after;
		itStart = itStart + lgNew;
	}
	return text;
}

/**
	Returns the part of text between oldStart and oldEnd, including both if bInclude
	is true, or "" if they are not found.
*/
public static String extract(String text, String oldStart, String oldEnd, boolean bInclude)
{
	int itStart = text.indexOf(oldStart);
	if (itStart < 0)
	{
		return "";
	}
	int itEnd = text.indexOf(oldEnd, itStart + oldStart.length());
	if (itEnd < 0)
	{
		return "";
	}
	if (bInclude)
	{
		return text.substring(itStart, (itEnd + oldEnd.length()));
	}
	return text.substring(itStart + oldStart.length(), itEnd);
}

/**
	Strips HTML comments and tags from a string.  If bBiDiDebug is true, the
	entities &amp;gt;, &amp;lt; and &amp;nbsp; are also replaced by their characters.
*/
public static String stripHTML(String text, boolean bBiDiDebug)
{
	if (text == null)
	{
		return text;
	}
	String ret = text;
	// strip all comments
	String part = "<!--";
	String dummy = " ";
	ret = replace(ret, part, "-->", dummy);

	// strip all other tags
	ret = replace(ret, "<", ">", dummy);
	if (bBiDiDebug)
	{
		//****************************************************************************
		// do char to entity translation (That replaces 
		//    &gt; --> >
		//    &lt; --> <
		//    &nbsp; --> (32)
		//    Note that this is not readable back!
		//****************************************************************************
		String entityGT = "&gt;";
		String gt = ">";
		ret = replace(ret, entityGT, gt);

		String entityLT = "&lt;";
		String lt = "<";
		ret = replace(ret, entityLT, lt);

		String entityNBSP = "&nbsp;";
		String nbsp = " ";
		ret = replace(ret, entityNBSP, nbsp);
	}
	return ret;
}

/**
	Processes the WHEN-SELECTED children of an element whose condition matches
	the element's current selected state.
*/
protected static void initializeWhenConditions(CmDataItemElement e, Renderer r)
{
	boolean thisState = e.isSelected();
	for (Enumeration efo = e.elements() ; efo.hasMoreElements() ;)
	{
		CmDataElement child = (CmDataElement) efo.nextElement();
		String tag = child.getTagName();
		if (tag.equalsIgnoreCase("WHEN-SELECTED"))
		{
			boolean condition = ((CmWhenElement)child).getCondition();
			if (condition == thisState)
			{
				processChanges(child, r);
			}
		}
	}
}
protected static void processWhenConditions(final CmDataElement e, final boolean condition ,final Renderer r)
{
	if (e == null)
	{
		return;
	}
	class ProcessWhenConditions extends Thread
	{
		private CmDataElement wdie;
		private boolean selected;
		private Renderer renderer;
		public ProcessWhenConditions(CmDataElement d, boolean cnd, Renderer ren)
		{
			wdie=d;
			selected=cnd;
			renderer = ren;
		}
		public void run()
		{
			if (wdie instanceof CmSelectable)
			{
				((CmSelectable)wdie).setSelected(selected);
			}
			for (Enumeration efo = wdie.elements() ; efo.hasMoreElements() ;)
			{
				CmDataElement child = (CmDataElement) efo.nextElement();
				// TagName may be null
				if (child.getTagName()!=  null && child.getTagName().equalsIgnoreCase("WHEN-SELECTED"))
				{
					if (((CmWhenElement)child).getCondition()== selected)
					{
						processChanges(child, renderer);
					}
				}
			}
		}
	}
	ProcessWhenConditions processor;
	processor = new ProcessWhenConditions(e, condition, r);
	if (SwingUtilities.isEventDispatchThread())
	{
		processor.run();
	}
	else
	{
		SwingUtilities.invokeLater(processor);
	}
}
protected static void processChanges(CmDataElement e, Renderer r)
{
	for (Enumeration efo = e.elements() ; efo.hasMoreElements() ;)
	{
		CmItemEventElement item = (CmItemEventElement) efo.nextElement();
		CmDataElement targetElement = (CmDataElement)r.getDataDefinition().getElement(item.getItemName());
		//Look for the caption component.
		if ((targetElement == null) && (item.getItemName().endsWith(".CAPTION")) )
		{
			String itemName = item.getItemName().substring(0, item.getItemName().indexOf(".CAPTION"));
			targetElement = (CmDataElement)r.getDataDefinition().getElement(itemName);
		}
		CmDataElement parToUse = null;
		if (targetElement == null)
		{ //Things were misspecified.  Look for a radio button with a matching name.
			//try looking for the name of the parent element.
			parToUse = (CmDataElement)e.getParentElement();
			if (parToUse instanceof CmValidValueElement)
			{
				parToUse = (CmDataElement) parToUse.getParentElement();
			}
		}
		if (targetElement == null)
		{
		 	String str = parToUse.getPresentationName();
			if (str != null)
			{
				int di = str.indexOf(".");
				if (di != -1)
				{
					if (item.getItemName().endsWith(".CAPTION"))
					{
						String itemName = str.substring(0, di) + "." + item.getItemName().substring(0, item.getItemName().indexOf(".CAPTION"));
						targetElement = (CmDataElement) r.getDataDefinition().getElement(itemName);
					}else{
				   	String itemName = str.substring(0, di) + "." + item.getItemName();
						targetElement = (CmDataElement) r.getDataDefinition().getElement(itemName);
						}
					}
				}
			}
			if (targetElement == null)
			{
				String str =  parToUse.getName();
				if (str != null)
				{
					int di = str.indexOf(".");
					if (di != -1)
					{
						if (item.getItemName().endsWith(".CAPTION"))
						{
							String itemName = str.substring(0, di) + "." + item.getItemName().substring(0, item.getItemName().indexOf(".CAPTION"));
							targetElement = (CmDataElement) r.getDataDefinition().getElement(itemName);
						}else{
							String itemName = str.substring(0, di) + "." + item.getItemName();
							targetElement = (CmDataElement) r.getDataDefinition().getElement(itemName);
						}
					}
				}
			}
			if (targetElement == null)
			{
				int di = item.getItemName().indexOf(".");
				if (di != -1)
				{
					String name = item.getItemName().substring(di + 1);
					targetElement = (CmDataElement)r.getDataDefinition().getElement(name);
				}
			}
			if (targetElement != null)
			{
				if (item.getTagName().equalsIgnoreCase("CHANGE-ITEM"))
				{
					boolean showTarget = true;
					boolean enableTarget = true;
					SrComponentDescriptor scd = (SrComponentDescriptor)targetElement.getUserObject();
					if (item.getShowAction() == 4)
					{
						showTarget = true;
					}else if (item.getShowAction() == 5)
					{
						showTarget = false;
					}else{
						if (scd != null)
						{
							if (scd.m_component != null)
							{
								showTarget = scd.m_component.isVisible();
							}
						}
					}
					if (item.getEnableAction() == 0)
					{
						enableTarget = true;
					}else if (item.getEnableAction() == 1)
					{
						enableTarget = false;
					}else{
						if (scd != null)
						{
							if (scd.m_component != null)
							{
								enableTarget = scd.m_component.isEnabled();
							}
						}
					}
					if ( (scd != null)&&(scd.m_component != null)&&(scd.m_component instanceof AbstractButton) )
					{
						if (item.getSelectAction() == 2)
						{
							((AbstractButton)(scd.m_component)).setSelected(true);
						}else if (item.getSelectAction() == 3)
						{
							((AbstractButton)(scd.m_component)).setSelected(false);
						}
					}else{
						if (targetElement.getCaptionElement() != null)
						{
							SrComponentDescriptor scd2 = (SrComponentDescriptor) targetElement.getCaptionElement().getUserObject();
							if ( (scd2 != null) && (scd2.m_component != null) )
							{
								if (scd2.m_component instanceof AbstractButton)
								{
									if (item.getSelectAction() == 2)
									{
										((AbstractButton)(scd2.m_component)).setSelected(true);
									}else if (item.getSelectAction() == 3)
									{
										((AbstractButton)(scd2.m_component)).setSelected(false);
									}
								}
							}
						}
					} // end of else: the target itself is not a button
					
					if (targetElement instanceof CmEnablable)
					{
						((CmEnablable)targetElement).setEnabled(enableTarget);
					}
					if (targetElement instanceof CmShowable)
					{
						((CmShowable)targetElement).setShown(showTarget);
					}
					
					// set enable/hidden settings of contained components
					setDisplayState(targetElement, enableTarget, showTarget, true);
				}
				else if (item.getTagName().equalsIgnoreCase("DISPLAY-ITEM"))
				{
					CmDataElement replaceParent = (CmDataElement)targetElement.getParentElement();
					SrComponentDescriptor scd = (SrComponentDescriptor)targetElement.getUserObject();
					SrComponentDescriptor scd2 = (SrComponentDescriptor)replaceParent.getUserObject();
					String style = replaceParent.getStyleProperty("STYLE");
					if ( (scd2.m_component != null) && (scd.m_component != null) && (style != null) )
					{
						if (style.equalsIgnoreCase("SERIAL"))
						{
							Container panel = (Container) scd2.m_component;
							for (int i = 0; i <  panel.getComponentCount(); i++)
							{ //Hide all the other elements and then display
								//the specific one.
								((panel.getComponent(i))).setVisible(false);
							}
							CardLayout tcl = (CardLayout)((Container)(scd2.m_component)).getLayout();
							tcl.show(((JPanel)(scd2.m_component)),targetElement.getName());
						}else if (style.equalsIgnoreCase("SELECTABLE"))
						{
							// the tab is the page that holds the group's panel
							((JTabbedPane)scd2.m_component).setSelectedComponent(scd.m_component.getParent());
						}
					}
				}
				else if (item.getTagName().equalsIgnoreCase("REFRESH-ITEM"))
				{
					try
					{
						r.refreshValue(targetElement);
					}catch (DataException exc){
						UtTrace.logError(exc.getMessage());
					}
				}
			}else{
				// Did not find a target element to process.  Do nothing.
				// But write a trace line.
				UtTrace.logWarning("Couldn't find component for when event." +
										" Component name = "+ item.getItemName());
			}
	}
}
public static boolean isEnumerationReadOnly(CmEnumerationElement enumerationElement)
{
	// enumeration type 1 is read-only
	if (enumerationElement.getEnumeration() == 1)
	{
		return true;
	}
	return false;
}
public static java.awt.Point getDataElementPositionInTableModel(String itemName, JTable table)
{
	if (itemName != null)
	{
		TableModel tm = table.getModel();
		for (int i = 0; i <  tm.getRowCount(); i++)
		{
			for (int z = 0; z < tm.getColumnCount(); z++ )
			{
				// Column 0 of a tree table holds node descriptors.
				SrAbstractDescriptor id = (SrAbstractDescriptor)tm.getValueAt(i , z);
				String fullName = id.getName();
				if ( (fullName != null) && (fullName.equals(itemName)))
				{
					return new java.awt.Point(i , z);
				}
			}
		}
		return null;
	}else
	{
		return null;
	}
}
static final boolean DEBUG_BIDI = false;
/**
	Set a GUI related BiDirectional Propert to a given Element.
	If already set exit.

	if BiDirectional Property is set.
	Case 1) The Element is a root element -> add attribute. Default value is FALSE. 
			If the default locale is hebrew "he", "iw" or arabic "ar" set the property to
			TRUE.
	Case 2) Retrive the attribute from parent element. Case #1 ensures correctness.
*/
public static void setBiDiProperty(DataElement element)
{
	if (element==null)
	{
		return;
	}
	if (! (element instanceof CmDataElement) )
	{
		return;
	}
	CmDataElement e = (CmDataElement)element;
	String bidiDirection = e.getStyleProperty("BIDIRECTIONAL");
	if (bidiDirection != null)
	{
		return;
	}

	CmDataElement p = (CmDataElement)e.getParentElement();


	//***********************************************************************	
	// parent == null case 1. Default Locale
	//***********************************************************************	
	if (p == null)
	{
		String lang = java.util.Locale.getDefault().getLanguage();

		if (lang.equals("he") || lang.equals("iw") || lang.equals("ar"))
		{
			e.setStyleProperty("BIDIRECTIONAL", "TRUE");
		}
		else
		{
			e.setStyleProperty("BIDIRECTIONAL", "FALSE");
		}
		return;
	}

	//**************************************************************	
	// Get Bidirectional attribute from parent. Case 1 ensures p!=null
	//**************************************************************	
	bidiDirection = p.getStyleProperty("BIDIRECTIONAL");
	if (bidiDirection == null)
	{
		// Should be impossible
		UtTrace.logWarning("Trying to set BiDi attribute and parent is null. This shouldn't happen.");
		return;
	}



	e.setStyleProperty("BIDIRECTIONAL", bidiDirection);
}

/** 
	Sets right-to-left orientation on a component if the element's BIDIRECTIONAL
	property is true.
*/
public static void setComponentOrientation(Component component, DataElement element)
{
	if (element==null)
	{
		return;
	}
	if (! (element instanceof CmDataElement) )
	{
		return;
	}

	CmDataElement e = (CmDataElement)element;


	//***********************************************************************	
	// GET BIDI Property
	//***********************************************************************	
	String bidiDirection = e.getStyleProperty("BIDIRECTIONAL");

	//*************************************************		
	// Verify that if BiDi is null
	//*************************************************		
	if (bidiDirection == null)
	{
		// Should be impossible
		UtTrace.logWarning("BiDi property is null for element = " + e.getName() + ". This shouldn't happen.");
		return;
	}


	if (bidiDirection.equalsIgnoreCase("true"))
	{
		component.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
	}
}

/**
	Swaps LEFT and RIGHT alignment unless bidirectionality is explicitly disabled
	for the element.
*/
public static int swapAlignment(CmDataElement e, int alignment_in) 
{
	//***********************************************************************	
	// bidiDirection == "false" --> Do nothing
	//***********************************************************************	
	String bidiDirection = e.getStyleProperty("BIDIRECTIONAL");
	if (bidiDirection != null)
	{
		if (bidiDirection.equalsIgnoreCase("false"))
		{
			return alignment_in;
		}
	}

	if (alignment_in == SwingConstants.LEFT)
	{
		return SwingConstants.RIGHT;
	}
	if (alignment_in == SwingConstants.RIGHT)
	{
		return SwingConstants.LEFT;
	}
	return alignment_in;
}


public static void setContainerOrientation(Container c, DataElement element)
{

	Component ca[] = c.getComponents();

	for (int i = 0; i< ca.length; i++)
	{
		setComponentOrientation(ca[i], element);
	}
	// Set Owners to the given orientation.
	setComponentOrientation(c,element);
}

/**
	Sets right-to-left orientation on the components of an element and of its
	caption if the element's BIDIRECTIONAL property is true.
*/
public static void setComponentOrientation(DataElement element)
{
	if (element==null)
	{
		return;
	}
	if (! (element instanceof CmDataElement) )
	{
		return;
	}

	CmDataElement e = (CmDataElement)element;


	//***********************************************************************	
	// GET BiDi Property
	//***********************************************************************	
	String bidiDirection = e.getStyleProperty("BIDIRECTIONAL");


	//*************************************************		
	// Verify that if BiDi is null
	//*************************************************		
	if (bidiDirection == null)
	{
		// Should be impossible
		UtTrace.logWarning("bidi property is null for element = " + e.getName() + ". This Shouldn't be possible!");
		return;
	}

	//***********************************************************************	
	// GET COMPONENT and Owners
	//***********************************************************************	
	SrComponentDescriptor sd = (SrComponentDescriptor)e.getUserObject();
	CmDataElement ec = e.getCaptionElement();
	SrComponentDescriptor sdc = null;
	if (ec != null)
	{
		sdc = (SrComponentDescriptor)ec.getUserObject();
	}

	//***********************************************************************	
	// JUMP set Correct Orientation
	//***********************************************************************	
	if (bidiDirection.equalsIgnoreCase("true"))
	{
		setOrientation(sd, ComponentOrientation.RIGHT_TO_LEFT);
		setOrientation(sdc, ComponentOrientation.RIGHT_TO_LEFT);
	}
}

private static void setOrientation(SrComponentDescriptor sd, ComponentOrientation ori)
{
	if (sd==null)
	{
		return;
	}

	if (sd.m_component != null)
	{
		sd.m_component.setComponentOrientation(ori);
	}

	if (sd.m_componentContainer != null)
	{
		Component ca[] = sd.m_componentContainer.getComponents();

		for (int i = 0; i< ca.length; i++)
		{
			ca[i].setComponentOrientation(ori);
		}
		sd.m_componentContainer.setComponentOrientation(ori);
	}
	
	if (sd.m_requiredIndicator != null)
	{
		sd.m_requiredIndicator.setComponentOrientation(ori);
	}
}


	/**
	True if is a Java1.4 Virtual Machine.
	*/
	static boolean isJava14JVM()
	{
		String version = System.getProperty("java.vm.version");

		return version.startsWith("1.4");
	}//end of isJava14JVM()

	/**
		checks if there is an element in the container that is focus traversable and has
		a TABORDER.  Recurses into the first visible, enabled subcontainer that is not
		itself focus traversable and returns its result.
		Returns true if there was a focus traversable element with taborder set, otherwise false.
	*/
	public static boolean isTabOrderSet(Container c, SrSwingRenderer r)
	{
		if (c == null)
		{
			return false;
		}
		Component[] comps = c.getComponents();
		for (int i=0; i<comps.length; i++)
		{
			if ((comps[i].isFocusTraversable()) && (comps[i].isVisible()) && (comps[i].isEnabled()))
			{
				CmDataElement el = (CmDataElement)r.m_sdd.getElement(comps[i].getName());
				if (el != null)
				{
					int taborder = el.getIntStyleProperty("TABORDER", -1);
					if (taborder >= 0)
					{
						return true;
					}
				}
			}
			else if ((comps[i] instanceof Container) && (comps[i].isVisible()) && (comps[i].isEnabled()))
			{
				return isTabOrderSet((Container)comps[i], r);
			}
		}
		return false;
	}

	/**
	  Get the parent window.
	  If passed window is not null, return that.
	  Else, starting at component, keep going back to the parent until we
	  find a window.  If we do find a window, return that.  Else return null.
	*/
	public static Window getParentWindow(Component c, Window overriddenParent)
	{
		if (overriddenParent != null)
		{
			return overriddenParent;
		}
		Component w = c;
		while (w != null && !(w instanceof Window))
		{
			w = w.getParent();
		}
		if (w instanceof Window)
		{
			return (Window)w;
		}
		else
		{
			return null;
		}
	}
	private static String getCopyright()
	{
		return "(C)Copyright Example Corp. 2000, 2001, 2002";
	}
}
