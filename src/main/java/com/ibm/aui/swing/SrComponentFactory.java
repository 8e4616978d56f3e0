package com.ibm.aui.swing;

/**
 * This is the Swing-specific factory. It keeps the renderer passed at construction and shares one
 * resource finder across all instances.
 */
public class SrComponentFactory
   extends SrAbstractComponentFactory
{
   /**
    * 
    * The methods to implement here are those that are unique to the way that each rendering engine creates components
    * Occasionally new methods need to be added here for new component types
    */

   boolean m_showDebug = false;
   boolean m_showVisualDebug = false;
   SrSwingRenderer m_renderer = null;
   /**
    * This is static, so every factory instance shares the one finder loaded by the static block
    * below.
    */
   static SrSystemResourceFinder m_loader = null;

   /**
    * Load the resource finder for the factory's MRI bundle.
    */
   static
   {
      // This runs once, when the class is initialised and before any constructor. m_loader is
      // therefore set before the first instance exists.
      m_loader = new SrSystemResourceFinder("com.ibm.aui.swing.SrMRI");
   }

   public SrComponentFactory(SrSwingRenderer renderer)
   {
      m_renderer = renderer;
   }

   public void setPluggableLookAndFeel()
   {
      // This takes no argument; which look and feel is applied is decided entirely by
      // SrLookAndFeelManager.
      SrLookAndFeelManager.setLookAndFeel();
   }

   public javax.swing.JList createListComponent()
   {
   	 // !!TODO
     return null;
   }
   
   /**
    * 
    * 
    * @param title
    * @return javax.swing.JPanel
    */
   public javax.swing.JPanel createBorderedGroupComponent(String title)
   {
      // !!TODO
      return null;
   }
   
   /**
    * 
    * @return javax.swing.JCheckBox
    */
   public javax.swing.JCheckBox createCheckBoxComponent()
   {
      // !!TODO
      return null;
   }

   /**
    * 
    * 
    * @return javax.swing.JTextField
    */
   public javax.swing.JTextField createTextField()
   {
      // !!TODO
      return null;
   }

   /**
    * 
    * 
    * @return javax.swing.JTextArea
    */
   public javax.swing.JTextArea createTextArea()
   {
      // !!TODO
      return null;
   }
   
   /**
    * 
    * 
    * @return javax.swing.JComponent - This is either a JSpinner or JTextfield
    */
   public javax.swing.JComponent createIntegerComponent()
   {
      // !!TODO
      return null;
   }
   
   /**
    * 
    * 
    * @return javax.swing.JTextfield
    */
   public javax.swing.JTextField createIntegerField()
   {
      // !!TODO
      return null;
   }
   
   /**
    * 
    * 
    * @return javax.swing.JTextfield
    */
   public javax.swing.JTextField createNumberField()
   {
      // !!TODO
      return null;
   }
   
   /**
    * 
    * 
    * @return javax.swing.JComponent
    */
   public javax.swing.JComponent createTimeComponent()
   {
      // !!TODO
      return null;
   }
   
   /**
    * 
    * 
    * @return javax.swing.JTextfield
    */
   public javax.swing.JTextField createTimeField()
   {
      // !!TODO
      return null;
   }
   
   /**
    * 
    * 
    * @return javax.swing.JComponent
    */
   public javax.swing.JComponent createDateComponent()
   {
      // !!TODO
      return null;
   }
   
   /**
    * 
    * 
    * @return javax.swing.JTextfield
    */
   public javax.swing.JTextField createDateField()
   {
      // !!TODO
      return null;
   }
   
   void debug( String m )
   {
      // Output appears only when m_showDebug is true. It starts false and nothing in this class
      // sets it, and each line is prefixed "SrAuiCreator: ".
      if(this.m_showDebug) System.out.println("SrAuiCreator: "+m );
   }
   /**
    * String returned by getCopyright().
    */
   private static String getCopyright()
   {
      return "(C)Copyright Example Corp. 2000, 2001, 2002";
   }
}
