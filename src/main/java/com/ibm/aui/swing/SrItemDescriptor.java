package com.ibm.aui.swing;

import javax.swing.ImageIcon;

/**
 * This class holds in its attributes the information that describes the GUI
 * for an Item: its name, text, image, hint text and the tasks
 * (SrHandlerTask[]) associated with it.
  */
public class SrItemDescriptor extends SrAbstractDescriptor
{
	/** 
	 * A value for the icon to display.
	 */
    private ImageIcon m_imageIcon;

    /** 
     * The source location of an image for the icon to display.
     */
	private String      m_imageSrc;

    /** 
     * The hint text.
     */
	private String      m_hintText = null;

   /** 
    * Default constructor.
    */
  public SrItemDescriptor()
  {
    super();
  }


  /** 
   * Constructor specifying only essential elements of this description.
   * @param itemName 
   * @param itemText 
   */
  public SrItemDescriptor(String itemName,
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
   */
  public SrItemDescriptor(String itemName,
						  String itemText,
						  ImageIcon image,
						  String imageSrc)
  {
      super(itemName, itemText);
      // The icon and its source are kept independently; getImageIcon prefers the icon when one is
      // set.
      this.m_imageIcon = image;
      this.m_imageSrc  = imageSrc;
  }


  /** 
   * Constructor specifying tasks for the item.
   * @param itemName 
   * @param itemText 
   * @param tasks 
   */
  public SrItemDescriptor(String itemName,
						  String itemText,
						  SrHandlerTask[] tasks)
  {
      super(itemName, itemText, tasks);
  }


  /** 
   * Constructor specifying tasks for the item and attributes typical for 
   * graphical objects.
   * @param itemName 
   * @param itemText 
   * @param image 
   * @param imageSrc 
   * @param tasks 
   */
  public SrItemDescriptor(String itemName,
						  String itemText,
						  ImageIcon image,
						  String imageSrc,
						  SrHandlerTask[] tasks)
  {
      super(itemName, itemText, tasks);
      this.m_imageIcon = image;
      this.m_imageSrc  = imageSrc;
  }


  /** 
   * Convenience method to expose the image used to render icons.
   * @return ImageIcon
   */
  public ImageIcon getImageIcon()
  {
      // Without an icon, the image is loaded from its source on every call and not stored.
      if (m_imageIcon == null) {
		  return SrSystemResourceFinder.getIconFromSrc(m_imageSrc);
	  }
      return m_imageIcon;
  }


  /** 
   * Convenience method to set the image used to render icons.
   * @param imageIcon 
   */
  public void setImageIcon(ImageIcon imageIcon)
  {
      this.m_imageIcon = imageIcon;
  }


  /**
   * Get image source
   */
  public String getImageSrc()
  {
      return m_imageSrc;
  }


  /** 
   * Set image source and load the matching icon
   * @param imageSrc 
   */
  public void  setImageSrc(String imageSrc)
  {
      // Setting the source replaces any explicitly set icon with the one loaded from the new
      // source. If both are needed, call setImageIcon afterwards.
      this.m_imageSrc = imageSrc;
      m_imageIcon = SrSystemResourceFinder.getIconFromSrc(m_imageSrc);
  }


  /**
   * Get hint text
   */
  public String  getHintText()
  {
      return m_hintText;
  }


  /** 
   * Set hint text.
   * @param hintText 
   */
  public void setHintText(String hintText)
  {
      this.m_hintText  = hintText;
  }


  /**
   * Get copyright
   */
  private static String getCopyright()
  {
      return "(C)Copyright Example Vendor 2000, 2001, 2002";
  }

}
