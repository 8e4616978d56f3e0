package com.ibm.aui.swing;

/**
 * Tree API to render <code>CmDataElement</code> elements as swing JTree.<p>
 *
 *
 */

public class SrNodeDescriptorSw
      extends SrNodeDescriptor
{
   /**
    * Creates an empty node rendering descriptor.
    */
   public SrNodeDescriptorSw()
   {
   }

   /**
    * Creates a node rendering descriptor with the given title and
    * images. A node with an expanded image and expanded title can be
    * created with "SrNodeDescriptorSw(String,String,String,String,String)"
    *
    * @param name   name used to get this descriptor.
    * @param title  title used on this node.
    * @param imageFile  filename for the image on the node.
    */
   public SrNodeDescriptorSw( String name, String title, String imageFile )
   {
      // The expanded title and expanded image stay null. m_leaf stays false.
      super( name, title, null, imageFile, null );
   }

   /**
    * Creates a node rendering descriptor with the given title and
    * images. A node with an expanded image and expanded title can be
    * created with "SrNodeDescriptorSw(String,String,String,String,String)"
    *
    * @param name   name used to get this descriptor.
    * @param title  applied to the node if not selected.
    * @param expandedTitle  applied to the node if selected.
    * @param imageFile  filename for the image on the node.
    * @param expandedImageFile  filename for the image on an expanded node.
    */
   public SrNodeDescriptorSw( String name, String title, String expandedTitle,
                              String imageFile, String expandedImageFile )
   {
      // The "expanded" values map onto the parent's selected title and selected image URI. This
      // class stores nothing of its own.
      super( name, title, expandedTitle, imageFile, expandedImageFile );
   }

   /**
    * Creates a node rendering descriptor with the given title and
    * images. A node with an expanded image and expanded title can be
    * created with "SrNodeDescriptorSw(String,String,String,String,String)"
    *
    * @param name   name used to get this descriptor.
    * @param title  title used on this node.
    * @param imageFile  filename for the image on the node.
    * @param leaf   <code>true</code> if this node cannot be expanded.
    */
   public SrNodeDescriptorSw( String name, String title, String imageFile, boolean leaf )
   {
      // The parent constructors never set m_leaf, so it is applied afterwards.
      super( name, title, null, imageFile, null );
      setLeaf( leaf );
   }

   /**
    * Creates a node rendering descriptor with the given title and
    * images. A node with an expanded image and expanded title can be
    * created with "SrNodeDescriptorSw(String,String,String,String,String)"
    *
    * @param name   name used to get this descriptor.
    * @param title  applied to the node if not selected.
    * @param expandedTitle  applied to the node if selected.
    * @param imageFile  filename for the image on the node.
    * @param expandedImageFile  filename for the image on an expanded node.
    * @param leaf   <code>true</code> if this node cannot be expanded.
    */
   public SrNodeDescriptorSw( String name, String title, String expandedTitle, String imageFile,
                              String expandedImageFile, boolean leaf )
   {
      // Same as the five-argument form, with the leaf flag set afterwards.
      super( name, title, expandedTitle, imageFile, expandedImageFile );
      setLeaf( leaf );
   }

   /**
    * Creates a node rendering descriptor with the given titles, image and
    * list of tasks.
    *
    * @param name   name used to get this descriptor.
    * @param title  applied to the node if not selected.
    * @param expandedTitle  applied to the node if selected.
    * @param imageFile  filename for the image on the node.
    * @param tasks  list of tasks used by this element.
    */
   public SrNodeDescriptorSw( String name, String title, String expandedTitle, String imageFile,
                              SrHandlerTask[] tasks )
   {
      // No expanded image is given, so the selected image URI stays null.
      super( name, title, expandedTitle, imageFile, null, tasks );
   }

   /**
    * Creates a node rendering descriptor with the given title, images and
    * list of tasks.
    *
    * @param name   name used to get this descriptor.
    * @param title  applied to the node if not selected.
    * @param expandedTitle  applied to the node if selected.
    * @param imageFile  filename for the image on the node.
    * @param expandedImageFile  filename for the image on an expanded node.
    * @param tasks  list of tasks used by this element.
    */
   public SrNodeDescriptorSw( String name, String title, String expandedTitle, String imageFile,
                              String expandedImageFile, SrHandlerTask[] tasks )
   {
      // Tasks are passed on to SrAbstractDescriptor through the parent.
      super( name, title, expandedTitle, imageFile, expandedImageFile, tasks );
   }

   /**
    * Returns the image file of the node.
    *
    * @return the image file
    */
   public String getImageFile()
   {
      // Reads the same field as getImageSrc, so setting either one changes both.
      return( super.getImageSrc() );
   }

   /**
    * Sets the image file of the node.
    *
    * @param imageFile the image file
    */
   public void setImageFile( String imageFile )
   {
      // Writes the same field that getImageSrc reads.
      super.setImageSrc( imageFile );
   }

   /**
    * Returns the image file for an expanded node.
    *
    * @return the expanded image file
    */
   public String getExpandedImageFile()
   {
      // Reads the same field as getImageSrcSelected.
      return( getImageSrcSelected() );
   }

   /**
    * Sets the image file for an expanded node.
    *
    * @param expandedImageFile the expanded image file
    */
   public void setExpandedImageFile( String expandedImageFile )
   {
      // Writes the same field that getImageSrcSelected reads.
      setImageSrcSelected( expandedImageFile );
   }

   /**
    * Returns <code>m_selectedTitle</code>
    *
    * @return value of <code>m_selectedTitle</code>
    */
   public String getExpandedTitle()
   {
      // Reads the same field as getSelectedTitle.
      return( getSelectedTitle() );
   }

   /**
    * Sets <code>expandedTitle</code> as <code>m_selectedTitle</code>.
    *
    * @param expandedTitle value to set <code>m_selectedTitle</code>
    */
   public void setExpandedTitle( String expandedTitle )
   {
      // Writes the same field that getSelectedTitle reads.
      setSelectedTitle( expandedTitle );
   }

   /**
    * Debug info, returns the copyright notice.
    */
   private static String getCopyright()
   {
      return( "(C)Copyright Example Corp. 2000, 2001, 2002" );
   }
}
