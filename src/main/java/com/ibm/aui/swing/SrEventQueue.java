package com.ibm.aui.swing;

/**
 * Dispatches events itself so that a mouse press can be dropped when the focus owner's
 * InputVerifier refuses to give up focus.
 */
public class SrEventQueue extends java.awt.EventQueue
{

protected void dispatchEvent(java.awt.AWTEvent event)
{
	Object source = event.getSource();

	if (event instanceof java.awt.ActiveEvent)
	{
		// Active events are dispatched as usual. An exception that an invocation event caught is
		// printed instead of being lost.
		super.dispatchEvent(event);
		if( event instanceof java.awt.event.InvocationEvent )
		{
			if (((java.awt.event.InvocationEvent)event).getException() != null)
			{
				((java.awt.event.InvocationEvent)event).getException().printStackTrace();
			}
		}
	}
	else
	if (source instanceof java.awt.Component)
	{
		boolean verified = true;
		if (event instanceof java.awt.event.MouseEvent)
		{
			// Only mouse presses whose source is a window are checked; all other component events
			// are dispatched directly.
			if(event.getID() == java.awt.event.MouseEvent.MOUSE_PRESSED)
			{
				if (source instanceof java.awt.Window)
				{
					java.awt.Window w = (java.awt.Window) source;

					javax.swing.JComponent activeComponent = null;
					//Note:
					// Can only be working with JComponent since
					// trying to get the input verifier.  If not a JComponent,
					// then just let the system handle the event
					//
					if (w.getFocusOwner() instanceof javax.swing.JComponent)
					{
						activeComponent = (javax.swing.JComponent) w.getFocusOwner();
					}

					//
					// If a JComboBox, get the component since that is where
					// the input focus goes.
					//
					if (activeComponent instanceof javax.swing.JComboBox)
					{
						// For a combo box, focus sits in its editor component, so the editor is
						// compared instead.
						activeComponent = (javax.swing.JComponent) ((javax.swing.JComboBox)activeComponent).getEditor().getEditorComponent();
					}

					java.awt.Component component = w.findComponentAt(((java.awt.event.MouseEvent)event).getX(),((java.awt.event.MouseEvent)event).getY());
					if (component instanceof javax.swing.JComponent)
					{
						javax.swing.JComponent comp = (javax.swing.JComponent) component;

						// A click on a combo box's arrow button counts as a click on the combo box
						// itself.
						if (comp instanceof javax.swing.plaf.basic.BasicArrowButton)
						{
							comp = (javax.swing.JComponent) comp.getParent();
						}

						if (comp instanceof javax.swing.JComboBox)
						{
							comp = (javax.swing.JComponent) ((javax.swing.JComboBox)comp).getEditor().getEditorComponent();
						}
						else
						if ((comp instanceof javax.swing.JList) &&
							(comp.getParent() instanceof javax.swing.JViewport) &&
							(comp.getParent().getParent() instanceof javax.swing.JScrollPane) &&
							(comp.getParent().getParent().getParent() instanceof javax.swing.plaf.basic.BasicComboPopup) &&
							(((javax.swing.plaf.basic.BasicComboPopup)comp.getParent().getParent().getParent()).getInvoker() instanceof javax.swing.JComboBox))
						{
							comp = (javax.swing.JComponent) ((javax.swing.JComboBox)(((javax.swing.plaf.basic.BasicComboPopup)comp.getParent().getParent().getParent()).getInvoker())).getEditor().getEditorComponent();
						}

						// Focus is about to move from the focus owner to the clicked component.
						if ((activeComponent != null) &&
							(comp != null) &&
							(comp != activeComponent) &&
							!(comp instanceof javax.swing.JPanel) &&
							(comp.getParent() != activeComponent.getParent())&&
							!comp.hasFocus())
						{
							// Ask the focus owner's verifier whether the focus may move;
							// if not, the mouse press is not dispatched.
							javax.swing.InputVerifier inpVer = (activeComponent == null) ? null : activeComponent.getInputVerifier();
							// Verification happens only when the clicked component asks for it
							// through getVerifyInputWhenFocusTarget.
							if ((comp.getVerifyInputWhenFocusTarget()) &&
								(inpVer != null))
							{
								verified = inpVer.shouldYieldFocus(activeComponent);
								// The table verifier is told to skip its next check, so the check
								// just made here is not run again.
								if (inpVer instanceof SrTableVerifier)
								{
									((SrTableVerifier)inpVer).setSkipNextVerify();
								}
							}
						}

					}
				}
			}
		}
		// A refused press is dropped entirely; the clicked component never receives it.
		if (verified)
		{	((java.awt.Component)source).dispatchEvent(event); }
	}
	else
	if (source instanceof java.awt.MenuComponent)
	{
		super.dispatchEvent(event);
	}
	else
	{
		super.dispatchEvent(event);
	}
}

} //End of class SrEventQueue
