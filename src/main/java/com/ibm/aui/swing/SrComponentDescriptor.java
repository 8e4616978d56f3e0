package com.ibm.aui.swing;

/**
 *  Describes caption data elements that have representation on the screen.
 *
 *  This class is intended to be emitted once while StarRunner
 *  parses an XML Document.
 *  The renderer will write out this descriptor when it encounters
 *  caption elements such as groups, string, number, etc. For GUI_List
 *  , the descriptor will be emitted every time StarRunner encounters the
 *  end of a start/end iterator call pair.
 *
 *  SR list code will peek at the renderer created descriptors
 *  to dynamically determine column width & create GUI slots. Tables, trees & similar
 *  scrolling components will subscribe to getNewView() events from the control
 *  that they are in 'step' with. On receipt of the getNewView() event,
 *  they will create any new GUI slots that they need via calls to addItem().
 *
 **/

public class SrComponentDescriptor implements Cloneable, java.io.Serializable
{
   // ELEMENT_ const values start at 0, these mirror the SROO element types,
   // then we append ones that are specific to layout
   public static final int UNKNOWN = -99;
   /**
    * The ELEMENT_ values leave gaps (there is no 6, 12, 14 to 16, 21, 22 or 32), so they cannot be
    * used as dense array indices.
    */
   public static final int ELEMENT_ANCHOR = 0;
   public static final int ELEMENT_ACTION = 1;
   public static final int ELEMENT_ACTION_GROUP = 2;
   public static final int ELEMENT_ACTION_LIST = 3;
   public static final int ELEMENT_AUDIO = 4;
   public static final int ELEMENT_BOOLEAN = 5;
   public static final int ELEMENT_CHOICE = 7;
   public static final int ELEMENT_CONTEXT_GROUP = 8;
   public static final int ELEMENT_DATA_GROUP = 9;
   public static final int ELEMENT_DATE = 10;
   public static final int ELEMENT_GROUP = 11;
   public static final int ELEMENT_IMAGE = 13;
   public static final int ELEMENT_MNEMONIC = 17;
   public static final int ELEMENT_NODE = 18;
   public static final int ELEMENT_NUMBER = 19;
   public static final int ELEMENT_PARAGRAPH = 20;
   public static final int ELEMENT_ROW = 23;  // GUI_ROW
   public static final int ELEMENT_ROW_STRUCTURE = 24; // GUI_STRUCTURE
   public static final int ELEMENT_STRING = 25;
   public static final int ELEMENT_TABLE = 26;
   public static final int ELEMENT_TREE = 27;
   public static final int ELEMENT_TIME = 28;
   public static final int ELEMENT_HELP = 29;
   public static final int ELEMENT_UDT = 30;
   public static final int ELEMENT_VALUE = 31;
   public static final int ELEMENT_ACCELERATOR = 33;

   // CONTROL_ const values start at 99, these represent components that are part of
   // an SR user interface but not in a 1:1 relationship with an XML element
   // Plus these components will represent controls that you need to manipulate
   // but that are NOT deemed appropriate output by the Screen Renderer
   // (or would duplicate output and cause confusion).  Examples are scroll pane,
   // table header, troleys etc.
   public static final int CONTROL_NONE = 99;
   /**
    * CONTROL_ values run from 100 to 135, above CONTROL_NONE (99). They never overlap the ELEMENT_
    * values or UNKNOWN (-99), but m_element and m_componentType still hold different families.
    */
   public static final int CONTROL_BUTTON = 100;
   public static final int CONTROL_CHECKBOX = 101;
   public static final int CONTROL_COLUMN = 102; // used to emit a bean that is a column of a table
   public static final int CONTROL_COMBOBOX = 103;
   public static final int CONTROL_CUSTOM = 104;
   public static final int CONTROL_IMAGE = 105;
   public static final int CONTROL_GROUPBOX = 106;
   public static final int CONTROL_LABEL = 107;
   public static final int CONTROL_LIST = 108;
   public static final int CONTROL_MENU = 109;
   public static final int CONTROL_PANEL = 110;
   public static final int CONTROL_PROGRESSBAR = 111;
   public static final int CONTROL_RADIOBUTTON = 112;
   public static final int CONTROL_SLIDER = 113;
   public static final int CONTROL_SPINNER = 114;
   public static final int CONTROL_TABLE = 115;
   public static final int CONTROL_TABLECELL = 116;
   public static final int CONTROL_TEXTAREA = 117;
   public static final int CONTROL_TEXTFIELD = 118;
   public static final int CONTROL_TREE = 119;
   public static final int CONTROL_TREENODE = 120;
   public static final int CONTROL_CHOICEITEM = 121;
   public static final int CONTROL_MENUITEM = 122;
   public static final int CONTROL_MENUBAR = 123;
   public static final int CONTROL_SPLITPANE = 124;
   public static final int CONTROL_TOOLBAR = 125;
   public static final int CONTROL_POPUPMENU = 126;
   public static final int CONTROL_TABBEDPANE = 127;
   public static final int CONTROL_BORDER = 128;
   public static final int CONTROL_DECKPANE = 129;
   public static final int CONTROL_MULTILABEL = 130;
   public static final int CONTROL_TABLEROW = 131;
   public static final int CONTROL_AUDIO = 132; // any builder creating audio should use this descriptor type
   public static final int CONTROL_WINDOW = 133;
   public static final int CONTROL_QUESTION_MARK_HELP = 134;
   public static final int CONTROL_TREETABLE = 135;

   // The policy dictates how list components should be constructed
   public static final int POLICY_MULTIPLE = 200;
   /**
    * Each constant family has its own hundred block: policies 200s, conditions 300s, tests 400s,
    * action types 500s, layouts 600s. A value alone therefore shows which family it belongs to.
    */
   public static final int POLICY_NONE = 201;
   public static final int POLICY_SINGLE = 202;

   // GUI_WHEN test property values
   public static final int CONDITION_CONTAINS = 300;
   public static final int CONDITION_EQ = 301;
   public static final int CONDITION_FALSE = 302;
   public static final int CONDITION_GE = 303;
   public static final int CONDITION_GT = 304;
   public static final int CONDITION_LE = 305;
   public static final int CONDITION_LT = 306;
   public static final int CONDITION_NE = 307;
   public static final int CONDITION_TRUE = 308;

   //  GUI_WHEN test property values
   public static final int TEST_ENABLED = 400;
   public static final int TEST_SELECTED = 401;
   public static final int TEST_SHOWN = 402;
   public static final int TEST_VALID = 403;
   public static final int TEST_VALUE = 404;

   //   GUI_ACTION type values
   public static final int TYPE_ACTION = 500; // normal button rendering
   public static final int TYPE_CANCEL = 501;
   public static final int TYPE_COMPLETE = 502;
   public static final int TYPE_HELP = 503;
   public static final int TYPE_OPEN = 504;

   //  layout types
   public static final int LAYOUT_CAPTION1_CONTROL2 = 601;
   public static final int LAYOUT_CONTROL12 = 602;
   public static final int LAYOUT_CAPTION12_CONTROL34 = 603;
   public static final int LAYOUT_CAPTION34_CONTROL12 = 604;
   public static final int LAYOUT_CONTROL1_CAPTION2 = 605;
   public static final int LAYOUT_CAPTION34_CONTROL12_STD_INSET = 606;

   /**
    * This defaults to 0, which equals ELEMENT_ANCHOR, so a descriptor built with the no-argument
    * constructor reads as an anchor until this field is assigned.
    */
   public int m_element;
   public SrMetaDescriptor m_caption = null;
   public java.lang.String m_binding = null;
   public SrMetaDescriptor m_hint = null;
   public SrMetaDescriptor m_help = null;
   public int m_layout;  // a grid bag layout for the component (below)
   public String m_name = null;
   /**
    * This defaults to 0, which is no CONTROL_ value, so toString shows "???" until a type is set.
    */
   public int m_componentType;
   /**
    * UNKNOWN (-99) means the client element gave no value. It lies outside every constant block,
    * so it cannot be mistaken for a real setting.
    */
   public int m_componentFill = UNKNOWN;  // client xml element can weight the item
   public int m_componentAnchor = UNKNOWN; // same as above
   public boolean m_promotedTitle = false;
   public int m_maxLength; // for string & text, populated by renderer
   /**
    * -1 means no optimum size has been set. Any size the renderer records is 0 or more.
    */
   public int m_optimumSize = -1;  // the max optimum display size for the component
   public int m_incrementCaret = 0;
   /**
    * This defaults to 0, which is none of POLICY_MULTIPLE, POLICY_NONE or POLICY_SINGLE, so
    * callers must set it before relying on it.
    */
   public int m_selectionPolicy;
   public java.lang.String m_value = null;
   public boolean m_visited = false; // set to true when the renderer passes a component over
   public boolean m_dirty = false;
   public boolean m_mandatory = false;
   public String m_orientation = null;
   // default to not scroll
   public boolean m_scroll = false;
   public int m_spinFormatStyle;
   public boolean m_wrap;

   public java.awt.Component m_component = null; // GUI slots don't have a component
   public javax.swing.JComponent m_componentContainer = null; // GUI slots don't have a component
   // you can use this as an override to what is in the xsd file. From the
   // XSD file, you get a caption for things that act like panels, this allows
   // the 'real' presentation name to be set by the renderers.
   public java.lang.String m_presentationName = null;
   public java.awt.Dimension m_vGroupGridSpan = null; // GUI_GROUPs get written out large initially
   public java.awt.Dimension m_vGroupGridLoc = null; // GUI_GROUPs get written out large initially
   public java.awt.Point m_vGroupLocation = null; // GUI_GROUPs get written out large initially
   public java.awt.Point m_vGroupAbsLocation = null; // GUI_GROUPs get written out large initially
   public java.awt.Dimension m_vGroupSize = null; // GUI_GROUPs get written out large initially
   public com.ibm.aui.swing.SrGridBagLayout m_vGroupLayout = null;
   public com.ibm.aui.swing.SrPanelTreeNode m_node = null; // if this item is part of a tree, this is its node.
   // for table cells, we store the item descriptor for the
   // enclosing table on the component descriptor for the table cell
   // - this is like a two way link
   public com.ibm.aui.swing.SrItemDescriptorSw m_tableCellItemDescriptor = null;
   public javax.swing.event.ListSelectionListener m_tableSelectionListener = null;
   // listener to attach to mandatory fields
   public SrDependencyItemListener m_dependencyItemListener = null;
   public com.ibm.aui.swing.SrTreeSelectionListener m_treeSelectionListener = null;
   public com.ibm.aui.swing.SrAudioActionListener m_audioActionListener = null;
   /**
    * The custom renderer object associated with this descriptor.
    */
   public com.ibm.aui.ElementRenderer m_customRenderer = null;
   /**
    * Track the '*' mandatory item for mandatory items in register tabs
    */
   public java.awt.Component m_requiredIndicator = null;
   public com.ibm.aui.swing.SrColumnDescriptor m_treeTableColumnDescriptor = null;
   public java.awt.Component m_toolbarSeparator1 = null;
   public java.awt.Component m_toolbarSeparator2 = null;

   /**
    * Constructor - Initialises an empty component descriptor.
    **/
   public SrComponentDescriptor()
   {
      super();
   }

   /**
    * Only the element type is set here. m_componentType stays 0 and every other field keeps its
    * declared default.
    */
   public SrComponentDescriptor( int elementType )
   {
      m_element = elementType;
   }

   public java.lang.String getName()
   {
      return m_name;
   }

   /**
    * getTagName 
    * 
    * Does not apply to SrComponentDescriptor, so return null
    *
    * @return value can be null
    */
   public java.lang.String getTagName()
   {
   	  // This always returns null, whatever state the descriptor is in.
   	  return null;
   }
   
   /**
    * Returns a human readable representation for this descriptor.
    *
    * @return  java.lang.String
    */
   public String toString()
   {
      // For a CONTROL_BUTTON descriptor with a tree node, the result is
      // "SrComponentDescriptor[m_componentType=100=CONTROL_BUTTON] m_node[not null].".
      StringBuffer sb = new StringBuffer("SrComponentDescriptor[");
      sb.append("m_componentType=");
      sb.append(this.m_componentType);
      sb.append('=');
      String s = "???";
      // Any value without a case below, such as 0 or UNKNOWN, leaves s as "???". The raw number is
      // still printed before it.
      switch ( this.m_componentType )
      {
         case CONTROL_NONE         : s = "CONTROL_NONE"; break;
         case CONTROL_BUTTON       : s = "CONTROL_BUTTON"; break;
         case CONTROL_CHECKBOX     : s = "CONTROL_CHECKBOX"; break;
         case CONTROL_COLUMN       : s = "CONTROL_COLUMN"; break;
         case CONTROL_COMBOBOX     : s = "CONTROL_COMBOBOX"; break;
         case CONTROL_CUSTOM       : s = "CONTROL_CUSTOM"; break;
         case CONTROL_IMAGE        : s = "CONTROL_IMAGE"; break;
         case CONTROL_GROUPBOX     : s = "CONTROL_GROUPBOX"; break;
         case CONTROL_LABEL        : s = "CONTROL_LABEL"; break;
         case CONTROL_LIST         : s = "CONTROL_LIST"; break;
         case CONTROL_MENU         : s = "CONTROL_MENU"; break;
         case CONTROL_PANEL        : s = "CONTROL_PANEL"; break;
         case CONTROL_PROGRESSBAR  : s = "CONTROL_PROGRESSBAR"; break;
         case CONTROL_RADIOBUTTON  : s = "CONTROL_RADIOBUTTON"; break;
         case CONTROL_SLIDER       : s = "CONTROL_SLIDER"; break;
         case CONTROL_SPINNER      : s = "CONTROL_SPINNER"; break;
         case CONTROL_TABLE        : s = "CONTROL_TABLE"; break;
         case CONTROL_TABLECELL    : s = "CONTROL_TABLECELL"; break;
         case CONTROL_TEXTAREA     : s = "CONTROL_TEXTAREA"; break;
         case CONTROL_TEXTFIELD    : s = "CONTROL_TEXTFIELD"; break;
         case CONTROL_TREE         : s = "CONTROL_TREE"; break;
         case CONTROL_TREENODE     : s = "CONTROL_TREENODE"; break;
         case CONTROL_CHOICEITEM   : s = "CONTROL_CHOICEITEM"; break;
         case CONTROL_MENUITEM     : s = "CONTROL_MENUITEM"; break;
         case CONTROL_MENUBAR      : s = "CONTROL_MENUBAR"; break;
         case CONTROL_SPLITPANE    : s = "CONTROL_SPLITPANE"; break;
         case CONTROL_TOOLBAR      : s = "CONTROL_TOOLBAR"; break;
         case CONTROL_POPUPMENU    : s = "CONTROL_POPUPMENU"; break;
         case CONTROL_TABBEDPANE   : s = "CONTROL_TABBEDPANE"; break;
         case CONTROL_BORDER       : s = "CONTROL_BORDER"; break;
         case CONTROL_DECKPANE     : s = "CONTROL_DECKPANE"; break;
         case CONTROL_MULTILABEL   : s = "CONTROL_MULTILABEL"; break;
         case CONTROL_TABLEROW     : s = "CONTROL_TABLEROW"; break;
         case CONTROL_AUDIO        : s = "CONTROL_AUDIO"; break;
         case CONTROL_WINDOW       : s = "CONTROL_WINDOW"; break;
         case CONTROL_QUESTION_MARK_HELP : s = "CONTROL_QUESTION_MARK_HELP"; break;
         case CONTROL_TREETABLE    : s = "CONTROL_TREETABLE"; break;
      }
      sb.append(s);
      sb.append("] ");
      sb.append("m_node[");
      // Only the presence of a tree node is reported, never its contents, so this stays cheap and
      // cannot recurse into the node.
      sb.append((this.m_node == null) ? "NULL" : "not null");
      sb.append("].");
      return sb.toString();
   }

   /**
    * String returned by getCopyright().
    */
   private static String getCopyright()
   {
      return "(C)Copyright Example Corp. 2000, 2001, 2002";
   }
}
