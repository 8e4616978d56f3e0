/*
 * Renders list cells by letting the default label renderer draw each value, then adding the
 * value's own icon for choice and item descriptors. For item descriptors it also places the text
 * on the side opposite the icon and shows the item's hint text as the tooltip. Item descriptor
 * cells start from the default text positions on every call.
 */
package com.ibm.aui.swing;

import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.SwingConstants;

public class SrListItemCellRenderer extends DefaultListCellRenderer {

  private Vector m_errorList = new Vector();

  /**
   * These are shared by all instances and overwritten on every call with the label defaults,
   * TRAILING horizontally and CENTER vertically.
   */
  private static int dftHTextPosition;
  private static int dftVTextPosition;

  public Component getListCellRendererComponent(JList list,
                                                Object value,
                                                int index,
                                                boolean isSelected,
                                                boolean cellHasFocus) {

    // The base renderer sets the text, selection colors and focus border before the icon and
    // positions are adjusted here.
    super.getListCellRendererComponent(list, value, index,
                                       isSelected, cellHasFocus);
    //Save the default text positions
    dftHTextPosition = SwingConstants.TRAILING;
    // The renderer is one reused component, so the label's defaults are used rather than the
    // positions the previous cell left set.
    dftVTextPosition = SwingConstants.CENTER;

    // A choice descriptor only contributes its icon; its text positions are not recomputed.
    if (value instanceof SrChoiceDescriptor) {
      Icon icon = null;
      icon = ((SrChoiceDescriptor) value).getImageIcon();
      setIcon((ImageIcon) icon);
    } else if (value instanceof SrItemDescriptorSw) {
      Icon icon = null;

      //Save initial value as new will be computed from icon position
      int hTextPos = dftHTextPosition;
      int vTextPos = dftVTextPosition;

      SrItemDescriptorSw id = (SrItemDescriptorSw) value;
      icon = id.getImageIcon();

      // With no icon the text keeps the defaults, TRAILING and CENTER.
      if (icon != null) {
        int hIconPos = id.getHorizontalIconPosition();
        int vIconPos = id.getVerticalIconPosition();

        // The text goes opposite the icon: an icon at LEFT puts the text at RIGHT, and a
        // horizontal value other than LEFT, RIGHT or CENTER leaves TRAILING.
        if (hIconPos == SwingConstants.LEFT) {
          hTextPos = SwingConstants.RIGHT;
        }
        else if (hIconPos == SwingConstants.RIGHT) {
          hTextPos = SwingConstants.LEFT;
        }
        else if (hIconPos == SwingConstants.CENTER) {
          hTextPos = SwingConstants.CENTER;
        }

        // Only a horizontally centred icon flips the vertical position, so CENTER with TOP gives
        // text at BOTTOM and stacks them. Otherwise the text takes the icon's vertical value, e.g.
        // LEFT with CENTER gives text RIGHT and CENTER, side by side.
        if (hIconPos == SwingConstants.CENTER &&
            vIconPos == SwingConstants.TOP) {
          vTextPos = SwingConstants.BOTTOM;
        }
        else if (hIconPos == SwingConstants.CENTER &&
            vIconPos == SwingConstants.BOTTOM) {
          vTextPos = SwingConstants.TOP;
        }
        else {
          vTextPos = vIconPos;
        }
      }
      setIcon((ImageIcon) icon);
      setHorizontalTextPosition(hTextPos);
      setVerticalTextPosition(vTextPos);
      setToolTipText(id.getHintText()); //show the item's hint text as tooltip
    }

    return this;

  }

  //------------------------------
  private static String getCopyright() {
    return "(C)Copyright IBM Corp. 2000, 2001, 2002";
  }
  //------------------------------
}
