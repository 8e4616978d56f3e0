package com.ibm.aui.swing;

import javax.swing.AbstractListModel;

/**
 * The list model of enumerations shown as a list box. Its items are the SrItemDescriptorSw of
 * the valid values, replaced all at once by setList.
 */
public class SrPanelListModel extends AbstractListModel
{
  /**
   * The items, never null.
   */
  private Object[] m_items = new Object[0];

  public SrPanelListModel()
  {
    super();
  }

  /**
   * Replaces the items and tells the list that its contents changed; the list's selection
   * indexes are left alone.
   * @param items the new items; null empties the list
   */
  public void setList(Object[] items)
  {
    int oldSize = m_items.length;
    m_items = (items != null) ? items.clone() : new Object[0];
    int changed = Math.max(oldSize, m_items.length);
    if (changed > 0)
      fireContentsChanged(this, 0, changed - 1);
  }

  public int getSize()
  {
    return m_items.length;
  }

  public Object getElementAt(int index)
  {
    return m_items[index];
  }
}
