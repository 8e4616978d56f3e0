package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataElement;

/**
 * One cell of the grid SrFlatten builds: the element placed there (an item or its caption) and
 * how many grid columns and rows it spans.
 */
class Cell
{
	CmDataElement m_item;
	int m_rowSpan = 1;
	int m_colSpan = 1;
}
