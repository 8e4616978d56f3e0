/*
 * Places Swing components and their captions into a container, mostly through SrGridBagLayout
 * constraints built from element style properties such as CELL, COLSPAN, ROWSPAN, INSET*, ANCHOR
 * and FILL. One manager serves one container, with an orientation and a mode, and addComponent is
 * called once per element. On its first call it decides between grid mode, where elements go into
 * explicit cells, and sequential mode, where m_row or m_col advance so each call takes the next
 * row or column. fillEmptyCells pads unused grid cells with sized empty labels when @BufferGroups
 * is set. addBuffer adds a weighted invisible filler so spare vertical space collects below the
 * content, and IndicatorLabel marks required fields beside their component.
 */
package com.ibm.aui.swing;

import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmMetaElement;
import com.ibm.ui.util.UtTrace;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 *	SrGroupLayoutManager for laying out groups (rows, columns, and grids)
 */

class SrGroupLayoutManager
{
	/**
	 * Next free row in vertical orientation; each addComponent call there advances it at least
	 * once.
	 */
	int m_row = 0;
	/**
	 * Next free column in horizontal orientation; advanced by each component or caption that takes
	 * a column of its own.
	 */
	int m_col = 0;
	public static final int MODE_STANDARD = 0;
	public static final int MODE_WIDE = 1;
	public static final int ORIENT_NONE = -1;
	public static final int ORIENT_VERT = 2;
	public static final int ORIENT_HORZ = 3;
	public static final int DEFAULT_GROUP_INSET = 4;
	public static final int DEFAULT_COMPONENT_INSET = 5;
	Container m_container;
	int m_orientation;
	int m_mode;
	int m_groupInsetBuffer = -1;
	/**
	 * -1 until the first addComponent or fillEmptyCells call reads the parent's COLUMNS; 0 after
	 * that if none was given.
	 */
	int m_cols = -1;
	/**
	 * -1 until the first addComponent or fillEmptyCells call reads the parent's ROWS; 0 after that
	 * if none was given, which isGrid reports as not a grid.
	 */
	int m_rows = -1;
	/**
	 * Set only on the first addComponent call; true sends every later element of this manager
	 * through cell-based placement.
	 */
	boolean m_gridMode = false;
	
	/**
	 * While false, addBuffer adds a zero-size label; when true it adds a visible yellow 5x5 panel
	 * so the buffer's cell can be seen.
	 */
	private static boolean m_debugBuffer = false;
	SrSwingRenderer m_renderer;
	
	private static final int USUAL_DEFAULT_ANCHOR = GridBagConstraints.NORTHWEST;
	private static final int USUAL_DEFAULT_CAPTION_FILL = GridBagConstraints.NONE;
	private static final float USUAL_CAPTION_WEIGHTX = 0.0f;

public SrGroupLayoutManager(Container container, int orientation, int mode, SrSwingRenderer renderer)
{
	m_container = container;
	m_orientation = orientation;
	m_mode = mode;
	m_renderer = renderer;
	
	String g = null;
	g = (String) m_renderer.m_sdd.getRendererProperty("@BufferGroups");
	if (g != null)
	{
		try
		{
			m_groupInsetBuffer = Integer.parseInt(g);
		}
		catch (NumberFormatException ie)
		{
			m_groupInsetBuffer = DEFAULT_COMPONENT_INSET;
		}
	}
}

public SrGroupLayoutManager(Container container, int orientation, SrSwingRenderer renderer)
{
	m_container = container;
	m_orientation = orientation;
	m_mode = MODE_STANDARD;
	m_renderer = renderer;
}

public int getOrientation()
{
	return m_orientation;
}

public Container getContainer()
{
	return m_container;
}

public int getMode()
{
	return m_mode;
}
	
/**
 * Picks the caption's anchor from the type of the component it labels; a null component fails
 * every instanceof test and gets anchorNorm. The multiline check runs before the WEST list, so a
 * multiline label always gets NORTHWEST.
 */
private int calculateCaptionAnchor(Component comp, int anchorNorm)
{
	// ALL multiline labels to be NW
	if (comp instanceof SrMultilineLabel)
	{
		return USUAL_DEFAULT_ANCHOR;
	}
	// If this component has inline captions, it looks better if the caption 
	// is anchored WEST in the cell
	if ((comp instanceof JTextField) ||
		(comp instanceof JComboBox) ||
		(comp instanceof SrNumericSpinner) ||
		(comp instanceof SrDateSpinner) ||
		(comp instanceof SrTimeSpinner) ||
		(comp instanceof JLabel))
	{
		return GridBagConstraints.WEST;
	}
	return anchorNorm;
}

/**
 * Gives the weight that addComponent uses for both x and y. Growable containers (tabbed, split and
 * desktop panes, card panels, scroll panes) get 0.9, while spinners, scrolled SrJTextArea views,
 * other panels and null get 0. A panel with SrGridBagLayout takes its children's largest weighty,
 * so children with 0.0, 0.1 and 0.9 give 0.9.
 */
public static double getCompWeight(Component comp)
{
	if (comp instanceof SrNumericSpinner || comp instanceof SrTimeSpinner
		|| comp instanceof SrDateSpinner)
	{
		return 0.0;
	}
	else if (comp instanceof JScrollPane)
	{
		// Only the viewport's first child is checked; an empty viewport counts as a growable view
		// and gets 0.9.
		Component[] comps = ((JScrollPane) comp).getViewport().getComponents();
		if (comps.length > 0 && comps[0] instanceof SrJTextArea)
		{
			return 0.0;
		}
		else
		{
			return 0.9;
		}
	}
	else if (comp instanceof JPanel)
	{
		if (((JPanel) comp).getLayout() instanceof CardLayout)
		{
			return 0.9;
		}
		else if (((JPanel) comp).getLayout() instanceof SrGridBagLayout)
		{
			// see if any of its comps have yweights
			double maxWeight = 0.0;
			SrGridBagLayout l = (SrGridBagLayout) ((JPanel) comp).getLayout();
			Component[] comps = ((JPanel) comp).getComponents();
			for (int y = 0; y < comps.length; y++)
			{
				SrGridBagConstraints c = l.getConstraints(comps[y]);
				if (c.weighty > maxWeight)
				{
					maxWeight = c.weighty;
				}
			}
			return maxWeight;
		}
		else
		{
			return 0.0;
		}
	}
	else if (comp instanceof JTabbedPane)
	{
		return 0.9;
	}
	else if (comp instanceof JSplitPane)
	{
		return 0.9;
	}
	else if (comp instanceof JDesktopPane)
	{
		return 0.9;
	}

	return 0.0;
}


/**
 * Builds the constraints for an element in grid mode. CELL gives column and row, and spans default
 * to 1. Insets start from the element kind and are then overridden per side, and xIndent is added
 * last. Anchor and fill come from getAnchor and getFill with the element's own descriptor, and a
 * FILL style finally replaces both weights.
 */
private SrGridBagConstraints getGridConstraints(CmDataElement element, double weightx, 
                                            double weighty, int anchorN, int fillN, int xIndent)
{
	String cell, cols, rows;
	int gridCol = 0;
	int gridRow = 0;
	int colSpan = 1;
	int rowSpan = 1;
	
	cell = element.getStyleProperty("CELL");
	if (cell != null)
	{
		try
		{
			// The point's x is the column and its y the row; a CELL that does not parse leaves the
			// element at cell 0,0.
			Point p = SrUtility.parsePoint(cell);
			gridRow = p.y;
			gridCol = p.x;
		}
		catch (RendererException se)
		{
		}
	}
	cols = element.getStyleProperty("COLSPAN");
	if (cols != null)
	{
		// A non-numeric span throws NumberFormatException out of this method; 0 means the span
		// runs to the end of the row.
		colSpan = Integer.parseInt(cols);
		if (colSpan == 0)
			colSpan = GridBagConstraints.REMAINDER;
	}
	
	rows = element.getStyleProperty("ROWSPAN");
	if (rows != null)
	{
		rowSpan = Integer.parseInt(rows);
		if (rowSpan == 0)
			rowSpan = GridBagConstraints.REMAINDER;
	}
	
	SrComponentDescriptor scd =
		(SrComponentDescriptor) element.getUserObject();
	
	Insets ins;
	
	SrComponentDescriptor desc = null;
	
	// Data items get 5 pixels on every side and all other elements 4.
	if (element instanceof CmDataItemElement)
		ins = new Insets(DEFAULT_COMPONENT_INSET, DEFAULT_COMPONENT_INSET,
			DEFAULT_COMPONENT_INSET, DEFAULT_COMPONENT_INSET);
	else
		ins = new Insets(DEFAULT_GROUP_INSET, DEFAULT_GROUP_INSET,
			DEFAULT_GROUP_INSET, DEFAULT_GROUP_INSET);
	
	// Special condition to remove space between caption and component in horizontal layout
	if (element.getType() == 15 &&
		element.getParentElement().getType() == 16)
	{
		// Zero on three sides and 4 on the right, so the caption sits tight against its component.
		ins = new Insets(0, 0, 0, DEFAULT_GROUP_INSET);
	}
	
	if (element.getType() == 15 && element.getStyleProperty("STYLE") != null &&
		element.getStyleProperty("STYLE").equalsIgnoreCase("SERIAL"))
	{
		// Checked after the case above, so a SERIAL element gets no insets even inside a type 16
		// parent.
		ins = new Insets(0, 0, 0, 0);
	}

	String inset;
	inset = element.getStyleProperty("INSETLEFT");
	if (inset != null)
	{
		int i = Integer.parseInt(inset);
		ins.left = i;
	}
	inset = element.getStyleProperty("INSETRIGHT");
	if (inset != null)
	{
		int i = Integer.parseInt(inset);
		ins.right = i;
	}
	inset = element.getStyleProperty("INSETTOP");
	if (inset != null)
	{
		int i = Integer.parseInt(inset);
		ins.top = i;
	}
	inset = element.getStyleProperty("INSETBOTTOM");
	if (inset != null)
	{
		int i = Integer.parseInt(inset);
		ins.bottom = i;
	}
	
	// Added after the INSET overrides, so INSETLEFT 3 with an xIndent of 15 gives a left inset of
	// 18.
	ins.left +=	xIndent;
	
	// xPos, yPos, colSpan, rowSpan, weightX, weightY, anchor, fill, insets, ipadx, ipady
	SrGridBagConstraints gbc =
		SrUtility.getSrGridBagConstraints( gridCol, gridRow, colSpan, rowSpan,
					weightx, weighty, getAnchor(scd, anchorN, element), getFill(scd, fillN, element), ins, 0, 0);
	
	// reset these weights for group in group scenarios
	if (element.getType() == 15 && 
		element.getParentElement().getType() == 16)
	{
		// Only an exact 0.1 is cleared; a larger weight from getCompWeight, such as 0.9, is kept.
		if (gbc.weightx == 0.1)
			gbc.weightx = 0.0;
		if (gbc.weighty == 0.1)
			gbc.weighty = 0.0;
	}	
	// Matched case-sensitively here, while getFill ignores case, so a lowercase value changes the
	// fill but leaves these weights alone; an unknown value also leaves them.
	String fill = element.getStyleProperty("FILL");
	if (fill == null)
		return gbc;
	
	if (fill.equals("HORIZONTAL"))
	{
		gbc.weightx = 0.9;
		gbc.weighty = 0.0;
	}
	else if (fill.equals("VERTICAL"))
	{
		gbc.weightx = 0.0;
		gbc.weighty = 0.9;
	}
	else if (fill.equals("NONE"))
	{
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
	}
	else if (fill.equals("BOTH"))
	{
		gbc.weightx = 0.9;
		gbc.weighty = 0.9;
	}
	
	return gbc;
}

/**
 *  Fills the unoccupied cells of the grid with empty placeholder labels.
 */
public void fillEmptyCells(CmDataElement parentElement, boolean forGroup)
{
	// Without a buffer size there is nothing to size the placeholders with, so no cells are
	// filled.
	if (m_groupInsetBuffer == -1)
		return;
		
	String v;
	// Reads ROWS and COLUMNS only if addComponent has not already done so; with a null parent and
	// nothing read yet, m_rows stays -1 and the method returns below.
	if (parentElement != null && m_rows == -1)
	{
		m_rows = 0;
		m_cols = 0;

		if (parentElement != null)
		{
			v = parentElement.getStyleProperty("ROWS");
			if (v != null)
			{
				m_rows = Integer.parseInt(v);
			}
			v = parentElement.getStyleProperty("COLUMNS");
			if (v != null)
			{
				m_cols = Integer.parseInt(v);
			}
		}
	}
	
	// Without a positive declared row count the container is not treated as a grid.
	if (m_rows <= 0)
		return;
	
	LayoutManager layout = m_container.getLayout();
	if (!(layout instanceof SrGridBagLayout))
		return;
	
	SrGridBagLayout gbl = (SrGridBagLayout) layout;
	Component[] comps = m_container.getComponents();
	
	int maxRow = 0;
	int maxCol = 0;
	for (int y = 0; y < comps.length; y++)
	{
		// Finds the last occupied row and column from the constraints already in the layout.
		SrGridBagConstraints constraints = gbl.getConstraints(comps[y]);
		int curColSpan = constraints.gridwidth;
		// A span counts one less here, so gridx plus span gives the last occupied index. For
		// example, gridx 2 with width 1 gives 2, and gridx 2 with width 3 gives 4. A REMAINDER
		// span is 0, so it adds nothing either.
		if (curColSpan > 0)
			curColSpan--;
		int curRowSpan = constraints.gridheight;
		if (curRowSpan > 0)
			curRowSpan--;
		if ((constraints.gridy + curRowSpan)> maxRow)
		{
			maxRow = constraints.gridy + curRowSpan;
		}
		if ((constraints.gridx + curColSpan) > maxCol)
		{
			maxCol = constraints.gridx + curColSpan;
		}
	}
	
	// fill in to some larger dimension
	maxRow ++;
	if (m_rows > maxRow)
		maxRow = m_rows;
	maxCol ++;
	if (m_cols > maxCol)
		maxCol = m_cols;

	
	// figure out which cells are missed at are less then the max
	int[][] cells = new int [maxRow][maxCol];
	for (int r = 0; r < maxRow; r++)
	{
		for (int c = 0; c < maxCol; c++)
		{
			cells[r][c] = 0;
		}
	}
	
	boolean isEmpty = true;
	// Marks every cell covered by a component, counting a REMAINDER span as a single cell, so the
	// cells it reaches past its first stay unmarked and get a placeholder.
	for (int y = 0; y < comps.length; y++)
	{
		SrGridBagConstraints constraints = gbl.getConstraints(comps[y]);
		int curColSpan = constraints.gridwidth;
		if (curColSpan == GridBagConstraints.REMAINDER)
			curColSpan = 1;
		
		int curRowSpan = constraints.gridheight;
		if (curRowSpan == GridBagConstraints.REMAINDER)
			curRowSpan = 1;
		
		for (int c = 0; c < curColSpan; c++)
		{
			for (int r = 0; r < curRowSpan; r++)
				{
					cells[constraints.gridy + r][constraints.gridx + c] = 1;
					isEmpty = false;
				}
		}
	}
	
	// Placeholders normally get no weight so they take no spare space from real components; in a
	// group with no components at all they get 0.1 so the empty grid still spreads out.
	double emptyWeight = 0.0;
	if (forGroup && isEmpty) 
		emptyWeight = 0.1;
	
	for (int r = 0; r < maxRow; r++)
	{
		for (int c = 0; c < maxCol; c++)
		{
			if (cells[r][c] == 0)
			{
				// Each free cell gets a label of m_groupInsetBuffer pixels square, filling its
				// cell, so the grid keeps its declared shape. Their weighty of at most 0.1 does
				// not stop addBuffer, which only gives up above 0.1.
				JLabel l = new JLabel(" ");
				l.setName("777_EMPTY_GRID_CELL");
				l.setPreferredSize(new Dimension(m_groupInsetBuffer, m_groupInsetBuffer));
				l.setMinimumSize(new Dimension(m_groupInsetBuffer, m_groupInsetBuffer));
				SrGridBagConstraints gbc =
					SrUtility.getSrGridBagConstraints(c, r, 1, 1, emptyWeight, emptyWeight, USUAL_DEFAULT_ANCHOR, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0);
					m_container.add(l, gbc);
			}
		}
	}
}

/**
 * A required-field mark is added only in renderer indicator mode 1, only for data items whose type
 * is not 23, 30 or 31, and never beside a JLabel or SrMultilineLabel.
 */
private boolean needRequiredIndicator(CmDataElement element, Component comp)
{
	if (m_renderer.m_requiredIndicatorMode != 1)
		return false;
		
	if (!(element instanceof CmDataItemElement))
		return false;
		
	switch (((CmDataItemElement) element).getType())
	{
		case 23:
		case 30:
		case 31:
			return false;
	}
	// label component
	if (comp instanceof JLabel)
		return false;
		
	if (comp instanceof SrMultilineLabel)
		return false;
		
	return true;
}

public boolean isGridMode()
{
	return m_gridMode;
}

/**
 *  Adds a component and its caption to the container, placed according to
 *  the grid cells, the orientation and the caption layout.
 */
public void addComponent(SrComponentDescriptor componentDescriptor, CmDataElement e, SrComponentDescriptor captionDescriptor, int layout, int fillDimension)
{
	Component component = null;
	if (componentDescriptor != null)
	{
		if (componentDescriptor.m_componentContainer != null)
			component = componentDescriptor.m_componentContainer;
		else
			component = componentDescriptor.m_component;
	}
	
	CmMetaElement caption = e.getCaptionElement();
	Component captionComponent = null;
	if (captionDescriptor != null)
	{
		if (captionDescriptor.m_componentContainer != null)
			captionComponent = captionDescriptor.m_componentContainer;
		else
			captionComponent = captionDescriptor.m_component;
	}
	CmDataElement parent = (CmDataElement) e.getParentElement();
	
	// if first time, do initializations
	if (m_rows == -1)
	{
		m_rows = 0;
		m_cols = 0;

		if (parent != null)
		{
			String v = parent.getStyleProperty("ROWS");
			if (v != null)
			{
				m_rows = Integer.parseInt(v);
				m_gridMode = true;
			}
			else if (e.getStyleProperty("CELL") != null)
			{
				m_gridMode = true;
			}
			v = parent.getStyleProperty("COLUMNS");
			if (v != null)
			{
				m_cols = Integer.parseInt(v);
			}
		}
	}
	
	// The same weight serves both directions, so a control that grows horizontally also grows
	// vertically unless a FILL style overrides it.
	double tempWeight = getCompWeight(component);
	double xWeight = tempWeight;
	double yWeight = tempWeight;
	
	if (m_gridMode)
	{
		// a parent without a cell of its own places its children
		// into the grandparent's grid
		Container container = m_container;
		
		// The grandparent is used only when its component is a Container laid out with
		// SrGridBagLayout; otherwise the element stays in this manager's container.
		if (parent != null && parent.getStyleProperty("CELL") == null)
		{
			CmDataElement grandParent = (CmDataElement) parent.getParentElement();
			if (grandParent != null)
			{
				SrComponentDescriptor scd = (SrComponentDescriptor) grandParent.getUserObject();
				if ((scd.m_component instanceof Container) &&
					((Container) scd.m_component).getLayout() != null &&
					((Container) scd.m_component).getLayout() instanceof SrGridBagLayout)
				{
					container = ((Container) scd.m_component);
				}
			}
		}
		
		// when the caption shares the component's cell (or has none of its own),
		// stack the caption above the component in a panel of its own
		if (component != null && captionComponent != null)
		{
			String compCell = e.getStyleProperty("CELL");
			String captionCell = e.getCaptionElement().getStyleProperty("CELL");
			// Applies when the component has a CELL and the caption either shares it or has none.
			// The wrapper panel takes the component's cell, with the control in row 1 and the
			// caption in row 0 without weight or fill. The same constraints object is changed
			// after each add, so the later adds rely on the layout keeping its own copy.
			if ((compCell != null && captionCell != null 
				&& compCell.equals(captionCell))
				||
				(compCell != null && captionCell == null))
			{
				JPanel stackingContainer = new JPanel();
				stackingContainer.setName("CAPTION_ABOVE_CONTAINER NAME");
				stackingContainer.setLayout(new SrGridBagLayout(false));
				SrGridBagConstraints gbc = getGridConstraints(e, xWeight, yWeight, USUAL_DEFAULT_ANCHOR, fillDimension, 0);
				container.add(stackingContainer, gbc);
				gbc.gridx = 0;
				gbc.gridy = 1;
				stackingContainer.add(component, gbc);
				gbc.anchor = USUAL_DEFAULT_ANCHOR;
				gbc.fill = USUAL_DEFAULT_CAPTION_FILL;
				gbc.weightx = USUAL_CAPTION_WEIGHTX;
				gbc.weighty = 0.0;
				gbc.gridy = 0;
				stackingContainer.add(captionComponent, gbc);
				return;
			}
		}
		
		// indent radio button and check box captions inside a borderless
		// group that has a caption of its own
		int xIndent = 0;
		
		// Only radio button and check box captions inside a type 16 parent with BORDER exactly
		// "FALSE" and a caption of its own are moved 15 pixels right.
		if (
			(captionComponent instanceof JRadioButton || captionComponent instanceof JCheckBox)
			&& parent.getType() == 16)
		{
			String border = parent.getStyleProperty("BORDER");
			if (border != null && border.equals("FALSE") &&
				((CmDataElement) e.getParentElement()).getCaptionElement() != null)
			{
				xIndent = 15;
			}
		}
		
		if (component != null)
		{
			SrGridBagConstraints gbc = getGridConstraints(e, xWeight, yWeight, USUAL_DEFAULT_ANCHOR, fillDimension, 0);
			
			// The control is wrapped in a BorderLayout panel with the mark on the west and 2
			// pixels between them, and the wrapper takes the control's cell. The descriptor keeps
			// the label so the mark can be recolored later.
			if (needRequiredIndicator(e, component))
			{
				Container indicatorContainer = new JPanel(new BorderLayout());
				indicatorContainer.setName("REQUIRED_INDICATOR_CONTAINER NAME");
				BorderLayout indicatorLayout = (BorderLayout) indicatorContainer.getLayout();
				indicatorLayout.setHgap(2);
				indicatorLayout.setVgap(0);
				
				IndicatorLabel requiredLabel = 
					new IndicatorLabel(this, ((CmDataItemElement) e).isMandatory());
				componentDescriptor.m_requiredIndicator = requiredLabel;
				
				indicatorContainer.add(requiredLabel, BorderLayout.WEST);
				indicatorContainer.add(component, BorderLayout.CENTER);
				
				container.add(indicatorContainer, gbc);
			}
			else
			{
				container.add(component, gbc);
			}
		}
		if (captionComponent != null)
		{
			// The caption is laid out with its own CELL and insets but no weight and no fill, so
			// it keeps its preferred size in its cell.
			int anchor = calculateCaptionAnchor(component, USUAL_DEFAULT_ANCHOR);
			SrGridBagConstraints gbc = getGridConstraints(e.getCaptionElement(), 0.0, 0.0, anchor, GridBagConstraints.NONE, xIndent);
			container.add(captionComponent, gbc);
		}
		return;
	}

	// now add to container
	if (m_orientation == ORIENT_VERT)
	{
		// In wide mode every element takes this branch whatever its layout, and its caption is not
		// added.
		if (layout == SrComponentDescriptor.LAYOUT_CONTROL12  || m_mode == MODE_WIDE)
		{
			// component spans both columns
			if (component != null)
			{
				if (componentDescriptor.m_componentType == SrComponentDescriptor.CONTROL_TABBEDPANE)
				{
					m_container.add(component,
					SrUtility.getSrGridBagConstraints(0, m_row, 2, 1, xWeight, yWeight,
						getAnchor(componentDescriptor, GridBagConstraints.NORTHWEST, e), getFill(componentDescriptor, fillDimension, e), new Insets(4,4,0,4), 0, 0));
				}
				else if (componentDescriptor.m_element != SrComponentDescriptor.ELEMENT_GROUP &&
					componentDescriptor.m_element != SrComponentDescriptor.ELEMENT_DATA_GROUP)
				{
					m_container.add(component,
					SrUtility.getSrGridBagConstraints(0, m_row, 2, 1, xWeight, yWeight,
						getAnchor(componentDescriptor, GridBagConstraints.NORTHWEST, e), getFill(componentDescriptor, fillDimension, e), new Insets(7,7,7,7), 0, 0));
				}
				else
				{
					// m_groupInsetBuffer is -1 without @BufferGroups: no inset then
					m_container.add(component,
					SrUtility.getSrGridBagConstraints(0, m_row, 2, 1, xWeight, yWeight,
						getAnchor(componentDescriptor, GridBagConstraints.NORTHWEST, e), getFill(componentDescriptor, fillDimension, e), new Insets(Math.max(m_groupInsetBuffer,0),0,Math.max(m_groupInsetBuffer,0),0), 0, 0));

				}
			}
		}
		else if (layout == SrComponentDescriptor.LAYOUT_CAPTION1_CONTROL2)
		{
			// A radio button with blank text shares the control's row: both span the two columns,
			// and the control's left inset of 23 moves it past the button, which is made
			// non-opaque so it does not paint over the overlapping cell.
			if (captionComponent instanceof JRadioButton
				&& ((JRadioButton) captionComponent).getText().trim().length() == 0
				&& captionComponent != null && component != null)
			{
				// radio button without text: put it and the component on the same row
				m_container.add(captionDescriptor.m_component,
					SrUtility.getSrGridBagConstraints(0, m_row, 2, 1, 0.0, 0.0,
						getAnchor(captionDescriptor, GridBagConstraints.NORTHWEST, caption), getFill(captionDescriptor, USUAL_DEFAULT_CAPTION_FILL, caption), new Insets(4,7,2,0), 0, 0));
				((JComponent) captionDescriptor.m_component).setOpaque(false);
				captionDescriptor.m_component.getSize();
				m_container.add(componentDescriptor.m_component,
					SrUtility.getSrGridBagConstraints(0, m_row, 2, 1, xWeight, yWeight,
						getAnchor(componentDescriptor, GridBagConstraints.NORTHWEST, e), getFill(componentDescriptor, fillDimension, e), new Insets(0,23,2,0), 0, 0));
			}
			else
			{
				if (captionComponent != null)
				{
					if (captionComponent instanceof JRadioButton)
					{
						// Inside a GROUP the radio caption takes a full row by itself, and the
						// control goes on the next row indented 20 pixels; otherwise both share
						// the row in columns 0 and 1.
						if (e.getTagName().equals("GROUP"))
						{
							m_container.add(captionComponent,
								SrUtility.getSrGridBagConstraints(0, m_row++, 2, 1, 0.0, 0.0,
									getAnchor(captionDescriptor, GridBagConstraints.NORTHWEST, caption), getFill(captionDescriptor, fillDimension, caption), new Insets(2,7,2,0), 0, 0));
						}
						else
						{
							m_container.add(captionComponent,
								SrUtility.getSrGridBagConstraints(0, m_row, 1, 1, 0.0, 0.0,
									getAnchor(captionDescriptor, GridBagConstraints.NORTHWEST, caption), getFill(captionDescriptor, fillDimension, caption), new Insets(2,7,2,0), 0, 0));
						}
					}
					else
					{
						int anchor = getAnchor(captionDescriptor, GridBagConstraints.NORTHWEST, caption);
						double capWeightX = 0.0;
						// The caption takes the control's weight, or 0.01 when that is zero, so an
						// anchor of EAST with a weightless control gets weight 0.01.
						if (anchor == GridBagConstraints.EAST)
						{
							// an east anchored caption needs some weight to move right
							capWeightX = xWeight;
							if (capWeightX == 0) capWeightX += 0.01;
						}
						m_container.add(captionComponent,
							SrUtility.getSrGridBagConstraints(0, m_row, 1, 1, 
								capWeightX, 0.0,
									anchor, getFill(captionDescriptor, USUAL_DEFAULT_CAPTION_FILL, caption), new Insets(7,7,7,7), 0, 0));
					}
				}
				int colStart = 1;
				int colSpan = 1;
				// With no caption the control starts at column 0 and spans both columns.
				if (captionComponent == null)
				{
					colStart = 0;
					colSpan = 2;
				}
				if (component != null)
				{
					if (captionComponent instanceof JRadioButton)
					{
						if (e.getTagName().equals("GROUP"))
						{
							m_container.add(component,
								SrUtility.getSrGridBagConstraints(0, m_row, 2, 1, xWeight, yWeight,
									getAnchor(componentDescriptor, GridBagConstraints.NORTHWEST, e), getFill(componentDescriptor, fillDimension, e), new Insets(2,20,2,0), 0, 0));
						}
						else
						{
							// indent one more level for radiobuttons
							m_container.add(component,
								SrUtility.getSrGridBagConstraints(1, m_row, 1, 1, xWeight, yWeight,
									getAnchor(componentDescriptor, GridBagConstraints.NORTHWEST, e), getFill(componentDescriptor, fillDimension, e), new Insets(2,7,2,0), 0, 0));
						}
					}
					else
					{
						m_container.add(component,
							SrUtility.getSrGridBagConstraints(colStart, m_row, colSpan, 1, xWeight, yWeight,
								getAnchor(componentDescriptor, GridBagConstraints.NORTHWEST, e), getFill(componentDescriptor, fillDimension, e), new Insets(7,7,7,7), 0, 0));
					}
				}
			}
		}
		else if (layout == SrComponentDescriptor.LAYOUT_CONTROL1_CAPTION2)
		{
			if (component != null)
			{
				m_container.add(component,
					SrUtility.getSrGridBagConstraints(0, m_row, 1, 1, xWeight, yWeight,
						getAnchor(componentDescriptor, GridBagConstraints.NORTHWEST, e), getFill(componentDescriptor, fillDimension, e), new Insets(7,7,7,7), 0, 0));
			}
			if (captionComponent != null)
			{
				m_container.add(captionComponent,
					SrUtility.getSrGridBagConstraints(1, m_row, 1, 1, 0.0, 0.0,
						getAnchor(captionDescriptor, GridBagConstraints.NORTHWEST, caption), getFill(captionDescriptor, USUAL_DEFAULT_CAPTION_FILL, caption), new Insets(7,7,7,7), 0, 0));
			}
		}
		else if (layout == SrComponentDescriptor.LAYOUT_CAPTION12_CONTROL34)
		{
			if (captionComponent != null)
			{
				m_container.add(captionComponent,
					SrUtility.getSrGridBagConstraints(0, m_row++, 2, 1, 0.0, 0.0,
					getAnchor(captionDescriptor, GridBagConstraints.NORTHWEST, caption), getFill(captionDescriptor, USUAL_DEFAULT_CAPTION_FILL, caption), new Insets(7,7,7,7), 0, 0));
			}
			if (component != null)
			{
				m_container.add(component,
					SrUtility.getSrGridBagConstraints(0, m_row, 2, 1, xWeight, yWeight,
					getAnchor(componentDescriptor, GridBagConstraints.NORTHWEST, e), getFill(componentDescriptor, fillDimension, e), new Insets(4,7,2,5), 0, 0));
			}
		}
		else if (layout == SrComponentDescriptor.LAYOUT_CAPTION34_CONTROL12)
		{
			if (component != null)
			{
				m_container.add(component,
					SrUtility.getSrGridBagConstraints(0, m_row++, 2, 1, xWeight, yWeight,
					getAnchor(componentDescriptor, GridBagConstraints.NORTHWEST, e), getFill(componentDescriptor, fillDimension, e), new Insets(0,0,0,0), 0, 0));
			}
			if (captionComponent != null)
			{
				int anchor = getAnchor(captionDescriptor, GridBagConstraints.NORTHWEST, caption);
				double capWeightX = 0.0;
				// An EAST or CENTER caption below its control gets weight 0.01 so there is spare
				// width to position it in.
				if ((anchor == GridBagConstraints.EAST)  || (anchor == GridBagConstraints.CENTER))
				{
					capWeightX = 0.01;
				}
				m_container.add(captionComponent,
					SrUtility.getSrGridBagConstraints(0, m_row, 1, 1, capWeightX, 0.0,
						getAnchor(captionDescriptor, GridBagConstraints.NORTHWEST, caption), getFill(captionDescriptor, USUAL_DEFAULT_CAPTION_FILL, caption), new Insets(7,7,7,7), 0, 0));
			}
		}
		else if (layout == SrComponentDescriptor.LAYOUT_CAPTION34_CONTROL12_STD_INSET)
		{
			if (component != null)
			{
				m_container.add(component,
					SrUtility.getSrGridBagConstraints(0, m_row++, 2, 1, xWeight, yWeight,
						getAnchor(componentDescriptor, GridBagConstraints.NORTHWEST, e), getFill(componentDescriptor, fillDimension, e), new Insets(7,7,7,7), 0, 0));
			}
			if (captionComponent != null)
			{
				m_container.add(captionComponent,
					SrUtility.getSrGridBagConstraints(0, m_row, 2, 1, 0.0, 0.0,
						getAnchor(captionDescriptor, GridBagConstraints.NORTHWEST, caption), getFill(captionDescriptor, USUAL_DEFAULT_CAPTION_FILL, caption), new Insets(7,7,7,7), 0, 0));
			}
		}
		else
			{
				// An unknown layout adds nothing, but m_row still advances below, leaving an empty
				// row.
				UtTrace.logWarning("SrGroupLayoutManager: Unknown layout "+layout +" for component "+component.getName());
			}
		m_row ++;
	}
	else if (m_orientation == ORIENT_HORZ)
	{
		// Horizontal orientation lays controls along row 1, with captions either beside them in
		// their own column or in row 0 above the same column.
		if (layout == SrComponentDescriptor.LAYOUT_CONTROL12  || m_mode == MODE_WIDE)
		{
			// every component gets a column of its own
			if (component != null)
			{
				if (componentDescriptor.m_element != SrComponentDescriptor.ELEMENT_GROUP &&
					componentDescriptor.m_element != SrComponentDescriptor.ELEMENT_DATA_GROUP)
				{
					m_container.add(component,
					SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1, xWeight, yWeight,
						getAnchor(componentDescriptor, GridBagConstraints.NORTHWEST, e), getFill(componentDescriptor, fillDimension, e), new Insets(7,7,3,7), 0, 0));
				}
				else
				{
					m_container.add(component,
					SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1, xWeight, yWeight,
						getAnchor(componentDescriptor, GridBagConstraints.NORTHWEST, e), getFill(componentDescriptor, fillDimension, e), new Insets(0,Math.max(m_groupInsetBuffer,0),0,Math.max(m_groupInsetBuffer,0)), 0, 0));
				}
			}
		}
		else if (layout == SrComponentDescriptor.LAYOUT_CAPTION1_CONTROL2)
		{
			// Caption and control each take a column, so this layout uses two columns per element.
			if (captionComponent != null)
			{
				int anchor = getAnchor(captionDescriptor, GridBagConstraints.NORTHWEST, caption);
				double capWeightX = 0.0;
				if (anchor == GridBagConstraints.EAST)
				{
					// an east anchored caption needs some weight to move right
					capWeightX = xWeight;
					if (capWeightX == 0) capWeightX += 0.01;
				}
				
				m_container.add(captionComponent,
					SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1, capWeightX, 0.0,
						getAnchor(captionDescriptor, GridBagConstraints.NORTHWEST, caption), getFill(captionDescriptor, USUAL_DEFAULT_CAPTION_FILL, caption), new Insets(7,7,7,7), 0, 0));
			}
			if (component != null)
			{
				m_container.add(component,
					SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1, xWeight, yWeight,
					getAnchor(componentDescriptor, GridBagConstraints.NORTHWEST, e), getFill(componentDescriptor, fillDimension, e), new Insets(7,7,7,7), 0, 0));
			}
		}
		else if (layout == SrComponentDescriptor.LAYOUT_CONTROL1_CAPTION2)
		{
			if (component != null)
			{
				m_container.add(component,
					SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1, xWeight, yWeight,
						getAnchor(componentDescriptor, GridBagConstraints.NORTHWEST, e), getFill(componentDescriptor, fillDimension, e), new Insets(7,7,7,7), 0, 0));
			}
			if (captionComponent != null)
			{
				m_container.add(captionComponent,
					SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1, 0.0, 0.0,
						getAnchor(captionDescriptor, GridBagConstraints.NORTHWEST, caption), getFill(captionDescriptor, USUAL_DEFAULT_CAPTION_FILL, caption), new Insets(7,7,7,7), 0, 0));
			}
		}
		else if (layout == SrComponentDescriptor.LAYOUT_CAPTION12_CONTROL34)
		{
			// The caption goes in row 0 of the current column and the control in row 1; m_col
			// advances once, after the control, so both share one column.
			if (captionComponent != null)
			{
				m_container.add(captionComponent,
					SrUtility.getSrGridBagConstraints(m_col, 0, 1, 1, 0.0, 0.0,
					getAnchor(captionDescriptor, GridBagConstraints.NORTHWEST, caption), getFill(captionDescriptor, USUAL_DEFAULT_CAPTION_FILL, caption), new Insets(7,7,7,7), 0, 0));
			}
			if (component != null)
			{
				m_container.add(component,
					SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1, xWeight, yWeight,
					getAnchor(componentDescriptor, GridBagConstraints.NORTHWEST, e), getFill(componentDescriptor, fillDimension, e), new Insets(7,7,7,7), 0, 0));
			}
		}
		else if (layout == SrComponentDescriptor.LAYOUT_CAPTION34_CONTROL12_STD_INSET)
		{
			// The reverse of the layout above: the control is in row 0 and the caption below it in
			// row 1 of the same column.
			if (component != null)
			{
				m_container.add(component,
					SrUtility.getSrGridBagConstraints(m_col, 0, 1, 1, xWeight, yWeight,
					getAnchor(componentDescriptor, GridBagConstraints.NORTHWEST, e), getFill(componentDescriptor, fillDimension, e), new Insets(7,7,7,7), 0, 0));
			}
			if (captionComponent != null)
			{
				m_container.add(captionComponent,
					SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1, 0.0, 0.0,
						getAnchor(captionDescriptor, GridBagConstraints.NORTHWEST, caption), getFill(captionDescriptor, USUAL_DEFAULT_CAPTION_FILL, caption), new Insets(7,7,7,7), 0, 0));
			}
		}
		else if (layout == SrComponentDescriptor.LAYOUT_CAPTION34_CONTROL12)
		{
			// Control and caption are stacked and centered in a panel of their own, which is then
			// placed at row 1 of the next column. Storing it as the descriptor's
			// m_componentContainer means later code that takes the descriptor's container gets
			// this panel instead of the bare control.
			JPanel cell = new JPanel();
			cell.setLayout(new SrGridBagLayout());
			if (componentDescriptor != null)
				componentDescriptor.m_componentContainer = cell;
			if (component != null && componentDescriptor != null && componentDescriptor.m_component != null)
			{
				cell.add(componentDescriptor.m_component,
					SrUtility.getSrGridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
			}
			if (captionComponent != null)
			{
				cell.add(captionComponent,
					SrUtility.getSrGridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7,7,7,7), 0, 0));
			}
			m_container.add(cell, SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1, xWeight, yWeight,
				getAnchor(componentDescriptor, GridBagConstraints.NORTHWEST, e), getFill(componentDescriptor, fillDimension, e), new Insets(10,30,0,5), 0, 0));		
		}
	}
	else
	{
		// no orientation: just add the component and its caption
		if (component != null)
			m_container.add(component);
		if (captionComponent != null)
		{
				m_container.add(captionComponent);
		}
	}
	
}

/**
 * An ANCHOR style wins and is matched ignoring case; an unknown value gives the default. Without
 * the style, a descriptor anchor above UNKNOWN is used. A null descriptor always gives the
 * default, even when the element has an ANCHOR style.
 */
private int getAnchor(SrComponentDescriptor cd, int defaults, CmDataElement e)
{
	if (cd != null)
	{
		String anchorS = e.getStyleProperty("ANCHOR");
		if (!e.getTagName().equals("CAPTION") || anchorS != null
			|| (CmDataElement) e.getParentElement() == null)
		{
		}
		else
		{
			CmDataElement parent = 
				(CmDataElement) e.getParentElement();
		}
		if (anchorS != null)
		{
			if (anchorS == null)
				return defaults;
			else if (anchorS.equalsIgnoreCase("CENTER"))
				return GridBagConstraints.CENTER;
			else if (anchorS.equalsIgnoreCase("WEST"))
				return GridBagConstraints.WEST;
			else if (anchorS.equalsIgnoreCase("NORTHWEST"))
				return GridBagConstraints.NORTHWEST;
			else if (anchorS.equalsIgnoreCase("NORTH"))
				return GridBagConstraints.NORTH;
			else if (anchorS.equalsIgnoreCase("NORTHEAST"))
				return GridBagConstraints.NORTHEAST;
			else if (anchorS.equalsIgnoreCase("EAST"))
				return GridBagConstraints.EAST;
			else if (anchorS.equalsIgnoreCase("SOUTHEAST"))
				return GridBagConstraints.SOUTHEAST;
			else if (anchorS.equalsIgnoreCase("SOUTH"))
				return GridBagConstraints.SOUTH;
			else if (anchorS.equalsIgnoreCase("SOUTHWEST"))
				return GridBagConstraints.SOUTHWEST;
			else
				return defaults;
		}
		else
		{
			if (cd.m_componentAnchor > SrComponentDescriptor.UNKNOWN)
				return cd.m_componentAnchor;
			else
				return defaults;
		}
	}
	else
	{
		return defaults;
	}
}

/**
 * Resolves fill in the same order as getAnchor: a FILL style matched ignoring case, then the
 * descriptor's fill when above UNKNOWN, then the default. A null descriptor or unknown value gives
 * the default.
 */
private int getFill(SrComponentDescriptor cd, int defaults, CmDataElement e)
{
	if (cd != null)
	{
		String fillS = e.getStyleProperty("FILL");
		if (fillS == null)
		{
			if (cd.m_componentFill > SrComponentDescriptor.UNKNOWN)
				return cd.m_componentFill;
			else
				return defaults;
		}
		else
		{
			if (fillS.equalsIgnoreCase("NONE"))
				return GridBagConstraints.NONE;
			else if (fillS.equalsIgnoreCase("HORIZONTAL"))
				return GridBagConstraints.HORIZONTAL;
			else if (fillS.equalsIgnoreCase("VERTICAL"))
				return GridBagConstraints.VERTICAL;
			else if (fillS.equalsIgnoreCase("BOTH"))
				return GridBagConstraints.BOTH;
			else
				return defaults;
		}
	
	}
	else
	{
		return defaults;
	}
}

/**
 * Only an m_rows of exactly 0 reports false; before the first addComponent or fillEmptyCells call
 * m_rows is -1, which counts as a grid.
 */
public boolean isGrid()
{
	if (m_rows == 0)
		return false;
	else
		return true;
}

public static void addBuffer(Container container)
{
	addBuffer(container, false);
}

/**
 * Adds a filler below the content that absorbs spare vertical space, with weight 0.4 when dashing
 * and 0.1 otherwise.
 */
public static void addBuffer(Container container, boolean dashing)
{
	// nothing to add if a component already takes up vertical space
	Component[] compList = container.getComponents();
	if (!(container.getLayout() instanceof SrGridBagLayout))	return;
	SrGridBagLayout gbLayout = (SrGridBagLayout) container.getLayout();
	for (int i = 0; i < compList.length; i++)
	{
		SrGridBagConstraints curGBC = gbLayout.getConstraints(compList[i]);
		// Any child with weighty above 0.1 already takes the spare height, so no buffer is needed.
		// Placeholders and plain buffers with weight 0.1 do not stop it, so calling this twice
		// without dashing adds two buffers.
		if (curGBC.weighty > 0.1)
		{
			return;
		}
	}
	
	SrGridBagConstraints gbc = new SrGridBagConstraints();
	if (dashing)
	{
		gbc.weightx = 0.4;
		gbc.weighty = 0.4;
	}
	else
	{
		gbc.weightx = 0.1;
		gbc.weighty = 0.1;
	}
	gbc.gridx = 0;
	// A gridheight of 0 makes the buffer run to the last row; only the south-panel case below
	// narrows it to one row.
	gbc.gridheight = 0;
	
	int gridy = -1;
	Component lastComp = null;
	SrGridBagConstraints lastGBC = null;
	// Finds the component with the highest gridy; on a tie the first one in the container's order
	// is kept. An empty container leaves gridy at -1, so the buffer goes in row 0.
	for (int i = 0; i < compList.length; i++)
	{

		SrGridBagConstraints curGBC = gbLayout.getConstraints(compList[i]);
		if (curGBC.gridy > gridy)
		{
			gridy = curGBC.gridy;
			lastComp = compList[i];
			lastGBC = curGBC;
		}
	}
	
	// if the last comp is a panel anchored to the south, move it down
	// one row and put the buffer above it
	if (lastGBC != null && (lastComp instanceof JPanel) &&
		(lastGBC.anchor == GridBagConstraints.SOUTH ||
		lastGBC.anchor == GridBagConstraints.SOUTHEAST ||
		lastGBC.anchor == GridBagConstraints.SOUTHWEST))
	{
		lastGBC.gridy = gridy + 1;
		gbLayout.setConstraints(lastComp, lastGBC);
		gbc.gridheight = 1;
		gbc.gridy = gridy;
	}
	else
	{
		gbc.gridy = gridy + 1;
	}
	gbc.anchor = GridBagConstraints.CENTER;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.fill = GridBagConstraints.BOTH;
	
	if (m_debugBuffer)
	{
		JPanel p = new JPanel();
		p.setName("123 INVISIBLE_BUFFER_COMPONENT");
		p.setBackground(Color.yellow);
		p.setPreferredSize(new Dimension(5, 5));
		container.add(p, gbc);
	}
	else
	{
		JLabel p = new JLabel("");
		p.setName("123 INVISIBLE_BUFFER_COMPONENT");
		p.setPreferredSize(new Dimension(0, 0));
		container.add(p, gbc);
	}
}

private static String getCopyright() 
	{ return "(C)Copyright Example Corp. 2000, 2001, 2002"; }

/**
 * These colors are read once from UIManager when the class loads, so a look-and-feel change made
 * later does not reach them.
 */
private static final Color m_notRequiredColor = UIManager.getColor("Label.background");
private static final Color m_requiredColor = UIManager.getColor("Label.foreground");
private static final Color m_inactiveColor = UIManager.getColor("TextField.inactiveForeground");

/**
 * A small label placed before a control to mark it as required. Its color shows the state: the
 * label background color when not required, the foreground color when required and enabled, and
 * the inactive text color when required but disabled.
 */
static class IndicatorLabel extends JLabel
{
	boolean m_required;
	boolean m_enabled;
	private final SrGroupLayoutManager manager;
	
	public IndicatorLabel(SrGroupLayoutManager manager, boolean isRequired)
	{
		super();
		this.manager = manager;
		m_required = isRequired;
		// Text and tooltip come from the resource keys; the color is not set until setEnabled is
		// first called.
		setText(SrSystemResourceFinder.format("requiredindicatorchar"));
		setToolTipText(SrSystemResourceFinder.format("requiredindicatorhint"));
		setVerticalAlignment(JLabel.TOP);
		m_enabled = true;
	}
	
	/**
	 * Stores the state and picks the color; it does not pass the state to JLabel, so the label's
	 * own enabled flag stays unchanged.
	 */
	public void setEnabled(boolean e)
	{
		m_enabled = e;
		if (!m_required)
		{
			setForeground(m_notRequiredColor);
		}
		else
		{
			if (e)
				setForeground(m_requiredColor);
			else
				setForeground(m_inactiveColor);
		}
	}
	
	/**
	 * Only stores the flag; the color changes at the next setEnabled call.
	 */
	public void setRequired(boolean req)
	{
		m_required = req;
	}
	
	/**
	 * Always true, so the label's UI never draws it in its disabled style and the color alone
	 * shows the state; the stored state is read through isReallyEnabled.
	 */
	public boolean isEnabled()
	{
		return true;
	}
	
	public boolean isReallyEnabled()
	{
		return m_enabled;
	}
}

}
