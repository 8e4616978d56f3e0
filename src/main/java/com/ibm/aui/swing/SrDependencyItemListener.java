/*
 * Copies selection changes made in Swing lists, radio buttons, check boxes and combo boxes back
 * into the renderer's data definition, then applies the dependent when-conditions and notifies
 * listeners. valueChanged handles JList events and itemStateChanged handles button and combo box
 * events. Each handler finds the data element whose key is the component's name, updates its
 * selected state or value, calls SrUtility to run conditions and changes, and calls
 * SrSwingRenderer to notify change or selection listeners. The renderer is the only shared state.
 * For an editable combo box, ComboBoxTextSelect is queued to select the editor text once the
 * current event has been handled.
 */
package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmChoiceElement;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmDataTags;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmSelectable;
import com.ibm.aui.shared.CmValidValueElement;
import com.ibm.aui.shared.CmWhenElement;
import com.ibm.ui.util.UtTrace;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listener for components with dependencies.
 */
class SrDependencyItemListener implements ItemListener, ListSelectionListener
{
	/** Reference to the related AUI Class */
	private Renderer m_renderer = null;

	/** Debug switch for this class */
	private boolean m_showDebug = false;

	/**
	 * SrDependencyItemListener constructor.
	 *
	 */
	public SrDependencyItemListener(Renderer renderer)
	{
		// Every listener notification and the repaint cast this renderer to SrSwingRenderer, so
		// any other Renderer fails there with a ClassCastException.
		m_renderer = renderer;
	}

	/**
	 * <P><EM>
	 *	ListSelectionListener interface
	 *	</EM></P><P>
	 *  Process list selection events.
	 *	</P>
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		if (e.getSource() instanceof JList)
		{
			JList  listComponent = (JList)e.getSource();

			// Events that arrive while the selection is still adjusting are skipped, so conditions
			// run once for each finished change. A list without a name cannot be matched to a data
			// element.
			if((listComponent.getName() != null) && (e.getValueIsAdjusting() == false))
			{
				CmDataElement currentlySelectedElement = (CmDataElement)m_renderer.getDataDefinition().getElement(listComponent.getName());
				if (currentlySelectedElement != null)
				{
					Vector elements = currentlySelectedElement.getLogicalChildren();
					CmElement [] listElements = new CmElement[elements.size()];
					// The children are copied into an array so that list row k maps to child k;
					// this relies on the rows being in the same order as the logical children.
					elements.copyInto(listElements);
					boolean state = false;

					// In the multiple-selection modes every index in the event's range may have
					// changed, so each one is re-evaluated. For example, a range from 2 to 5
					// processes rows 2, 3, 4 and 5, each with its current selected state.
					if (listComponent.getSelectionMode() != ListSelectionModel.SINGLE_SELECTION)
					{
						for(int k = e.getFirstIndex(); k <= e.getLastIndex(); k++)
						{
							state = listComponent.isSelectedIndex(k);
							SrUtility.processWhenConditions((CmValidValueElement) listElements[k], state, m_renderer);
						}
					}
					else
					{
						// With single selection only the old and new rows change. Moving from row
						// 1 to row 4 gives first=1, which is now unselected (false), and last=4,
						// which is selected (true).
						state = listComponent.isSelectedIndex(e.getFirstIndex());
						SrUtility.processWhenConditions((CmValidValueElement) listElements[e.getFirstIndex()], state, m_renderer);

						state = listComponent.isSelectedIndex(e.getLastIndex());
						if (e.getLastIndex() < listElements.length)
						{
							SrUtility.processWhenConditions((CmValidValueElement) listElements[e.getLastIndex()], state, m_renderer);
						}
					}

					// Each when-element among the children runs when its condition matches whether
					// any row is selected: a true condition runs if a row is selected and a false
					// one runs if none is.
					for(int i = 0; i < listElements.length; i++)
					{
						if (listElements[i] instanceof CmWhenElement)
						{
							CmWhenElement whenElement = (CmWhenElement)listElements[i];
							if ((listComponent.getSelectedIndex() != -1) == whenElement.getCondition())
							{
								SrUtility.processChanges(whenElement, m_renderer);
							}
						}
					}
					String selectedItemString = null;
					// The selected row's title becomes the reported new value; it stays null when
					// nothing is selected.
					if ((SrItemDescriptorSw) listComponent.getSelectedValue() != null)
					{
						selectedItemString = ((SrItemDescriptorSw) listComponent.getSelectedValue()).getTitle();
						// For the two tag kinds at AUIMLTags[27] and [28], the title is
						// reformatted through SrUtility. If that throws a DataException, the
						// unformatted title is kept.
						if (currentlySelectedElement.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[27]) ||
							currentlySelectedElement.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[28]))
						{
							try	{ selectedItemString = SrUtility.getAUIMLDateTimeFormatForElementValue(currentlySelectedElement,selectedItemString); }
							catch (DataException dataException)	{}
						}
					}
					((SrSwingRenderer)m_renderer).callRendererChangeListeners((CmDataItemElement)currentlySelectedElement,selectedItemString,((CmDataItemElement)currentlySelectedElement).getValue());
				}
			}
		}
	}

	/**
	 * Process item selection events for not list controls.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		// Only these four button types are handled here; every other source falls through to the
		// combo box branch.
		if (e.getItemSelectable() instanceof JRadioButton   ||
		    e.getItemSelectable() instanceof JRadioButtonMenuItem ||
		    e.getItemSelectable() instanceof JCheckBox      ||
		    e.getItemSelectable() instanceof JCheckBoxMenuItem )
		{
			AbstractButton button = (AbstractButton)e.getItemSelectable();
			// The state is true only for SELECTED; a DESELECTED event gives false.
			boolean state = e.getStateChange() == ItemEvent.SELECTED;
			if (m_showDebug) debug("IN RADIO BUTTON LISTENER, e.StateChange=" + e.getStateChange());
			if (m_showDebug) debug("IN RADIO BUTTON LISTENER, COMPONENT=" + button.getName() + ",SELECTED=" + state);
			if(button.getName() != null)
			{
				String elementKey = button.getName();
				// A caption component's name is its element key plus ".CAPTION", so the suffix is
				// removed before the lookup. For example, "opt1.CAPTION" becomes "opt1".
				if ((elementKey).endsWith(".CAPTION"))
				{
					elementKey = elementKey.substring(0,elementKey.indexOf(".CAPTION"));
				}
				CmSelectable changedElement = (CmSelectable)m_renderer.getDataDefinition().getElement(elementKey);
				if (changedElement != null)
				{
					if (m_showDebug) debug("IN RADIO BUTTON LISTENER, processing component " + elementKey);
					// The state is read before setSelected so that the radio branch can tell
					// whether anything actually changed.
					boolean origState = changedElement.isSelected();
					String newstate = null;
					String oldstate = null;
					if (e.getItemSelectable() instanceof JRadioButton ||
						e.getItemSelectable() instanceof JRadioButtonMenuItem)
					{
						// A radio button is marked dirty only when its state really changes, so
						// re-selecting an already selected button leaves the flag unchanged.
						changedElement.setSelected(state);
						//If this is a change, update the dirty flag.
						if (origState != state)
						{
							SrUtility.setSelectableDirty(changedElement, true);
						}
					}
					else
					{
						if ((e.getItemSelectable() instanceof JCheckBox) ||
							(e.getItemSelectable() instanceof JCheckBoxMenuItem))
						{
							// Check boxes also store their state as the text "true" or "false".
							// The previous text is kept so that change listeners receive both the
							// old and the new value.
							changedElement.setSelected(state);
							if (changedElement instanceof CmDataItemElement)
							{
								oldstate = ((CmDataItemElement)changedElement).getValue();
								newstate = String.valueOf(state);
								((CmDataItemElement)changedElement).setValue(newstate);
							}
						}
					}
					// Buttons bound through a caption also push the element's selected state
					// through SrUtility.setSelectedState.
					if(button.getName().endsWith(".CAPTION"))
					{
						SrUtility.setSelectedState((CmDataElement)changedElement, changedElement.isSelected());
					}
					if (changedElement instanceof CmDataItemElement)
					{
						SrUtility.processWhenConditions((CmDataItemElement)changedElement,state,m_renderer);
					}
					// Change listeners are called only for a JCheckBox source, not for a
					// JCheckBoxMenuItem.
					if ((e.getItemSelectable() instanceof JCheckBox) &&
						(changedElement instanceof CmDataItemElement))
					{
						((SrSwingRenderer)m_renderer).callRendererChangeListeners((CmDataItemElement)changedElement,newstate,oldstate);
					}
					if (((CmDataElement)changedElement).getParentElement() instanceof CmChoiceElement)
					{
						// A radio button that becomes deselected is not reported to the parent
						// choice, so switching radio buttons gives one selection report, for the
						// newly selected button.
						if (!(button instanceof JRadioButton) ||
							changedElement.isSelected() == true)	//Do not report on deselect of radio button
						{
							CmChoiceElement choiceElement = (CmChoiceElement)((CmDataElement)changedElement).getParentElement();
							sendSelectionEvent(m_renderer , choiceElement);
						}
					}
				}
			}
			((SrSwingRenderer)m_renderer).getContainer().repaint();
		}
		else
		if (e.getItemSelectable() instanceof JComboBox)
		{
			JComboBox cb = (JComboBox) e.getItemSelectable();

			// Items that are not SrChoiceDescriptor are ignored, so no element state changes for
			// them.
			if(! (e.getItem() instanceof SrChoiceDescriptor))
			{
				return;
			}

			boolean state = e.getStateChange() == ItemEvent.SELECTED;
			if (m_showDebug) debug("IN COMBOBOX LISTENER, COMPONENT=" + cb.getName() + ",SELECTED=" + e.getItem());

			if(cb.getName() != null)
			{
				CmDataElement currentlySelectedElement = (CmDataElement)m_renderer.getDataDefinition().getElement(cb.getName());
				if (currentlySelectedElement != null)
				{
					CmValidValueElement validValueElement;
					Vector elements = currentlySelectedElement.getLogicalChildren();
					// Each valid value whose text equals the item's title takes the event's state.
					// Each when-element runs when the event's state equals its condition, so it
					// runs on both DESELECTED (false) and SELECTED (true) events.
					for(int i = 0; i < elements.size(); i++)
					{
						if(elements.elementAt(i) instanceof CmValidValueElement)
						{
							validValueElement = (CmValidValueElement)elements.elementAt(i);
							String validValue = validValueElement.getValue();

							if(validValue != null && validValue.equals(((SrChoiceDescriptor)e.getItem()).getTitle()))
							{
								if (m_showDebug) debug("Combobox handler: this is the selected item:  " + validValue);
								validValueElement.setSelected(state);
								SrUtility.processWhenConditions(validValueElement, state,m_renderer);
							}
							else if (m_showDebug) debug("Combobox handler: this is NOT the selected item:  " + validValue);

						}
						else
						if(elements.elementAt(i) instanceof CmWhenElement)
						{
							CmWhenElement whenElement = (CmWhenElement)elements.elementAt(i);
							if (state == whenElement.getCondition())
							{
								SrUtility.processChanges(whenElement, m_renderer);
							}
						}
					}

					String selection = null;
					// The reported selection comes from the combo box's current item, not from the
					// event's item.
					Object selectionObject = cb.getSelectedItem();
					if (selectionObject != null)
					{
						if (selectionObject instanceof SrChoiceDescriptor)
						{
							selection = ((SrChoiceDescriptor)selectionObject).getTitle();
						}
						else
						{
							if (selectionObject instanceof String)
							{
								selection = (String)selectionObject;
							}
							else
							{
								UtTrace.logWarning("SrDependencyItemListener:itemStateChanged -- Strange object type in combo box");
							}
						}

						// For an editable combo box, show the selection in the editor and select its text later.
						if (cb.isEditable())
						{
							JTextField tf = (JTextField) cb.getEditor().getEditorComponent();
							tf.setText(selection);
							// Selecting all of the text is deferred with invokeLater so that it
							// runs after the current event handling has finished.
							SwingUtilities.invokeLater(new ComboBoxTextSelect(tf));
						}
					}
					if (currentlySelectedElement.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[27]) ||
							currentlySelectedElement.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[28]))
					{
						try	{ selection = SrUtility.getAUIMLDateTimeFormatForElementValue(currentlySelectedElement,selection); }
						catch (DataException dataException)	{}
					}
					// Listeners are notified only on SELECTED, so a change from one item to
					// another is reported once, not also for the deselected item.
					if (e.getStateChange() == ItemEvent.SELECTED)
					{
						((SrSwingRenderer)m_renderer).
							callRendererChangeListeners((CmDataItemElement)currentlySelectedElement,
														selection,
														((CmDataItemElement)currentlySelectedElement).getValue());
					}
				}
			}
		}
	}//itemStateChanged

	/**
	 * Class ComboBoxTextSelect  -- callback for the SwingUtilities event queue
	 *	to set the selection.
	 */
	class ComboBoxTextSelect implements Runnable
	{
		/**
		 * This is the editor whose text is selected when the queued task runs.
		 */
		JTextField m_editor;

		public ComboBoxTextSelect(JTextField editor)
		{
			m_editor = editor;
		}

		public void run()
		{
			// This runs later on the event dispatch thread, after setText, and highlights the
			// whole entry so that typing replaces it.
			m_editor.selectAll();
		}

	} //End of class ComboBoxTextSelect

	/**
	 * Send selection listener for a list and table
	 */
	private void sendSelectionEvent(Renderer theRenderer, CmChoiceElement choiceElement)
	{
		// Only choice elements flagged for notification reach the selection listeners, and the
		// choice's binding is passed along with them.
		if (choiceElement.isNotifySelection())
		{
			((SrSwingRenderer)theRenderer).callRendererSelectionListeners(choiceElement, choiceElement.getBinding());
		}

	}
	/**
	 * Output is printed only while m_showDebug is true, and it is prefixed with the class name.
	 */
	private void debug (String s) {if (m_showDebug) System.out.println("SrDependencyItemListener: " + s);}

}
