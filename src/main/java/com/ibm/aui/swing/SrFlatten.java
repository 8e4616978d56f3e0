/*
 * Rebuilds a nested tree of groups as one grid bag layout on the top group's container. It first
 * sizes the tree with getGroupDimension, where every non-group child takes a 2x2 block of grid
 * units. processGroup then walks the tree recursively and records each child and its caption
 * element in a Table at absolute grid coordinates. It also stores each nested group's position,
 * span and layout on that group's descriptor. createFlattenedLayout reads the filled table, so it
 * must run after processGroup; it empties the target container and re-adds every component with
 * grid bag constraints.
 */
package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmGroupElement;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Enumeration;

/**
 * Flattens nested groups into a single grid bag layout.
 */
public class SrFlatten
{
	/**
	 * Static switch shared by all calls; when false, debug prints nothing.
	 */
	static boolean 
		m_showDebug = false;

	/**
	<p>Flatten the members of the specified Group which must be a data model element represenating 
	 * group of variables.
	*/
	public static void flattenGroup(CmDataElement group)
	{
		// Shared by the whole recursion: processGroup fills it and createFlattenedLayout reads it.
		Table
			table = new Table();

		Dimension preLayoutDim = getGroupDimension (group);
		debug (">>>> Pre Group Dimension of "+group.getName()+" is: "+preLayoutDim);
		
		// just use a 'dummy' layout for sizing
		SrGridBagLayout newLayout = new SrGridBagLayout(false);

		// Starts at the grid origin; nested groups are placed relative to this call's running
		// column and row.
		processGroup (group, 0, 0, table, newLayout);


		// now we've got the grid coordinates we'll place in the actual layomanager.
		// before we do that, though, we must figure out the dimensions of this group
		// that way we can create the appropriate layout size.

		Dimension layoutSize = getGroupDimension(group);
		debug ("Group Dimension of "+group.getName()+" is: "+layoutSize);

		// first remove existing components, set layout, and add the items
		createFlattenedLayout ((CmGroupElement) group, layoutSize, table, newLayout);
	}
	/**
	 * Places the children of group starting at (col, row), moving along columns when orientation
	 * is 1 and along rows otherwise. group must be a CmGroupElement, and every child's user object
	 * must be an SrComponentDescriptor. A cell is stored only at its top-left coordinate, with its
	 * spans.
	 */
	static void processGroup(CmDataElement group, int col, int row, Table table, SrGridBagLayout gbl)
	{
		SrComponentDescriptor
			desc = (SrComponentDescriptor) group.getUserObject();
		Dimension
			dim;
		int 
			height, width, orientation;
		SrComponentDescriptor
			childDesc;
		Cell
			cell;

		dim = getGroupDimension(group);
		height = dim.height;
		width = dim.width;

		// The same orientation test as in getGroupDimension, so the cursor advances by exactly the
		// sizes that method reports.
		orientation = ((CmGroupElement)group).getOrientation();

		// col and row are local copies, so advancing them never moves the caller's cursor; the
		// caller adds this group's span itself.
		Enumeration e = group.elements();int
			vCount = 0;
		while (e.hasMoreElements())
		{
			CmDataElement child = (CmDataElement) e.nextElement();

			childDesc = (SrComponentDescriptor)child.getUserObject();
			// children advance along the columns for orientation 1, otherwise along the rows
			if (orientation == 1)
			{
				if (child instanceof CmGroupElement)
				{
					Dimension groupdim = getGroupDimension (child);

					// Records where the nested group landed in the shared layout, so its own grid
					// area can be found later.
					childDesc.m_vGroupLayout = gbl;
					childDesc.m_vGroupGridLoc = new Dimension (col, row);
					childDesc.m_vGroupGridSpan = groupdim;

					processGroup (child, col, row, table, gbl);
					
					// Skips past the whole nested group, whose width getGroupDimension has already
					// counted.
					col += groupdim.width;
				}
				else
				{
					cell = new Cell();
					// Caption fills the top row across two columns, and the control sits below it.
					if (childDesc.m_layout == SrComponentDescriptor.LAYOUT_CAPTION12_CONTROL34)
					{
						cell.m_rowSpan = 1;
						cell.m_colSpan = 2;
						cell.m_item = child.getCaptionElement();
						table.setCell(col, row, cell);
						cell = new Cell();
						cell.m_rowSpan = 1;
						cell.m_colSpan = 2;
						cell.m_item = child;
						table.setCell(col, row + 1, cell);
						col+= 2;
					}
					else if (childDesc.m_layout == SrComponentDescriptor.LAYOUT_CAPTION1_CONTROL2)
					{
						// Caption fills the left column across both rows, and the control is in
						// the right column.
						cell.m_rowSpan = 2;
						cell.m_colSpan = 1;
						cell.m_item = child.getCaptionElement();
						table.setCell(col, row, cell);
						cell = new Cell();
						cell.m_rowSpan = 2;
						cell.m_colSpan = 1;
						cell.m_item = child;
						table.setCell(col + 1, row, cell);
						col+= 2;
					}
					else if (childDesc.m_layout == SrComponentDescriptor.LAYOUT_CONTROL12)
					{
						// The control alone fills the 2x2 block, so no caption cell is made.
						cell.m_rowSpan = 2;
						cell.m_colSpan = 2;
						cell.m_item = child;
						table.setCell(col, row, cell);
						col+= 2;
					}
					else if ((childDesc.m_layout == SrComponentDescriptor.LAYOUT_CAPTION34_CONTROL12) ||
							(childDesc.m_layout == SrComponentDescriptor.LAYOUT_CAPTION34_CONTROL12_STD_INSET))
					{
						// Reverse of the first case: the control is on top and the caption is
						// below.
						cell.m_rowSpan = 1;
						cell.m_colSpan = 2;
						cell.m_item = child;
						table.setCell(col, row, cell);
						cell = new Cell();
						cell.m_rowSpan = 1;
						cell.m_colSpan = 2;
						cell.m_item = child.getCaptionElement();
						table.setCell(col, row + 1, cell);
						col+= 2;
					}
					else if (childDesc.m_layout == SrComponentDescriptor.LAYOUT_CONTROL1_CAPTION2)
					{
						// The control is on the left and the caption is on the right.
						cell.m_rowSpan = 2;
						cell.m_colSpan = 1;
						cell.m_item = child;
						table.setCell(col, row, cell);
						cell = new Cell();
						cell.m_rowSpan = 2;
						cell.m_colSpan = 1;
						cell.m_item = child.getCaptionElement();
						table.setCell(col + 1, row, cell);
						col+= 2;
					}
					else
						debug("Missed layout for "+child.getName());
				}
			}
			else
			{
				if (child instanceof CmGroupElement)
				{
					Dimension groupdim = getGroupDimension (child);
					childDesc.m_vGroupLayout = gbl;
					childDesc.m_vGroupGridLoc = new Dimension (col, row);
					childDesc.m_vGroupGridSpan = groupdim;
					processGroup (child, col, row, table, gbl);
					
					// Vertical groups stack children, so a nested group pushes the next child down
					// by its full height.
					row += groupdim.height;
				}
				else
				{
					cell = new Cell();
					if (childDesc.m_layout == SrComponentDescriptor.LAYOUT_CAPTION12_CONTROL34)
					{
						cell.m_rowSpan = 1;
						cell.m_colSpan = 2;
						cell.m_item = child.getCaptionElement();
						table.setCell(col, row, cell);
						cell = new Cell();
						cell.m_rowSpan = 1;
						cell.m_colSpan = 2;
						cell.m_item = child;
						table.setCell(col, row + 1, cell);
						row+= 2;
					}
					else if (childDesc.m_layout == SrComponentDescriptor.LAYOUT_CAPTION1_CONTROL2)
					{
						cell.m_rowSpan = 2;
						cell.m_colSpan = 1;
						cell.m_item = child.getCaptionElement();
						table.setCell(col, row, cell);
						cell = new Cell();
						cell.m_rowSpan = 2;
						cell.m_colSpan = 1;
						cell.m_item = child;
						table.setCell(col + 1, row, cell);
						row+= 2;
					}
					else if (childDesc.m_layout == SrComponentDescriptor.LAYOUT_CONTROL12)
					{
						cell.m_rowSpan = 2;
						cell.m_colSpan = 2;
						cell.m_item = child;
						table.setCell(col, row, cell);
						row+= 2;
					}
					else if ((childDesc.m_layout == SrComponentDescriptor.LAYOUT_CAPTION34_CONTROL12) ||
							(childDesc.m_layout == SrComponentDescriptor.LAYOUT_CAPTION34_CONTROL12_STD_INSET))
					{
						cell.m_rowSpan = 1;
						cell.m_colSpan = 2;
						cell.m_item = child;
						table.setCell(col, row, cell);
						cell = new Cell();
						cell.m_rowSpan = 1;
						cell.m_colSpan = 2;
						cell.m_item = child.getCaptionElement();
						table.setCell(col, row + 1, cell);
						row+= 2;
					}
					else if (childDesc.m_layout == SrComponentDescriptor.LAYOUT_CONTROL1_CAPTION2)
					{
						cell.m_rowSpan = 2;
						cell.m_colSpan = 1;
						cell.m_item = child;
						table.setCell(col, row, cell);
						cell = new Cell();
						cell.m_rowSpan = 2;
						cell.m_colSpan = 1;
						cell.m_item = child.getCaptionElement();
						table.setCell(col + 1, row, cell);
						row+= 2;
					}
					else
						debug ("Missed layout for "+child.getName());
				}
			}
		}
	}
	/**
	 * Returns the grid size of a group in units, counting 2 for each non-group child and recursing
	 * into nested groups. Along the orientation the sizes add up; across it the largest wins, with
	 * a floor of 2. Example: a group with orientation 1 holds two leaves and a vertical subgroup
	 * of three leaves. The subgroup is 2 wide and 6 high, so the result is 2+2+2 = 6 wide and
	 * max(2, 6) = 6 high. An empty group gives 0x2 or 2x0.
	 */
	static Dimension getGroupDimension (CmDataElement parent)
	{
		int 
			maxHt = 0, maxW = 0;
		Dimension
			result = new Dimension (0, 0), rtnedSize;
		Enumeration
			e;

		if (((CmGroupElement)parent).getOrientation() == 1)
		{
			// Floor of 2 on height, so a row of leaves alone is 2 high.
			maxHt = 2;
			e = parent.elements();
			while (e.hasMoreElements())
			{
				CmDataElement child  = (CmDataElement) e.nextElement();
				if (child instanceof CmGroupElement)
				{
					rtnedSize = getGroupDimension (child);
					result.width += rtnedSize.width;
					if (rtnedSize.height  > maxHt)
						maxHt = rtnedSize.height;
				}
				else
					result.width += 2;
			}
			result.height = maxHt;
		}
		else
		{
			// Floor of 2 on width, the width of one leaf block.
			maxW = 2;
			e = parent.elements();
			while (e.hasMoreElements())
			{
				CmDataElement child  = (CmDataElement) e.nextElement();
				if (child instanceof CmGroupElement)
				{
					rtnedSize = getGroupDimension (child);
					result.height += rtnedSize.height;
					if (rtnedSize.width  > maxW)
						maxW = rtnedSize.width;
				}
				else
					result.height += 2;
			}
			result.width = maxW;
		}
		debug ("Returning dimension of "+parent.getName() + " as " + result);
		return result;
	}
	// this method replaces the child componets into the defined gridbag.
	static void createFlattenedLayout(CmGroupElement group,  Dimension dim, Table table, SrGridBagLayout newLayout)
	{
		SrComponentDescriptor
			desc = (SrComponentDescriptor) group.getUserObject();
		SrGridBagLayout 
			oldGbl;
		Cell
			cell;
		Component
			comp;
		SrComponentDescriptor
			compDesc;
		Container
			parent, targetComp;

		// Components go into the descriptor's separate container when one is set, or else into the
		// component itself, which must then be a Container.
		if (desc.m_componentContainer != null) 
			targetComp = desc.m_componentContainer;
		else
			targetComp = (Container)desc.m_component;

		// keep a copy of the old layout before it gets replaced
		oldGbl = null;
		// The clone keeps the constraints recorded for the current children, so they can still be
		// read after removeAll detaches them.
		if (targetComp.getLayout() instanceof SrGridBagLayout)
			oldGbl = (SrGridBagLayout) ((SrGridBagLayout)targetComp.getLayout()).clone();

		targetComp.removeAll();
		targetComp.setLayout(newLayout);debug ("$$$$$$$$$$$ Creating gbl.  Dimensions:"+dim);

		// Scans in row-major order over the computed size; only coordinates where processGroup
		// stored a cell add anything.
		for (int row = 0; row < dim.height; row++)
		{
			for (int col = 0; col < dim.width; col++)
			{
				cell = table.getCell(col, row);
				if ((cell != null) && (cell.m_item != null))
				{
					compDesc = (SrComponentDescriptor) cell.m_item.getUserObject();
					if (compDesc.m_componentContainer != null) 
						comp = compDesc.m_componentContainer;
					else
						comp = compDesc.m_component;

					debug ("Adding Gridbag cell "+col+","+row+" span["+cell.m_colSpan+","+cell.m_rowSpan+"] is "+cell.m_item.getName());
					
					// we obtain the current component's layout settings and use those for the new layout as well
					parent =comp.getParent();
					// After removeAll, direct children have no parent and fall back to the cloned
					// layout. Components inside nested group containers keep their parent, so that
					// parent's grid bag layout is used.
					SrGridBagLayout oldLayout = oldGbl;
					if (parent != null)
						if (parent.getLayout() instanceof SrGridBagLayout)
							oldLayout = (SrGridBagLayout) parent.getLayout();

					// Default constraints: weight 0.5 each way, anchored top-left, filling both
					// ways, with 5-pixel insets. Grid position and span come from the cell.
					SrGridBagConstraints constraint =
						SrUtility.getSrGridBagConstraints(col, row, cell.m_colSpan, cell.m_rowSpan, .5, .5, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0);
					

					// Only position and span come from the flattened grid; weights, fill, anchor
					// and insets are taken from the component's earlier constraints.
					if (oldLayout != null)
					{
						SrGridBagConstraints oldConstraint = oldLayout.getConstraints(comp);
						constraint.weightx = oldConstraint.weightx;
						constraint.weighty = oldConstraint.weighty;

						constraint.fill = oldConstraint.fill;
						constraint.anchor = oldConstraint.anchor;
						constraint.insets = oldConstraint.insets;
					}
					targetComp.add(comp,constraint);
				}
			}
		}

		SrGroupLayoutManager.addBuffer(targetComp);
	}
	/**
	 * Prefixes each message with the class name and prints it to standard output when m_showDebug
	 * is set.
	 */
	static void debug (String msg)
	{
		if (m_showDebug)
			System.out.println ("SrFlatten: "+msg);
	}
	
	private static String getCopyright() {return "(C)Copyright Example Corp. 2000, 2001, 2002";}
}
