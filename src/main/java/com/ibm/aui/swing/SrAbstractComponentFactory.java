package com.ibm.aui.swing;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.AbstractBorder;

/** 
 * This class is the abstract base class for component creators in the swing plug-in.
 * <p>
 * Most creation methods return <code>null</code> here and are meant to be overridden by
 * concrete factories.
 * </p>
 */
public abstract class SrAbstractComponentFactory 
{
   /**
    * Whether or not debug output should be displayed.  Defaults to <code>false</code>
    */
   boolean   m_showDebug = false;
   
   /**
    * Whether or not debug visual marks should be displayed.  Defaults to <code>false</code>
    */
   boolean   m_showVisualDebug = false;
   
   /**
    * A reference to the <code>SrSwingRenderer</code> that owns this creator
    */
   SrSwingRenderer m_renderer;

   /**
    * Reference to the <code>SrSystemResourceFinder</code> object used for finding resources
    * like graphics and audio.
    */
   static SrSystemResourceFinder m_loader = null;

   /**
    * The resource finder is built once, when the class loads, and the one instance is shared by
    * every factory.
    */
   static 
   {
      m_loader = new SrSystemResourceFinder( "com.ibm.aui.swing.SrMRI" );
   }

   /**
    * Default constructor.
    */
   public SrAbstractComponentFactory() 
   {
   }

  /**
   * Sets the Swing look and feel through <code>SrLookAndFeelManager</code>.
   */
  public void setPluggableLookAndFeel() {
    SrLookAndFeelManager.setLookAndFeel();
  }

  /**
   * Constructor with a <code>SrSwingRenderer</code> (or subclass) that owns this creator
   *
   * @param renderer the renderer that will be using this creator
   */
  public SrAbstractComponentFactory( SrSwingRenderer renderer )
  {
    // The no-argument constructor leaves this reference null, so subclasses must not assume a
    // renderer unless this constructor was used.
    m_renderer = renderer;
  }

  /**
   * Creates and returns a new list.
   *
   * @return <code>null</code> since this is the default factory implementation
   */
  public JList createListComponent()
  {
    return null;
  }

  /**
   * Returns a titled border
   *
   * @param title the title of the titled border
   *
   * @return a titled border
   *
   * @see javax.swing.BorderFactory#createTitledBorder
   */
  public AbstractBorder createTitledBorder( String title )
  {
    // This default uses the look and feel's standard etched line around the title.
    return BorderFactory.createTitledBorder( title );
  }

  /**
   * Returns a titled border, whose line has been erased.
   *
   * @param title the title of the titled border
   *
   * @return a titled border
   *
   * @see javax.swing.BorderFactory#createTitledBorder
   */
  public AbstractBorder createTitledBorderNoLine( String title )
  {
    // The empty inner border means no line is drawn, and this border is measured only for the
    // horizontal insets the title adds. It is measured with no component.
    Insets borderInsets = BorderFactory.createTitledBorder( BorderFactory.createEmptyBorder(), title ).getBorderInsets( null );

    // The negative side insets cancel that horizontal padding. For example, reported left and
    // right insets of 5 give an inner empty border of (0, -9, 0, -10).
    return BorderFactory.createTitledBorder( BorderFactory.createEmptyBorder( 0, (borderInsets.left * -2)+1, 0, (borderInsets.right * -2) ), title );
  }

  /**
   * Creates and returns a new status component.
   *
   * @param component the <code>JComponent</code> to attach the status component to.
   *
   * @return returns <code>null</code> since this is the base clase
   */
  public ISrStatus createStatusComponent( JComponent component )
  {
    return null;
  }

  /**
   * Returns a panel that can be used to represent bordered groupings
   *
   * @param group the group the panel is for
   *
   * @return <code>null</code> since this is the base class
   */
  public JPanel createBorderedGroupComponent( String group )
  {
    return null;
  }

  /**
   * Returns a new SrJTable
   *
   * @return a new SrJTable
   *
   * @see javax.swing.JTable
   */
  public JTable createTableComponent()
  {
    // Tables, trees, combo boxes and popup menus have working defaults here. The other creation
    // methods return null.
    return new SrJTable();
  }

  /**
   * Returns a tree component
   *
   * @return a tree component
   *
   * @see javax.swing.JTree
   */
  public JTree createTreeComponent() 
  {
    return new JTree();
  }

  /**
   * Returns an combo-box component
   *
   * @return a new SrJComboBox
   */
  public JComboBox createComboBoxComponent()
  {
    return new SrJComboBox();
  }

  /**
   * Returns a check box component
   *
   * @return <code>null</code> since this is the base class
   */
  public JCheckBox createCheckBoxComponent() 
  {
    return null;
  }

  /**
   * Returns a text field
   *
   * @return <code>null</code> since this is the base class
   */
  public JTextField createTextField()
  {
    return null;
  }

  /**
   * Returns a text area
   *
   * @return <code>null</code> since this is the base class
   */
  public JTextArea createTextArea()
  {
    return null;
  }

  /**
   * Returns an integer component
   *
   * @return <code>null</code> since this is the base class
   */
  public JComponent createIntegerComponent()
  {
    return null;
  }

  /**
   * Returns an integer text field
   *
   * @return <code>null</code> since this is the base class
   */
  public JTextField createIntegerField()
  {
    return null;
  }

  /**
   * Returns null like the other field creators; concrete factories supply the number field.
   */
  public JTextField createNumberField()
  {
    return null;
  }
  /**
   * Returns a time component
   *
   * @return <code>null</code> since this is the base class
   */
  public JComponent createTimeComponent()
  {
    return null;
  }

  /**
   * Returns a time text field
   *
   * @return <code>null</code> since this is the base class
   */
  public JTextField createTimeField()
  {
    return null;
  }

  /**
   * Returns a date component
   *
   * @return <code>null</code> since this is the base class
   */
  public JComponent createDateComponent()
  {
    return null;
  }

  /**
   * Returns null like the other field creators; concrete factories supply the date field.
   */
  public JTextField createDateField()
  {
    return null;
  }

  /**
   * Returns a new JPopupMenu
   *
   * @return a new JPopupMenu
   */
  public JPopupMenu createPopupMenuComponent()
  {
    return new JPopupMenu();
  }

  /**
   * Method for printing out methods if in debug mode
   *
   * @param message the debug message to print
   */
  void debug( String message )
  {
    // Output goes to standard out only when m_showDebug is set. The prefix is the same whatever
    // the concrete factory class.
    if( m_showDebug ) 
    {
      System.out.println( "SrAuiCreator: " + message );
    }
  }

  /**
   * Returns the copyright
   *
   * @return the copyright
   */
  private static String getCopyright()
  {
    return "(C)Copyright Example Corp. 2000, 2001, 2002";
  }
}
