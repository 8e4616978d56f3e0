package com.ibm.aui.swing;

import javax.swing.ImageIcon;

/**
 * One entry of a combo box: a valid value with its name, display text and optional list icon.
 * Table cells keep their combo entries in SrItemDescriptorSw.getChoiceDescriptors().
 */
public class SrChoiceDescriptor extends SrItemDescriptor
{
  /**
   * Constructor.
   * @param itemName the name of the valid-value element
   * @param itemText the text shown in the combo box
   * @param image an icon, or null to load it from imageSrc
   * @param imageSrc the LISTICON image source, or null
   */
  public SrChoiceDescriptor(String itemName,
                            String itemText,
                            ImageIcon image,
                            String imageSrc)
  {
      super(itemName, itemText, image, imageSrc);
  }
}
