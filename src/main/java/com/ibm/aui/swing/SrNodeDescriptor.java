package com.ibm.aui.swing;

/**
 * Tree API to render <code>CmDataElement</code> elements as swing JTree.<p>
 *
 *
 */

public class SrNodeDescriptor extends SrAbstractDescriptor
{
   /**
    * String to represent a label that is selected.
    */
   private String m_selectedTitle;

   /**
    * String to represent the URL of an image for a node/leaf.
    */
   private String m_imageURI;

   /**
    * String to represent the URL of an image for an expanded  node/leaf.
    */
   private String m_selectedURI;

   /**
    * Whether or not a node is a leaf.
    */
   private boolean m_leaf;

   /**
    * Whether or not a leaf node caused an expansion (leaf=true only).
    */
   private boolean m_expand;

   /**
    * Creates an empty node rendering descriptor.
    */
   public SrNodeDescriptor()
   {
   }

   /**
    * Creates a node rendering descriptor with the given identifier and title.
    *
    * @param name   name used to get this descriptor.
    * @param title  title used on this node.
    */
   public SrNodeDescriptor( String name, String title )
   {
      // The selected title and both image URIs stay null. m_leaf and m_expand start false.
      super( name, title );
   }

   /**
    *
    * @param name   name used to get this descriptor.
    * @param title  applied to the node if not selected.
    * @param selectedTitle  applied to the node if selected.
    * @param imageURI  URI for the image on the node.
    * @param selectedURI  URI for expanded node.
    */
   public SrNodeDescriptor( String name, String title, String selectedTitle,
                            String imageURI, String selectedURI )
   {
      // All three values are stored as given, and null is allowed. No tasks are set.
      super( name, title );
      m_imageURI = imageURI;
      m_selectedURI = selectedURI;
      m_selectedTitle = selectedTitle;
   }

   /**
    * Creates a node rendering descriptor with the given identifier, title and
    * list of tasks.
    *
    * @param name   name used to get this descriptor.
    * @param title  title used on this node.
    * @param tasks  list of tasks used by this element.
    */
   public SrNodeDescriptor( String name, String title, SrHandlerTask[] tasks )
   {
      // Tasks are kept by SrAbstractDescriptor. The selected title and both image URIs stay null.
      super( name, title, tasks );
   }

   /**
    * Creates a node rendering descriptor with the given identifier, title and
    * list of tasks.
    *
    * @param name   name used to get this descriptor.
    * @param title  applied to the node if not selected.
    * @param selectedTitle  applied to the node if selected.
    * @param imageURI  URI for the image on the node.
    * @param selectedURI  URI for expanded node.
    * @param tasks  list of tasks used by this element.
    */
   public SrNodeDescriptor( String name, String title, String selectedTitle, String imageURI,
                            String selectedURI, SrHandlerTask[] tasks )
   {
      // Same as the five-argument form, with the tasks added.
      super( name, title, tasks );
      m_imageURI = imageURI;
      m_selectedURI = selectedURI;
      m_selectedTitle = selectedTitle;
   }

   /**
    * Returns <code>m_selectedTitle</code>
    *
    * @return value of <code>m_selectedTitle</code>
    */
   public String getSelectedTitle()
   {
      // Null when the descriptor was built without a selected title.
      return( m_selectedTitle );
   }

   /**
    * Sets <code>m_selectedTitle</code>
    *
    * @param selectedTitle  value to set <code>m_selectedTitle</code>
    */
   public void setSelectedTitle( String selectedTitle )
   {
      m_selectedTitle = selectedTitle;
   }

   /**
    * Returns <code>m_imageURI</code>
    *
    * @return value of <code>m_imageURI</code>
    */
   public String getImageSrc()
   {
      // SrNodeDescriptorSw reads this same field as the node's image file name.
      return( m_imageURI );
   }

   /**
    * Sets <code>m_imageURI</code>
    *
    * @param imageURI  value to set <code>m_imageURI</code>
    */
   public void setImageSrc( String imageURI )
   {
      m_imageURI = imageURI;
   }

   /**
    * Returns <code>m_selectedURI</code>, the image URI for a selected node.
    *
    * @return value of <code>m_selectedURI</code>
    */
   public String getImageSrcSelected()
   {
      // SrNodeDescriptorSw reads this same field as the image file for an expanded node.
      return( m_selectedURI );
   }

   /**
    * Sets <code>m_selectedURI</code>
    *
    * @param selectedURI  value to set <code>m_selectedURI</code>
    */
   public void setImageSrcSelected( String selectedURI )
   {
      m_selectedURI = selectedURI;
   }

   /**
    * Returns <code>m_leaf</code>
    *
    * @return value of <code>m_leaf</code>
    */
   public boolean isLeaf()
   {
      // False unless it was set, either directly or through a leaf-taking SrNodeDescriptorSw
      // constructor.
      return( m_leaf );
   }

   /**
    * Sets <code>m_leaf</code>
    *
    * @param leaf  value to set <code>m_leaf</code>
    */
   public void setLeaf( boolean leaf )
   {
      m_leaf = leaf;
   }

   /**
    * Returns <code>m_expand</code>
    *
    * @return value of <code>m_expand</code>
    */
   public boolean getExpandRequested()
   {
      // The flag is described as meaningful only when m_leaf is true, but nothing here ties the
      // two together.
      return( m_expand );
   }

   /**
    * Sets <code>m_expand</code>
    *
    * @param expand  value to set <code>m_expand</code>
    */
   public void setExpandRequested( boolean expand )
   {
      // Not checked against m_leaf, so callers must keep to the leaf-only rule.
      m_expand = expand;
   }

   /**
    * Debug info, returns the copyright notice.
    */
   private static String getCopyright()
   {
      return( "(C)Copyright Example Corp. 2000, 2001, 2002" );
   }
}
