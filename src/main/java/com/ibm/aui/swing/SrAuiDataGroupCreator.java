package com.ibm.aui.swing;

import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmGroupElement;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Creator class for creating datagroups
 * 
 * @see SrAuiCreator
 * @see SrAuiComponentCreator
 */
public class SrAuiDataGroupCreator extends SrAuiCreator
{
   // -----------------------------------------------------------------------

   public SrAuiDataGroupCreator(SrSwingRenderer renderer)
   {
      super(renderer);
   }

   public JComponent create(CmDataElement dataElement, SrComponentDescriptor componentDescriptor, SrGroupLayoutManager layoutManager)
      throws RendererException
   {
      String styleValue = dataElement.getStyleProperty("STYLE");

      debug("Style attribute is >" + styleValue + "<");

      // The XML Render model element type
      componentDescriptor.m_element = SrComponentDescriptor.ELEMENT_DATA_GROUP;

      // STYLE is matched ignoring case. A missing or unrecognized STYLE builds a single group.
      JComponent group = null;
      setCaptionComponent(dataElement, m_renderer.getWindow(), SrComponentDescriptor.CONTROL_WINDOW);

      // Check to see what datagroup style we have
      if (styleValue != null && styleValue.equalsIgnoreCase("DUAL"))
         group = createDual(dataElement, componentDescriptor, layoutManager);
      else if (styleValue != null && styleValue.equalsIgnoreCase("SELECTABLE"))
         group = createSelectable(dataElement, componentDescriptor, layoutManager);
      else if (styleValue != null && styleValue.equalsIgnoreCase("SERIAL"))
         group = createSerial(dataElement, componentDescriptor, layoutManager);
      else
         group = createSingle(dataElement, componentDescriptor, layoutManager);

      return group;
   }
   // -----------------------------------------------------------------------
   /**
    * Creates a dual component from a dual window element
    */

   protected JComponent createDual(CmDataElement dataElement, SrComponentDescriptor componentDescriptor, SrGroupLayoutManager layoutManager)
      throws RendererException
   {
      JSplitPane component = new JSplitPane();
      component.setName(dataElement.getName());

      // Set the layout of the input component
      componentDescriptor.m_layout = SrComponentDescriptor.LAYOUT_CONTROL12;
      componentDescriptor.m_component = component;

      // Set the component type
      componentDescriptor.m_componentType = SrComponentDescriptor.CONTROL_SPLITPANE;

      /* Always display the one touch expand buttons */
      component.setOneTouchExpandable(true);
      component.setDividerSize(8);

      JSplitPane result = component;

      /* Check the orientation of the split pane choice */
      String orient = dataElement.getStyleProperty("ORIENTATION");

      /* Default to vertical */
      if (orient == null)
         orient = "VERTICAL";

      // JSplitPane's split constants have the opposite numeric values to SwingConstants. So
      // "HORIZONTAL" puts the panes side by side and "VERTICAL" (the default) stacks them. Any
      // other value keeps the split pane's own default.
      if (orient.equalsIgnoreCase("HORIZONTAL"))
         component.setOrientation(SwingConstants.VERTICAL);
      else if (orient.equalsIgnoreCase("VERTICAL"))
         component.setOrientation(SwingConstants.HORIZONTAL);

      Vector children = dataElement.getLogicalChildren();

      // The stored divider position is keyed by element name, e.g. "SplitPane.details". Two dual
      // groups with the same name share one stored position.
      String splitPaneKey = "SplitPane." + dataElement.getName();

      /*
       * Set the position of the split pane divider to the position that is stored in the registry,
       * or else it will be at the default location
       */
      if (m_renderer.m_registryNode != null)
      {
         // -1 marks "nothing stored", and the divider then stays where the split pane puts it. A
         // stored value of -1 cannot be told apart from no entry.
         int location = m_renderer.m_registryNode.getIntValue(splitPaneKey, -1);

         if (location != -1)
         {
            component.setDividerLocation(location);
         }
      }

      /* Set the tooltip text on the dual component if any exists */
      if (dataElement.getHintText() != null)
      {
         component.setToolTipText(dataElement.getHintText());
      }

      JPanel leftPane = new JPanel();
      JPanel rightPane = new JPanel();

      SrGroupLayoutManager leftLayout = new SrGroupLayoutManager(leftPane, SrAuiCreator.getOrient(((CmGroupElement) dataElement).getOrientation(), !isFixed(dataElement, m_renderer)), SrGroupLayoutManager.MODE_STANDARD, m_renderer);
      SrGroupLayoutManager rightLayout = new SrGroupLayoutManager(rightPane, SrAuiCreator.getOrient(((CmGroupElement) dataElement).getOrientation(), !isFixed(dataElement, m_renderer)), SrGroupLayoutManager.MODE_STANDARD, m_renderer);

      /* Create the left or top component */
      if (children.size() > 0)
      {
         /* Create the component */
         JComponent tempComp = (JComponent) createComponent(((CmDataElement) (children.elementAt(0))), leftLayout);

         /*
          * Process the presentation information of the dual component
          */
         processPresentation(tempComp, (CmDataElement) (children.elementAt(0)));

         // Children of type 15 also queue a ComponentEvent on the renderer's invoke list, to be
         // handled later rather than now.
         if (((CmDataElement) (children.elementAt(0))).isOfType(15))
         {
            m_renderer.m_invokeEvent.add(new ComponentEvent(tempComp, 0));
         }

         // By default, scroll panes for all components
         if (tempComp instanceof JScrollPane)
         {
            // A component that already scrolls goes in as it is, so it is not wrapped in a second
            // scroll pane.
            component.setLeftComponent(tempComp);
         }
         else
         {
            String scrollChoice = ((CmDataElement) children.elementAt(0)).getStyleProperty("SCROLL");

            // SCROLL="false" is the only way to skip the scroll pane. The small minimum size lets
            // the divider be dragged over this side, since JSplitPane respects minimum sizes.
            if (scrollChoice != null && scrollChoice.equalsIgnoreCase("false"))
            {
               component.setLeftComponent(tempComp);
               tempComp.setMinimumSize(new Dimension(20, 20));
            }
            else
            {
               JScrollPane scrollPane = new JScrollPane(tempComp);
               scrollPane.setBorder(null);

               // The scroll pane takes the content's preferred size, so the split pane asks for
               // the full content size rather than a default viewport size.
               scrollPane.setPreferredSize(tempComp.getPreferredSize());

               component.setLeftComponent(scrollPane);
            }
         }
      }
      else
      {
         // With no children, an empty panel holds the left or top side. Children beyond the second
         // are never shown.
         component.setLeftComponent(leftPane);
      }

      /* Create the right or bottom component */
      if (children.size() > 1)
      {
         JComponent tempComp = (JComponent) createComponent(((CmDataElement) (children.elementAt(1))), rightLayout);

         /*
         * Process the presentation information of the dual component
         */
         processPresentation(tempComp, (CmDataElement) (children.elementAt(1)));

         if (((CmDataElement) (children.elementAt(1))).isOfType(15))
         {
            m_renderer.m_invokeEvent.add(new ComponentEvent(tempComp, 0));
         }

         if (tempComp instanceof JScrollPane)
         {
            component.setRightComponent(tempComp);
         }
         else
         {
            String scrollChoice = ((CmDataElement) children.elementAt(1)).getStyleProperty("SCROLL");

            if (scrollChoice != null && scrollChoice.equalsIgnoreCase("false"))
            {
               component.setRightComponent(tempComp);
               tempComp.setMinimumSize(new Dimension(20, 20));
            }
            else
            {
               JScrollPane scrollPane = new JScrollPane(tempComp);
               scrollPane.setBorder(null);

               scrollPane.setPreferredSize(tempComp.getPreferredSize());

               component.setRightComponent(scrollPane);
            }
         }

      }
      else
      {
         // With fewer than two children, an empty panel holds the right or bottom side.
         component.setRightComponent(rightPane);
      }

      // Set the orientation of components
      SrUtility.setComponentOrientation(component.getRightComponent(), dataElement);
      // This runs after both sides are set, so it reaches the final side components, including any
      // scroll pane wrappers.
      SrUtility.setComponentOrientation(component.getLeftComponent(), dataElement);

      // Add the component
      layoutManager.addComponent(componentDescriptor, dataElement, null, componentDescriptor.m_layout, GridBagConstraints.BOTH);

      /*
       * When a location is given, size the split pane to its preferred size
       */
      if (dataElement.getStyleProperty("LOCATION") != null)
      {
         // With a LOCATION style, the group is given its preferred size right away instead of
         // waiting for a layout pass.
         component.setSize(component.getPreferredSize());
      }

      /*
       * Process the presentation information of the datagroup
       */
      processPresentation(result, dataElement);

      return result;
   }

   /**
    Tracks the selected page of a tabbed pane and fires ACTIVATED events for it
    */
   class TabbedPaneChangeListener implements ChangeListener
   {
      SrSwingRenderer m_renderer = null;
      /**
       * This holds the page last seen as selected, so it can be deselected when another page is
       * chosen.
       */
      CmGroupElement m_oldPage = null;

      // -----------------------------------------------------------------------
      /**
       * Constructor
       * 
       @param renderer The renderer this change listener is linked to
       */

      public TabbedPaneChangeListener(SrSwingRenderer renderer)
      {
         m_renderer = renderer;
      }

      // -------------------------------------------------------------------------
      /**
       Gets called when the selected page of the tabbed pane changes
       
       @param e The state change event
       */

      public void stateChanged(ChangeEvent e)
      {
         /*
         Get the tabbed pane from the source
         */
         JTabbedPane tabbedPane = (JTabbedPane) e.getSource();

         /*
         Get the tab that was clicked
         */
         JPanel propertySheetTabPanel = (JPanel) tabbedPane.getSelectedComponent();

         // There is no selected component when the pane has no tabs.
         if (propertySheetTabPanel == null)
            return;

         /*
         Get the name of the tab
         */
         String propertySheetTabPanelName = propertySheetTabPanel.getName();

         /*
         Get the data group entry for the selected tab panel
         */
         CmDataElement dataElement = (CmDataElement) m_renderer.m_sdd.getElement(propertySheetTabPanelName);

         /*
         If we are still drawing the screen, don't do anything with this yet
         */
         if (!m_renderer.m_isActive)
         {
            // While the screen is still being built, only the page is remembered. Its selected
            // flag is not set and no ACTIVATED event fires; the event itself waits in the invoke
            // queue.
            if (dataElement instanceof CmGroupElement)
            {
               m_oldPage = (CmGroupElement) dataElement;
            }

            /*
            Queue the event until the renderer is active
            */
            m_renderer.m_invokeEvent.add(e);

            return;
         }
         else if (dataElement != null && dataElement instanceof CmGroupElement)
         {
            // Only one page carries the selected flag at a time: the previous one is cleared
            // before the new one is set.
            if (m_oldPage != null)
            {
               m_oldPage.setSelected(false);
            }

            /*
            Set the current pane to be active
            */
            ((CmGroupElement) dataElement).setSelected(true);

            m_oldPage = (CmGroupElement) dataElement;

            /*
            Fire an ACTIVATED event for this data group element
            */
            if (((CmGroupElement) dataElement).getInitialBinding() != null)
            {
               // ACTIVATED fires only for pages that have an initial binding.
               m_renderer.callRendererActionListeners(dataElement, "ACTIVATED", ((CmGroupElement) dataElement).getInitialBinding(), null);
            }
         }
      }
   }

   // -----------------------------------------------------------------------
   /**
    * Creates a selectable dialog based on the input arguments
    */

   protected JComponent createSelectable(CmDataElement dataElement, SrComponentDescriptor componentDescriptor, SrGroupLayoutManager layoutManager)
      throws RendererException
   {
      JTabbedPane component = new JTabbedPane();

      String placement = dataElement.getStyleProperty("TAB-PLACEMENT");
      if (placement != null)
      {
         // Placement values are case-sensitive, unlike the other style values here. Unrecognized
         // values keep the default top placement.
         if (placement.equals("TOP"))
            component.setTabPlacement(SwingConstants.TOP);
         else if (placement.equals("BOTTOM"))
            component.setTabPlacement(SwingConstants.BOTTOM);
         else if (placement.equals("LEFT"))
            component.setTabPlacement(SwingConstants.LEFT);
         else if (placement.equals("RIGHT"))
            component.setTabPlacement(SwingConstants.RIGHT);
      }

      // keep track of tab being used
      component.addChangeListener(new TabbedPaneChangeListener(m_renderer));

      component.setName(dataElement.getName());

      // Set the layout of the input component
      componentDescriptor.m_layout = SrComponentDescriptor.LAYOUT_CONTROL12;

      componentDescriptor.m_component = component;

      // Set the component type
      componentDescriptor.m_componentType = SrComponentDescriptor.CONTROL_TABBEDPANE;

      JTabbedPane result = component;

      if (dataElement.getHintText() != null)
      {
         component.setToolTipText(dataElement.getHintText());
      }

      CmElement elements[] = dataElement.getChildElements();
      int nPane = 0;
      for (int i = 0; i < elements.length; i++)
      {
         // Only children of type 15 become pages. nPane counts pages only, so tab indices stay
         // contiguous when other children are skipped.
         if (elements[i].isOfType(15))
         {
            CmDataElement child = (CmDataElement) elements[i];

            // The change listener is already attached, so adding the first page selects it and
            // fires stateChanged during building.
            createPane(component, nPane++, child);
         }
      }

      // when a location is given, size the pane to its preferred size
      if (dataElement.getStyleProperty("LOCATION") != null)
      {
         component.setSize(component.getPreferredSize());
      }

      layoutManager.addComponent(componentDescriptor, dataElement, null, componentDescriptor.m_layout, GridBagConstraints.BOTH);

      JTabbedPane returnPane = component;

      processPresentation(component, dataElement);

      return result;
   }

   // -----------------------------------------------------------------------
   /**
    * Creates a new selectable pane based on the information in the data group element passed in
    */

   public void createPane(JTabbedPane pane, int n, CmDataElement dataElement)
      throws RendererException
   {
      JPanel page = new JPanel();
      page.setName(dataElement.getName());

      if (m_renderer instanceof SrPropertySheetRenderer)
      {
         ((SrPropertySheetRenderer) m_renderer).addToPropertySheetHashTable(dataElement.getName(), (CmGroupElement) dataElement);
      }

      page.setLayout(new SrGridBagLayout(isHiddenCompressed(dataElement)));
      SrGroupLayoutManager layoutMgr = new SrGroupLayoutManager(page, SrGroupLayoutManager.ORIENT_VERT, m_renderer);

      // A single space gives the tab a non-empty title when the element has no caption.
      String caption = " ";
      String hint = dataElement.getHintText();

      if (dataElement.getCaptionText() != null)
      {
         caption = dataElement.getCaptionText();
      }

      ((SrComponentDescriptor) dataElement.getUserObject()).m_promotedTitle = true;

      // createSingle skips the titled border when m_promotedTitle is set. This flag is set first
      // so the caption shows only as the tab title, not again as a border inside the page.
      createComponent(dataElement, layoutMgr);

      SrGroupLayoutManager.addBuffer(page, true);

      processPresentation(page, dataElement);

      // Title, tooltip and icon are set by the same index n. So n must be the position the page
      // lands at, which holds because pages are added in order.
      pane.add(page, n);
      pane.setTitleAt(n, caption);
      // The hint may be null, which leaves the tab without a tooltip.
      pane.setToolTipTextAt(n, hint);
      ImageIcon icon = SrSystemResourceFinder.getCaptionImageIcon(dataElement);
      if (icon != null)
      {
         pane.setIconAt(n, icon);
      }

      // Moving focus onto the page does not run the input verifier of the component losing focus.
      page.setVerifyInputWhenFocusTarget(false);

      setCaptionComponent(dataElement, pane, SrComponentDescriptor.CONTROL_TABBEDPANE);
   }

   // -----------------------------------------------------------------------
   /**
    * Create a serial data group
    */

   protected JComponent createSerial(CmDataElement dataElement, SrComponentDescriptor componentDescriptor, SrGroupLayoutManager layoutManager)
      throws RendererException
   {
      // This element is not implemented yet
      return null;
   }

   // -----------------------------------------------------------------------
   /**
    * Create a non dual, selectable or serial group
    */

   protected JComponent createSingle(CmDataElement dataElement, SrComponentDescriptor componentDescriptor, SrGroupLayoutManager layoutManager)
      throws RendererException
   {
      int titleWidth = 0;
      JPanel component = new JPanel();
      component.setName(dataElement.getName());
      component.setToolTipText(dataElement.getHintText());

      // Set the layout of the input component
      componentDescriptor.m_layout = SrComponentDescriptor.LAYOUT_CONTROL12;
      componentDescriptor.m_component = component;

      // Set the component type
      componentDescriptor.m_componentType = SrComponentDescriptor.CONTROL_PANEL;

      JPanel result = component;

      // AUI style so want to do null layout
      if (isFixed(dataElement, m_renderer))
      {
         // Fixed groups place children by absolute position, with no layout manager.
         component.setLayout(null);

         // Process the presentation information
         processPresentation(component, dataElement);

         if (dataElement.getParentElement() != null)
         {
            // A fixed group inside a non-fixed parent is wrapped in a scroll pane. The layout then
            // adds the wrapper through m_componentContainer instead of the panel.
            if (!isFixed((CmDataElement) dataElement.getParentElement(), m_renderer))
            {
               /* Add a scroll pane to the component */
               JScrollPane scrollPane = new JScrollPane(component, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
               // Size and location are read after processPresentation above, so whatever it
               // applied carries over to the scroll pane.
               scrollPane.setMinimumSize(component.getSize());
               scrollPane.setLocation(component.getLocation());
               scrollPane.setBorder(null);

               // put the scroll pane into the layout, and not the main part
               componentDescriptor.m_componentContainer = scrollPane;
            }
         }
      }
      else
      {
         /* Start with grid bag layout */
         component.setLayout(new SrGridBagLayout(isHiddenCompressed(dataElement)));

         // Process the presentation information
         processPresentation(component, dataElement);
      }

      boolean isGroupedPushbuttons = false;
      // let the group know if we are in a choice
      if (dataElement.getParentElement() != null && (dataElement.getParentElement().getTagName().equalsIgnoreCase("CHOICE")))
      {
         // A group whose parent is a CHOICE element gets no border title. It is added as a
         // full-row entry with its own label, below.
         isGroupedPushbuttons = true;
      }

      /*
       * Check, and create a context menu for right clicking
       */
      if (dataElement instanceof CmGroupElement && (((CmGroupElement) dataElement).getActionGroup() != null))
      {
         componentDescriptor.m_component.addMouseListener(new SrContextMenu(m_renderer, ((CmGroupElement) dataElement).getActionGroup()));
      }

      SrGroupLayoutManager paddedMgr = null;

      if (dataElement instanceof CmGroupElement)
      {
         paddedMgr = new SrGroupLayoutManager(component, SrAuiCreator.getOrient(((CmGroupElement) dataElement).getOrientation(), !isFixed(dataElement, m_renderer)), layoutManager.getMode(), m_renderer);
      }
      else
      {
         // Elements that are not CmGroupElement get orientation 0.
         paddedMgr = new SrGroupLayoutManager(component, SrAuiCreator.getOrient(0, !isFixed(dataElement, m_renderer)), layoutManager.getMode(), m_renderer);
      }

      boolean allChildButtons = SrUtility.isAllChildButtons(dataElement);
      
      String caption = dataElement.getCaptionText();

      if (caption != null && caption.trim().length() > 0)
      {
         // Descriptors marked 9, as create() marks them, put the caption in the window title, with
         // HTML stripped, and name the toolbar after it. They draw no border.
         if (componentDescriptor.m_element == SrComponentDescriptor.ELEMENT_DATA_GROUP)
         {
            if (m_renderer.getWindow() instanceof JDialog)
            {
               ((JDialog) m_renderer.getWindow()).setTitle(SrUtility.stripHTML(caption, true));
            }
            else if (m_renderer.getWindow() instanceof JFrame)
            {
               ((JFrame) m_renderer.getWindow()).setTitle(SrUtility.stripHTML(caption, true));
            }

            if (m_renderer.getToolBar() != null)
               m_renderer.getToolBar().setName(caption);
         }
         else if (componentDescriptor.m_promotedTitle || isGroupedPushbuttons)
         {
            // do nothing
         } // If border is "FALSE" then Use a titled border that has no line and add it to the panel
         else
         {
            String borderType = dataElement.getStyleProperty("BORDER");
            if (borderType != null && borderType.equalsIgnoreCase("FALSE"))
            {
               component.setBorder(m_renderer.m_componentFactory.createTitledBorderNoLine(caption));
            }
            else
            {
               // add a whitespace
               component.setBorder(m_renderer.m_componentFactory.createTitledBorder(" " + caption + " "));

            }
            // used for fixing sizes of grouped controls (see below)
            JComponent label = new JLabel(caption);
            JComponent dash = new JLabel("-----");
            // Caption width plus the width of "-----" gives a margin for the border's corners. For
            // example, a 90 px caption and a 25 px dash give titleWidth 115.
            titleWidth = (int) label.getPreferredSize().getWidth() + (int) dash.getPreferredSize().getWidth();

            setCaptionComponent(dataElement, component, SrComponentDescriptor.CONTROL_BORDER);
         }
      }
      else
      {
         if (m_showVisualDebug == true)
         {
            String borderText = dataElement.getName();

            // Orientation 3 is labelled "horz" and every other value "vert". This text appears
            // only in visual debug mode.
            if (paddedMgr.getOrientation() == SrGroupLayoutManager.ORIENT_HORZ)
            {
               borderText = borderText + " (horz)";
            }
            else
            {
               borderText = borderText + " (vert)";
            }

            component.setBorder(BorderFactory.createTitledBorder(borderText));
            // used for fixing sizes of grouped controls (see below)
            JComponent label = new JLabel(borderText);
            JComponent dash = new JLabel("-----");
            titleWidth = (int) label.getPreferredSize().getWidth() + (int) dash.getPreferredSize().getWidth();

         }

      }

      CmElement elements[] = dataElement.getChildElements();

      /*
      Next build the cell items
      */
      for (int i = 0; i < elements.length; i++)
      {
         createComponent((CmDataElement) (elements[i]), paddedMgr);
      }

      /*
      END with buffer to eat extra space on form
      */
      if (!allChildButtons)
         SrGroupLayoutManager.addBuffer(paddedMgr.getContainer());

      // Add the component
      if (!isGroupedPushbuttons)
      {
         layoutManager.addComponent(componentDescriptor, dataElement, null, componentDescriptor.m_layout, GridBagConstraints.BOTH);
      }
      else // fill whole row
      {
         componentDescriptor.m_layout = SrComponentDescriptor.LAYOUT_CAPTION1_CONTROL2;
         layoutManager.addComponent(componentDescriptor, dataElement, createLabel(dataElement), componentDescriptor.m_layout, GridBagConstraints.BOTH);
      }

      // Row-only, non-fixed groups of buttons drop their fill and weights in the parent grid, so
      // they do not stretch. Orientation 1 anchors the group to the right and orientation 0 to the
      // top.
      if (paddedMgr.m_rows == 0 && !isFixed(dataElement, m_renderer) && allChildButtons)
      {
         // if all children buttons, you wish to anchor to the right side
         if (((CmGroupElement) dataElement).getOrientation() == 1 && layoutManager.getContainer().getLayout() instanceof SrGridBagLayout)
         {
            SrGridBagLayout mainGrid = (SrGridBagLayout) layoutManager.getContainer().getLayout();
            SrGridBagConstraints mainCons = mainGrid.getConstraints(component);
            mainCons.anchor = GridBagConstraints.EAST;
            mainCons.fill = GridBagConstraints.NONE;
            mainCons.weightx = 0.0;
            mainCons.weighty = 0.0;
            mainGrid.setConstraints(component, mainCons);
         }

         // if in vertical grid, assume buttons on the top
         if (((CmGroupElement) dataElement).getOrientation() == 0 && layoutManager.getContainer().getLayout() instanceof SrGridBagLayout)
         {
            SrGridBagLayout mainGrid = (SrGridBagLayout) layoutManager.getContainer().getLayout();
            SrGridBagConstraints mainCons = mainGrid.getConstraints(component);
            mainCons.anchor = GridBagConstraints.NORTH;
            mainCons.fill = GridBagConstraints.NONE;
            mainCons.weightx = 0.0;
            mainCons.weighty = 0.0;
            mainGrid.setConstraints(component, mainCons);

            // set the anchor of each child component as well
            CmElement[] childElements = dataElement.getChildElements();

            for (int i = 0; i < elements.length; i++)
            {
               ((SrComponentDescriptor) (((CmDataElement) childElements[i]).getUserObject())).m_componentAnchor = GridBagConstraints.CENTER;
            }
         }
      }

      // Sizing below runs only after every child is built and empty cells are filled, so all
      // siblings exist when their sizes are evened out.
      paddedMgr.fillEmptyCells(dataElement, false);

      int nMaxCol = countGridBagColumns(dataElement);

      /*
      Uniform size of the labels and entry fields
      */
      uniformSiblingSize(dataElement, new int[]{SrComponentDescriptor.CONTROL_BUTTON}, 400, 200, nMaxCol);

      /*
      Uniform size of the textareas
      */
      uniformSiblingSize(dataElement, new int[]{SrComponentDescriptor.CONTROL_LIST}, 400, 400, nMaxCol);

      /*
      Uniform size of the buttons
      */
      uniformSiblingSize(dataElement, new int[]{SrComponentDescriptor.CONTROL_COMBOBOX, SrComponentDescriptor.CONTROL_SPINNER, SrComponentDescriptor.CONTROL_TEXTFIELD}, 400, 100, nMaxCol);

      // make sure the panel is wide enough to show its title
      if (titleWidth > (int) component.getPreferredSize().getWidth())
      {

         component.setMinimumSize(new Dimension(titleWidth, (int) component.getPreferredSize().getHeight()));
         component.setPreferredSize(component.getMinimumSize());
      }
      else
         component.setMinimumSize(component.getPreferredSize());

      if (dataElement.getStyleProperty("LOCATION") != null)
      {
         component.setSize(component.getPreferredSize());
      }

      return result;
   }

   // Get copyright statement
   private static String getCopyright()
   {
      return "(C)Copyright Example Corp. 2000, 2001, 2002";
   }

}
