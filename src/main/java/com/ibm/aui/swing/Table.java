package com.ibm.aui.swing;

import java.awt.Point;
import java.util.Hashtable;

/**
 * The sparse grid of SrFlatten: cells are stored at their origin only, and empty positions
 * give null.
 */
class Table
{
	private Hashtable m_cells = new Hashtable();

	/**
	 * The cell whose origin is (col, row), or null.
	 */
	Cell getCell(int col, int row)
	{
		return (Cell) m_cells.get(new Point(col, row));
	}

	/**
	 * Stores cell with its origin at (col, row); null empties the position.
	 */
	void setCell(int col, int row, Cell cell)
	{
		if (cell == null)
			m_cells.remove(new Point(col, row));
		else
			m_cells.put(new Point(col, row), cell);
	}
}
