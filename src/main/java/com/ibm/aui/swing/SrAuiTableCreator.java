package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmAudioElement;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmEnumerationElement;
import com.ibm.aui.shared.CmRowElement;
import com.ibm.aui.shared.CmStringElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.aui.shared.CmTreeElement;
import com.ibm.aui.shared.CmValidValueElement;
import com.ibm.aui.shared.CmWhenElement;
import com.ibm.ps.uil.mcsftable.UilDefaultMCSFTableBooleanFilter;
import com.ibm.ps.uil.mcsftable.UilDefaultMCSFTableDateFilter;
import com.ibm.ps.uil.mcsftable.UilDefaultMCSFTableNumberFilter;
import com.ibm.ps.uil.mcsftable.UilMCSFTableBean;
import com.ibm.ps.uil.mcsftable.UilMCSFTableColumn;
import com.ibm.ui.util.UtTrace;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.lang.reflect.Constructor;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultTreeModel;

public class SrAuiTableCreator extends SrAuiCreator
{
    public SrAuiTableCreator(SrSwingRenderer swingRenderer)
    {
        super(swingRenderer);
    }

    /**
     * Builds the JTable for a table or tree element and returns the panel that wraps its scroll
     * pane and any search panel. It updates the component descriptors of the element, its columns,
     * its rows and its cells along the way.
     */
    public JComponent create(CmDataElement pe_element,
        SrComponentDescriptor pe_componentDescriptor,
        SrGroupLayoutManager p_groupLayoutManager) throws RendererException
    {
        int i;
        boolean isTree = false;
        SrPanelTableModel p_model = null;

        if (pe_element instanceof CmTreeElement) isTree = true;
        SrTreeTableCellRenderer p_renderer = null;

        if (isTree)
            pe_componentDescriptor.m_componentType = SrComponentDescriptor.CONTROL_TREETABLE;
        else pe_componentDescriptor.m_componentType = SrComponentDescriptor.CONTROL_TABLE;

		// A presentation type other than -1 overrides the component type chosen above.
		int presentationType = getPresentationElementType(pe_element);
		if (presentationType!=-1)
			pe_componentDescriptor.m_componentType = presentationType;

        JTable p_tableComponent =
            m_renderer.m_componentFactory.createTableComponent();

        p_tableComponent.setOpaque(true);

        /**
         * Turn off the tree junction lines of the renderer when
         * CONNECTION-LINES is FALSE by temporarily painting them in the
         * table background color.
         */
        if (isTree)
        {
            String connectionLines =
                pe_element.getStyleProperty("CONNECTION-LINES");
            Object p_treeHash = UIManager.get("Tree.hash");
            boolean hashChanged = false;

            if (connectionLines != null
                && connectionLines.equalsIgnoreCase("FALSE"))
            {
                // UIManager is global, so this changes the junction line colour for every tree
                // renderer built while it is set. Only the renderer constructed at the next step
                // is meant to pick up the table background colour.
                UIManager.put("Tree.hash", p_tableComponent.getBackground());
                hashChanged = true;
            }   // if

            p_renderer = new SrTreeTableCellRenderer(m_renderer,
                p_tableComponent);

            // The original Tree.hash value is restored right after the renderer is built, so later
            // trees keep their normal lines. The renderer must stay between the two puts.
            if (hashChanged)
                UIManager.put("Tree.hash", p_treeHash);
        }   // if

        // Tree rows start with no gaps between cells, so the tree renderer's row painting has no
        // seams.
        if (isTree)
            p_tableComponent.setIntercellSpacing(new Dimension(0, 0));

        boolean linesInd = false;

        String sl;
        sl = pe_element.getStyleProperty("LINES");

        // TRUE, BOTH, VERTICAL and HORIZONTAL turn the grid on, compared in any case. Any other
        // value, or none, leaves the grid off.
        if (sl != null)
            if (sl.equalsIgnoreCase("TRUE")
                || sl.equalsIgnoreCase("BOTH")
                || sl.equalsIgnoreCase("VERTICAL")
                || sl.equalsIgnoreCase("HORIZONTAL"))
        {
            linesInd = true;
        }   // if

        p_tableComponent.setShowGrid(linesInd);

        if (linesInd && isTree)
        {
            // With lines shown, a tree gets a one-pixel gap in each direction that has lines, so
            // the grid lines have room to be drawn.
            p_tableComponent.setIntercellSpacing(new Dimension(1, 1));
        }   // if
        if (sl != null)
            if (sl.equalsIgnoreCase("VERTICAL"))
        {
            p_tableComponent.setShowHorizontalLines(false);

            if (isTree)
                p_tableComponent.setIntercellSpacing(new Dimension(1, 0));
        }   // if

        if (sl != null)
            if (sl.equalsIgnoreCase("HORIZONTAL"))
        {
            p_tableComponent.setShowVerticalLines(false);

            if (isTree)
                p_tableComponent.setIntercellSpacing(new Dimension(0, 1));
        }   // if
        p_tableComponent.setVisible(true);
        // The name has to be set before getModelDefinition, which looks up stored column widths
        // under "TableColumnWidth." plus this name.
        p_tableComponent.setName(pe_element.getName());
        TableColumnModel p_columnModel = p_tableComponent.getColumnModel();

        p_tableComponent.setTableHeader(
            new SrJGroupingTableHeader(p_columnModel, pe_element));
        ((SrJTable) p_tableComponent).setShowFilterHeader(false);
        ((SrJTable) p_tableComponent).setShowStatusBorder(false);
        p_tableComponent.setInputVerifier(new SrTableVerifier(pe_element,
                m_renderer));

        /**
         * ...A DOUBLECLICK was set.
         */
        String dc = pe_element.getStyleProperty("DOUBLECLICK");

        if (dc != null)
            p_tableComponent.addMouseListener(new
                SrDoubleClickMouseListener(m_renderer, dc));

        CmElement p_tableoide[];

		p_tableoide =
            pe_element.getChildElements();

        /**
         * The model definition is taken from the row structure only.
         */
		CmElement p_rowStruct =
                null;
        Enumeration e_temp;
        int li_tableoide_length = p_tableoide.length;

        // The first child of type 19 or 18 defines the columns. If none is found, i ends equal to
        // the array length, which the check below relies on.
        for (i = 0; i < li_tableoide_length; i++)
        {
            if (p_tableoide[i].isOfType(19)
                || p_tableoide[i].isOfType(18))
                break;
        }

        /**
         * If a RowStructure was not returned in the
         * above loop then i >= p_tableoide.length
         */
        Vector tableModelDefinition = null;

        // With no row structure, the table gets an empty model and a fixed preferred size of 200
        // by 50. doWorkOnColumns and row filling are skipped.
        if (i >= p_tableoide.length)
        {
            p_tableComponent.setPreferredSize(new Dimension(200, 50));

            if (isTree)
                p_tableComponent.setModel(new SrTreeTableModel(new Vector(),
                    p_renderer, (SrJTable) p_tableComponent));
            else p_tableComponent.setModel(p_model =
                    new SrPanelTableModel(new Vector()));
        }
        else
        {
            p_rowStruct = p_tableoide[i];
            tableModelDefinition =
                getModelDefinition(m_renderer, p_rowStruct,
                   p_rowStruct.getChildElements(),
                   p_tableComponent, pe_element);

            /**
             * Add the TableModel.
             */
            if (isTree)
            {
                p_tableComponent.setModel(new SrTreeTableModel(
                        tableModelDefinition,
                        p_renderer,
                        (SrJTable) p_tableComponent));
            }
            else
                p_tableComponent.setModel(p_model =
                    new SrPanelTableModel(tableModelDefinition));

            // This must follow setModel. doWorkOnColumns fetches columns by index from the column
            // model, and those columns exist only once the table has built them from the new
            // model. Column i here corresponds to descriptor i.
            doWorkOnColumns(this, m_renderer,
                p_tableComponent, tableModelDefinition,
                p_rowStruct.getChildElements(), pe_element);

            /**
             * Provide a reference from the Observable object to the component
             * descriptor and fill the model with the rows.
             * -------------------------------------------------------
             */
            if (!isTree)
            {
                // Only the table path fills rows here, so p_model is non-null in this block. Every
                // child returned by elements() must carry an SrComponentDescriptor user object,
                // and each child's descriptor is pointed at the table.
                CmElement p_tmp = ((CmTableElement)pe_element).getRowStructure();
                Enumeration p_tmpe = pe_element.elements();

                while (p_tmpe.hasMoreElements())
                {
                    CmDataElement p_row = (CmDataElement) p_tmpe.nextElement();
                    SrComponentDescriptor comDesc;
                    comDesc = (SrComponentDescriptor) p_row.getUserObject();

                    comDesc.m_componentType = SrComponentDescriptor.CONTROL_TABLEROW;

                    comDesc.m_component = p_tableComponent;

                    int colIndex;

                    // Only children of type 19 add a model row. Other children still had their
                    // descriptor updated above.
                    if (p_row.isOfType(19))
                    {
                        Vector rowDescription = new Vector();
                        Enumeration p_itemOide;
                        colIndex = -1;
                        p_itemOide = p_row.elements();

                        while (p_itemOide.hasMoreElements())
                        {
                            CmElement p_item =
                                (CmElement) p_itemOide.nextElement();

							/**
							 * Ignore CmWhenElements and simply
							 * iterate over the next CmDataElement.
							 */
							if(p_item instanceof CmWhenElement)
								continue;

                            // colIndex counts only the data items and skips when-elements, so it
                            // matches the child index in the row structure. A row must not hold
                            // more data items than the row structure has children.
                            colIndex++;

                            SrComponentDescriptor p_compdes =
                                (SrComponentDescriptor) ((CmDataElement) p_item).
                                    getUserObject();

                            p_compdes.m_componentType = SrComponentDescriptor.CONTROL_TABLECELL;
                            p_compdes.m_component = p_tableComponent;

                            // The cell descriptor is built from both the column definition and the
                            // row's item at the same index.
                            p_compdes.m_tableCellItemDescriptor =
                                SrSwingDataDefinition.createTableCellItemDescriptor(
                                    (CmDataElement)
                                        p_tmp.getChildElements()[colIndex],
                                    (CmDataElement) p_item, pe_element,
                                    colIndex);

                            rowDescription.add(p_compdes.
                                        m_tableCellItemDescriptor);

                        }   // while

                        p_model.addRow(rowDescription);

                        /**
                         * Set the editable state of each cell of the new row.
                         */
                        int ai;
                        // After addRow, the new row is always the last one, at index rows - 1.
                        int rows = p_model.getRowCount();

						e_temp = p_row.elements();// returns a logical set of children

                        ai = 0;
                        while (e_temp.hasMoreElements())
                        {
                            CmElement nextCme = (CmElement) e_temp.nextElement();

                            if(nextCme instanceof CmWhenElement)
                                continue;

                            // An item with an explicit read-only flag decides its own cell's
                            // editability. Otherwise the cell takes the editable flag of its
                            // column descriptor at the same position.
                            if((nextCme instanceof CmDataItemElement) &&
                               ((CmDataItemElement)nextCme).isReadOnlySet() )
                            {
                                p_model.setCellEditable(!((CmDataItemElement)nextCme).isReadOnly(),
                                                        rows - 1,
                                                        ai);
                                ai++;
                            }
                            else
                            {
                                p_model.setCellEditable(
                                    ((SrColumnDescriptor)tableModelDefinition.elementAt(ai)).
                                      m_editable, rows - 1, ai);
                                ai++;
                            }
                        }   // while

                    }

                }
            }
        }

        /**
         * Add the KeyListener to the table
         * -------------------------------------------------------
         */
        p_tableComponent.addKeyListener(m_renderer.m_contextHelpHandler);

        /**
         * Add a ContextMenuListener to the table
         * -------------------------------------------------------
         */
        if (isTree)
            p_tableComponent.addMouseListener(new SrContextMenu(
                    m_renderer, ((CmTreeElement) pe_element).getActionGroup(),
                    pe_element));
        else
            p_tableComponent.addMouseListener(new SrContextMenu(
                    m_renderer,
                ((CmTableElement) pe_element).getActionGroup(),
                pe_element));

        if (pe_element.getHintText() != null)
            p_tableComponent.setToolTipText(pe_element.getHintText());
        else
            p_tableComponent.setToolTipText(pe_element.getCaptionText());

        if (!isTree)
            ((SrJTable) p_tableComponent).setTableElement(((CmTableElement) pe_element));

        /**
         * Create a JScrollPane and place the JTable in it.  If the table
         * is big then some modifcations have to be made to the table
         * column model
         */
        JScrollPane table_scrollp = null;

        if ((!isTree) && ((CmTableElement) pe_element).isLargeTable())
        {
            ((SrJTable) p_tableComponent).setSwingRenderer(m_renderer);

            /**
             * A FlowLayout is used to provide a sneaky way to scroll
             * the Viewport
             */
            JPanel largeTablePanel = new JPanel();
            // Zero gaps keep the table at the panel's top-left corner. LargeTableListener later
            // changes the vertical gap to shift the table as the scroll bar moves.
            largeTablePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
            largeTablePanel.add(p_tableComponent);

            // The scroll pane is built empty because its view is the FlowLayout panel, not the
            // table. JTable installs its own header only when its parent is a viewport, so the
            // header has to be set as the column header view explicitly.
            table_scrollp = new JScrollPane();

            /**
             * Place the FlowLayout panel in the viewport and give it the
             * background of the table.
             */
            table_scrollp.getViewport().add(largeTablePanel);
            largeTablePanel.setBackground(p_tableComponent.getBackground());

            /**
             * Fill in the default JScrollPane column headers
             */
            table_scrollp.setColumnHeaderView(p_tableComponent.
                getTableHeader());

            /**
             * Set up the AdjustmentListener who's responsibility is to
             * listen for scroll bar moves and appropriately request new
             * data population of the JTable.
             */
            LargeTableListener tableListener =
                new LargeTableListener(m_renderer,
                                (CmTableElement) pe_element,
                                (SrJTable) p_tableComponent);

            // The same listener is added both as the scroll bar's adjustment listener and as the
            // scroll pane's component listener, so scrolling and resizing request data through one
            // object that holds one scroll value.
            table_scrollp.getVerticalScrollBar().addAdjustmentListener(
                tableListener);

            /**
             * Also add a ComponentListener to the JScrollPane to
             * re-populate the table according to the new Viewport size.
             */
            table_scrollp.addComponentListener(tableListener);

            TableColumnModel tableColumnModel;
            tableColumnModel = (p_tableComponent.getColumnModel());

            tableColumnModel.addColumnModelListener(new
                MyTableColumnModelListener(((SrJTable) p_tableComponent)));
        }
        else
        {
            /**
             * This is a small table - just cushion it with a JScrollPane
             */
            table_scrollp = new JScrollPane(p_tableComponent);
        }

        if (isTree)
        {
            if (((CmTreeElement) pe_element).getActionGroup() != null)
                table_scrollp.addMouseListener(new SrContextMenu(
                                        m_renderer,
                                        ((CmTreeElement) pe_element).getActionGroup(),
                                        pe_element));
        }
        else if (((CmTableElement) pe_element).getActionGroup() != null)
            table_scrollp.addMouseListener(new SrContextMenu(
                                    m_renderer,
                                    ((CmTableElement) pe_element).getActionGroup(),
                                    pe_element));

        table_scrollp.setOpaque(true);
        table_scrollp.getViewport().setBackground(Color.white);
        table_scrollp.setBorder(new javax.swing.border.BevelBorder(
		                BevelBorder.LOWERED));

        table_scrollp.setHorizontalScrollBarPolicy(ScrollPaneConstants.
            HORIZONTAL_SCROLLBAR_AS_NEEDED);
        table_scrollp.setVerticalScrollBarPolicy(ScrollPaneConstants.
                VERTICAL_SCROLLBAR_AS_NEEDED);

        table_scrollp.setName(pe_element.getName());

        /**
         * Add the SelectionModel to the table
         * -------------------------------------------------------
         */
        if (isTree)
            switch (((CmTreeElement) pe_element).getSelectionPolicy())
            {
                  // For a tree, policy 0 sets the selection mode twice, and the second call is the
                  // one in effect.
                  case 0:
                        p_tableComponent.setSelectionMode(
                                ListSelectionModel.SINGLE_SELECTION);
                        p_tableComponent.setSelectionMode(
                                ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
                        break;

                  case 2:
                        p_tableComponent.setSelectionMode(
                                ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
                        break;

                  // Every other tree policy, including 1 and 3, turns off both row and column
                  // selection.
                  default:
                        p_tableComponent.setRowSelectionAllowed(false);
                        p_tableComponent.setColumnSelectionAllowed(false);
                        break;
            }   // switch
        else if (((CmTableElement) pe_element).getSelectionPolicy() == 2)
            p_tableComponent.setSelectionMode(ListSelectionModel.
                MULTIPLE_INTERVAL_SELECTION);

        else if (((CmTableElement) pe_element).getSelectionPolicy() == 1)
            p_tableComponent.setSelectionMode(ListSelectionModel.
                SINGLE_INTERVAL_SELECTION);

        else if (((CmTableElement) pe_element).getSelectionPolicy() == 0)
            p_tableComponent.setSelectionMode(ListSelectionModel.
                SINGLE_SELECTION);

        else if (((CmTableElement) pe_element).getSelectionPolicy() == 3)
        {
            // Policy 3 turns off row and column selection. A policy outside 0 to 3 leaves the
            // table's default selection mode.
            p_tableComponent.setRowSelectionAllowed(false);
            p_tableComponent.setColumnSelectionAllowed(false);
        }   // else if

        /**
         * Add a listener for column/row selection model changes
         * ----------------------------------------------------------
         */
        if (!isTree)
        {
            SrPanelTableSelectionListener tableSelectionListener;

            tableSelectionListener =
               new SrPanelTableSelectionListener(
                        m_renderer,
                        (CmTableElement) pe_element,
                        p_tableComponent);

            p_tableComponent.getSelectionModel().addListSelectionListener(
               tableSelectionListener);
            pe_componentDescriptor.m_tableSelectionListener =
                tableSelectionListener;
            p_columnModel.addColumnModelListener(tableSelectionListener);
        }
        else
        {
            /**
             * Add a listener for the table(root&branch) selection model changes
             */
            SrTreeTableSelectionListener treeSelectionListener;

            treeSelectionListener =
                new SrTreeTableSelectionListener(
                        m_renderer,
                        (CmTreeElement) pe_element,
                        p_tableComponent);

            p_tableComponent.getSelectionModel().
                addListSelectionListener(treeSelectionListener);
            pe_componentDescriptor.m_tableSelectionListener =
                treeSelectionListener;

            p_columnModel.addColumnModelListener(treeSelectionListener);

            SrTreeTableTableSelectionModel tableSelectionModel =
                new SrTreeTableTableSelectionModel(p_tableComponent, p_renderer);

            // The tree selection model wraps the table selection model. The table then adopts the
            // tree model's list selection model, so tree and table selection stay one and the
            // same.
            SrTreeTableTreeSelectionModel treeSelectionModel = new SrTreeTableTreeSelectionModel(
                    p_tableComponent, tableSelectionModel);

            p_renderer.setSelectionModel(treeSelectionModel);

            /**
             * This actually makes the ListSelectionModel identical to
             * the JTable selection model
             */
            p_tableComponent.setSelectionModel(treeSelectionModel.getListSelectionModel());

            /**
             * Set row height on the renderer (for differing icon dimensions)
             */
            p_renderer.setRowHeight(p_tableComponent.getRowHeight());

            // The tree renderer and editor go on column 0 only when the model produced at least
            // one column.
            if (p_tableComponent.getColumnModel().getColumnCount() > 0)
            {
                p_tableComponent.getColumnModel().getColumn(0)
                    .setCellRenderer(p_renderer);
                p_tableComponent.getColumnModel().getColumn(0)
                    .setCellEditor(new SrTreeTableCellEditor(p_renderer, p_tableComponent));
            }

            p_renderer.setOpaque(true);
            p_renderer.setRootVisible(false);

            ((SrJTable) p_tableComponent).setTree(p_renderer);
            // The tree-table keys reach the tree through the renderer.
            ((SrJTable) p_tableComponent).setSwingRenderer(m_renderer);
            m_renderer.m_renderers[0] = new CmAuiTreeRenderer(p_renderer);

            /**
             * Do not allow drag and drop of the columns
             */
            p_tableComponent.getTableHeader().setReorderingAllowed(false);

            p_renderer.setCellRenderer(new SrTreeRenderer(p_renderer));
            /**
             * Create the nodeDescriptor
             * (All nodes have a direct reference to their respective
             * children components)
             */
            SrNodeDescriptorSw p_descriptor =
                new SrNodeDescriptorSw("ROOT", "root", (String) null,
                    (String) null, (String) null);

            // The root descriptor is marked as a non-leaf so the tree can expand it. The root
            // itself stays hidden, so only its children show.
            p_descriptor.setLeaf(false);

            pe_componentDescriptor.m_node =
                new SrPanelTreeNode(p_descriptor,
                    pe_element,((CmTreeElement) pe_element).getBinding(),
                    m_renderer);

            // The tree loads its first level at once, and SrPanelTreeNode finds the table rows
            // to fill through this descriptor's component.
            pe_componentDescriptor.m_component = p_tableComponent;
            p_renderer.setModel(new DefaultTreeModel(
                pe_componentDescriptor.m_node));
            // Nodes open by their state, as in a plain tree.
            SrAuiTreeCreator.walkTreeAndExpand(p_renderer, pe_element);
        }

        /**
         * Add a table search panel if searching is allowed.
         * ----------------------------------------------------------------------
         */
        SrTableSearchPanel searchPanel = null;
        int li_searchPreferredWidth = 0;
        int li_searchPreferredHeight = 0;

        // A search panel is built when the table allows searching or any single column is
        // searchable. Trees never get one.
        if (!isTree)
        if (((CmTableElement) pe_element).isAllowSearching() ||
            areAnyColumnsSearchable( (SrJTable) p_tableComponent,
                      (CmTableElement) pe_element))
        {
            searchPanel = new SrTableSearchPanel(m_renderer,
                (CmTableElement) pe_element,
                (SrJTable) p_tableComponent);

            li_searchPreferredWidth = (int)
                searchPanel.getPreferredSize().getWidth();

            li_searchPreferredHeight = (int)
                searchPanel.getPreferredSize().getHeight();
        }   // if
        int li_preferredWidth = 0;
        int li_preferredHeight = 0;
        Dimension p_preferredDimension = new Dimension();
        String width = pe_element.getStyleProperty("OPTIMUM-LENGTH");

        if (width != null)
        {
            // OPTIMUM-LENGTH is a character count. The width is that of a text field with that
            // many columns. A non-numeric value throws NumberFormatException.
            int ld_num = Integer.parseInt(width);
            SrAuiEnumCreator.BetterWidthTextField p_txtfield = new
                SrAuiEnumCreator.BetterWidthTextField("");
            p_txtfield.setColumns(ld_num);
            li_preferredWidth =
                (int) p_txtfield.getPreferredSize().getWidth();

        }
        else
        {
            li_preferredWidth = 0;
        }   // if

        /**
		 * Use the preferred ROW setting only if the optimum
         * attribute is not specified
		*/
		int li_optimum = -1;
		if (isTree)
		   li_optimum = ((CmTreeElement)pe_element).getOptimumSize();
		else
		{
			li_optimum = ((CmTableElement)pe_element).getOptimumSize();
		}
		// An optimum size of n rows reserves n + 1 rows of height. With the usual 16-pixel rows,
		// an optimum of 5 gives 96 pixels.
		if (li_optimum>-1)
			li_preferredHeight = new JTable(li_optimum+1, 1).getPreferredSize().height;
		else
		{
			// Without an optimum size, the height covers the number of child elements plus one,
			// capped at 12 rows. For example, 3 children give 4 rows, or 64 pixels at 16-pixel
			// rows.
			int li_ROWS = 12;
			if (p_tableoide.length<12) li_ROWS = p_tableoide.length+1;

			li_preferredHeight =
				new JTable(li_ROWS, 1).getPreferredSize().height;
		}

        /**
         * The search panel may be wider than the table.  If this is the
         * case then the minimum width must be adjusted to handle it.
         */
        if (li_preferredWidth < li_searchPreferredWidth)
            li_preferredWidth = li_searchPreferredWidth;

        /**
         * If we were able to retreive a table search panel, it goes at the
         * top of the the table.  So figure out how to resize this.
         */
        li_preferredHeight = li_preferredHeight + li_searchPreferredHeight;

        // The requested viewport is at least as wide as the search panel, and its height includes
        // the search panel's height, since the panel sits above the table.
        p_preferredDimension.width = li_preferredWidth;
        p_preferredDimension.height = li_preferredHeight;

        p_tableComponent.setPreferredScrollableViewportSize(
            p_preferredDimension);

        JPanel p_tableWrap = new JPanel();

        table_scrollp.setPreferredSize(new Dimension(100, 50));

        // The wrapper's preferred size is never below 100 by 50, and it grows to the table's
        // requested viewport size.
        Dimension p_tableSize = new Dimension(100, 50);

        if (p_tableComponent.getPreferredScrollableViewportSize().width
            > p_tableSize.width)
        {
        	p_tableSize.width = p_tableComponent.
                getPreferredScrollableViewportSize().width;
        }   // if

        if (p_tableComponent.getPreferredScrollableViewportSize().height
            > p_tableSize.height)
        {
        	p_tableSize.height = p_tableComponent.
                getPreferredScrollableViewportSize().height;
        }   // if
        p_tableWrap.setPreferredSize(p_tableSize);

        table_scrollp.setMinimumSize(new Dimension(100, 50));

        p_tableWrap.setName(pe_element.getName());
        p_tableWrap.setBackground(p_tableComponent.getBackground());

        p_tableWrap.setLayout(new SrGridBagLayout());

        /**
         * No need to add the tablesearch panel if there is no table
         * search panel to add.
         */
        if (searchPanel == null)
			p_tableWrap.add(table_scrollp,
                SrUtility.getSrGridBagConstraints(0, 0, 1, 1, 0.9, 0.9,
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));

        else
        {
            ((SrJTable) p_tableComponent).setSearchBarPanel(searchPanel);

            // The search panel starts hidden. It is handed to the table, which controls when it is
            // shown.
            searchPanel.setVisible(false);

            /**
             * Set the background of the Table Wrap panel to the
             * background of the search panel so that they share
             * the background color.
             */
            p_tableWrap.setBackground(searchPanel.getBackground());

            /**
             * Add the table search bar panel (north)
             */
			p_tableWrap.add(searchPanel,
                SrUtility.getSrGridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));

            /**
             * Add the table (scroll pane) center
             */
			p_tableWrap.add(table_scrollp,
                SrUtility.getSrGridBagConstraints(0, 1, 1, 1, 0.9, 0.9,
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));

        }   // if

        pe_componentDescriptor.m_layout = SrComponentDescriptor.LAYOUT_CAPTION12_CONTROL34;
        pe_componentDescriptor.m_component = p_tableComponent;
        pe_componentDescriptor.m_componentContainer = p_tableWrap;

        // The wrapper panel is returned and placed in the layout. The descriptor keeps the table
        // as its component and the wrapper as its container.
        JPanel p_ponte = p_tableWrap;

        m_renderer.m_sdd.refreshTableSelection(pe_element);

        processCaptionPosition(pe_element,pe_componentDescriptor);

        String dimension = pe_element.getStyleProperty("LOCATION");

        // A LOCATION style gives the wrapper an initial size of 200 by 50.
        if(dimension != null)p_tableWrap.setSize(200,50);

        processPresentation(p_tableWrap,pe_element);

        p_groupLayoutManager.addComponent(pe_componentDescriptor,
                pe_element, super.createLabel(pe_element),
                pe_componentDescriptor.m_layout,
                GridBagConstraints.BOTH);

        return p_ponte;
    }   // createTable

    /**
     * This method build a table model definition based on the
     * given row structure element.  That is, the column definitions used
     * to customize columns for the JTable.
     *
     * @param p_structure The CmElement that specifies the row structure
     *                    of the table.
     * @param items The elements found in this array are child elements of
     *              the specified p_structure element.
     * @param p_tableComp The JTable object.
     */
    public static Vector getModelDefinition(
                                    SrSwingRenderer pe_renderer,
                                    CmElement p_structure,
                                    CmElement[] items,
                                    JTable p_tableComp,
                                    CmDataElement pe_tpe)
    {
        CmDataElement p_element;
        SrComponentDescriptor p_compDes;
        Vector v_tableModelDefinition = new Vector();
		int li_charwidth;
        SrColumnDescriptor p_columnDescriptor;
        int i;

        // The width of "A" in the table font is the unit for all character-based column widths.
        li_charwidth = SwingUtilities.computeStringWidth(
            p_tableComp.getFontMetrics(p_tableComp.getFont()), "A");

        Integer[] widths = null;

        // Stored widths are read only when a registry node exists. Otherwise every column keeps
        // its computed width.
        if(pe_renderer.m_registryNode != null)
        {
            widths = (Integer[])pe_renderer.m_registryNode.getObjectValue("TableColumnWidth."+
                p_tableComp.getName(), null);
        }

        // For a tree, column 0 comes from the tree element itself, and it is always editable and
        // the tree column. Each item i then becomes column i + 1, which also shifts its
        // stored-width index by one.
        if (pe_tpe instanceof CmTreeElement)
        {
            /**
             * The first item, index of 0, is always the tree column
             * and is described by the tree element itself.
             */
            p_columnDescriptor = buildColumnDescriptor(pe_tpe, 0, li_charwidth,
					widths);
            p_columnDescriptor.m_editable = true;
            p_columnDescriptor.m_treeColumn = true;
            v_tableModelDefinition.add(p_columnDescriptor);

            p_compDes = (SrComponentDescriptor) pe_tpe.getUserObject();
            p_compDes.m_treeTableColumnDescriptor = p_columnDescriptor;

            for (i = 0; i < items.length; i++)
            {
                p_element = (CmDataElement) items[i];

                p_columnDescriptor = buildColumnDescriptor(p_element, i + 1,
						li_charwidth,widths);
                p_compDes =
                    (SrComponentDescriptor) p_element.getUserObject();
                // Every column element's user object must be an SrComponentDescriptor, and it is
                // pointed at the table here.
                p_compDes.m_componentType = SrComponentDescriptor.CONTROL_COLUMN;
                p_compDes.m_component = p_tableComp;

                v_tableModelDefinition.add(p_columnDescriptor);
            }   // for

        }
        else
        {
            for (i = 0; i < items.length; i++)
            {
                p_element = (CmDataElement) items[i];
                p_columnDescriptor = buildColumnDescriptor(p_element, i,li_charwidth,
						widths);
                p_compDes =
                    (SrComponentDescriptor) p_element.getUserObject();
                p_compDes.m_componentType = SrComponentDescriptor.CONTROL_COLUMN;
                p_compDes.m_component = p_tableComp;
                v_tableModelDefinition.add(p_columnDescriptor);
            }   // for
        }   // if
        return v_tableModelDefinition;
    }   // getModelDefinition

    /**
     * Translates the style attributes of an element into
     * a SrColumnDescriptor object from which JTable column objects can
     * be created.
     *
     * @param pe_data The CmElement specified to build this column from.
     * @param columnIndex The column number, used to look up a stored width.
     * @param charWidth The width of one character.
     * @param widths The column widths stored in the registry, or null.
     *
     * @return SrColumnDescriptor A descriptor object that can be used to
     *                             create the JTable column object.
     */
    static private SrColumnDescriptor buildColumnDescriptor(
                                                CmDataElement pe_data,
                                                int columnIndex,
                                                int charWidth,
                                                Integer[] widths)
    {
        SrColumnDescriptor p_columnDescriptor = new SrColumnDescriptor();
        p_columnDescriptor.m_name = pe_data.getName();

        p_columnDescriptor.m_title = pe_data.getCaptionText();

        p_columnDescriptor.m_imageIcon =
            SrSystemResourceFinder.getCaptionImageIcon(pe_data);

        p_columnDescriptor.m_hintText = pe_data.getHintText();

        /**
         * If no hint exists, use the title as a hint.
         */
        if (p_columnDescriptor.m_hintText == null)
            p_columnDescriptor.m_hintText = p_columnDescriptor.m_title;

        /**
         * Handle the optimum length setting of string elements
         */
        if (pe_data.getType()==25)
        {
            // A positive optimum length on a string column sets the width to that many character
            // widths. For example, 12 characters at 7 pixels gives 84.
            int li_ofl;

            li_ofl  = ((CmStringElement)pe_data).getOptimumLength();
            if (li_ofl>0)
            {
                int li_hoffset = li_ofl * charWidth;
                p_columnDescriptor.m_defaultWidth = li_hoffset;
            }   // if

        }   // if

        /**
         * Check for a DEFAULTWIDTH attribute, given in characters.
         */
        String dWidth =
            pe_data.getStyleProperty("DEFAULTWIDTH");

        // DEFAULTWIDTH overrides the optimum length and is also in characters: "10" at 7 pixels
        // per character gives 70. A non-numeric value throws NumberFormatException.
        if (dWidth != null)
        {
            p_columnDescriptor.m_defaultWidth =
                (Integer.parseInt(dWidth) * charWidth);

        }
        else if (p_columnDescriptor.m_defaultWidth == 0)
        {
            // -1 marks a column with no width of its own. doWorkOnColumns relies on this marker to
            // decide whether the table may auto-size its columns.
            p_columnDescriptor.m_defaultWidth = -1;
        }

        /**
         * Attempt to grab the column widths from
         * the registry if this has been set.
         */
        if(widths != null)
        {
            // A stored width for this position wins over both computed widths. Positions beyond
            // the stored array, or null entries, keep the computed width.
            if(columnIndex < widths.length && widths[columnIndex]!=null)
            {
                p_columnDescriptor.m_defaultWidth = widths[columnIndex].intValue();
            }
        }
        String dRenderer;

        dRenderer = pe_data.getStyleProperty("EDITOR");

        p_columnDescriptor.m_cellEditor = dRenderer;

        // Naming an editor forces the column to be editable, although a read-only flag on a data
        // item below can still turn it off.
        if (dRenderer != null)
        {
            /**
             * If there is an editor then the column has to be editable.
             */
            p_columnDescriptor.m_editable = true;
        }   // if

        dRenderer = pe_data.getStyleProperty("RENDERER");

		p_columnDescriptor.m_cellRenderer = dRenderer;

        /**
         * Alignment of the header and of the cell text.
         */
        dRenderer = pe_data.getStyleProperty("HEADERALIGNMENT");

        if (dRenderer == null)
            p_columnDescriptor.m_headerAlignment = "CENTER";
        else
            p_columnDescriptor.m_headerAlignment = dRenderer;

        dRenderer = pe_data.getStyleProperty("ALIGNMENT");

        if (dRenderer == null)
            p_columnDescriptor.m_alignment = "LEFT";
        else
            p_columnDescriptor.m_alignment = dRenderer;

        /**
         * Retreives the TREECOLUMN property if it exists for this CmElement.
         */
        dRenderer = pe_data.getStyleProperty("TREECOLUMN");
        if (dRenderer != null && dRenderer.equalsIgnoreCase("TRUE"))
        {
            p_columnDescriptor.m_treeColumn = true;
        }
        else
        {
            p_columnDescriptor.m_treeColumn = false;
        }   // if

        /**
         * Fetch the row data element only if it is of the correct type.
         */
        if (pe_data instanceof CmDataItemElement)
        {
            CmDataItemElement item =
                 (CmDataItemElement) pe_data;
            // A data item without an explicit read-only flag is editable by default.
            if (item.isReadOnlySet())
                p_columnDescriptor.m_editable = !item.isReadOnly();

            else p_columnDescriptor.m_editable = true;
            p_columnDescriptor.m_dataClass = item.getBinding();
        }
        /**
         * Need to set editable explicitly for audio data elements.
         */
        else if (pe_data instanceof CmAudioElement)
            p_columnDescriptor.m_editable = true;

        return p_columnDescriptor;
    }   // SrColumnDescriptor

    /**
     * Sets the column cell editor as well as the table header
     * cell renderer.
     */
    static public void doWorkOnColumns(Object pe_source,
                                       SrSwingRenderer pe_renderer,
                                       JTable p_myTree,
                                       Vector dataToAttachToColumns,
                                       CmElement[] items,
                                       CmDataElement pe_tpe)
    {
        TableCellEditor p_cellEditor;

        /** Search capability */
        boolean allow_searching = false;

        /** Sorting capability */
        boolean allow_sorting = false;

        /** Filtering capability */
        boolean allow_filtering = false;

        String allow_searchingGlobalTreeValue =
            pe_tpe.getStyleProperty("ALLOW-SEARCHING");

        // Table-wide switches are case-sensitive and enabled only by exactly "TRUE". They set the
        // default for every column, and per-column attributes can override them.
        if ( (allow_searchingGlobalTreeValue != null)
           && (allow_searchingGlobalTreeValue.equals("TRUE")))
        {
            allow_searching = true;
        }   // if

        String allow_sortingGlobalTreeValue =
            pe_tpe.getStyleProperty("ALLOW-SORTING");

        if ( (allow_sortingGlobalTreeValue != null)
           && (allow_sortingGlobalTreeValue.equals("TRUE")))
        {
            allow_sorting = true;
        }   // if

        String allow_filteringGlobalTreeValue =
            pe_tpe.getStyleProperty("ALLOW-FILTERING");

        if ( (allow_filteringGlobalTreeValue != null)
           && (allow_filteringGlobalTreeValue.equals("TRUE")))
        {
            allow_filtering = true;
        }   // if

        SrJTable mySrTable = (SrJTable) p_myTree;

        // The resize mode starts as AUTO_RESIZE_OFF and is relaxed at the end only if no column
        // has a width.
        mySrTable.setPreferredResizeMode(JTable.AUTO_RESIZE_OFF);

        /**
         * Flag indicating whether or not this is a CmTreeElement.
         */
        int tree_flag = 0;
        if (pe_tpe instanceof CmTreeElement)
            tree_flag = 1;

        /**
         * Flag indicating whether or not to let the table resize the
         * columns. This is done if and only if no columns have a set width.
         */
        boolean auto_size_columns = true;

        for ( int i = 0; i < dataToAttachToColumns.size(); i++ )
        {
            /**
             * Indicates whether or not there is a header set to be
             * displayed.
             */
            boolean headerCheck = true;

            SrColumnDescriptor columndescriptor =
                ( (SrColumnDescriptor) dataToAttachToColumns.get(i) );

            // A column has no visible header when its title is null or empty and it has no icon.
            // That makes a configured width its maximum.
            if ( (columndescriptor.m_title == null
                  || columndescriptor.m_title.equals(""))
                && (columndescriptor.m_imageIcon == null ))
            {
                headerCheck = false;
            }   // if

            SrColumnDescriptor p_desc =
                ( (SrColumnDescriptor) dataToAttachToColumns.get(i));

            // The identifier is the column's element name, so selection code can find the column
            // by name after columns are moved.
            TableColumn p_column = p_myTree.getColumnModel().getColumn(i);

            /*
             * Need to be able to look up the column from the selection descriptor
             */
            p_column.setIdentifier(p_desc.m_name);

            /**
             * Start with the defaults read from the table element.
             */
            p_desc.m_searchable = allow_searching;
            p_desc.m_filterable = allow_filtering;
            p_desc.m_sortable = allow_sorting;

            int targetColumnIndex = i;

            // In a tree, descriptor 0 is the tree column built from the tree element itself, so
            // item columns are shifted by one. Column i uses items[i - 1], and column 0 gets index
            // -1.
            if (tree_flag == 1)
            {
                targetColumnIndex--;
            }   // if

            /**
             * If there are DataItem style attributes set on the current
             * column that should be considered
             */
            if (items != null)
            {
                CmDataElement current_cd = null;

                /**
                 * So we get the actual data element, current_cd, that
                 * contains the SEARCHABLE style property
                 */
                if (tree_flag == 1)
                {
                    // In a tree, the ALLOW-* overrides are read from the tree element for every
                    // column, not from the column's item.
                    current_cd = pe_tpe;
                }
                else
                {
                    current_cd = (CmDataElement) items[targetColumnIndex];
                }   // if

                /**
                 * Search attribute set on this element?
                 */
                String allow_searchingValue = current_cd.getStyleProperty(
                    "ALLOW-SEARCHING");

                if (allow_searchingValue != null)
                {
                    // Per-column values follow a different rule from the table-wide ones: any
                    // value except exactly "FALSE" enables the feature, while table-wide values
                    // enable it only for exactly "TRUE".
                    if (allow_searchingValue.equals("FALSE"))
                    {
						p_desc.m_searchable = false;
					}   // if
                    else
                    {
                        p_desc.m_searchable = true;
					}
				}   // if

                /**
                * Sort attribute set on this element?
                */
				String allow_sortingValue = current_cd.getStyleProperty(
                    "ALLOW-SORTING");

                if (allow_sortingValue != null)
                {
                    if (allow_sortingValue.equals("FALSE"))
                    {
                        p_desc.m_sortable = false;
                    }
                    else
                    {
                        p_desc.m_sortable = true;
                    }
                }   // if

                /**
                 * Filter attribute set on this element?
                 */
				String allow_filteringValue = current_cd.getStyleProperty(
                    "ALLOW-FILTERING");

                if (allow_filteringValue != null)
                {
                    if (allow_filteringValue.equals("FALSE"))
                    {
						p_desc.m_filterable = false;
					}   // if
                    else{
                        p_desc.m_filterable = true;
					}
				}   // if
                /**
                 * Cannot filter or sort on audio and image columns.
                 */
                if (current_cd.getType() == 31 ||
					current_cd.getType() == 30)
                {
                    p_desc.m_sortable = false;
                    p_desc.m_filterable = false;
                }

            }   // if

            /**
             * Process the alignment for the column
             */
			int alignment = SwingConstants.LEFT;


            // The descriptor's alignment string is mapped to a SwingConstants value and adjusted
            // by SrUtility.swapAlignment for the element.
            if (p_desc.m_alignment != null)
            {
                if (p_desc.m_alignment.equals("LEFT"))
					alignment = SwingConstants.LEFT;
				else if (p_desc.m_alignment.equals("CENTER"))
					alignment = SwingConstants.CENTER;
				else if (p_desc.m_alignment.equals("RIGHT"))
					alignment = SwingConstants.RIGHT;

                alignment = SrUtility.swapAlignment(pe_tpe, alignment);
            }

            int maxLength = 0;

            // The items array is indexed only for non-tree columns. In a tree, the first
            // descriptor must be the tree column, or index -1 would be used here.
            if (!p_desc.m_treeColumn)
            {
                /**
                 * If there is data that can be added to the column
                 */
                if (items != null)
                {
                    CmDataElement data =
                        (CmDataElement) items[targetColumnIndex];

                    // The casts require the column model to hold UilMCSFTableColumn instances. The
                    // filters convert SrItemDescriptor cell values from their title text before
                    // applying the standard filter.
                    if (data.getType() == 29)
                    {
                        ((UilMCSFTableColumn) p_column).setFilter(new
                            UilDefaultMCSFTableBooleanFilter()
                        {
                            public boolean matches(Object pe_value)
                            {
                                if (pe_value instanceof SrItemDescriptor)
                                {
                                    SrItemDescriptor p_des =
                                        (SrItemDescriptor) pe_value;
                                    // The title "TRUE", in any case, counts as true. Any other
                                    // title counts as false.
                                    boolean set =
                                       p_des.getTitle().equalsIgnoreCase("TRUE") ?
                                              true : false;
                                    pe_value = new Boolean(set);
                                }   // if
                                return super.matches(pe_value);
                            }   // matches

                        });
                    }
                    else if (data.getType() == 26)
                    {
                        ((UilMCSFTableColumn) p_column).setFilter(new
                            UilDefaultMCSFTableNumberFilter()
                        {
                            public boolean matches(Object pe_value)
                            {
                                if (pe_value instanceof SrItemDescriptor)
                                {
                                    try
                                    {
                                        SrItemDescriptor p_des =
                                            (SrItemDescriptor) pe_value;

                                        // A title that is not a number makes the cell fail the
                                        // filter instead of raising an error.
                                        pe_value = new Double(p_des.
                                            getTitle());
                                    }   // try
                                    catch (NumberFormatException nfe)
                                    {
                                        return false;
                                    }   // catch
                                }   // if
                                return super.matches(pe_value);
                            }   // matches

                        });
                        ((UilMCSFTableColumn) p_column).setComparator(
                             new NumberComparator());

                    }
                    else if (data.getType() == 27)
                    {
                        ((UilMCSFTableColumn) p_column).setFilter(new
                            UilDefaultMCSFTableDateFilter()
                        {
                            public boolean matches(Object pe_value)
                            {
                                if (pe_value != null)
                                {
                                    if (pe_value instanceof SrItemDescriptor)
                                    {
                                        try
                                        {
                                            SrItemDescriptor p_des =
                                                (SrItemDescriptor) pe_value;

                                            String title = p_des.getTitle();

                                            // A null title passes the descriptor itself to the
                                            // standard date filter. An unparsable title makes the
                                            // cell fail the filter.
                                            if(title != null)
                                            {
                                                pe_value = SrUtility.parseDate(title);
                                            }
                                        }   // try
                                        catch (DataException nfe)
                                        {
                                            return false;
                                        }   // catch
                                    }   // if
                                }   // if
                                return super.matches(pe_value);
                            }   // matches

                        });

                        /**
                         * Set a comparator that will know how to compare the date objects.
                         */
                        ((UilMCSFTableColumn) p_column).setComparator(
                            new DateComparator() );

                    }
                    else if (data.getType() == 28)
                    {
                        ((UilMCSFTableColumn) p_column).setFilter(new
                            UilDefaultMCSFTableDateFilter()
                        {
                            public boolean matches(Object pe_value)
                            {
                                if (pe_value != null)
                                {
                                    if (pe_value instanceof SrItemDescriptor)
                                    {
                                        try
                                        {
                                            SrItemDescriptor p_des =
                                                (SrItemDescriptor) pe_value;

                                            String title = p_des.getTitle();

                                            if(title != null)
                                            {
                                                pe_value = SrUtility.parseTime(title);
                                            }

                                        }   // try
                                        catch (DataException nfe)
                                        {
                                            return false;
                                        }   // catch
                                    }   // if
                                }   // if

                                return super.matches(pe_value);
                            }   // matches

                        });

                        /**
                         * Set a comparator that will know how to compare the time objects.
                         */
                        ((UilMCSFTableColumn) p_column).setComparator(
                            new TimeComparator() );

                    }   // if

                    if(data instanceof CmStringElement)
                    {
                        maxLength = ((CmStringElement) data).getMaxLength();
                    }
                }   // if

                SrJTextField textField = new SrJTextField();

                // A negative max length from the string element is passed to SrTextDocument as 0.
                if(maxLength < 0) maxLength = 0;

                textField.setDocument(new SrTextDocument(
                                        maxLength,
                                        textField));
                // This text editor is the base for every non-tree column. A custom or
                // type-specific editor set below replaces it.
                p_cellEditor =
                    new SrTableCellEditor(textField, pe_renderer);

                p_column.setCellEditor(p_cellEditor);

                TableCellRenderer p_itemcellr = new SrTableItemCellRenderer(
                        pe_renderer,
                        alignment);

                p_column.setCellRenderer(p_itemcellr);
                SrUtility.setComponentOrientation(textField, pe_tpe);
            }   // if

	        // The table auto-resizes columns only if every column kept the -1 "no width" marker.
	        // One configured or stored width leaves the table in AUTO_RESIZE_OFF.
	        auto_size_columns = auto_size_columns &&
								(p_desc.m_defaultWidth == -1)? true: false;
            if (p_desc.m_defaultWidth > 0)
            {
                p_column.setPreferredWidth(p_desc.m_defaultWidth);

                /**
                 * The default width is also used as min and max column
                 * size of boolean columns.
                 */
                boolean manipulate_widths = false;

                // targetColumnIndex is -1 for a tree's first column, and the check keeps it from
                // being used as an index.
                if ( (items != null)
                    && (targetColumnIndex >= 0)
                    && ( ( (CmDataElement) items[targetColumnIndex]).getType()
                        == 29))
                {
                    manipulate_widths = true;
                }   // if

                // A column with a width and no header text or icon, or any column of type 29,
                // cannot be widened past its width. Type 29 columns also cannot shrink, so their
                // width is fixed.
                if ( (headerCheck == false) || (manipulate_widths == true))
                {
                    p_column.setMaxWidth(p_desc.m_defaultWidth);
                }   // if

                if (manipulate_widths)
                {
                    p_column.setMinWidth(p_desc.m_defaultWidth);
                }   // if

            }   // if

            /**
             *  Set the header alignment
             */
           if (p_desc.m_headerAlignment != null)
            {
                SrDefaultTableHeaderRenderer p_dthr = new
                    SrDefaultTableHeaderRenderer(null);

                SrUtility.setComponentOrientation(p_dthr,
					pe_tpe);

                p_column.setHeaderRenderer(p_dthr);

                int col_head_align = SwingConstants.CENTER;

                // An unrecognised header alignment keeps CENTER. An unrecognised cell alignment
                // above keeps LEFT.
                if (p_desc.m_headerAlignment.equals("LEFT"))
					col_head_align = SwingConstants.LEFT;
				else if (p_desc.m_headerAlignment.equals("CENTER"))
					col_head_align = SwingConstants.CENTER;
				else if (p_desc.m_headerAlignment.equals("RIGHT"))
					col_head_align = SwingConstants.RIGHT;

                p_dthr.setHorizontalAlignment(
                    SrUtility.swapAlignment(pe_tpe, col_head_align));
            }

            // Custom renderers are never applied to the tree column, which keeps the tree renderer
            // set in create.
            if (p_desc.m_cellRenderer != null )
			{
                if (p_desc.m_treeColumn == false)
                {
                    try
                    {
                        Class[] argTypes = new Class[] { String.class,
                                                 SrSwingRenderer.class };

                        Class tableCellRenderer =
                            Class.forName("com.ibm.ui.framework.swing.SwTableCellRenderer");

                        Constructor construct = tableCellRenderer.
                            getConstructor(argTypes);

                        Object[] target = new Object[] { p_desc.m_cellRenderer,
                                       pe_renderer
                        };

                        TableCellRenderer targetValue =
                            (TableCellRenderer) construct.newInstance(
                                target);

                        p_column.setCellRenderer(targetValue);
                    }
                    catch (Exception e)
                    {
                        // If loading or constructing the renderer class fails, only the message is
                        // logged and the column keeps the renderer set earlier.
                        UtTrace.logError(e.getMessage());

                    }   // catch

                }   // if

            }   // if

            // For descriptors from buildColumnDescriptor, the header alignment is never null, so a
            // header renderer is already in place. The fallback covers other descriptors. The cast
            // requires the header renderer to be a DefaultTableCellRenderer.
            DefaultTableCellRenderer p_defaultTCR =
                (DefaultTableCellRenderer) p_column.getHeaderRenderer();

            if (p_defaultTCR==null)
            {
                p_defaultTCR = new SrDefaultTableHeaderRenderer(null);
                SrUtility.setComponentOrientation(p_defaultTCR,pe_tpe);
                p_column.setHeaderRenderer(p_defaultTCR);
            }

            if (p_desc.m_imageIcon != null)
                p_defaultTCR.setIcon(p_desc.m_imageIcon);

            if (p_desc.m_hintText != null)
                p_defaultTCR.setToolTipText(p_desc.m_hintText);

            boolean ib_customEditorSet = false;

            if (p_desc.m_cellEditor != null)
            {
                try
                {
                    Class[] argTypes = new Class[] { String.class,
                                                 SrSwingRenderer.class };

                    Class tableCellEditor =
                        Class.forName("com.ibm.ui.framework.swing.SwTableCellEditor");

                    Constructor construct = tableCellEditor.
                        getConstructor(argTypes);

                    Object[] target = new Object[] { p_desc.m_cellEditor,
                                   pe_renderer
                    };

                    TableCellEditor targetValue = (TableCellEditor)
                        construct.newInstance(target);

                    p_column.setCellEditor(targetValue);

                    /**
                     * In that the custom cell editor instance was created
                     * this means that is has been set.
                     */
                    ib_customEditorSet = true;

                }
                catch (Exception e)
                {
                    // On failure, ib_customEditorSet stays false, so the column falls through to
                    // the built-in editor chosen below.
                    UtTrace.logError(e.getMessage());
                }

            }   // if

            /**
             * If a custom cell editor was not set into place for the current
             * column then set a configuration editor here.
             */
            if (ib_customEditorSet == false)
            {
                JComponent p_mineEditor = null;
				JComponent p_mineRenderer = null;

                if (p_desc.m_treeColumn == false)
                {
                    if (items != null)
                    {
                        CmDataElement data =
                            (CmDataElement) items[targetColumnIndex];

                        if (data.getType() == 29)
                        {
                           p_mineEditor = new SrCheckBoxTableCellEditor(alignment,pe_renderer);
                            p_cellEditor =
                                (TableCellEditor) p_mineEditor;

                            p_column.setCellEditor(p_cellEditor);

                            p_mineRenderer = new SrCheckBoxTableCellRenderer(alignment);
                            TableCellRenderer p_mineTCR =
                                (TableCellRenderer) p_mineRenderer;

                            p_column.setCellRenderer(p_mineTCR);

                        } else
                        if (data instanceof CmEnumerationElement &&
                            (((CmEnumerationElement) data).getEnumeration() == 1
                             ||
                             ((CmEnumerationElement) data).getEnumeration() == 0)
                        )
                        {
                            // Enumeration columns with enumeration value 0 or 1 get a combo box
                            // editor and renderer. The row height is then set for the whole table,
                            // so the last such column's combo height applies to every row.
                            p_mineEditor = new SrComboBoxTableCellEditor(alignment,pe_renderer);
                            p_cellEditor =
                                (TableCellEditor) p_mineEditor;

                            p_column.setCellEditor(p_cellEditor);

                            p_mineRenderer = new SrComboBoxTableCellRenderer(alignment,pe_renderer);

                            TableCellRenderer p_mineTCR =
                                (TableCellRenderer) p_mineRenderer;

                            p_column.setCellRenderer(p_mineTCR);

                            /*
                             * The rows must be high enough for the combo box
                             */
                             p_myTree.setRowHeight(
                                ((JComboBox)p_mineRenderer).getPreferredSize().height);

                        } else
                        if (data.getType() == 31)
                        {

						   p_mineEditor = new SrAudioTableCellEditor(alignment,pe_renderer);
						                            p_cellEditor =
                                (TableCellEditor) p_mineEditor;

                            p_column.setCellEditor(p_cellEditor);

                            p_mineRenderer = new SrAudioTableCellRenderer(alignment,pe_renderer);

                            TableCellRenderer p_mineTCR =
                                (TableCellRenderer) p_mineRenderer;

                            p_column.setCellRenderer(p_mineTCR);

                        } else
                        if (data.getType() == 30)
                        {

                            /**
                             * There is no image editor for the JTable
                             * so just use a renderer here.
                             */
                            p_mineRenderer = new SrImageTableCellRenderer(
                                    alignment,
                                    pe_renderer);

                            TableCellRenderer p_mineTCR =
                                (TableCellRenderer) p_mineRenderer;

                            p_column.setCellRenderer(p_mineTCR);

                        } else
                        if (p_desc.m_editable)
                        {
                            // maxLength was already clamped to zero or more above, since this
                            // branch is also for non-tree columns only. Non-editable columns keep
                            // the text editor set earlier.
                            SrJTextField textField = new SrJTextField();
                            textField.setDocument(new SrTextDocument(
                                                    maxLength,
                                                    textField));

                            p_cellEditor =
                                new SrTableCellEditor(textField, pe_renderer);

                            p_column.setCellEditor(p_cellEditor);

                            SrUtility.setComponentOrientation(textField, pe_tpe);
                        }

                        if(p_mineRenderer!=null)
                        {
                            SrUtility.setComponentOrientation(p_mineRenderer,pe_tpe);
                        }

						if(p_mineEditor!=null)
                        {
                            SrUtility.setComponentOrientation(p_mineEditor, pe_tpe);
                        }

                    }
                }   // if

            }   // if

        }   // for

        // Otherwise the AUTO_RESIZE_OFF set at the start stays in effect.
        if (auto_size_columns)
        {
            mySrTable.setPreferredResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        }   // if
    }   // doWorkOnColumns

    /**
     * Prints only when m_showDebug is set.
     */
    void debug(String msg)
    {
        if (m_showDebug)
        {
            System.out.println(
                "SrAuiTableCreator: " + msg);
        }   // if
    }   // debug

    /**
     * Compares cells of number columns by the numeric value of their text, not by string order, so
     * "9" sorts before "10".
     */
    private static class NumberComparator implements Comparator
    {
        public int compare(
                     Object pe_one,
                     Object pe_two)
        {
            // Empty strings sort before any number, and two empty strings are equal. Any other
            // text that is not a number throws NumberFormatException from the Double constructor.
            if (pe_one.toString().equals("") && pe_two.toString().equals(""))
                return 0;
            if (pe_one.toString().equals(""))
                return -1;
            if (pe_two.toString().equals(""))
                return 1;
            Double p_data = new Double(pe_one.toString());
            Double p_data1 = new Double(pe_two.toString());

            if (p_data.doubleValue() < p_data1.doubleValue())
            {
                return -1;
            }
            else if (p_data.doubleValue() == p_data1.doubleValue())
            {
                return 0;
            }
            else
                return 1;
        }

        public boolean equals(Object pe_object)
        {
            return super.equals(pe_object);
        }
    }   // class NumberComparator

    /**
     * Orders time cells by the instant SrUtility.parseTime gives for their text.
     */
    private static class TimeComparator implements Comparator
    {
        public int compare(
                     Object pe_one,
                     Object pe_two)
        {
          java.util.Date ld_one = null;
          java.util.Date ld_two = null;

           try
           {
             // A value that fails to parse is left as null and so sorts before every parsable
             // time.
             ld_one = SrUtility.parseTime(pe_one.toString());
           }
           catch(DataException dex)
           {}
           try
           {
             ld_two = SrUtility.parseTime(pe_two.toString());
           }
           catch(DataException dex)
           {}

            /**
             * If only one date element is null then treat that element as
             * the smaller of the elements being compared.
             */
          if (ld_one == null && ld_two == null)
                return 0;
            else if(ld_one == null)
                return -1;
            else if(ld_two == null)
                return 1;

            /**
             * If both elements are not null then compare the times.
             */
            if (ld_one.before(ld_two))
            {
               return -1;
            }
            else if (ld_one.after(ld_two))
            {
               return 1;
            }
            else
               return 0;
        }    // compare

        public boolean equals(Object pe_object)
        {
            return super.equals(pe_object);
        }
    }   // class TimeComparator

    /**
     * Orders date cells by the date SrUtility.parseDate gives for their text.
     */
    private static class DateComparator implements Comparator
    {
        public int compare(
                     Object pe_one,
                     Object pe_two)
        {
            java.util.Date ld_one = null;
            java.util.Date ld_two = null;

           try
           {
             // An unparsable value is left as null and so sorts before every parsable date. Two
             // unparsable values compare as equal.
             ld_one = SrUtility.parseDate(pe_one.toString());
           }
           catch(DataException dex)
           {}
           try
           {
             ld_two = SrUtility.parseDate(pe_two.toString());
           }
           catch(DataException dex)
           {}

            /**
             * If only one date element is null then treat that element as
             * the smaller of the elements being compared.
             */
          if (ld_one == null && ld_two == null)
                return 0;
            else if(ld_one == null)
                return -1;
            else if(ld_two == null)
                return 1;

            /**
             * If both elements are not null then compare the dates.
             */
            if (ld_one.before(ld_two))
            {
               return -1;
            }
            else if (ld_one.after(ld_two))
            {
               return 1;
            }
            else
               return 0;
        }

        public boolean equals(Object pe_object)
        {
            return super.equals(pe_object);
        }
    }

    /**
     * Installed only on large tables, whose table sits in a panel rather than directly in the
     * viewport. That panel's size must be kept in step with column resizing by hand.
     */
    protected class MyTableColumnModelListener implements
        TableColumnModelListener
    {
        private SrJTable m_table;
        public MyTableColumnModelListener(SrJTable table)
        {
            m_table = table;
        }   // MyTableColumnModelListener constructor

        public void columnAdded(TableColumnModelEvent t)
        {}   // columnAdded

        public void columnRemoved(TableColumnModelEvent t)
        {}   // columnRemoved

        public void columnMoved(TableColumnModelEvent t)
        {}   // columnMoved

        public void columnMarginChanged(ChangeEvent t)
        {
            // getResizingColumn is non-null only while the user drags a header border. Margin
            // changes from other causes skip the width bookkeeping and only resync the parent
            // panel.
            TableColumn col = m_table.getTableHeader().getResizingColumn();

            if (col != null)
            {
                // The dragged width is kept as the preferred width so later layouts do not snap
                // the column back. The table is then sized to the header's width, and its
                // preferred size is cleared so it is computed again from the new columns.
                col.setPreferredWidth(col.getWidth());

                m_table.setSize(new Dimension((int)
                    m_table.getTableHeader().getPreferredSize().getWidth(),
                    (int) m_table.getPreferredSize().
                    getHeight()));

                m_table.setPreferredSize(null);
            }   // if

            // The parent FlowLayout panel takes the table's new preferred width and keeps its own
            // height, so the viewport's horizontal extent follows column resizes. The cast
            // requires the table to sit directly in a JPanel, as create arranges for large tables.
            JPanel p_ponte = (JPanel) m_table.getParent();

            p_ponte.setPreferredSize(new Dimension( (int)
                m_table.getPreferredSize().getWidth(),

                (int) p_ponte.getPreferredSize().getHeight()));

        }   // columnMarginChanged

        public void columnSelectionChanged(ListSelectionEvent t)
        {}   // columnSelectionChanged

    }   // class MyTableColumnModelListener

    /**
     * The listener class that listens for scroll bar moves and
     * component size changes of a large table.
     */
    private class LargeTableListener implements AdjustmentListener,
        ComponentListener
    {
        private SrSwingRenderer m_swingRenderer;
        private SrJTable m_jTable;
        private CmTableElement m_tableElement;

        /**
         * oldValue is the scroll value of the last successful population. It changes only when
         * requestLargeTableData reports success.
         */
        private int oldValue = 0;
        private int currentValue = 0;

        Dimension oldSize = null;

        boolean initialPass = true;

        protected
        LargeTableListener(SrSwingRenderer pe_swingRenderer,
                           CmTableElement pe_tableElement,
                           SrJTable pe_jTable)
        {
            m_swingRenderer = pe_swingRenderer;
            m_tableElement = pe_tableElement;
            m_jTable = pe_jTable;
        }   // LargeTableListener(Constructor)

        private boolean initial = true;

        /**
         * Runs for every vertical scroll bar event of a large table. The actual work is deferred
         * with invokeLater, so it never runs inside the scroll bar's own event dispatch.
         */
        public void adjustmentValueChanged(final AdjustmentEvent ls)
        {
            final LargeTableListener ltl = this;

            // currentValue is recorded on every event, including those during a drag, so both the
            // deferred runnable and componentResized see the newest position.
            currentValue = ls.getValue();

            final JScrollBar src = (JScrollBar) ls.getSource();

            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // getValueIsAdjusting and currentValue are read when the runnable runs, not
                    // when the event fired. A burst of events during a drag therefore populates at
                    // most once, for the latest value, after the thumb is released.
                    if(!src.getValueIsAdjusting() && oldValue != currentValue)
                    {
                        /**
                         * Try to populate the new set of data.
                         */
                        boolean populationOK = m_jTable.requestLargeTableData(currentValue);

                        if (populationOK)
                            oldValue = currentValue;

                        else
                        {
                             /**
                              * Not all data could be populated - replace
                              * the scroll bar and move it back to the
                              * last populated position.
                              */
                             Component c = m_jTable.getViewport();
                             if(c != null)
                             {
                             JScrollPane p = (JScrollPane) c.getParent();

                             // The old bar loses this listener first, and the new bar gets its
                             // value before the listener is added. Moving back to oldValue
                             // therefore fires no adjustment that would request data again.
                             src.removeAdjustmentListener(ltl);
                             JScrollBar s = new JScrollBar(JScrollBar.VERTICAL);
                             p.setVerticalScrollBar(s);
                             s.setMinimum( src.getMinimum());
                             s.setMaximum(src.getMaximum());
                             // Putting the bar back at oldValue keeps the scroll position equal to
                             // the last range that was populated. For example, if rows are loaded
                             // at 40 and a request at 90 fails, the bar shows 40 again.
                             s.setValue(oldValue);
                             s.addAdjustmentListener(ltl);
                             }
                        }   // if
                    }
                    else
                    {   //The table is not currently updating so just change the scroll position on screen
                        // The colours depend only on whether the visible position still matches
                        // the last populated value: background colours while it differs, normal
                        // colours once it matches again.
                        if(oldValue != currentValue)
                            m_jTable.setAllColorsToBackground();
                        else
                            m_jTable.setAllColorsToNormal();

                        // The table is not the viewport view here. Scrolling is done by setting
                        // the FlowLayout vertical gap to the scroll value, so a value of 120
                        // pushes the table 120 pixels down inside its panel. The cast requires the
                        // table's parent to be the FlowLayout panel built in create.
                        JPanel p = (JPanel) m_jTable.getParent();
                        ((FlowLayout) p.getLayout()).setVgap(currentValue);
                        p.doLayout();
                    }   // if
                }   // run
            }   // Runnable
            );  // SwingUtilities.invokeLater
        }   // adjustmentValueChanged

        public void componentResized(ComponentEvent e)
        {
            Dimension m = ( (JComponent) e.getSource()).getSize();

            // A resize is acted on only when the size really changed, so repeated resize events
            // for the same size do not queue duplicate data requests.
            if (oldSize == null ||
                oldSize.getHeight() != m.getHeight() ||
                oldSize.getWidth() != m.getWidth())
            { // stop multiple executions.
                oldSize = m;

                // The request is deferred to the event queue and uses the current scroll value, so
                // the rows are refilled for the new viewport height without moving the position.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        /**
                         * Try to populate the new set of data.
                         */
                        m_jTable.requestLargeTableData(currentValue);
                    }   // run
                }       // Runnable
                    );  // SwingUtilities.invokeLater
            }       // if

        }   // componentResized

        public void componentHidden(ComponentEvent e)
        {}   // componentHidden

        public void componentMoved(ComponentEvent e)
        {}   // componentMoved

        public void componentShown(ComponentEvent e)
        {}   // componentShown

    }   // LargeTableListener

    private static String getCopyright()
    {
        return "(C)Copyright Example Corp. 2000, 2001, 2002";
    }   // getCopyright

    static final public SrChoiceDescriptor[] buildChoiceDescriptorArray (
                                                CmTableElement pe_tableElement,
                                                int pi_columnIndex,
                                                CmDataItemElement pe_ditemCurrentRow)
    {
        // The cast to CmDataElement makes overload resolution pick the general
        // buildChoiceDescriptorArray. Without it, this call would resolve to this same
        // CmTableElement overload and recurse until the stack overflows.
        return buildChoiceDescriptorArray((CmDataElement) pe_tableElement,
                                          pi_columnIndex,
                                          pe_ditemCurrentRow);
    }
    static final public SrChoiceDescriptor[] buildChoiceDescriptorArray (
                                                CmTreeElement pe_treeElement,
                                                int pi_columnIndex,
                                                CmDataItemElement pe_ditemCurrentRow)
    {
        // The cast to CmDataElement is needed for the same reason: it selects the general overload
        // instead of this CmTreeElement one, which would otherwise call itself without end.
        return buildChoiceDescriptorArray((CmDataElement) pe_treeElement,
                                          pi_columnIndex,
                                          pe_ditemCurrentRow);
    }

    /**
     * Builds the choices of an enumeration column from the valid values of
     * the column definition followed by those of the current cell's item.
     */
    static final public SrChoiceDescriptor[] buildChoiceDescriptorArray (
                                                CmDataElement pe_dataElement,
                                                int pi_columnIndex,
                                                CmDataItemElement pe_ditemCurrentRow)
    {
        CmElement p_rowStructure =
                null;

        // Any element that is not a CmTableElement is cast to CmTreeElement, so only those two
        // kinds may be passed in. pi_columnIndex must be a valid child index of the row structure.
        if (pe_dataElement instanceof CmTableElement)
            p_rowStructure = ((CmTableElement) pe_dataElement).getRowStructure();
        else
            p_rowStructure =
                 ((CmTreeElement) pe_dataElement).getRowStructure();

        /**
         * We only return enumerations in this case.
         */
        if (!(p_rowStructure.getChildElements()[pi_columnIndex]
                instanceof CmEnumerationElement))
            return null;

        // Reaching this point means the column element is an enumeration, so it is never null
        // below.
        CmEnumerationElement pe_targetColumnElement =
            (CmEnumerationElement) p_rowStructure.getChildElements()[
            pi_columnIndex];

        /**
         * 1. Get & count the enumerations of the target column element.
         */
        CmValidValueElement[] targetColumnEnumDataArray = null;
        CmValidValueElement[] curCellEnumDataArray = null;

        /**
         * Count the elements returned.
         */
        int pi_count = 0;

        if (pe_targetColumnElement != null)
        {
            targetColumnEnumDataArray =
                pe_targetColumnElement.getValidValues();

            // The array size is the column's valid values plus the current item's valid values.
            // For example, 3 column values and 2 item values give 5 entries, with the item's
            // values at indices 3 and 4.
            pi_count += targetColumnEnumDataArray.length;

        }   // if

        /**
         * 2. Get & count the enumerations of the current cell's item
         * element.
         */
        if (pe_ditemCurrentRow != null && pe_ditemCurrentRow instanceof CmEnumerationElement)
        {
            curCellEnumDataArray =
                ((CmEnumerationElement) pe_ditemCurrentRow).getValidValues();
            pi_count += curCellEnumDataArray.length;
        }   // if

        /**
         * 3. Get an array to hold them all.
         */
        SrChoiceDescriptor[] p_temp = new SrChoiceDescriptor[pi_count];

        int i = 0;

        /**
         * 4. Loop once over the target column data element's enumerations
         * and place them in the array.
         */
        if (pe_targetColumnElement != null)
        {
            for (i = 0; i < targetColumnEnumDataArray.length; i++)
            {
                p_temp[i] =
                    new SrChoiceDescriptor(
                        targetColumnEnumDataArray[i].getName(),
                        targetColumnEnumDataArray[i].getValue(),
                        null,
                        targetColumnEnumDataArray[i].
                            getStyleProperty("LISTICON"));

            }   // for

        }   // if

        /**
         * 5. Loop once over the current cell's enumerations to place them
         * in the array.
         */
        if (curCellEnumDataArray != null)
        {
            for (int a = 0; a < curCellEnumDataArray.length; a++)
            {
                // i continues from the end of the column's values, so the item's choices always
                // follow the column's. Duplicates between the two are kept.
                p_temp[i] =
                    new SrChoiceDescriptor(
                         curCellEnumDataArray[a].getName(),
                         curCellEnumDataArray[a].getValue(),
                         null,
                         curCellEnumDataArray[a].getStyleProperty
                             ("LISTICON"));

                i++;
            }   // for

        } else
			return p_temp;

        /**
         * 6. Return the array.
         */
        return p_temp;
    }   // buildChoiceDescriptorArray

/**
 * Determines whether the column is specified to mask contents typed in the cell
 * by checking for the OBSCURED attribute in the column definition and in the item
 * definition of the tree element.
 */
	public static boolean isTableCellMasked(CmTreeElement te, int columnIndex,
		CmDataItemElement ie)
	{
		CmElement re = te.getRowStructure();
		CmElement de = re.getChildElements()[columnIndex];
		boolean obscured = false;

		String value = null;

		// Only a string column can make a cell masked by default. The item's OBSCURED value is
		// checked afterwards and can override it.
		if (de instanceof CmStringElement) value =
				((CmStringElement)de).getAttribute("OBSCURED");

		if (value!=null && value.equalsIgnoreCase("true")) obscured = true;

		// When the item is a string element, its OBSCURED value replaces the column's whenever it
		// is present, so "false" on the item unmasks a masked column. Otherwise the column's value
		// stands.
		if (ie instanceof CmStringElement) value = ((CmStringElement)ie).getAttribute("OBSCURED");
		if (value!=null)
		{
			if (value.equalsIgnoreCase("true")) obscured=true;
			else obscured = false;
	}

		return obscured;
	}

/**
 * Returns the max allowed length of the text typed in the cell.
 * This method first looks for attribute in the column definition, then it overrides
 * the value with the attribute defined in the data item.
 */
	public static int getTableCellMaxLength(CmTreeElement te, int columnIndex,
		CmDataItemElement ie)
	{
		CmElement re = te.getRowStructure();
		CmElement de = re.getChildElements()[columnIndex];
		int maxLength = 0;

		if (de instanceof CmStringElement) maxLength =
			((CmStringElement)de).getMaxLength();

		// The item's max length overrides the column's only when it is positive. A negative result
		// is returned as 0.
		if (ie instanceof CmStringElement)
			if (((CmStringElement)ie).getMaxLength()>0) maxLength = ((CmStringElement)ie).getMaxLength();

		if (maxLength<0) maxLength = 0;

		return maxLength;
	}

/**
 * Determines whether the column is specified to mask contents typed in the cell
 * by checking for the OBSCURED attribute in the column definition and in the item
 * definition.
 */
	public static boolean isTableCellMasked(CmTableElement te, int columnIndex,
		CmDataItemElement ie)
	{
		CmElement re = te.getRowStructure();
		CmElement de = re.getChildElements()[columnIndex];
		boolean obscured = false;

		String value = null;

		if (de instanceof CmStringElement) value =
			((CmStringElement)de).getAttribute("OBSCURED");

		if (value!=null && value.equalsIgnoreCase("true")) obscured = true;

		// The same override rule as the tree version applies: a present OBSCURED value on a string
		// item wins over the column's, in either direction.
		if (ie instanceof CmStringElement) value = ((CmStringElement)ie).getAttribute("OBSCURED");
		if (value!=null)
		{
			if (value.equalsIgnoreCase("true")) obscured=true;
			else obscured = false;
	}

		return obscured;
	}

/**
 * Determines whether the cell at the given view row and column is masked,
 * mapping both to the model first so that filtered and moved columns are
 * handled.
 */
	public static boolean isTableCellMasked(CmTableElement te, int row, int column)
	{
		SrComponentDescriptor cd =
			(SrComponentDescriptor) te.getUserObject();
		SrJTable jt = ((SrJTable)cd.m_component);
		UilMCSFTableBean bean = jt;

		// Map the selected row to a cme row element.
		int targetRow = bean.getOriginalRowIndex(row);
		// The view row and view column are mapped to model indices, so sorting, filtering and
		// column moves do not change which item is checked.
		int targetColumn = jt.getColumnModel().getColumn(column).getModelIndex();
		boolean obscured = false;

		// Get the row, and item data element at the row,
		// and column, respectively.
		Vector vr = te.getLogicalChildren();
		// A model row beyond the element's logical rows is reported as not masked.
		if (targetRow>=vr.size()) return (obscured);
		CmRowElement re = (CmRowElement)vr.elementAt(targetRow);
		CmDataItemElement ie = (CmDataItemElement)re.
			getLogicalChildren().elementAt(targetColumn);

		CmElement tre = te.getRowStructure();
		CmElement de = tre.getChildElements()[targetColumn];

		String value = null;

		if (de instanceof CmStringElement) value =
			((CmStringElement)de).getAttribute("OBSCURED");

		if (value!=null && value.equalsIgnoreCase("true")) obscured = true;

		if (ie instanceof CmStringElement) value = ((CmStringElement)ie).getAttribute("OBSCURED");
		if (value!=null)
		{
			if (value.equalsIgnoreCase("true")) obscured=true;
			else obscured = false;
	}

		return obscured;
	}

/**
 * Returns the max allowed length of the text typed in the cell at the given
 * view row and column, mapping both to the model first so that filtered and
 * moved columns are handled.
 */
	public static int getTableCellMaxLength(CmTableElement te, int row, int column)
	{
		SrComponentDescriptor cd =
			(SrComponentDescriptor) te.getUserObject();
		SrJTable jt = ((SrJTable)cd.m_component);
		UilMCSFTableBean bean = jt;

		// Map the selected row to a cme row element.
		int targetRow = bean.getOriginalRowIndex(row);
		int targetColumn = jt.getColumnModel().getColumn(column).getModelIndex();
		int maxLength = 0;

		// Get the row, and item data element at the row,
		// and column, respectively.
		Vector vr = te.getLogicalChildren();
		// A model row beyond the element's logical rows has no max length.
		if (targetRow>=vr.size()) return (maxLength);
		CmRowElement re = (CmRowElement)vr.elementAt(targetRow);
		CmDataItemElement ie = (CmDataItemElement)re.
			getLogicalChildren().elementAt(targetColumn);

		CmElement tre = te.getRowStructure();
		CmElement de = tre.getChildElements()[targetColumn];

		if (de instanceof CmStringElement) maxLength =
				((CmStringElement)de).getMaxLength();

		if (ie instanceof CmStringElement)
			if (((CmStringElement)ie).getMaxLength()>0)
				maxLength = ((CmStringElement)ie).getMaxLength();

		if (maxLength<0) maxLength = 0;

		return maxLength;
	}

	/**
	 * Returns true as soon as one column position of the row structure is searchable in the table
	 * header.
	 */
	public boolean areAnyColumnsSearchable(SrJTable table, CmTableElement element)
	{
		// With no row structure, no column can be searchable. Otherwise the row structure's child
		// positions are checked as column indices.
		CmElement rowStruct = element.getRowStructure();

		if (rowStruct!=null) {
			CmElement[] myElements = rowStruct.getChildElements();
			for (int i = 0; i < myElements.length; i++)
			{
				if (SrJGroupingTableHeader.isSearchable(table, i))
					return (true);
		   }
			return (false);
		}
		return (false);
	}

}   // class SrAuiTableCreator
