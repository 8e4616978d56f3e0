package com.ibm.aui.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Specialized ActionListener implementation that is used to
 * activate context help provided by a context sensitive help
 * button, as opposed to the help menu item. Provided there are
 * help objects for a context, it will be displayed.
 *
 */
public class SrContextButtonHelpHandler implements MouseListener, ActionListener
{
   /**
    * This is the glass pane of the top-level window. It is found on the first action and reused
    * for every later help request.
    */
   private Component m_component = null;
   private AbstractButton m_toggleButton = null;
   private Container m_container = null;
   private Cursor m_customCursor = null;
   private Cursor m_panelCursor = null;
   private SrSwingRenderer m_renderer = null;

  /**
   * Construct a handler
   *
   * @param c Container
   * @param b Abstract Button
   * @param renderer the renderer the help is shown for
   */
   public SrContextButtonHelpHandler(Container c, AbstractButton b, SrSwingRenderer renderer)
   {
      m_container = c;
      m_toggleButton = b;
      m_renderer = renderer;
      // The cursor is built once per handler, not on each action.
      createCustomCursor();
   }

  /**
   * createCustomCursor
   *
   */
   void createCustomCursor()
   {
      // load the cursor image from the resources
      Image image = SrSystemResourceFinder.getImageResource("com/ibm/aui/swing/helpques1.gif").getImage();

      m_customCursor = Toolkit.getDefaultToolkit().createCustomCursor(image,  new Point(0,3),"helpques1");
   }

   /**  (implementation of interface ActionListener)
    * Invoked when an action occurs.
    *
    * We change the cursor for the selected component and
    * start listening for the mouse click
    *
    * @param e  ActionEvent
    */
   public void actionPerformed(final ActionEvent e)
   {

        // The window and its glass pane are looked up only on the first action; later actions
        // reuse them.
        if(m_component == null)
        {
	   // this represents the component to use when going thru the
	   // component hierarchy to find the selected component

	   if (m_container == null )
	      m_container = m_toggleButton;

	    // entire AUI is typically in a JFrame

	   while (!( (m_container instanceof JFrame) || (m_container instanceof JDialog)) )
	      m_container = m_container.getParent();

	   // The loop above requires the button or container to sit inside a JFrame or JDialog.
	   // Otherwise getParent runs out to null and the next getParent call throws.
	   if (m_container instanceof JFrame)
	      m_component = ((JFrame)m_container).getRootPane().getGlassPane();
	   else if (m_container instanceof JDialog)
	      m_component = ((JDialog)m_container).getRootPane().getGlassPane();
	}

        // add listener for Mouse Press event
	// will be removed by the listener itself - see the listener below
	m_component.addMouseListener(this);
	// The glass pane is made visible so that the next press anywhere over the window reaches this
	// listener instead of the component underneath.
	m_component.setVisible(true);

	// save the current cursor and swap in the custom cursor
	m_panelCursor = m_component.getCursor();
	// The old cursor is saved before the swap so that mousePressed can restore it.
	m_component.setCursor(m_customCursor);
   }

  /**  (implementation of interface MouseListener)
   *  Invoked when the mouse button has been clicked
   *  on a component.
   *
   *  @param me   MouseEvent
   **/
   public void mouseClicked(MouseEvent me)
   {
   }

  /**  (implementation of interface MouseListener)
   *  Invoked when the mouse enters a component.
   *
   * @param me  MouseEvent
   **/
   public void mouseEntered(MouseEvent me)
   {
   }

  /**  (implementation of interface MouseListener)
   *  Invoked when the mouse exits a component.
   *
   * @param me  MouseEvent
   **/
   public void mouseExited(MouseEvent me)
   {
   }

  /**  (implementation of interface MouseListener)
   *  Invoked when a mouse button has been pressed on a component.
   *
   *  This displays the help popup for the component clicked on.
   *
   * @param me  MouseEvent
   **/
   public void mousePressed(MouseEvent me)
   {
      // This point is in the coordinates of the event source, the glass pane, and must be
      // converted before it is used against the content pane.
      Point pt = me.getPoint();
      Component selectedComponent = null;  // what the user will go after

      Component contentContainer = null;
      Component menuBar = null;

      // find the content pane of the top level frame to traverse
      // if a menu item is selected, don't do anything

      if ( m_container instanceof JFrame )
      {
         contentContainer = ((JFrame)m_container).getContentPane();
         menuBar = ((JFrame)m_container).getJMenuBar();
      }
      else
      {
         // This branch assumes a JDialog, which holds after actionPerformed has climbed to a
         // JFrame or JDialog.
         contentContainer = ((JDialog)m_container).getRootPane().getContentPane();
         menuBar = ((JDialog)m_container).getJMenuBar();
      }

      // first, convert the point to the coordinates of the content pane
      Point point = SwingUtilities.convertPoint((Component)me.getSource(),pt,contentContainer );

      // try for any component that contains the point
      selectedComponent = contentContainer.getComponentAt(point);

      // if no component there; look in the menu bar
      if ( selectedComponent == null && menuBar != null )
      {
         // The menu bar is searched only when the content pane has nothing at the point.
         contentContainer = menuBar;

         // the menu bar coordinates are different from the content pane coordinates
         // convert to its coordinates
         point = SwingUtilities.convertPoint((Component)me.getSource(),me.getPoint(),contentContainer );

         selectedComponent = contentContainer.getComponentAt(point);
      }

      Component preComponent = null;
      Point postPoint = SwingUtilities.convertPoint(contentContainer,point,selectedComponent);
      Component postComponent = selectedComponent;

      // traverse thru the containment hierarchy starting from the top to the bottom;
      // stop once no child of the current component holds the point

      while((postComponent instanceof Container) && postComponent != preComponent)
      {
	 // if the component is a tabbed pane, continue traversing thru
	 // the component within the tabbed pane that is displayed

         if(postComponent instanceof JTabbedPane)
	 {
	    // Inside a tabbed pane, only the currently selected tab is descended into, with the point
	    // converted to that tab's coordinates.
	    postPoint = SwingUtilities.convertPoint(postComponent,postPoint,((JTabbedPane)postComponent).getSelectedComponent());
	    postComponent = ((JTabbedPane)postComponent).getSelectedComponent();
	 }

	 if(postComponent == null)
	    break;

	 // If no child takes the point below, postComponent stays equal to preComponent and the loop
	 // ends on the deepest match.
	 preComponent = postComponent;

         if(postComponent instanceof Container)
         {
	    Component[] c = ((Container)postComponent).getComponents();

	    for(int j = 0; j < c.length; j++)
	    {
	       Point childPoint = SwingUtilities.convertPoint(postComponent,postPoint,c[j]);

	       // The first visible child in getComponents order that contains the point wins, even if
	       // later children overlap it.
	       if(c[j].contains(childPoint) && c[j].isVisible())
	       {
	          postComponent = c[j];
	          postPoint = childPoint;
		  break;
	       }
	       else if (c[j] instanceof SrJTable)
	       {
	          postComponent = c[j];
	          postPoint = childPoint;
		  break;
	       }
	    }
         }
      }

      // If a tabbed pane had no selected tab, the last non-null component reached is used.
      if(postComponent == null)
         postComponent = preComponent;

      // if selected component is a menu bring up the menu and don't go any further
      if ( postComponent instanceof JMenu )
         return;

      // if context help popup is there, selected the item, return it back to
      // normal, and hide the glass pane

      m_component.removeMouseListener(this);
      // The listener and cursor are undone here, so each button action yields exactly one help
      // lookup.
      m_component.setCursor(m_panelCursor);
      if (m_toggleButton != null)
         m_toggleButton.setSelected(false);
      // Hiding the glass pane returns mouse events to the window's own components.
      m_component.setVisible(false);

      // don't allow any other event to process the mouse press
      // otherwise it may launch a button or select a menu item.
      me.consume();

      // move this outside the mouse listener so its
      // all done on the AWT thread
      final Component finalComponent = postComponent;

      // The help popup is shown after this mouse event has finished, through the event queue, not
      // inside the listener.
      Runnable doLater = new Runnable()
      {
         public void run()
         {
            SrContextHelpHandler.doContextHelpForComponent(m_renderer, finalComponent);
         }
      };
      SwingUtilities.invokeLater(doLater);


   }

  /**  (implementation of interface MouseListener)
   *  Invoked when a mouse button has been released on a component.
   *
   *  @param me MouseEvent
   **/
   public void mouseReleased(MouseEvent me)
   {
   }

  /**
   *  Return the string form of this class
   *
   * @return String
   */
   public String toString()
   {
      return getClass().getName();
   }

   /**
    * String returned by getCopyright().
    */
   private static String getCopyright()
   {
      return "(C)Copyright Example Corp. 2000, 2001, 2002";
   }

}
