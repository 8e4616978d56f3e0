/*
 * Builds the Swing control for an enumerated AUI data element (a STRING, DATE, TIME or NUMBER tag
 * with valid-value children) and registers it with the group layout manager. create chooses
 * between a JList inside a scroll pane and a combo box from the SELECTION-POLICY attribute and the
 * CONTROL-TYPE style. It fills the control with one item per valid-value child that has display
 * text, picks the initial selection, and attaches verifiers, listeners and cell renderers. The
 * results are written into the shared descriptor cd and into every child's descriptor, so all of
 * them point at the new control afterwards. The nested listeners read that descriptor later for
 * type-ahead selection, Enter as the default action, and scrolling a list to its default item
 * after the first resize.
 */
package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmEnumerationElement;
import com.ibm.aui.shared.CmNumberElement;
import com.ibm.aui.shared.CmStringElement;
import com.ibm.aui.shared.CmValidValueElement;
import com.ibm.ui.util.UtTrace;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.reflect.Constructor;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;

//-----------------------------------------------------------------------------
/**
 * Title:        SrAuiEnumCreator
 * Description:  Enumerated item creator
 */
public class SrAuiEnumCreator extends SrAuiCreator
{
    
    //-------------------------------------------------------------------------
    /**
    * Constructor
    * 
    * @param sr the owning renderer
    */
    public SrAuiEnumCreator(SrSwingRenderer sr)
    {
        super(sr);
    }

    //-------------------------------------------------------------------------
    /**
    * Create and register a new AUI enumerated field
    * 
    * @param cm      AUI element
    * @param cd      component descriptor to be updated
    * @param layout  group layout manager with which the created component
    *                is to be registered
    * 
    * @return the created control, or null if the element needs neither a
    *         combobox nor a listbox
    */
    public JComponent create(
        CmDataElement            cm,
        SrComponentDescriptor    cd,
        SrGroupLayoutManager     layout)
            throws RendererException
        {
        // component ends up as the outermost control: the scroll pane in the list branch or the
        // combo box otherwise. defaultIndex stays -1 when no valid value's raw value equals the
        // element's data value.
        JComponent    component = null;
        SrChoiceDescriptor[] items = null;
        // The cast requires cm to be an enumeration element; any other data element throws
        // ClassCastException here.
        CmEnumerationElement ee = (CmEnumerationElement) cm;
        int           enumType  = ee.getEnumeration();
        int           defaultIndex = -1;
        // fill stays NONE for combo boxes; only the list branch widens it to BOTH before layout
        // registration.
        int fill = GridBagConstraints.NONE;
    
        // Both branches later cast getUserObject() of every child, not just the valid values, to
        // SrComponentDescriptor, so each child must carry such a descriptor.
        Vector children = cm.getLogicalChildren();
        String size = cm.getStyleProperty("OPTIMUM-SIZE");
        // obscure the choices if the obscured attribute is set to TRUE
        String obscure = ((CmDataItemElement)cm).getAttribute("OBSCURED");
        boolean obscured = false;
        if (obscure != null) 
          {
          // Only a case-insensitive "TRUE" turns masking on; an absent or different value leaves
          // the choices readable.
          if (obscure.equalsIgnoreCase("TRUE")) obscured = true;
          }
          
                                     
        // The visible row count defaults to the number of children, and OPTIMUM-SIZE overrides it
        // unless it is "-1". For example, 12 children with OPTIMUM-SIZE "5" show 5 rows. A
        // non-numeric size throws NumberFormatException.
        int visibleCount = children.size();
        if (size != null && !size.equals("-1"))
          visibleCount = Integer.parseInt(size);
            
        // supportText is true only for enumerations that are not read-only, and it later decides
        // whether the combo editor field gets its own verifier.
        boolean supportText = false;
       
        /*****
        * Get type of enumeration
        **********************************************************************/

    if (!SrUtility.isEnumerationReadOnly(ee)) supportText = true; 
        // Each recognised tag starts out as a combo box. An unexpected tag is only logged and
        // leaves cd.m_componentType as it was, so the type check below can return null.
        if (cm.getTagName().equalsIgnoreCase("STRING"))
          {
           switch (enumType)
          {
          case 1:
              if (SrUtility.isEnumerationReadOnly(ee))
                cd.m_componentType = SrComponentDescriptor.CONTROL_COMBOBOX;
              else
	 cd.m_componentType = SrComponentDescriptor.CONTROL_COMBOBOX;
              break;

          default:
           cd.m_componentType = SrComponentDescriptor.CONTROL_COMBOBOX;
                break;
            }
          }
        else if (cm.getTagName().equalsIgnoreCase("DATE"))
          {
          cd.m_componentType = SrComponentDescriptor.CONTROL_COMBOBOX;
          }
         else if (cm.getTagName().equalsIgnoreCase("TIME"))
                 {
                 cd.m_componentType = SrComponentDescriptor.CONTROL_COMBOBOX;
                 }
    
        else if (cm.getTagName().equalsIgnoreCase("NUMBER"))
          {
          cd.m_componentType = SrComponentDescriptor.CONTROL_COMBOBOX;
          }
    
        else 
          debug("Unexpected tag name for enumeration = "+cm.getTagName());
        
        /*****
        * If the selection policy is multiple, then render a listbox
        **********************************************************************/
        String selPolicy = cm.getAttribute("SELECTION-POLICY");
        // The comparison is case-sensitive, so only the exact value MULTIPLE switches to a list.
        if (selPolicy != null && selPolicy.equals("MULTIPLE"))
         cd.m_componentType = SrComponentDescriptor.CONTROL_LIST;
                                     
        /*****
        * If the style property CONTROL-TYPE is specified as LIST, then render a list component
        **********************************************************************/
        String controlType = cm.getStyleProperty("CONTROL-TYPE"); 
        // CONTROL-TYPE LIST forces a list even for single selection; the selection mode is chosen
        // later from the policy.
        if (controlType != null && controlType.equals("LIST"))
          cd.m_componentType = SrComponentDescriptor.CONTROL_LIST;
        // optimumWidth stays 0 unless a STRING element declares a positive optimum length, and a
        // nonzero value later overrides the measured widths of both control kinds.
        int optimumWidth = 0;
        if (cm.getTagName().equalsIgnoreCase("STRING"))
         if (((CmStringElement)cm).getOptimumLength() > 0)
             {
             // The width comes from a text field with that many columns, using the narrower
             // 'n'-based column width of BetterWidthTextField. With length 10 and an 'n' 6 pixels
             // wide, that is 10 × 7 pixels plus the field's insets.
             JTextField jtf = new BetterWidthTextField("");
             jtf.setColumns(((CmStringElement)cm).getOptimumLength());
             optimumWidth = (int)jtf.getPreferredSize().getWidth();
             }
         
        // only combobox and listbox controls are created here
        if (cd.m_componentType != SrComponentDescriptor.CONTROL_COMBOBOX && cd.m_componentType != SrComponentDescriptor.CONTROL_LIST)
          return null;
         
        /*-------------------------------------------------------------------------
         * LISTBOX GUI Component
         *-------------------------------------------------------------------------*/
        if (cd.m_componentType == SrComponentDescriptor.CONTROL_LIST)
          {
          // create array of descriptors representing the entries in the
            // listbox control
            
            
            SrItemDescriptorSw[] listitems =
                new SrItemDescriptorSw[children.size()];
            
            
            // The element's current data value is compared with each raw valid value to find
            // defaultIndex.
            String dataValue = ((CmDataItemElement)cm).getValue();
            int selectedItem = -1;
            
            // ix counts only valid values that have display text, so positions in the item array
            // can differ from positions in children.
            int ix = 0;
            for(int i = 0; i < children.size(); i++)
              {
              if (children.elementAt(i) instanceof CmValidValueElement)
              {
            // valid values are rendered inside this control
              SrComponentDescriptor childcd =
                (SrComponentDescriptor)
                  ((CmDataElement) children.elementAt(i)).getUserObject();
              // Marking the child as a choice item records that it is drawn inside this control
              // rather than as a control of its own.
              childcd.m_componentType = SrComponentDescriptor.CONTROL_CHOICEITEM;
                
              String rawvalue = ((CmValidValueElement)children.elementAt(i)).getValue();              

	 // Date and time values get formatted display text here; a null result means no formatting
	 // applies.
	 String value = SrUtility.getTextHandlingDateTimeFormat(cm, 
                                                                       rawvalue);

                // If no formatting, then no conversion required
                if (value == null)
                  value = rawvalue;
                
                // skip values that have no text
                if (value != null)
                  {
                   // If the obscured attribute is set then show a *
                  // of the same length as a substitute
                  if (obscured)
                     {
                     // Masking keeps the length and hides the text, so "abc" is shown as "***".
                     StringBuffer b = new StringBuffer();
                     for (int k = 0 ; k < value.length();k++)
                     b.append("*");
                     value = new String(b);
                     }
                  
                  // The item keeps the child's name, display text, LISTICON style and hint text;
                  // icon and hint are taken from the child, not from cm.
                  listitems[ix] = new SrItemDescriptorSw(
                    ((CmValidValueElement)children.elementAt(i)).getName(),
                    value,
                    null,
                    ((CmValidValueElement)children.elementAt(i)).getStyleProperty("LISTICON"),
                    ((CmValidValueElement)children.elementAt(i)).getHintText());
                
                  // When several children are selected or match, the later one wins, because the
                  // index is overwritten on each hit. Both indexes refer to positions in the
                  // compacted item array.
                  if (((CmValidValueElement)children.elementAt(i)).isSelected())
                   selectedItem = ix;
                  // The raw value, not the formatted text, is compared, so a formatted date still
                  // matches its stored data value.
                  if (((CmValidValueElement)children.elementAt(i)).getValue().equals(dataValue))
                    defaultIndex = ix;
                  ix++;
                  }

                }
              }
            
            SrPanelListModel listModel = new SrPanelListModel();
            // The array is trimmed to the ix filled entries so the model holds no null slots; 5
            // children of which 3 have text give 3 items.
            SrItemDescriptorSw[] listitemsx = new SrItemDescriptorSw[ix];
            for(int i = 0; i < ix; i++)
              listitemsx[i]=listitems[i];
            listModel.setList(listitemsx);

             
            JList listBox = new JList(listModel);
                  
            
            
           
            // The row count set here drives the list's preferred height and so the scroll pane's
            // height when no fixed size is applied below.
            listBox.setVisibleRowCount(visibleCount);
            listBox.setName(cm.getName());
            listBox.addKeyListener(m_renderer.m_contextHelpHandler);
            // From here on component is the scroll pane that wraps the list; the list itself is
            // kept in listBox.
            component = new JScrollPane(listBox);
            component.setAutoscrolls(true);
           
            if (selPolicy  != null &&
      selPolicy.equals("MULTIPLE"))
              listBox.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            else 
      listBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Every child, including ones that are not valid values, is pointed at the list and its
      // scroll pane.
      for(int i = 0; i < children.size(); i++)
              {
              SrComponentDescriptor childcd =
                (SrComponentDescriptor)
                  ((CmDataElement) children.elementAt(i)).getUserObject();
              childcd.m_component = listBox;
              childcd.m_componentContainer = component;
              
              }
            // Without OPTIMUM-SIZE the scroll pane gets a fixed 90×80-pixel size; with it, the
            // visible row count decides the height.
            if (cm.getStyleProperty("OPTIMUM-SIZE") == null)
              {
              // set default scrollpane size
              component.setMinimumSize(new Dimension(90,80));
              component.setPreferredSize(new Dimension(90,80));
              }
    // An optimum length replaces only the width and keeps the height computed so far.
    if (optimumWidth > 0)
     {
     Dimension preferredSize = component.getPreferredSize();
  component.setPreferredSize(new
                          Dimension(optimumWidth,(int)preferredSize.getHeight()));
   }
    
    // With a LOCATION style the actual size is set right away to the preferred size instead of
    // being left to the layout.
    if (cm.getStyleProperty("LOCATION") != null)
    component.setSize(component.getPreferredSize());
    
    
             component.setBorder(new BevelBorder(BevelBorder.LOWERED));
            
            // Set the layout manager
            cd.m_layout = SrComponentDescriptor.LAYOUT_CAPTION12_CONTROL34;
            
            // An explicitly selected valid value takes precedence over the item matching the data
            // value.
            if (selectedItem != -1)
            {
            listBox.setSelectedIndex(selectedItem);
            listBox.ensureIndexIsVisible(selectedItem);
            }
            else if (defaultIndex != -1)
            {
            listBox.setSelectedIndex(defaultIndex);
            listBox.ensureIndexIsVisible(defaultIndex);
            }
             
            // ListListener remembers defaultIndex (not selectedItem) and scrolls to it again on
            // the first resize, once the list has a real size.
            listBox.addComponentListener(new ListListener(defaultIndex));
            // The key listener adds type-ahead by first letter and runs the default action on
            // Enter.
            listBox.addKeyListener(new ListKeyListener(cd, ee));
            
            // The dependency listener is kept in cd as well as being registered for selection
            // changes, so other code can reach it through the descriptor.
            cd.m_dependencyItemListener = new SrDependencyItemListener(m_renderer);
      listBox.addListSelectionListener(cd.m_dependencyItemListener);
      // a required selection is checked when the list loses the focus and on OK
      listBox.setInputVerifier(new SrListVerifier(cm, m_renderer));
      
      // A context menu is attached only when the element has an action group.
      if (((CmDataItemElement)cm).getActionGroup() != null)
             listBox.addMouseListener(new SrContextMenu(m_renderer,
                         ((CmDataItemElement)cm).getActionGroup()));
      // A DOUBLECLICK style names a command that a double click on the list runs through the
      // renderer.
      String command = cm.getStyleProperty("DOUBLECLICK");
        if (command != null)
              listBox.addMouseListener(
            new SrDoubleClickMouseListener(m_renderer, command));
    
      // A RENDERER style loads SwListCellRenderer by reflection through its (String,
      // SrSwingRenderer) constructor. Any exception while finding or creating it falls back to the
      // default item renderer and logs both the exception message and a formatted error.
      String renderer = cm.getStyleProperty("RENDERER"); 
    if (renderer != null)
     {
     try {
     // The parameter types are loaded once and cached in static fields. loadClass reports a
     // missing class as NoClassDefFoundError, an Error that the catch (Exception) below does not
     // handle.
     Class[] types = {
             stringClass == null ? (stringClass = loadClass("java.lang.String"))
                     : stringClass,
             rendererClass == null ? (rendererClass = loadClass("com.ibm.aui.swing.SrSwingRenderer"))
                     : rendererClass};
           
   
               Constructor cons = Class.forName("com.ibm.ui.framework.swing.SwListCellRenderer").getConstructor(types);
               listBox.setCellRenderer((ListCellRenderer) cons
                       .newInstance(new Object[] { renderer, m_renderer}));
      
     }
     catch (Exception e)
       {
       listBox.setCellRenderer(new SrListItemCellRenderer());
       UtTrace.logError(e.getMessage());
       UtTrace.logError(SrSystemResourceFinder.formatNonNLS("renderercreationerror",new Object[]{renderer}));
       }
     }
    else
            listBox.setCellRenderer(new SrListItemCellRenderer());
    
    // Orientation can only be applied when the renderer is itself an AWT Component.
    if (listBox.getCellRenderer() instanceof Component)
    SrUtility.setComponentOrientation((Component)listBox.getCellRenderer(), cm);
    
                
    // Numbers are right-aligned only when the renderer is a JLabel, which the default item
    // renderer is assumed to be.
    if ((cm instanceof CmNumberElement) &&
    (listBox.getCellRenderer() instanceof JLabel))
       {
       // right align numbers
        JLabel labelRenderer = (JLabel)listBox.getCellRenderer();
        labelRenderer.setHorizontalAlignment(JLabel.RIGHT);
        }
     // The scroll pane also forwards keys to the context help handler, as the list does.
     component.addKeyListener(m_renderer.m_contextHelpHandler);


    // Tells the layout manager at registration to let the list fill its cell.
    fill = GridBagConstraints.BOTH;
    listBox.setToolTipText(cm.getHintText());
            
     // ListKeyListener casts cd.m_component to JList, so the list, not the scroll pane, must be
     // stored here.
     cd.m_component = listBox;
               cd.m_componentContainer = component;
            } // EndIf list box
        
        /*-------------------------------------------------------------------------
         * COMBOBOX GUI control
         *-------------------------------------------------------------------------*/
        else
            {
            // create array of descriptors representing the entries in the
            // combobox control
            items = new SrChoiceDescriptor[children.size()];

            // Read before any change, this is the value that defaultIndex matching and the
            // editable fallback below use.
            String dataValue = ((CmDataItemElement)cm).getValue();
            int selectedItem = -1;
            
          // maxWidth collects the widest item label in pixels and is measured only when no optimum
          // width is set.
          int maxWidth = 0;
            
            // As in the list branch, ix counts only the values that get an item.
            int ix = 0;
            // the child behind each item, since children without text get no item
            int[] itemChild = new int[children.size()];
      // Each valid-value child that has text becomes one combo item; other children get no item.
      for(int i = 0; i < children.size(); i++)
              {
              if (children.elementAt(i) instanceof CmValidValueElement)
                  {
            // valid values are rendered inside this control
              SrComponentDescriptor childcd =
                    (SrComponentDescriptor)
                  ((CmDataElement) children.elementAt(i)).getUserObject();
            // The child is drawn inside this combo box rather than as a control of its own.
            childcd.m_componentType = SrComponentDescriptor.CONTROL_CHOICEITEM;
                
              String rawvalue = ((CmValidValueElement)children.elementAt(i)).getValue();              

	 // A null result means no date or time formatting applies and the raw value is shown.
	 String value = SrUtility.getTextHandlingDateTimeFormat(cm, 
                                                                       rawvalue);
                
                // If no formatting, then no conversion required
                if (value == null)
                  value = rawvalue;
                
                // skip values that have no text
                if (value != null)
                    {
                    // If the obscured attribute is set then show a *
                    // of the same length as a substitute
                    if (obscured)
                      {
                      // get number of characters in value to scramble
                      StringBuffer b = new StringBuffer();
                      // Masking replaces each character with '*', so the item keeps its length
                      // without its text.
                      for (int k = 0 ; k < value.length();k++)
                        b.append("*");
                      value = new String(b);
                      }  // endif obscured
                    
            
                    // SrChoiceDescriptor carries the child's name, display text and LISTICON
                    // style; unlike the list items it has no hint text.
                    items[ix] = new SrChoiceDescriptor(
                      ((CmElement)children.elementAt(i)).getName(),
                      value,
                      null, ((CmValidValueElement)children.elementAt(i)).getStyleProperty("LISTICON"));
                
                    if (((CmValidValueElement)children.elementAt(i)).isSelected())
                      selectedItem = ix;
                    // As with the list, the raw value is compared, and the last matching child
                    // wins.
                    if (((CmValidValueElement)children.elementAt(i)).getValue().equals(dataValue))
                      defaultIndex = ix;
                    
                  // The label's preferred width measures the shown text, masked or formatted, in
                  // the current look and feel.
                  if (optimumWidth == 0)
                       {
                       JComponent label = new JLabel(value);
                       if (label.getPreferredSize().getWidth() > maxWidth)
                          maxWidth = (int)label.getPreferredSize().getWidth();
                       }
                    // itemChild maps each item back to its child. Children [A, B without text, C]
                    // give items [A, C] and itemChild [0, 2].
                    itemChild[ix] = i;
                    ix++;
                    }  // If value is displayable
                }                                      
              }
    // An optimum width replaces the measured maximum.
    if (optimumWidth > 0)
     maxWidth = optimumWidth;
        
            // The combo comes from the renderer's component factory; the casts below assume it is
            // a JComboBox.
            component =
                m_renderer.m_componentFactory.createComboBoxComponent();
            
      // Trimming to ix entries keeps null entries out of the combo model.
      SrChoiceDescriptor[] newitems = new SrChoiceDescriptor[ix];
            for(int i = 0; i < ix; i++)
      newitems[i]=items[i];
            items = newitems;
            
            ((JComboBox)component).setModel(new DefaultComboBoxModel(items));
            
            // Every child, valid value or not, is pointed at the combo box.
            for(int i = 0; i < children.size(); i++)
              {
            SrComponentDescriptor childcd =
                  (SrComponentDescriptor)
                    ((CmDataElement) children.elementAt(i)).getUserObject();
    
              childcd.m_component = component;
              }
        
            // 90×20 pixels is the baseline size, kept when no wider size applies below.
            component.setPreferredSize(new Dimension(90,20));
            component.setMinimumSize(new Dimension(90,20));
            
    // With an optimum width the size becomes that width plus 20, so 80 gives 100. Otherwise the
    // widest label plus 24 is used only when it exceeds 90: 50 gives 74 and keeps 90, while 80
    // gives 104.
    if (optimumWidth > 0)
     {
              
            if (maxWidth > 0)
                {
                component.setMinimumSize(
                    new Dimension(maxWidth + 20, 20));
                component.setPreferredSize(
                    new Dimension(maxWidth + 20, 20));
                }
                }
                else
                 {
              if (maxWidth > 0)
              {
              maxWidth = maxWidth + 24;
              if (maxWidth > 90)
                {
                component.setMinimumSize(
                    new Dimension(maxWidth, 20));
                component.setPreferredSize(
                   new Dimension(maxWidth, 20));
                }
              }
              }
            
            // A LOCATION style sizes the combo at once to its preferred size.
            if (cm.getStyleProperty("LOCATION") != null)
             component.setSize(component.getPreferredSize());
            
            // Only enumeration type 1 gives a non-editable combo; every other type can be typed
            // into.
            if (enumType == 1)
    ((JComboBox)component).setEditable(false);
        else  ((JComboBox)component).setEditable(true);
            
   // selection is the item index whose value will be written back into the element, or -1 for
   // none.
   int selection = selectedItem;
            
            // If the enumeration has a staticdefault value, then select it
   // If no static default, but a dynamic default was declared
   // that is a matching value, select that
   // Otherwise show the data value in an editable combobox,
   // or select the first item
    
            if (selectedItem > -1)
                {
                 ((JComboBox)component).setSelectedIndex(
                  selectedItem);
   }
            else if (defaultIndex > -1)
              {
              ((JComboBox)component).setSelectedIndex(
              defaultIndex);
              // defaultIndex is copied into selection only here, because selection was initialised
              // from selectedItem.
              selection = defaultIndex;
              }
             else if (((JComboBox)component).isEditable())
               {
               // An editable combo with no matching item shows the formatted data value in its
               // editor. Selection -1 keeps the block below from overwriting the element's value.
               if (dataValue != null)
                {
    String displayvalue = SrUtility.getTextHandlingDateTimeFormat(cm, 
                                                                               dataValue);
                if (displayvalue == null)
                  displayvalue = dataValue;
                ((JComboBox)component).getEditor().setItem(displayvalue);
                // -1 leaves the element's existing value untouched.
                selection = -1;
                }
               else selection = 0;
               }
           else selection = 0;
           // Selection precedence ends here. An explicitly selected valid value wins, then an item
           // matching the data value, then (editable only) the formatted data value typed into the
           // editor with selection -1, otherwise item 0. With no items at all, items.length is 0,
           // so even selection 0 skips this block.
           if (selection != -1 && items.length > selection)
             {
    
    // The raw value of the chosen item's child is written back into the element. With no selected
    // or matching item in a non-editable combo of 3 items, selection 0 stores the first item's raw
    // value.
    String selectedValue = ((CmValidValueElement)children.elementAt(itemChild[selection])).getValue();
    // set the component data...
    ((CmDataItemElement)cm).setValue(selectedValue);
                       
    ((JComboBox)component).setSelectedIndex(
                 selection);
              
              // an editable combobox also shows the selected value in its editor
              if (((JComboBox)component).isEditable())
                       {
    // The editor shows the raw value, which can differ from the formatted item text for dates and
    // times.
    if (selectedValue != null)
            ((JComboBox)component).getEditor().setItem(selectedValue);
                   }
                   
                 }
            else
               {
            // This is reached with no items at all or with selection -1; a non-editable combo is
            // then shown with nothing selected.
            if (!((JComboBox)component).isEditable())
                    ((JComboBox)component).setSelectedIndex(-1);
               }
                
            // Here the dependency listener reacts to item events instead of list selection events
            // and is also stored in cd.
            SrDependencyItemListener listener =
                new SrDependencyItemListener(m_renderer);
    
            cd.m_dependencyItemListener = listener;
            ((JComboBox)component).addItemListener(listener);
    
            // Set the layout manager
            cd.m_layout = SrComponentDescriptor.LAYOUT_CAPTION1_CONTROL2;
            
            ((JComboBox)component)
              .setRenderer(new SrListItemCellRenderer());

          // Orientation is applied to the combo's renderer; the editor field gets it separately
          // below.
          SrUtility.setComponentOrientation((Component)((JComboBox)component).getRenderer(), cm);
    
            component.addKeyListener(m_renderer.m_contextHelpHandler);
            // The element's hint text becomes the combo's tooltip, as it does for the list.
            component.setToolTipText(cm.getHintText());
            // A combo box has no wrapping container, so m_componentContainer is cleared.
            cd.m_component = component;
            cd.m_componentContainer = null;
            
            ComboBoxEditor editor =
                ((JComboBox)component).getEditor();
            // The editor component is cast to JTextField, which holds for the usual combo editors.
            JTextField ef = (JTextField)editor.getEditorComponent();
            SrUtility.setComponentOrientation(ef, cm);
    
            // Keys typed into the editor also reach the context help handler.
            ef.addKeyListener(m_renderer.m_contextHelpHandler);
            
      // The tag picks the alignment and verifier: strings are left-aligned, while numbers, dates
      // and times are right-aligned in both the editor and the renderer.
      if (cm.getTagName().equalsIgnoreCase("STRING"))
              {
              ef.setHorizontalAlignment(JLabel.LEFT);
              component.setInputVerifier(new SrStringVerifier(cm,m_renderer));
              } 
      else if (cm.getTagName().equalsIgnoreCase("NUMBER"))
              {
              ef.setHorizontalAlignment(JLabel.RIGHT);
              ((JLabel)((JComboBox)component).getRenderer()).setHorizontalAlignment(JLabel.RIGHT);
              component.setInputVerifier(new SrNumberVerifier(cm,m_renderer));
              }
       else if (cm.getTagName().equalsIgnoreCase("DATE"))
                 {
                 ef.setHorizontalAlignment(JLabel.RIGHT);
                 ((JLabel)((JComboBox)component).getRenderer()).setHorizontalAlignment(JLabel.RIGHT);
                 component.setInputVerifier(new SrDateTimeVerifier(cm,m_renderer));
                 }
       else if (cm.getTagName().equalsIgnoreCase("TIME"))
                 {
                 ef.setHorizontalAlignment(JLabel.RIGHT);
                 ((JLabel)((JComboBox)component).getRenderer()).setHorizontalAlignment(JLabel.RIGHT);
                 component.setInputVerifier(new SrDateTimeVerifier(cm,m_renderer));
                 }
     
            // The type-ahead listener is attached to the editor field, since that is where keys
            // arrive when the combo is editable.
            ef.addKeyListener(new ListKeyListener(cd, ee));
    
            // The context menu also goes on the editor field, so it opens over the text area.
            if (((CmDataItemElement)cm).getActionGroup() != null)
                ((JTextField)editor.getEditorComponent()).addMouseListener(
                    new SrContextMenu(m_renderer,
                        ((CmDataItemElement)cm).getActionGroup()));
    
            try
                {
                // A DataException from reading the element's value through m_sdd is only logged
                // and does not stop creation.
                m_renderer.m_sdd.getValue(cm);
                }

            catch (DataException e)
                {
                UtTrace.logError(e.getMessage());
                }
           
            // For editable enumerations the editor field also gets a verifier of the same kind and
            // is named after the element.
            if (supportText == true)
                {
                if (cm.getTagName().equalsIgnoreCase("STRING"))
                  {
                  ((JTextField)editor.getEditorComponent()).setInputVerifier(
                    new SrStringVerifier(cm, m_renderer));
    editor.getEditorComponent().setName(cm.getName());
                           }
                 else if (cm.getTagName().equalsIgnoreCase("NUMBER"))
                         {
                         ((JTextField)editor.getEditorComponent()).setInputVerifier(
                                  new SrNumberVerifier(cm, m_renderer));
       editor.getEditorComponent().setName(cm.getName());
                         }
                 else if (cm.getTagName().equalsIgnoreCase("DATE")||cm.getTagName().equalsIgnoreCase("TIME"))
                         {
                         ((JTextField)editor.getEditorComponent()).setInputVerifier(
                                  new SrDateTimeVerifier(cm, m_renderer));
       editor.getEditorComponent().setName(cm.getName());
                         }
     
                }
              } // EndElse if combobox
        
        // The name goes on the outermost control: the scroll pane for a list, the combo box
        // otherwise.
        component.setName(cm.getName());
        
        // Process the rendering style properties
        processPresentation(component, cm);

        // The caption position is stored in cd before registration, so the layout manager can read
        // it.
        processCaptionPosition(cm, cd);
        
        // Registration uses the layout style and fill chosen by the branch, together with a
        // caption label created for the element.
        layout.addComponent(cd, cm, createLabel(cm),
            cd.m_layout, fill);
    
        // The returned control is the scroll pane for a list or the combo box.
        return component;
        
        } // EndCreate()
    
         /**
      * Returns copyright information.
      *
      * @return  copyright information.
      */
     static private final String getCopyright()
         {
         return "(C)Copyright IBM Corp. 2000, 2001, 2002"; //$NON-NLS-1$
         }
    /*-------------------------------------------------------------------------
     * Non Public
     *-------------------------------------------------------------------------*/
    
    //-----------------------------------------------------------------------------
    /**
     * Key handler for list.
     */
    class ListKeyListener extends KeyAdapter
        {
        /**
         * cd is read when a key is typed, so create must already have set cd.m_component to the
         * list or combo.
         */
        SrComponentDescriptor cd;
        CmEnumerationElement wde;
    
        ListKeyListener(SrComponentDescriptor cd, CmEnumerationElement wde)
            {
            this.cd = cd;
            this.wde= wde;
            }
    
        /**
         * keyTyped handles Enter for both control kinds and first-letter search for lists; for
         * combos it relies on selectWithKeyChar.
         */
        public void keyTyped(KeyEvent event)
            {
            // Typing in a list box selects the first line that
            // starts with the key typed.
    	char c = event.getKeyChar();
            StringBuffer string = new StringBuffer();
            string.append(c);
            String key = string.toString();
    
            // Enter runs the renderer's default action and skips all item matching.
            if (c == '\n')
                {
                m_renderer.executeDefaultAction();
                return;
                }
    
            // In a list, the first item whose title starts with the typed character, ignoring
            // case, is selected. The search always starts at the top, so with "apple" and
            // "avocado", typing 'a' selects "apple" every time.
            if (!(cd.m_component instanceof JComboBox))
             {
                JList list = (JList)cd.m_component;
                ListModel model = list.getModel();
                for(int i = 0; i < model.getSize(); i++)
                  {
                  SrItemDescriptorSw item =
                            (SrItemDescriptorSw)model.getElementAt(i);
                  // Items with an empty title are skipped, because substring(0, 1) would throw on
                  // them.
                  if (item.getTitle().length() > 0)
                     {
                    if (key.equalsIgnoreCase(item.getTitle().substring(0, 1)))
                        {
                       list.setSelectedIndex(i);
                               list.ensureIndexIsVisible(i);
                      break;
                        }
                     }
               }
                }
               else
                {
          
                JComboBox combo = (JComboBox)cd.m_component;
                combo.getEditor();
                // If the value typed matches an
                // item on the list, display it
                if (SrUtility.isEnumerationReadOnly(wde))
                  {
                  // A read-only combo always jumps to the matching item and consumes the key when
                  // one is found.
                  if (combo.selectWithKeyChar(c))
                    event.consume();
                  }
                else
                   {
                  // An editable combo jumps only while its popup is open; otherwise the key
                  // reaches the editor text unchanged.
                  if (combo.isPopupVisible())
                    if (combo.selectWithKeyChar(c))
                     event.consume();
               }
    
    
               }
            }
        }  // endclass
    
    //---------------------------------------------------------------------------
    static class ListListener extends ComponentAdapter
      {
      /**
       * match is the item index to bring into view, or -1 for none.
       */
      int match = -1;
     ListListener(int match)
         {
      this.match = match;
         }
     
     public void componentResized(ComponentEvent c)
         {
        // Only the first resize scrolls; clearing match keeps later resizes from jumping back to
        // the default item.
        if ( match != -1)
          ((JList)c.getSource()).ensureIndexIsVisible(match);
    match = -1;
        }
      }
    
    //--------------------------------------------------------------------------
    static Class stringClass;
    /**
     * Both fields stay null until the first RENDERER style needs them and are shared by all
     * instances.
     */
    static Class rendererClass;
    
    //------------------------------------------------------------------------
    /**
     * Loads a class by name
     */
    static Class loadClass(String name)
      {
      try
        {
        // A missing class becomes a NoClassDefFoundError carrying the original message, so the
        // caller need not declare a checked exception.
        return Class.forName(name);
        }
          catch (ClassNotFoundException eix)
            {
            throw new NoClassDefFoundError(eix.getMessage());
            }
        }
    //------------------------------------------------------------------------
    static class BetterWidthTextField extends JTextField
      {
     public BetterWidthTextField(String text)
            {
      super(text);
        }
    /**
     * JTextField normally sizes a column by the width of 'm'; using 'n' plus one pixel gives
     * narrower columns and so a width closer to typical text.
     */
    protected int getColumnWidth()
            {
      return getFontMetrics(getFont()).charWidth( 'n' ) + 1;
        } 
    }
}
