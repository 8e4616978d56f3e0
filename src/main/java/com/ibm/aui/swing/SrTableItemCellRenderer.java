package com.ibm.aui.swing;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The default renderer of every table column that is not the tree column. A cell descriptor is
 * drawn as its title (starred when masked) with its icon and hint; any other value as its text.
 * The colours are left to DefaultTableCellRenderer, which takes them from the table.
 */
public class SrTableItemCellRenderer extends DefaultTableCellRenderer
{
  /**
   * The text positions the label has before an icon moves them.
   */
  private int m_plainHTextPosition;
  private int m_plainVTextPosition;

  /**
   * Constructor.
   * @param renderer the renderer of the table
   * @param horizontalAlignment the alignment of the cell text
   */
  public SrTableItemCellRenderer(SrSwingRenderer renderer, int horizontalAlignment)
  {
    super();
    setHorizontalAlignment(horizontalAlignment);
    m_plainHTextPosition = getHorizontalTextPosition();
    m_plainVTextPosition = getVerticalTextPosition();
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column)
  {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    setText(getCellText(value));
    setHorizontalTextPosition(m_plainHTextPosition);
    setVerticalTextPosition(m_plainVTextPosition);
    if (value instanceof SrItemDescriptorSw)
    {
      SrItemDescriptorSw item = (SrItemDescriptorSw)value;
      Icon icon = item.getImageIcon();
      setIcon(icon);
      if (icon != null)
        placeTextBesideIcon(item.getHorizontalIconPosition(), item.getVerticalIconPosition());
      setToolTipText(item.getHintText());
      setEnabled(table.isEnabled() && item.isEnabled());
    }
    else
    {
      setIcon(null);
      setToolTipText(null);
      setEnabled(table.isEnabled());
    }
    return this;
  }

  /**
   * The text of a cell value: a descriptor's title with one '*' per character when the
   * descriptor is masked, else the value's own text ("" for null).
   */
  static String getCellText(Object value)
  {
    if (value == null)
      return "";
    String text = value.toString();
    if (value instanceof SrItemDescriptorSw && ((SrItemDescriptorSw)value).isMasked())
      return "*".repeat(text.length());
    return text;
  }

  /**
   * Puts the text on the side opposite the icon: an icon on the LEFT gets the text on its
   * right, an icon above the centre gets the text below, and so on.
   */
  private void placeTextBesideIcon(int hIconPosition, int vIconPosition)
  {
    if (hIconPosition == SwingConstants.LEFT)
      setHorizontalTextPosition(SwingConstants.RIGHT);
    else if (hIconPosition == SwingConstants.RIGHT)
      setHorizontalTextPosition(SwingConstants.LEFT);
    else if (hIconPosition == SwingConstants.CENTER)
      setHorizontalTextPosition(SwingConstants.CENTER);

    if (hIconPosition == SwingConstants.CENTER && vIconPosition == SwingConstants.TOP)
      setVerticalTextPosition(SwingConstants.BOTTOM);
    else if (hIconPosition == SwingConstants.CENTER && vIconPosition == SwingConstants.BOTTOM)
      setVerticalTextPosition(SwingConstants.TOP);
    else
      setVerticalTextPosition(vIconPosition);
  }
}
