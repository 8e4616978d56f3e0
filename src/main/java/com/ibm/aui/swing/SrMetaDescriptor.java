package com.ibm.aui.swing;

import java.awt.Component;
import java.io.Serializable;

/**
 * Descriptor for accessibility (meta) elements.
 */
public class SrMetaDescriptor
      implements Cloneable, Serializable
{
   // The element types that can be rendered with this class.
   /**
    * Caption element type.
    */
   public final static int ELEMENT_CAPTION  = 6;
   /**
    * Hint element type.
    */
   public final static int ELEMENT_HINT     = 12;
   /**
    * Meta element for audio output
    */
   public final static int ELEMENT_META_AUDIO = 14;
   /**
    * Meta element for image output
    */
   public final static int ELEMENT_META_IMAGE = 15;
   /**
    * Meta element for text output
    */
   public final static int ELEMENT_META_TEXT  = 16;
   /**
    * Help element type.
    */
   public final static int ELEMENT_HELP     = 29;

   /**
    * The element type this meta definition is associated with.
    */
   public int m_element;

   /**
    * The corresponding value for constant meta text data.
    */
   public String m_value;

   /**
    * Working text that must be resolved during rendering.
    */
   public String m_metaText;

   /**
    * Working image that must be resolved during rendering.
    */
   public String m_metaImage;

   /**
    * Working audio that must be resolved during rendering.
    */
   public String m_metaAudio;

   /**
    * The pointer to the associated Swing component.
    * This is used internally during rendering.
    */
   public Component m_component;

   /**
    * Constructs an empty meta element.
    */
   public SrMetaDescriptor()
   {
   }

   /**
    * Constructs a meta element of the given type.
    *
    * @param element  The element type.
    */
   public SrMetaDescriptor( int element )
   {
      // Only the type is set. The value, the working descriptors and m_component stay null until
      // assigned through the public fields.
      m_element = element;
   }

   /**
    * Constructor.
    *
    * @param element  The CamelBeans element type.
    * @param value    The current string value.
    */
   public SrMetaDescriptor( int element, String value )
   {
      // Constant-text form. The working text, image and audio fields stay null.
      m_element = element;
      m_value   = value;
   }

   /**
    * Constructor.
    *
    * @param element  The CamelBeans element type.
    * @param metatext The working text descriptor.
    * @param image    The working image descriptor.
    * @param audio    The working audio descriptor.
    */
   public SrMetaDescriptor( int element, String metatext, String image, String audio )
   {
      // Working form. m_value stays null, and the three descriptors are resolved during rendering.
      // Any of them may be null.
      m_element = element;

      m_metaText = metatext;
      m_metaImage = image;
      m_metaAudio = audio;
   }

   /**
    * Debug info, returns the copyright notice.
    */
   private static String getCopyright()
   {
      return( "(C)Copyright Example Corp. 2000, 2001, 2002" );
   }
}
