package com.ibm.aui.swing;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

/**
 * This class holds in its attributes the information that describes the Swing
 * GUI for an Item, adding icon positions, masking, choices, caption text and
 * the enabled state to SrItemDescriptor.
  */
public class SrItemDescriptorSw extends SrItemDescriptor implements SwingConstants
{
     /**
      * Indicates the horizontal position of the icon relative to its text equivalent.
      * It can be one of the five following choices: LEFT, RIGHT, CENTER, LEADING (to the
      * left of it text equivalent) or TRAILING (to the right of it)
      */
     private int m_iconPosition = LEFT;

     /**
      * Indicates the vertical position of the icon relative to its text equivalent.
      * It can be one of the following choices: CENTER, TOP or BOTTOM
      */
     private int m_vIconPosition = CENTER;
     
     /**
      * These fields are public, and isMasked and isEnabled read the same fields, so direct
      * assignment and the accessors always agree.
      */
     public boolean     m_masked = false;
     public boolean	    m_enabled = true;
     /**
      * These are null unless given to the full constructor or set directly; getChoiceDescriptors
      * returns null in that case.
      */
     SrChoiceDescriptor m_choiceDescriptors[];
     String			    m_captionText;

  public SrItemDescriptorSw()
  {
    super();
  }

  /** 
   * Constructor specifying only essential elements of this description.
   * @param itemName 
   * @param itemText 
   */
  public SrItemDescriptorSw(String itemName,
						  String itemText)
  {
      super(itemName, itemText);
  }


  /** 
   * Constructor specifying attributes typical for graphical objects.
   * @param itemName 
   * @param itemText 
   * @param image 
   * @param imageSrc 
   * @param hintText 
   */
  public SrItemDescriptorSw(String itemName,
						  String itemText,
						  ImageIcon image,
						  String imageSrc,
                          String hintText)
  {
      super(itemName, itemText, image, imageSrc);

      // The hint text is set after the superclass constructor because no SrItemDescriptor
      // constructor accepts it.
      super.setHintText(hintText);
  }

  /** 
   * Constructor specifying attributes typical for graphical objects.
   * @param itemName 
   * @param itemText 
   * @param image 
   * @param imageSrc 
   * @param hintText 
   * @param masked 
   * @param choiceDescriptors 
   * @param captionText 
   * @param enabled 
   */
  public SrItemDescriptorSw(String itemName,
						  String itemText,
						  ImageIcon image,
						  String imageSrc,
                          String hintText,
                          boolean masked,
                          SrChoiceDescriptor[] choiceDescriptors,
                          String captionText,
                          boolean enabled)
  {
      // This constructor keeps the default icon positions, LEFT and CENTER. The choice array is
      // stored as given.
      super(itemName, itemText, image, imageSrc);
      m_masked = masked;
      m_choiceDescriptors = choiceDescriptors;
      m_captionText = captionText;
      m_enabled = enabled;

      super.setHintText(hintText);
  }

  /** 
   * Constructor specifying attributes typical for Swing graphical objects, with
   * icon parms.
   * @param itemName 
   * @param itemText 
   * @param image 
   * @param imageSrc 
   * @param hIconPosition 
   * @param vIconPosition 
   * @param hintText 
   */
  public SrItemDescriptorSw(String itemName,
						  String itemText,
						  ImageIcon image,
						  String imageSrc,
                          int  hIconPosition,
                          int  vIconPosition,
                          String hintText)
  {
      super(itemName, itemText, image, imageSrc);

      // Positions are stored unchecked. They are expected to be SwingConstants values such as
      // LEFT, RIGHT, CENTER, LEADING, TRAILING, TOP or BOTTOM.
      m_iconPosition  = hIconPosition; 
      m_vIconPosition = vIconPosition;

      super.setHintText(hintText);
  }

  public boolean isMasked()
  {
      return m_masked;
  }
  
  public boolean isEnabled()
  {
      return m_enabled;
  }

  public SrChoiceDescriptor[] getChoiceDescriptors()
  {
      return m_choiceDescriptors;
  }

  /* The following accessors are aliases for the image source */
  public String getImageFile()
  {
      return super.getImageSrc();
  }

  /**
   * This goes through setImageSrc, so it also reloads and replaces the current icon.
   */
  public void setImageFile(String src)
  {
      super.setImageSrc(src);
  }
    
    
  public String getHintText()
  {
      return super.getHintText();
  }

  public void setHintText(String hintText)
  {
      super.setHintText(hintText);
  }

  /**
   * This is null unless it was given to the full constructor or set here.
   */
  public String getCaptionText()
  {
      return m_captionText;
  }

  public void setCaptionText(String captionText)
  {
      this.m_captionText = captionText;
  }

  /**
   * Get HorizontalIcon Position
   */
  public int getHorizontalIconPosition()
  {
      return m_iconPosition;
  }


  /** 
   * Set HorizontalIcon Position
   * @param iconPosition 
   */
  public void setHorizontalIconPosition(int iconPosition)
  {
      this.m_iconPosition = iconPosition;
  }

  /**
   * Get VerticalIcon Position
   */
  public int getVerticalIconPosition()
  {
      return m_vIconPosition;
  }


  /** 
   * Set VerticalIcon Position
   * @param iconPosition 
   */
  public void setVerticalIconPosition(int iconPosition)
  {
      this.m_vIconPosition = iconPosition;
  }


  /**
   * Get copyright
   */
  private static String getCopyright()
  {
      return "(C)Copyright Example Vendor 2000, 2001, 2002";
  }

}
