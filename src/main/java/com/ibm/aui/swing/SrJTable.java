/*
 * Extends a sortable, filterable table bean so it can show either an ordinary table or a large
 * table whose rows are supplied through a CmTableElement. The constructor registers keyboard
 * actions for sorting, filtering, the status border, the find bar and the context menu, and
 * setTree adds tree-aware arrow and backspace keys. For large tables the sort columns are kept
 * locally (at most three) and the filters are kept on the column objects. Each change is turned
 * into descriptor arrays, pushed to the table element, and followed by requestLargeTableData,
 * which reloads through the swing renderer. For ordinary tables, tableChanged reads the element's
 * criteria back into the table. Column sizing switches the auto-resize mode between last-column
 * and off, depending on whether the columns are wider than the viewport, unless a caller has set a
 * mode explicitly.
 */
package com.ibm.aui.swing;

import com.ibm.aui.ColumnBooleanFilterDescriptor;
import com.ibm.aui.ColumnDateFilterDescriptor;
import com.ibm.aui.ColumnFilterDescriptor;
import com.ibm.aui.ColumnNumberFilterDescriptor;
import com.ibm.aui.ColumnSortDescriptor;
import com.ibm.aui.ColumnStringFilterDescriptor;
import com.ibm.aui.DataException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.ps.uil.IUilConstants;
import com.ibm.ps.uil.mcsftable.IUilMCSFTableFilter;
import com.ibm.ps.uil.mcsftable.UilDefaultMCSFTableBooleanFilter;
import com.ibm.ps.uil.mcsftable.UilDefaultMCSFTableDateFilter;
import com.ibm.ps.uil.mcsftable.UilDefaultMCSFTableNumberFilter;
import com.ibm.ps.uil.mcsftable.UilDefaultMCSFTableStringFilter;
import com.ibm.ps.uil.mcsftable.UilMCSFTableBean;
import com.ibm.ps.uil.mcsftable.UilMCSFTableColumn;
import com.ibm.ps.uil.mcsftable.UilMCSFTableStatusBorder;
import com.ibm.ps.uil.util.UilButtonPanelBean;
import com.ibm.ps.uil.util.UilComboBox;
import com.ibm.ps.uil.util.UilGridBagHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

/**
 * Nearly every sort and filter override below first tests isLargeTable: the large-table branch
 * works on local state and the table element, and the other branch passes the call to the bean
 * unchanged.
 */
public class SrJTable extends UilMCSFTableBean
{
   /**
    * Read by paintStatusBorder. False means the viewport border is removed rather than retitled;
    * it starts true.
    */
   private boolean     m_borderEnabled = true;

   /**
    * The action fields are built once in addStatusActions from the constructor and enabled or
    * disabled by setActionStates. They are public so that menus can share the same action objects
    * and their accelerators.
    */
   public  AbstractAction     m_sortAscendingAction;
   public  AbstractAction     m_sortDescendingAction;
   public  AbstractAction     m_sortClearAction;
   public  AbstractAction     m_editFilterAction;
   public  AbstractAction     m_applyFilterAction;
   public  AbstractAction     m_unapplyFilterAction;
   public  AbstractAction     m_showStatusAction;
   public  AbstractAction     m_hideStatusAction;
   public  AbstractAction     m_showFilterRowAction;
   public  AbstractAction     m_hideFilterRowAction;
   public  AbstractAction     m_clearAllFiltersAction;
   public  AbstractAction     m_clearAllSortsAction;
   public  AbstractAction     m_editSortAction;
   /**
    * The three tree actions stay null until setTree is called.
    */
   public  AbstractAction     m_treeLeftAction;
   public  AbstractAction     m_treeRightAction;
   public  AbstractAction     m_treeBackspaceAction;
   public  AbstractAction     m_enterAction;
   public  AbstractAction     m_showFindBarAction;
   public  AbstractAction     m_hideFindBarAction;

   /**
    * Null means the table is never treated as large, because isLargeTable checks this field first;
    * many large-table paths read it without a further check.
    */
   CmTableElement             m_tableElement;
   /**
    * The ENTER, left, right and backspace actions read m_renderers[0] directly, so this must be
    * set before those keys are used; it also supplies the wait cursor during large-table work.
    */
   private SrSwingRenderer    m_swingRenderer;
   /**
    * Null when no find bar is attached; setShowFindBar then does nothing and isShowingFindBar
    * reports false.
    */
   private SrTableSearchPanel m_searchPanel;

   /**
    * Sort columns of a large table in priority order, with index 0 the highest priority;
    * addLargeTableSortedColumnImpl keeps it at three entries or fewer.
    */
   private Vector<UilMCSFTableColumn> m_largeTableSortingColumns = new Vector<UilMCSFTableColumn>();
   /**
    * Set while a large-table filter editor is open, so editFilterForColumn ignores a second
    * request until the first returns.
    */
   private boolean                    m_largeTableFilterActive   = false;

   /**
    * The border installed by setShowStatusBorder; null while the status border is hidden.
    */
   private UilMCSFTableStatusBorder       m_border;
   /**
    * Local copy of the filter-row state, kept by setShowFilterHeader so setActionStates can read
    * it.
    */
   private boolean                        m_showFilterHeader;
   /**
    * True until the first sizeColumnsToFit after a model is set; setModel sets it back to true.
    */
   private boolean                        m_first = true;

   /**
    * This is the ComponentListener that has to be used to display the horizontal scroll bar correctly.
    */
   private SrTableComponentListener   m_componentListener;

   /**
    * These colors are the table's foreground colors when the table is
    * NOT greyed.
    */
   private Color  foregroundColor;
   /**
    * Like foregroundColor, each saved colour stays null until setAllColorsToBackground first saves
    * it, and setAllColorsToNormal restores only the ones that are not null.
    */
   private Color  selectionForegroundColor;
   private Color  selectionBackgroundColor;

   /**
    * Created once in the static initializer below, when the class is loaded.
    */
   public static SrSystemResourceFinder m_loader = null;

   JTree                      m_tree;

   /**
    * Set by any call to the overridden setAutoResizeMode; once true, setPreferredResizeMode,
    * columnResizing and the automatic part of sizeColumnsToFit stop changing the mode. Field
    * initializers run after the superclass constructor, so the flag starts false even if the
    * superclass constructor set a mode.
    */
   private boolean            m_userSetSize = false;

   //
   // Initialize our resource bundle
   static
   {
      m_loader = new SrSystemResourceFinder( "com.ibm.aui.swing.SrMRI" );
   }


   /**
    * Actions are registered before the selection model is replaced; the new
    * SrPanelTableSelectionModel is given this table.
    */
   public SrJTable()
   {
      addStatusActions();

      setSelectionModel( new SrPanelTableSelectionModel( this ) );
   }

   //
   //  All MouseMotionListeners are notified on MOUSE_MOVED and MOUSE_DRAGGED.
   //
   protected void processMouseMotionEvent( MouseEvent e )
   {
      // The listener class is looked up once and cached in the static mouseMotionListenerClass;
      // classForName turns a ClassNotFoundException into a NoClassDefFoundError. Superclass
      // processing is not called here, so only these listeners see motion events, one by one in
      // array order.
      EventListener[] listeners = getListeners( mouseMotionListenerClass == null ? (mouseMotionListenerClass = classForName( "java.awt.event.MouseMotionListener" )) : mouseMotionListenerClass );

      for( int i = 0; i < listeners.length; i++ )
      {
         MouseMotionListener mouseMotionListener = (MouseMotionListener)listeners[ i ];
         if( mouseMotionListener != null )
         {
            // Only MOUSE_MOVED and MOUSE_DRAGGED are forwarded; any other event id reaches no
            // listener.
            switch( e.getID() )
            {
               case MouseEvent.MOUSE_MOVED:
                  mouseMotionListener.mouseMoved( e );
                  break;

               case MouseEvent.MOUSE_DRAGGED:
                  mouseMotionListener.mouseDragged( e );
                  break;
            }
         }
      }
   }

   /**
    * Set the JTree that is part of the large column tree table.
    */
   public void setTree( JTree tree )
   {
      // Stores the tree and rebinds LEFT, RIGHT and BACK_SPACE in the table's focused input map to
      // tree-aware actions; calling it again replaces the earlier actions under the same keys.
      m_tree = tree;

      //
      // Initialize the left key
      m_treeLeftAction = new AbstractAction()
      {
         public void actionPerformed( ActionEvent e )
         {
            // The loop leaves i equal to the array length when column 0 is not among the selected
            // columns, which is what the test below checks.
            int[] selectedColumns = getSelectedColumns();

            int i=0;
            for( ; i < selectedColumns.length; i++ )
            {
               if( selectedColumns[i] == 0 )
                  break;
            }

            // The tree row is collapsed only when column 0 is selected, renderer 0 is a tree
            // renderer, the row is not a leaf, and exactly one column is selected. Otherwise the
            // selection moves one column left; there is no column left of column 0.
            if( i != selectedColumns.length &&
                m_swingRenderer.m_renderers[0]          instanceof CmAuiTreeRenderer &&
                ((CmAuiTreeRenderer)m_swingRenderer.m_renderers[0]).getTree().getModel().isLeaf( ((CmAuiTreeRenderer)m_swingRenderer.m_renderers[0]).getTree().getPathForRow(getSelectedRow()).getLastPathComponent() ) == false &&
                getSelectedColumnCount() == 1 )
            {
               // Collapse tree row.
               getTree().collapseRow( getSelectedRow() );
               // The tree selection is set back to the table's selected row so that the two stay
               // on the same row after the collapse.
               getTree().setSelectionRow( getSelectedRow() );
            }
            else if( getSelectedColumn() > 0 )
            {
               // Ctrl and Shift become the toggle and extend arguments of changeSelection; for
               // example, Shift+Left on column 3 calls changeSelection(row, 2, false, true) and
               // extends the selection.
               changeSelection( getSelectedRow(), getSelectedColumn()-1, ((e.getModifiers() & ActionEvent.CTRL_MASK) != 0), ((e.getModifiers() & ActionEvent.SHIFT_MASK) != 0) );
            }

            return;
         }
      };

      // getInputMap() with no argument is the focused-component map, so these bindings override
      // the table's default arrow handling only while the table has focus.
      getInputMap().put( KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "TREELEFT" );
      getActionMap().put( "TREELEFT", m_treeLeftAction );

      //
      // Initialize the right key
      m_treeRightAction = new AbstractAction()
      {
         public void actionPerformed( ActionEvent e )
         {
            // Nothing happens on the last column; with five columns and column 4 selected the
            // action returns at once.
            if( getSelectedColumn() == getColumnCount()-1 )
               return;

            int[] selectedColumns = getSelectedColumns();

            int i=0;
            for( ; i < selectedColumns.length; i++ )
            {
               if( selectedColumns[i] == 0 )
                  break;
            }

            // Uses the same test as the left key (column 0 selected, tree renderer, non-leaf row,
            // one column selected), but expands the row instead of collapsing it.
            if( i != selectedColumns.length &&
                m_swingRenderer.m_renderers[0]          instanceof CmAuiTreeRenderer &&
                ((CmAuiTreeRenderer)m_swingRenderer.m_renderers[0]).getTree().getModel().isLeaf( ((CmAuiTreeRenderer)m_swingRenderer.m_renderers[0]).getTree().getPathForRow(getSelectedRow()).getLastPathComponent() ) == false &&
                getSelectedColumnCount() == 1 )
            {
               // Expand tree row.
               getTree().expandRow( getSelectedRow() );
               getTree().setSelectionRow( getSelectedRow() );
            }
            else
            {
               // Moves one column to the right using the same Ctrl and Shift mapping as the left
               // key.
               changeSelection( getSelectedRow(), getSelectedColumn()+1, ((e.getModifiers() & ActionEvent.CTRL_MASK) != 0), ((e.getModifiers() & ActionEvent.SHIFT_MASK) != 0) );
            }
            return;
         }
      };

      getInputMap().put( KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "TREERIGHT" );
      getActionMap().put( "TREERIGHT", m_treeRightAction );

      //
      // Initialize the backspace key
      m_treeBackspaceAction = new AbstractAction()
      {
         public void actionPerformed( ActionEvent e )
         {
            // Backspace does nothing unless column 0 is drawn by a tree renderer.
            if( m_swingRenderer.m_renderers[0] instanceof CmAuiTreeRenderer )
            {
               // Only the size of this vector is used, as the upper bound of the row scan below.
               Vector<?> paths = ((CmAuiTreeRenderer)m_swingRenderer.m_renderers[0]).getPathsForEntries();
               Object parentPath = ((CmAuiTreeRenderer)m_swingRenderer.m_renderers[0]).getTree().getPathForRow( getSelectedRow() ).getParentPath();

               // If no tree row matches the parent path, parentRow stays 0, so row 0 is collapsed
               // and selected.
               int parentRow = 0;
               for( int i=0; i<paths.size(); i++ )
               {
                  // Each tree row up to the entry count is compared with the parent path, and the
                  // first match wins.
                  if( ((CmAuiTreeRenderer)m_swingRenderer.m_renderers[0]).getTree().getPathForRow(i).equals( parentPath ) )
                  {
                     parentRow = i;
                     break;
                  }
               }

               ((CmAuiTreeRenderer)m_swingRenderer.m_renderers[0]).getTree().collapseRow( parentRow );
               ((CmAuiTreeRenderer)m_swingRenderer.m_renderers[0]).getTree().setSelectionRow( parentRow );
            }
            return;
         }
      };

      // The action collapses the parent and moves the selection to it, so repeated backspaces
      // climb one level each time.
      getInputMap().put( KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), "TREEBACKSPACE" );
      getActionMap().put( "TREEBACKSPACE", m_treeBackspaceAction );
   }


   /**
    * Return the JTree that is part of the large column tree table.
    * @return JTree
    */
   public JTree getTree()
   {
      return( m_tree );
   }


   /**
    * Returns -1 while the tree column of a tree table is being edited, so callers treat that case
    * as no row being edited.
    */
   public int getEditingRow()
   {
      // If this is a large column tree table and the current editing column is
      // the tree, then return -1.  The tree cannot be edited.
      if( m_tree != null && editingColumn == 0 )
         return( -1 );
      else
         return( editingRow );
   }


   /**
    * Override setTableHeader so that you cannot set it to null.
    */
   public void setTableHeader( JTableHeader tableHeader )
   {
      // A null header is ignored and the current header is kept; sortable, filterable and most
      // actions cast the header to SrJGroupingTableHeader.
      if( tableHeader == null )
         return;

      super.setTableHeader( tableHeader );
   }


   /**
    * Requires the header to be an SrJGroupingTableHeader, because it is cast to find the active
    * column.
    */
   final boolean sortable()
   {
      return( SrJGroupingTableHeader.isSortable( this, ((SrJGroupingTableHeader)getTableHeader()).getActiveColumn() ) );
   }


   /**
    * The same rule as sortable, but asking whether the active column can be filtered.
    */
   final boolean filterable()
   {
      return( SrJGroupingTableHeader.isFilterable( this, ((SrJGroupingTableHeader)getTableHeader()).getActiveColumn() ) );
   }


   private void addStatusActions()
   {
      //
      // Add a key listener to update the ENTER key to be the same as space.
      addKeyListener( new KeyAdapter()
                      {
                          /**
                           * Invoked when a key has been pressed.
                           * This is here to turn the ENTER key into a space for table traversal.
                           * The return key does not do anything but no longer move the cursor.
                           */
                         public void keyPressed( KeyEvent event )
                         {
                            // ENTER calls selectCell; the flag is true only when the modifiers
                            // equal ALT_MASK exactly, so Alt+Shift+Enter passes false.
                            if( event.getKeyCode() == KeyEvent.VK_ENTER )
                            {
                               selectCell( SrJTable.this, event.getModifiers() == KeyEvent.ALT_MASK );
                               // A key listener runs before Swing's key bindings, and consuming
                               // the event stops the table's default ENTER binding, which moves to
                               // the next row, from handling this press.
                               event.consume();
                            }
                         }
                      }
                    );


      // Bindings in the WHEN_IN_FOCUSED_WINDOW map fire whenever any component of the window has
      // focus, not only when the table does.
      InputMap  functions = getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW );
      ActionMap actions   = getActionMap();

      //***************************************************
      // Common sort actions
      //
      m_sortAscendingAction = new AbstractAction( SrSystemResourceFinder.format( "sortascending" ) )
                              {
                                 public void actionPerformed( ActionEvent event )
                                 {
                                    // The sort target is the header's active column, not the
                                    // selected cell; true requests ascending order.
                                    setSortedColumn( ((SrJGroupingTableHeader)getTableHeader()).getActiveColumn(), true );
                                 }
                              };
      // The keystroke is stored on the action so that menu items built from it show the shortcut,
      // and the same keystroke is then read back for the input map; every action below follows
      // this pattern.
      m_sortAscendingAction.putValue( Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK) );
      actions.put( "SORTASCENDING", m_sortAscendingAction );
      functions.put( (KeyStroke)m_sortAscendingAction.getValue(Action.ACCELERATOR_KEY), "SORTASCENDING" );

      m_sortDescendingAction = new AbstractAction( SrSystemResourceFinder.format( "sortdescending" ) )
                              {
                                 public void actionPerformed( ActionEvent event )
                                 {
                                    setSortedColumn( ((SrJGroupingTableHeader)getTableHeader()).getActiveColumn(), false );
                                 }
                              };
      // Shift with the same letter gives the opposite command; the same pairing is used below for
      // U, R, L and F.
      m_sortDescendingAction.putValue( Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK) );
      actions.put( "SORTDESCENDING", m_sortDescendingAction );
      functions.put( (KeyStroke)m_sortDescendingAction.getValue(Action.ACCELERATOR_KEY), "SORTDESCENDING" );

      m_sortClearAction = new AbstractAction( SrSystemResourceFinder.format( "sortclear" ) )
                          {
                             public void actionPerformed(ActionEvent event)
                             {
                                // Removes only the active column's sort and leaves the other
                                // sorted columns in place.
                                removeSortedColumn( ((SrJGroupingTableHeader)getTableHeader()).getActiveColumn() );
                             }
                          };
      m_sortClearAction.putValue( Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK) );
      actions.put( "SORTCLEAR", m_sortClearAction );
      functions.put( (KeyStroke)m_sortClearAction.getValue(Action.ACCELERATOR_KEY), "SORTCLEAR" );

      //***************************************************
      // Common remove actions
      //

      m_clearAllSortsAction = new AbstractAction( SrSystemResourceFinder.format( "clearallsorts" ) )
                              {
                                 public void actionPerformed( ActionEvent event )
                                 {
                                    // For a large table this clears the local sort list, pushes
                                    // the empty criteria and reloads; otherwise the bean's own
                                    // clear runs.
                                    clearSortedColumns();
                                 }
                              };
      m_clearAllSortsAction.putValue( Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK) );
      actions.put( "CLEARALLSORTS", m_clearAllSortsAction );
      functions.put( (KeyStroke)m_clearAllSortsAction.getValue(Action.ACCELERATOR_KEY), "CLEARALLSORTS" );

      //***************************************************
      // Launch the sort properties window
      //

       m_editSortAction = new AbstractAction( SrSystemResourceFinder.format( "editsort" ) )
                          {
                             public void actionPerformed(ActionEvent event)
                             {
                                // Tables that are not large use the bean's dialog, as the header menu does.
                                if( !isLargeTable() ) { editSortAction.actionPerformed( event ); return; }
                                // Large tables use the local dialog, which lists only visible
                                // columns and writes its choices back through
                                // setLargeTableSortedColumns.
                                SrUilEditSortDialog sortDialog = new SrUilEditSortDialog( SrJTable.this, SrJTable.this );
                                sortDialog.show( SrJTable.this );
                             }
                          };
      m_editSortAction.putValue( Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK) );
      actions.put( "EDITSORT", m_editSortAction );
      functions.put( (KeyStroke)m_editSortAction.getValue(Action.ACCELERATOR_KEY), "EDITSORT" );


      //***************************************************
      // Common filter actions
      //
      m_editFilterAction = new AbstractAction( SrSystemResourceFinder.format( "filteredit" ) )
                           {
                              public void actionPerformed(ActionEvent event)
                              {
                                 // Opens the filter editor for the active column; the large-table
                                 // path is in editFilterForColumn below.
                                 editFilterForColumn( ((SrJGroupingTableHeader)getTableHeader()).getActiveColumn() );
                              }
                           };
      m_editFilterAction.putValue( Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK) );
      actions.put( "EDITFILTER", m_editFilterAction );
      functions.put( (KeyStroke)m_editFilterAction.getValue(Action.ACCELERATOR_KEY), "EDITFILTER" );

      m_applyFilterAction = new AbstractAction( SrSystemResourceFinder.format( "filterapply" ) )
                            {
                               public void actionPerformed(ActionEvent event)
                               {
                                    // Activation only takes effect for a large table when the
                                    // filter already has a value; see setColumnFilterActive.
                                    setColumnFilterActive( ((SrJGroupingTableHeader)getTableHeader()).getActiveColumn(), true );
                               }
                            };
      m_applyFilterAction.putValue( Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK) );
      actions.put( "APPLYFILTER", m_applyFilterAction );
      functions.put( (KeyStroke)m_applyFilterAction.getValue(Action.ACCELERATOR_KEY), "APPLYFILTER" );

      m_unapplyFilterAction = new AbstractAction( SrSystemResourceFinder.format( "filterunapply" ) )
                              {
                                 public void actionPerformed( ActionEvent event )
                                 {
                                    setColumnFilterActive( ((SrJGroupingTableHeader)getTableHeader()).getActiveColumn(), false );
                                 }
                              };
      m_unapplyFilterAction.putValue( Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK) );
      actions.put( "UNAPPLYFILTER", m_unapplyFilterAction );
      functions.put( (KeyStroke)m_unapplyFilterAction.getValue(Action.ACCELERATOR_KEY), "UNAPPLYFILTER" );

      //***************************************************
      // Common filter-show actions
      //

      m_showFilterRowAction = new AbstractAction( SrSystemResourceFinder.format( "showfilterrow" ) )
                              {
                                 public void actionPerformed( ActionEvent event )
                                 {
                                    // Goes through the override, which also records the state for
                                    // setActionStates.
                                    setShowFilterHeader( true );
                                 }
                              };
      m_showFilterRowAction.putValue( Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK) );
      actions.put( "SHOWFILTERROW", m_showFilterRowAction );
      functions.put( (KeyStroke)m_showFilterRowAction.getValue(Action.ACCELERATOR_KEY), "SHOWFILTERROW" );

      m_hideFilterRowAction = new AbstractAction( SrSystemResourceFinder.format( "hidefilterrow" ) )
                              {
                                 public void actionPerformed( ActionEvent event )
                                 {
                                    setShowFilterHeader( false );
                                 }
                              };
       m_hideFilterRowAction.putValue( Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK) );
      actions.put( "HIDEFILTERROW", m_hideFilterRowAction );
      functions.put( (KeyStroke)m_hideFilterRowAction.getValue(Action.ACCELERATOR_KEY), "HIDEFILTERROW" );


      //***************************************************
      // Common remove actions
      //

      m_clearAllFiltersAction = new AbstractAction( SrSystemResourceFinder.format( "clearallfilters" ) )
                                {
                                   public void actionPerformed( ActionEvent event )
                                   {
                                      // For a large table the filters are cleared and the data is
                                      // reloaded once.
                                      clearAllFilters();
                                   }
                                };
      m_clearAllFiltersAction.putValue( Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_MASK) );
      actions.put( "CLEARALLFILTERS", m_clearAllFiltersAction );
      functions.put( (KeyStroke)m_clearAllFiltersAction.getValue(Action.ACCELERATOR_KEY), "CLEARALLFILTERS" );

      m_showStatusAction = new AbstractAction( SrSystemResourceFinder.format( "showstatus" ) )
                           {
                              public void actionPerformed(ActionEvent event)
                              {
                                 // Shows a new status border; see setShowStatusBorder for the
                                 // relayout that follows.
                                 setShowStatusBorder( true );
                              }
                           };
      m_showStatusAction.putValue( Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK) );
      actions.put( "STATUSSHOW", m_showStatusAction );
      functions.put( (KeyStroke)m_showStatusAction.getValue(Action.ACCELERATOR_KEY), "STATUSSHOW" );

      m_hideStatusAction = new AbstractAction( SrSystemResourceFinder.format( "hidestatus" ) )
                           {
                              public void actionPerformed( ActionEvent event )
                              {
                                 setShowStatusBorder( false );
                              }
                           };
      m_hideStatusAction.putValue( Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK) );
      actions.put( "STATUSHIDE", m_hideStatusAction );
      functions.put( (KeyStroke)m_hideStatusAction.getValue(Action.ACCELERATOR_KEY), "STATUSHIDE" );


      //*****************************************************
      //
      // Show the context menu
      //
      AbstractAction showContextMenuAction = new AbstractAction()
                                             {
                                                public void actionPerformed( ActionEvent event )
                                                {
                                                   // No menu appears when createSpecificPopupMenu
                                                   // returns null for the selected cell.
                                                   JPopupMenu contextMenu = createSpecificPopupMenu( SrJTable.this, getSelectedRow(), getSelectedColumn() );

                                                   if( contextMenu != null )
                                                   {
                                                      // The anchor is 25 pixels right of the cell's left
                                                      // edge and at its bottom edge; a cell at x=100, y=40
                                                      // with height 20 gives (125, 60).
                                                      Rectangle  r = getCellRect( getSelectedRow(), getSelectedColumn(), false );

                                                      Point p = new Point( (int)r.getX() + 25, (int)r.getY() + (int)r.getHeight() );

                                                      if( getViewport() != null )
                                                      {
                                                         Point viewp = ((JScrollPane)getViewport().getParent()).getViewport().getViewPosition();
                                                         // The viewport's view position is subtracted from
                                                         // the anchor; for example (125, 260) with a view
                                                         // position of (0, 200) becomes (125, 60).
                                                         p = new Point( (int)(p.getX() - viewp.getX()), (int)(p.getY() - viewp.getY()) );
                                                      }

                                                      contextMenu.show( SrJTable.this, (int)p.getX(), (int)p.getY() );
                                                   }
                                                }
                                             };
      // Ctrl+M opens the context menu from the keyboard for the selected cell.
      showContextMenuAction.putValue( Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK) );
      actions.put( "SHOWCONTEXTMENU", showContextMenuAction );
      functions.put( (KeyStroke)showContextMenuAction.getValue(Action.ACCELERATOR_KEY), "SHOWCONTEXTMENU" );

      //
      // Initialize the ENTER key
      m_enterAction = new AbstractAction()
      {
         public void actionPerformed( ActionEvent e )
         {
            // With column 0 selected the action returns at once; the tree handling below only runs
            // when another column is selected.
            if( getSelectedColumn() == 0 )
               return;

            //
            // If enter was pressed in a Tree, behave as if an expand or collapse icon was pressed...
            if( m_swingRenderer.m_renderers[0] instanceof CmAuiTreeRenderer )
            {
               // Works from the tree's own selection path, not from the table's selected row, and
               // falls through to selectCell when the tree has no selection.
               TreePath path = ((CmAuiTreeRenderer)m_swingRenderer.m_renderers[0]).getTree().getSelectionPath();
               if( path != null )
               {
                  //
                  // Manually selecting the row id necessary when using the mouse to collapse the tree.
                  ((CmAuiTreeRenderer)m_swingRenderer.m_renderers[0]).getTree().setSelectionPath( path );

                  // The row is looked up again from the path after the selection is set.
                  int row = ((CmAuiTreeRenderer)m_swingRenderer.m_renderers[0]).getTree().getRowForPath( path );

                  ((CmAuiTreeRenderer)m_swingRenderer.m_renderers[0]).getTree().stopEditingValues();

                  // Toggles the row: a collapsed row is expanded and an expanded row is collapsed.
                  if( ((CmAuiTreeRenderer)m_swingRenderer.m_renderers[0]).getTree().isCollapsed(row) )
                     ((CmAuiTreeRenderer)m_swingRenderer.m_renderers[0]).getTree().expandRow( row );
                  else
                     ((CmAuiTreeRenderer)m_swingRenderer.m_renderers[0]).getTree().collapseRow( row );

                  // This is to cause the setSelection to fire.
                  if( getTableHeader() instanceof SrJGroupingTableHeader )
                     clearSorting( true );

                  // Select the cell.
                  setColumnSelectionInterval( 0, 0 );

                  // Returning here skips the selectCell call that handles ENTER outside a tree.
                  return;
               }
            }

            // If enter was not pressed in a tree, act as if space was pressed.
            selectCell( SrJTable.this, ((e.getModifiers() & ActionEvent.CTRL_MASK) != 0) );
         }
      };
      // Bound with no modifiers in the focused map; the key listener above consumes plain ENTER
      // presses first.
      getInputMap().put( KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTERACTION" );
      getActionMap().put( "ENTERACTION", m_enterAction );

      //
      // Search actions
      //
      m_showFindBarAction = new AbstractAction( SrSystemResourceFinder.format("searchshowfindbar") )
                            {
                               public void actionPerformed( ActionEvent event )
                               {
                                  // Does nothing when no search panel has been set.
                                  setShowFindBar(true);
                               }
                            };
      m_showFindBarAction.putValue( Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK) );
      actions.put( "FINDBARSHOW", m_showFindBarAction );
      functions.put( (KeyStroke)m_showFindBarAction.getValue(Action.ACCELERATOR_KEY), "FINDBARSHOW" );
      // The table's own binding comes first: otherwise the key starts the lead cell's editor, and
      // the Motif text field takes Ctrl+F as caret-forward.
      getInputMap().put( (KeyStroke)m_showFindBarAction.getValue(Action.ACCELERATOR_KEY), "FINDBARSHOW" );

      // Hide is bound only in the window-wide map, unlike show, which is also bound in the table's
      // own focused map above.
      m_hideFindBarAction = new AbstractAction( SrSystemResourceFinder.format("searchhidefindbar") )
                            {
                               public void actionPerformed( ActionEvent  event )
                               {
                                  setShowFindBar( false );
                               }
                            };
      m_hideFindBarAction.putValue( Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK) );
      actions.put( "FINDBARHIDE", m_hideFindBarAction );
      functions.put( (KeyStroke)m_hideFindBarAction.getValue(Action.ACCELERATOR_KEY), "FINDBARHIDE" );
   }


   public void setActionStates()
   {
      // Get the currently active column
      int activeColumn = 0;
      // The active column defaults to 0 when the header is not a grouping header.
      if( getTableHeader() instanceof SrJGroupingTableHeader )
         activeColumn = ((SrJGroupingTableHeader)getTableHeader()).getActiveColumn();

      // The column is only dereferenced when the active column is sorted.
      UilMCSFTableColumn  column = getMCSFTableColumn( activeColumn );

      // Sorted ascending leaves descending and clear enabled; sorted descending leaves ascending
      // and clear enabled; unsorted enables both directions and disables clear.
      if( isColumnSorted(activeColumn) )
      {
         if( column.isSortedAscending() )
         {
            m_sortAscendingAction.setEnabled( false );
            m_sortDescendingAction.setEnabled( true );
            m_sortClearAction.setEnabled( true );
         }
         else
         {
            m_sortAscendingAction.setEnabled( true );
            m_sortDescendingAction.setEnabled( false );
            m_sortClearAction.setEnabled( true );
         }
      }
      else
      {
         m_sortAscendingAction.setEnabled( true );
         m_sortDescendingAction.setEnabled( true );
         m_sortClearAction.setEnabled( false );
      }

      // With no filter all three filter actions are off; an active filter allows edit and unapply;
      // an inactive filter allows edit, plus apply only when a value is set.
      IUilMCSFTableFilter  filter = getFilterForColumn( activeColumn );

      if( filter == null )
      {
         m_applyFilterAction.setEnabled( false );
         m_unapplyFilterAction.setEnabled( false );
         m_editFilterAction.setEnabled( false );
      }
      else
      {
         m_editFilterAction.setEnabled( true );

         if( filter.isActive() )
         {
            m_applyFilterAction.setEnabled( false );
            m_unapplyFilterAction.setEnabled( true );
         }
         else
         {
            if( filter.isFilterSet() )
               m_applyFilterAction.setEnabled( true );
            else
               m_applyFilterAction.setEnabled( false );

            m_unapplyFilterAction.setEnabled( false );
         }
      }

      // Each show and hide pair below is set to opposite states, so only the action that changes
      // something is enabled.
      if( isShowingStatusBorder() )
      {
         m_hideStatusAction.setEnabled( true );
         m_showStatusAction.setEnabled( false );
      }
      else
      {
         m_hideStatusAction.setEnabled( false );
         m_showStatusAction.setEnabled( true );
      }

      if( isShowingFindBar() )
      {
         m_hideFindBarAction.setEnabled( true );
         m_showFindBarAction.setEnabled( false );
      }
      else
      {
         m_hideFindBarAction.setEnabled( false );
         m_showFindBarAction.setEnabled( true );
      }

      if( m_showFilterHeader )
      {
         m_showFilterRowAction.setEnabled( false );
         m_hideFilterRowAction.setEnabled( true );
      }
      else
      {
         m_showFilterRowAction.setEnabled( true );
         m_hideFilterRowAction.setEnabled( false );
      }

      // Clear-all-sorts starts disabled and is enabled at the first sorted column found; the loop
      // stops there.
      m_clearAllSortsAction.setEnabled( false );

      for( int i=0; i< getColumnCount(); i++ )
      {
         if( isColumnSorted(i) )
         {
            m_clearAllSortsAction.setEnabled( true );
            break;
         }
      }
   }


   final void updateSelectionOnArrow( int rowIndex, boolean selecting )
   {
      // A move without extending clears every selected row in the table element first.
      if( selecting == false )
      {
         try
         {
            m_tableElement.clearLargeTableSelectedRows();
         }
         catch( DataException e ) {} // This should never be thrown because
                                      // nothing is being set.
      }


      try
      {
         if( m_tableElement != null )
         {
            // Keep the row index within the rows of the table.
            if( rowIndex >= m_tableElement.getTotalRows() )
               rowIndex = m_tableElement.getTotalRows()-1;

            // Example: with 50 total rows, rowIndex 52 is clamped to 49 and marked selected; a
            // negative index is passed on unchanged. A DataException leaves the selection as it
            // was.
            m_tableElement.setLargeTableRowSelected( rowIndex, true );
         }
      }
      catch( DataException e )
      {
      }
   }


  /**
   * The state is stored before the bean call, so setActionStates sees the new value.
   */
  public void setShowFilterHeader( boolean state )             { m_showFilterHeader = state; super.setShowFilterHeader( state ); }

  // The table element keeps the criteria the table shows, so tableChanged re-applies them.
  public void                   sortApplied()                 { super.sortApplied(); try { if( m_tableElement != null ) m_tableElement.setSortCriteria( getSortCriteria() ); } catch( DataException e ) {} }
  /**
   * Like sortApplied, but for filters: the bean is notified first, then the element gets the
   * active filter criteria; a DataException from the element is ignored.
   */
  public void                   filterApplied()               { super.filterApplied(); try { if( m_tableElement != null ) m_tableElement.setFilterCriteria( getFilterCriteria() ); } catch( DataException e ) {} }


  protected boolean areAnyFiltersSet()                        { return super.areAnyFiltersSet(); }
  /**
   * Public accessor for the protected check, so callers outside the class hierarchy can ask
   * whether any filter is set.
   */
  public boolean getAnyFiltersSet()                           { return( areAnyFiltersSet() ); }


  /**
   * Three cases: a disabled border is removed from the scroll pane; a large table gets a title
   * built from the element's counts; any other table is handled by the bean.
   */
  protected void paintStatusBorder( UilMCSFTableStatusBorder  border) {
    if(m_borderEnabled) {
            if(isLargeTable()) {
          try {
                // The three message arguments are the total row text, the filtered (or total) row
                // count and the selected row count.
                String[] messagenames = new String[3];
                // When the element's count is not exact, the total goes through the
                // "incompleterowcountlargetable" message instead of being shown as a plain number.
                if (m_tableElement.isLargeTableCountAccurate()) {
                    messagenames[ 0 ] = String.valueOf( m_tableElement.getTotalRows() );
                } else {
                    String[] args = { String.valueOf( m_tableElement.getTotalRows() ) };
                    messagenames[ 0 ] = SrSystemResourceFinder.format("incompleterowcountlargetable", args);
                }
        int totalRows = m_tableElement.getTotalRows();
        // A negative filtered count means no filter count exists, so the total is shown again; for
        // example total 1000, filtered 120 and 3 selected give the arguments "1000", "120", "3".
        if( m_tableElement.getLargeTableTotalFilteredRows() >= 0 )
           totalRows = m_tableElement.getLargeTableTotalFilteredRows();

                messagenames[ 1 ] = String.valueOf( totalRows );
                messagenames[ 2 ] = String.valueOf( m_tableElement.getLargeTableSelectedRowCount() );

                border.setTitle( SrSystemResourceFinder.format("statusbordertitle", messagenames) );
                // the scroll pane draws the border, so it shows the new title
                if( getViewport() != null )
                   getViewport().getParent().repaint();
          }
          catch( DataException e ) {}
      } else {
          super.paintStatusBorder( border );
      }
        } else {
      // remove border
            Component viewport = getViewport();
      // Without a viewport ancestor there is no scroll pane border to remove, so nothing happens.
      if( viewport != null )
      {
         JScrollPane p = (JScrollPane)viewport.getParent();
         p.setViewportBorder( null );
      }
    }
  }


  /**
   * Repaint the status border with the current border.
   */
  protected void updateStatusBorder()
  {
    // m_border is null while the status border is hidden; paintStatusBorder then takes the removal
    // branch, because m_borderEnabled is false in that state.
    paintStatusBorder( m_border );
  }


  public JViewport getViewport()
  {
     // Walks up to the nearest JViewport ancestor rather than only the direct parent; a large
     // table sits in a JPanel inside the viewport. Returns null when there is none.
     Component parent = getParent();
     while( parent != null )
     {
        if( parent instanceof JViewport )
           break;

        parent = parent.getParent();
     }

     return( (JViewport)parent );
  }


  public int getVisibleRows()
  {
     // A large table is measured by the viewport height; for example 205 pixels with 20-pixel rows
     // gives ceil(10.25) = 11 rows, counting a partly shown last row.
     if( isLargeTable() )
        return( (int)Math.ceil( ((float)getViewport().getHeight()) / getRowHeight() ) );

     Rectangle visibleRect = getVisibleRect();
     // Other tables use their own visible rectangle, with the same rounding up.
     return( (int)Math.ceil( ((float)visibleRect.getHeight()) / getRowHeight() ) );
  }


  public int getFirstVisibleRow()
  {
     if( isLargeTable() )
     {
        JScrollPane scrollPane = (JScrollPane)getViewport().getParent();
        // The row is the scroll value divided by the row height, rounded down; a value of 430 with
        // 20-pixel rows gives row 21.
        return( scrollPane.getVerticalScrollBar().getValue() / getRowHeight() );
     }

     // Other tables map the viewport's view position to a row, which is -1 when no row lies there.
     return( rowAtPoint(getViewport().getViewPosition()) );
  }


  public int getLargeTableFullyVisibleRows()
  {
     if( isLargeTableLastRowPartiallyHidden() )
     {
        // One row fewer when the last row is cut off; with a viewport of 205 and 20-pixel rows, 11
        // rows are counted and 10 are returned.
        return( getVisibleRows()-1 );
     }

     return( getVisibleRows() );
  }


  public boolean isLargeTableLastRowPartiallyHidden()
  {
     // True when the rounded-up row count does not fit: 205 < 11 * 20 = 220 is true, while 200 <
     // 10 * 20 = 200 is false.
     return( getViewport().getHeight() < getVisibleRows() * getRowHeight() );
  }


  public void setTableElement( CmTableElement tableElement )
  {
     // Setting the element is what makes isLargeTable possible; it should be set before the
     // large-table actions are used.
     m_tableElement = tableElement;
  }


  public void setSwingRenderer( SrSwingRenderer swingRenderer )
  {
     m_swingRenderer = swingRenderer;
  }


  public void setSearchBarPanel( SrTableSearchPanel searchPanel )
  {
     m_searchPanel = searchPanel;
  }


  /**
   * For a large table nothing happens when the row is already fully shown or is outside 0 to total
   * rows - 1; otherwise the row is scrolled to the top.
   */
  public void ensureIndexIsVisible( int anIndex )
  {
     if( isLargeTable() )
     {
        if( isIndexVisible(anIndex) == false )
        {
           if( anIndex < 0 || anIndex >= m_tableElement.getTotalRows() )
              return;

           ensureIndexIsFirstLargeTable( anIndex );
        }
     }
     else
     {
        // Other tables scroll so that the cell in column 0 of that row is visible.
        scrollRectToVisible(getCellRect(anIndex, 0, true));
     }
  }


  final void ensureIndexIsFirstLargeTable( int anIndex )
  {
     if( isLargeTable() )
     {
        JViewport viewport = getViewport();
        if( viewport != null )
        {
           JScrollPane scrollPane = (JScrollPane)viewport.getParent();

           // Make newly selected row the first visible row.
           JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
           // The scroll value is the row index times the row height, so row 37 with 20-pixel rows
           // gives 740; the scroll bar model limits the value to its range, so rows near the end
           // may not reach the top.
           int rowYVal = anIndex * getRowHeight();
           verticalScrollBar.setValue( rowYVal );
        }
     }
  }


  protected boolean isIndexVisible( int index )
  {
     // The upper bound includes first + visible rows, one past the last counted row, so the height
     // test below makes the final decision.
     if( index < getFirstVisibleRow() ||
         index > getFirstVisibleRow() + getVisibleRows() )
     {
        return( false );
     }

     // Make sure the row is completely visible
     if( (index - getFirstVisibleRow() + 1) * getRowHeight() > getViewport().getHeight() )
        return( false );

     return( true );
  }

  /**
   * enable/disable status border
   */
  public void setShowStatusBorder( boolean  show )
  {
    // The old border is dropped in both directions; a new one with an empty title is made only
    // when showing, and paintStatusBorder fills in its title.
    m_borderEnabled = show;
    m_border = null;

    if( m_borderEnabled )
    {
       // Unlike the later block, this path casts the viewport's parent without a null check, so
       // the table must already be in a scroll pane when the border is shown.
       JScrollPane p = (JScrollPane)getViewport().getParent();
       m_border = new UilMCSFTableStatusBorder("");
       p.setViewportBorder(m_border);
    }

    paintStatusBorder( m_border );

    Component viewport = getViewport();
    if( viewport != null )
    {
       JScrollPane p = (JScrollPane)viewport.getParent();

       Dimension  s = p.getSize();

       //
       // Force an update.
       s.height++;
       // Growing the scroll pane by one pixel and shrinking it back makes it lay out again, so the
       // border change affects the viewport size.
       p.setSize(s);
       s.height--;
       p.setSize(s);

       p.validate();

       p.repaint();
    }
  }

  public boolean isShowingStatusBorder()
  {
    return( m_borderEnabled );
  }


  public void setShowFindBar( boolean  show )
  {
     // With no search panel both showing and hiding do nothing.
     if( m_searchPanel != null )
        m_searchPanel.setVisible( show );
  }

  public boolean isShowingFindBar()
  {
      if( m_searchPanel != null )
         return( m_searchPanel.isVisible() );

      return( false );
  }


  @Override
  public void setAutoResizeMode( int mode )
  {
     // Any call through this method, including from subclasses or callers, counts as a user choice
     // and turns off the automatic mode switching.
     m_userSetSize = true;
     super.setAutoResizeMode( mode );
  }


  public void setPreferredResizeMode( int mode )
  {
     // If it is the same, don't go through the setResizable stuff.
     if( getAutoResizeMode() == mode )
        return;

     // If the user has set the size, ignore preferred values.
     if( m_userSetSize == true )
        return;

     // Calling the superclass directly keeps m_userSetSize false, so automatic switching
     // continues.
     super.setAutoResizeMode( mode );
  }


  @Override
  public void sizeColumnsToFit( int lastColumnIndex )
  {
     // Once the user has chosen a mode, fitting is left entirely to JTable.
     if( m_userSetSize == true )
     {
        super.sizeColumnsToFit( lastColumnIndex );
     }
     else
     {
         // The first fit after a model change runs the normal fit and then decides the mode and
         // installs the resize listener.
         if( m_first )
         {
             super.sizeColumnsToFit( lastColumnIndex );
             m_first = false;

             // Single-column tables skip the mode switch and get no resize listener.
             if( getColumnModel().getColumnCount() != 1 )
             {
                int columnModelWidth = getColumnModel().getTotalColumnWidth();

                // If the viewport is wider than all columns together, the last column takes the
                // spare width.
                if( getViewport().getSize().width > columnModelWidth &&
                    getColumnModel().getColumnCount() != 1 )
                   setPreferredResizeMode( JTable.AUTO_RESIZE_LAST_COLUMN );


                // Add a listener to watch width changes to the table.
                m_componentListener = new SrTableComponentListener( this );
                // The listener calls columnResizing whenever the viewport is resized; setModel
                // removes it before a new one is added, so only one is attached.
                getViewport().addComponentListener( m_componentListener );
            }
         }
         else
         {
            // Later fits switch multi-column tables to last-column mode each time;
            // setPreferredResizeMode returns early if that is already the mode.
            if( getColumnModel().getColumnCount() != 1 )
               setPreferredResizeMode( JTable.AUTO_RESIZE_LAST_COLUMN );

            // JTable passes -1 to fit all columns; here -1 is replaced by the last column index
            // when there are columns.
            if( lastColumnIndex == -1 )
            {
               if( getColumnModel().getColumnCount() > 0 )
               {
                  if( getAutoResizeMode() == JTable.AUTO_RESIZE_OFF )
                  {
                     Dimension d = getSize();
                     // With resizing off, the table width is first set to the total column width;
                     // for example columns totalling 640 pixels make the table 640 wide at its
                     // current height.
                     d.width = getColumnModel().getTotalColumnWidth();
                     setSize(d);
                  }

                  // With four columns this fits up to index 3.
                  super.sizeColumnsToFit( getColumnModel().getColumnCount()-1 );
               }
               else
               {
                  // With no columns, -1 is passed on unchanged.
                  super.sizeColumnsToFit( lastColumnIndex );
               }
            }
            else
            {
               super.sizeColumnsToFit( lastColumnIndex );
            }
         }
     }
  }


  public void setModel( TableModel theModel )
  {
     // The next sizeColumnsToFit is treated as the first one again, so the mode and listener are
     // decided for the new model.
     m_first = true;

     if( m_componentListener != null )
     {
        // The old viewport listener is removed before the model changes, so a later first fit can
        // add a fresh one without duplicates.
        getViewport().removeComponentListener( m_componentListener );
        m_componentListener = null;
     }

     super.setModel( theModel );
  }


  public void columnResizing()
  {
     // Once the user has chosen a mode, viewport resizes no longer change it.
     if( m_userSetSize == true )
        return;

     if( getColumnModel().getColumnCount() == 1 )
     {
        // A single column never needs a horizontal scroll bar, so resizing is turned off.
        setPreferredResizeMode( JTable.AUTO_RESIZE_OFF );
        return;
     }

     // When the columns are wider than the viewport, resizing is turned off so that the columns
     // keep their widths and the scroll pane can scroll across them.
     if( needScrollBar() )
     {
        // At this point, we know the table will fill the viewport.   Now to try
        // to make sure the horizontal scroll bar appears.

        // Get the last column
        TableColumnModel columnModel = getColumnModel();
        TableColumn column = columnModel.getColumn( columnModel.getColumnCount()-1 );

        //
        // If the column has a preferred width of 15 and
        // the last column has a header name, recalculate the width.
        if( column.getPreferredWidth() == 15 &&
            column.getHeaderValue() != null &&
            column.getHeaderValue().toString() != null )
        {
           // Create a text field to predict the width.
           // Use the length of the header name plus 1 to try to force the horizontal
           // scroll bar.
           JTextField textField = new SrAuiEnumCreator.BetterWidthTextField( "" );
           // The width is predicted from a text field sized to the header length plus one; the
           // header "Status" gives 7 columns.
           textField.setColumns( column.getHeaderValue().toString().length()+1 );

           int newPreferredWidth = (int)textField.getPreferredSize().getWidth();
           // Both the preferred and the current width are set, so the new width takes effect
           // without another layout pass.
           column.setPreferredWidth( newPreferredWidth );
           column.setWidth( newPreferredWidth );
        }

        setPreferredResizeMode( JTable.AUTO_RESIZE_OFF );

     }
     else
     {
        // If the sum of all the column widths is not more than the viewport width,
        // we don't need a scroll bar.
        setPreferredResizeMode( JTable.AUTO_RESIZE_LAST_COLUMN );
     }
  }


  private boolean needScrollBar()
  {
     Dimension size = getViewport().getSize();

     // Get column sizes
     TableColumnModel columnModel = getColumnModel();
     // The total is the sum of all column widths in the model.
     int totalWidth = columnModel.getTotalColumnWidth();

     // Strictly wider only: 800 against a 640-wide viewport is true, and 640 against 640 is false.
     if( totalWidth > size.width )
        return( true );

     return( false );
  }


  /**
   * This is the ComponentListener that has to be used to display the horizontal scroll bar correctly.
   */
  static class SrTableComponentListener extends ComponentAdapter
  {
     /**
      * The nested class is static, so the table is held explicitly.
      */
     private final SrJTable outer;

     SrTableComponentListener(SrJTable outer)
     {
        this.outer = outer;
     }

     /**
      * Invoked when the component's size changes.
      */
     public void componentResized( ComponentEvent event )
     {
        // Each resize of the viewport re-checks the resize mode against the new width.
        outer.columnResizing();
     }
  }


   /**
    * A modal dialog with three rows, one for each sort priority; each row pairs a column combo
    * with an ascending or descending combo. show fills the combos and OK hands the choices to
    * setLargeTableSortedColumns.
    */
   static class SrUilEditSortDialog extends JDialog implements ActionListener
   {
      private final static String COPYRIGHT =
         "Licensed Materials-Property of Contoso\n" +
         "Contoso Display Services\n" +
         "(C)Copyright Contoso 2000,2002\n" +
         "All rights reserved\n" +
         "US Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/Contoso";

      private SrJTable              table_         = null;
      /**
       * Index i of the combo arrays is sort priority i, with 0 the highest.
       */
      private UilComboBox[]               columnCombos_;
      private UilComboBox[]               typeCombos_;
      private JButton               okButton      = null;
      /**
       * Package-private, unlike the OK button.
       */
      JButton               cancelButton  = null;

      // ACTION COMMAND STRINGS
      private static final String OKCOMMAND     = "okButton";
      /**
       * Both buttons report their command to actionPerformed, which compares it with OKCOMMAND.
       */
      private static final String CANCELCOMMAND = "cancelButton";

      private final SrJTable outer;


      public SrUilEditSortDialog( SrJTable outer, SrJTable table )
      {
         // The table's parent frame is the owner, and true makes the dialog modal.
         super( table.getParentFrame(), true );

         this.outer = outer;

         JLabel label = null;

         // All dialog text comes from the table's resource bundle; a missing key makes getString
         // throw MissingResourceException.
         ResourceBundle  resourceBundle = table.getResourceBundle();
         String  titleString = resourceBundle.getString( "TEXT_MCSFTABLE_EDIT_SORT_MENUITEM" );

         table_         = null;

         // create/add the label
         label = new JLabel( resourceBundle.getString( "TEXT_EDITSORT_HELPTEXT" ) );

         // create the "OK" button and add listener
         okButton = new JButton( resourceBundle.getString( "TEXT_FILTER_OK_BUTTON" ) );
         okButton.setActionCommand( OKCOMMAND );
         okButton.addActionListener( this );


         // create the "CANCEL" button and add listener
         cancelButton = new JButton( resourceBundle.getString( "TEXT_FILTER_CANCEL_BUTTON" ) );
         cancelButton.setActionCommand( CANCELCOMMAND );
         cancelButton.addActionListener( this );

         Container buttonPanel = new UilButtonPanelBean();
         buttonPanel.add( okButton );
         buttonPanel.add( cancelButton );

         JPanel theDialogPanel = new JPanel( new GridBagLayout() );

         UilGridBagHelper  helper = new UilGridBagHelper(theDialogPanel);
         JLabel[] columnLabels;
         String[] labelStrings = { resourceBundle.getString( "TEXT_EDITSORT_SORT_COLUMN_LABEL_1" ),
                                   resourceBundle.getString( "TEXT_EDITSORT_SORT_COLUMN_LABEL_2" ),
                                   resourceBundle.getString( "TEXT_EDITSORT_SORT_COLUMN_LABEL_3" ),
                                   resourceBundle.getString( "TEXT_EDITSORT_SORT_COLUMN_LABEL_4" ),
                                   resourceBundle.getString( "TEXT_EDITSORT_SORT_COLUMN_LABEL_5" ) };

         // Every mnemonic string must be non-empty, since its first character is read.
         char[] mnemonics    = { resourceBundle.getString( "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_1" ).charAt( 0 ),
                                 resourceBundle.getString( "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_2" ).charAt( 0 ),
                                 resourceBundle.getString( "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_3" ).charAt( 0 ),
                                 resourceBundle.getString( "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_4" ).charAt( 0 ),
                                 resourceBundle.getString( "TEXT_EDITSORT_SORT_COLUMN_MNEMONIC_5" ).charAt( 0 ) };

         // Index 0 means ascending and index 1 descending; show and updateSort both rely on this
         // order.
         String[] typeStrings = { resourceBundle.getString( "TEXT_EDITSORT_COMBO_ASCENDING" ),
                                  resourceBundle.getString( "TEXT_EDITSORT_COMBO_DESCENDING" ) };

         // Three rows, matching the three-column cap in addLargeTableSortedColumnImpl.
         columnCombos_ = new UilComboBox[3];
         columnLabels  = new JLabel[3];
         typeCombos_   = new UilComboBox[3];

         table_ = table;

         helper.setDefaultInsets( new Insets(1, 6, 1, 6) );
         helper.addItem( label, 2, 1 );
         helper.nextRow();

         for( int i=0; i < 3; i++ )
         {
            columnCombos_[i] = new UilComboBox();
            columnLabels[i]  = new JLabel( labelStrings[i] );
            columnLabels[i].setDisplayedMnemonic( mnemonics[i] );
            // setLabelFor makes the label's mnemonic move focus to that row's column combo.
            columnLabels[i].setLabelFor( columnCombos_[i] );
            typeCombos_[i]   = new UilComboBox( typeStrings ) ;

            // All three direction combos share one accessible name.
            typeCombos_[i].getAccessibleContext().setAccessibleName( resourceBundle.getString("ACCESSIBLE_NAME_EDITSORT_COMBO") );

            helper.addItem( columnLabels[i] );
            helper.nextRow();
            helper.addItem( columnCombos_[i] );
            helper.addItem( typeCombos_[i] );

            helper.nextRow();
         }

         JPanel contentPanel = new JPanel( new BorderLayout() );
         contentPanel.setBorder(IUilConstants.MIDDLE_ITEM_BORDER);
         contentPanel.add( theDialogPanel, BorderLayout.CENTER );
         contentPanel.add( buttonPanel, BorderLayout.SOUTH );

         // Add a key listener for ENTER and ESCAPE key handling.
         addKeyListener( new KeyAdapter()
                         {
                            public void keyPressed( KeyEvent event )
                            {
                               // ENTER and ESCAPE click the buttons, so they take the same
                               // actionPerformed path as the mouse.
                               if( event.getKeyCode() == KeyEvent.VK_ENTER )
                               {
                                  okButton.doClick();
                                  event.consume();
                               }
                               else if( event.getKeyCode() == KeyEvent.VK_ESCAPE )
                               {
                                  cancelButton.doClick();
                                  event.consume();
                               }
                            }
                         }
                       );

         setResizable( false );
         setContentPane( contentPanel );
         setTitle( titleString );
      }


      public void show( JComponent component )
      {
         // Entry 0 is an empty choice that means no sort, and hidden columns are left out; columns
         // A, B (hidden) and C give "", "A", "C".
         Vector<Object> columns = new Vector<Object>();

         columns.add( "" );
         for( int i=0; i< table_.getColumnCount(); i++ )
         {
            if( table_.isColumnVisible(i) )
               columns.addElement( table_.getColumnName(i) );
         }

         for( int i=0; i<columnCombos_.length; i++ )
         {
            columnCombos_[i].setModel( new DefaultComboBoxModel(columns) );

            // Rows up to the current large-table sort count show the column's header value and
            // direction; the remaining rows are reset to the empty choice and ascending.
            if( table_.getSortedColumnCount() > i )
            {
               UilMCSFTableColumn  column = table_.getLargeTableSortedColumnAt( i );

               columnCombos_[i].setSelectedItem( column.getHeaderValue() );
               typeCombos_[i].setSelectedIndex( column.isSortedAscending() ? 0 : 1 );
            }
            else
            {
               columnCombos_[i].setSelectedIndex( 0 );
               typeCombos_[i].setSelectedIndex( 0 );
            }
         }

         // Packing comes before placement so that the final size is used for centring.
         pack();
         columnCombos_[0].grabFocus();
         setLocation( component.getWidth()/2, component.getHeight()/2 );
         // setLocationRelativeTo replaces the location set on the line before and centres the
         // dialog on the component.
         setLocationRelativeTo( component );
         // With OK as the default button, ENTER inside a combo also confirms.
         getRootPane().setDefaultButton( okButton );
         // Because the dialog is modal, this call blocks until OK or Cancel disposes it.
         show();
      }


      /**
       * Handles action events for OK and CANCEL buttons
       */
      public void actionPerformed( ActionEvent evt )
      {
         // Only OK applies the sort; both buttons close and dispose the dialog.
         if( evt.getActionCommand().equals( OKCOMMAND ) )
            updateSort();

         dispose();
      }


      private void updateSort()
      {
         int[] columnIndexes  = new int[columnCombos_.length];
         boolean[] ascending = new boolean[columnCombos_.length];

         for( int i=0; i<columnCombos_.length; i++ )
         {
            // Adjust the index down by one because the table does not have an option of '', then
            // past the hidden columns, which the combo leaves out
            columnIndexes[i] = columnCombos_[i].getSelectedIndex()-1;
            // Example: with columns A, B (hidden) and C, choosing "C" (combo index 2) gives 1; at
            // j=1 the hidden B raises it to 2, and C at position 2 is visible, so column 2 is
            // used. The empty choice gives -1 and the loop does not run.
            for( int j=0; j<=columnIndexes[i] && j<table_.getColumnCount(); j++ )
               if( !table_.isColumnVisible(j) ) columnIndexes[i]++;
            // Direction index 0 means ascending.
            ascending[i]     = typeCombos_[i].getSelectedIndex() == 0 ? true : false;
         }

         //
         // Update the table and apply the sort.
         table_.setLargeTableSortedColumns( columnIndexes, ascending );
      }
   }


   /**
    * Passes the current sort criteria to the table element and requests the
    * large table data again.
    */
   private void updateDataDefinitionSortCriteria()
   {
      if( m_tableElement != null )
      {
         try
         {
            // If setSortCriteria throws, requestLargeTableData is skipped and no reload happens.
            m_tableElement.setSortCriteria( getSortCriteria() );
            requestLargeTableData();
         }
         catch( DataException ex )
         {
            // The sort criteria was not set correctly.
         }
      }
   }


   /**
    * Filter version of the sort method above: it pushes the active filter criteria to the element
    * and then reloads, skipping the reload if the element throws.
    */
   private void updateDataDefinitionFilterCriteria()
   {
      if( m_tableElement != null )
      {
         try
         {
            m_tableElement.setFilterCriteria( getFilterCriteria() );
            requestLargeTableData();
         }
         catch( DataException ex )
         {
            // The filter criteria was not set correctly.
         }
      }
   }


    /**
    * Replaces the sorted columns of the table with the columns named in the criteria.
    * Nothing is done if the criteria equal the current sort criteria.
    *
    * @param criteria  The column sort criteria.  If null or 0 length the sorted columns are only cleared.
    */
    public void setSortCriteria( ColumnSortDescriptor[] criteria )
    {
       // getSortCriteria never returns null, so passing null always counts as a change and clears
       // the sorts, while an empty array matches when nothing is sorted. The check also stops the
       // loop in which sortApplied writes to the element and tableChanged reads back the same
       // criteria.
       if( Arrays.equals(getSortCriteria(), criteria) == false )
       {
          // Clears without pushing criteria to the element or reloading; the descriptors supplied
          // here become the new state.
          clearSortedColumns( false );

          if( criteria != null && criteria.length > 0 )
          {
             for( int i=0; i < criteria.length; i++ )
             {
                // Descriptors are matched to columns by data-definition name, so a name with no
                // matching sortable column is ignored, and priority follows the descriptor order.
                for( int j=0; j < getColumnCount(); j++ )
                {
                   if( SrJGroupingTableHeader.isSortable( this, j ) && criteria[i].getColumnName().equals( getDataDefinitionColumnName(j) ) )
                   {
                      // A large-table column is added without an immediate reload; sortApplied
                      // inside that call still writes the criteria to the element.
                      if( isLargeTable() )
                         addLargeTableSortedColumn( j, criteria[i].isAscending(), false );
                      else
                         addSortedColumn( j, criteria[i].isAscending() );
                   }
                }
             }
          }
       }
    }


    /**
     * Set the filter to be applied to the large table.
     * @param criteria The column filter criteria.  If null or 0 length the filters are only cleared.
     */
    public void setFilterCriteria( ColumnFilterDescriptor[] criteria )
    {
       if( Arrays.equals(getFilterCriteria(), criteria) == false )
       {
          // Large tables clear their filters without reloading; other tables use the bean's clear
          // directly, bypassing this class's clearAllFilters override.
          if( isLargeTable() ) clearAllLargeTableFilters( false ); else super.clearAllFilters();

          if( criteria != null && criteria.length > 0 )
          {
             for( int i=0; i < criteria.length; i++ )
             {
                for( int j=0; j < getColumnCount(); j++ )
                {
                   if( SrJGroupingTableHeader.isFilterable( this, j ) && criteria[i].getColumnName().equals( getDataDefinitionColumnName(j) ) )
                   {
                      if( criteria[i] instanceof ColumnStringFilterDescriptor )
                      {
                         ColumnStringFilterDescriptor columnStringFilterDescriptor = (ColumnStringFilterDescriptor)criteria[i];
                         // A string descriptor is applied only when the column's filter is a
                         // string filter; otherwise the descriptor is dropped.
                         if( getFilterForColumn( j ) instanceof UilDefaultMCSFTableStringFilter )
                         {
                           UilDefaultMCSFTableStringFilter  filter = (UilDefaultMCSFTableStringFilter)getFilterForColumn( j );
                           if( filter != null )
                           {
                              filter.setObjectValue( columnStringFilterDescriptor.getText() );
                              // Match locations map to conditions CONTAINS 0, STARTS_WITH 1 and
                              // ENDS_WITH 2, any other value to 0; getFilterCriteria maps them
                              // back the same way.
                              switch( columnStringFilterDescriptor.getMatchLocation() )
                              {
                                 case ColumnStringFilterDescriptor.CONTAINS:
                                    filter.setCondition( 0 );
                                    break;
                                 case ColumnStringFilterDescriptor.STARTS_WITH:
                                    filter.setCondition( 1 );
                                    break;
                                 case ColumnStringFilterDescriptor.ENDS_WITH:
                                    filter.setCondition( 2 );
                                    break;
                                 default:
                                    filter.setCondition( 0 );
                              }
                              filter.setMatchCase( columnStringFilterDescriptor.isMatchCase() );

                              // The filter is marked active before it is stored, so
                              // setFilterForColumn applies it straight away.
                              filter.setActive( true );

                              // Store the filter on the column and apply it.
                              setFilterForColumn( filter, j );
                           }
                        }
                      }
                      else if( criteria[i] instanceof ColumnNumberFilterDescriptor )
                      {
                         // Number filters are not supported.
                      }
                      else if( criteria[i] instanceof ColumnDateFilterDescriptor )
                      {
                         // Date filters are not supported.
                      }
                      else if( criteria[i] instanceof ColumnBooleanFilterDescriptor )
                      {
                         ColumnBooleanFilterDescriptor columnBooleanFilterDescriptor = (ColumnBooleanFilterDescriptor)criteria[i];
                         if( getFilterForColumn( j ) instanceof UilDefaultMCSFTableBooleanFilter )
                         {
                           UilDefaultMCSFTableBooleanFilter  filter = (UilDefaultMCSFTableBooleanFilter)getFilterForColumn( j );
                           if( filter != null )
                           {
                              filter.setObjectValue( new Boolean(columnBooleanFilterDescriptor.isChecked()) );
                              // Checked becomes condition 0 and unchecked condition 1, which
                              // getFilterCriteria reads back as checked when the condition is 0.
                              if( columnBooleanFilterDescriptor.isChecked() )
                                 filter.setCondition( 0 );
                              else
                                 filter.setCondition( 1 );

                              filter.setActive( true );

                              // Store the filter on the column and apply it.
                              setFilterForColumn( filter, j );
                           }
                        }
                      }
                   }
                }
             }
          }
       }
    }


   /**
    * Returns the name of the data element for the given table column position.
    * If the name contains a '.', only the text after the last '.' is returned.
    * @param   position  the table column position
    */
   private String getDataDefinitionColumnName( int position )
   {
      // Without a table element every position gives null, so criteria never match any column.
      if( m_tableElement != null )
      {
         Vector<?> vector = m_tableElement.getRowStructure().getChildren();
         // The position indexes the row structure's children directly; positions at or past the
         // child count give null.
         if( position < vector.size() )
         {
            String name = ((CmDataElement)vector.elementAt(position)).getName();

            // Get the text after the last '.', but not if the '.' is at the end of the string.
            int index = name.lastIndexOf( '.' );
            // Examples: "order.status" gives "status", "status." stays "status." and "status" is
            // unchanged.
            if( index >= 0 && index != name.length()-1 )
               name = name.substring( index+1 );

            return( name );
         }
      }

      // Return null because the column does not exist in the row structure.
      return( null );
   }


    /**
     * Create a ColumnSortDescriptor array of all the columns that have been sorted.
     * The ColumnSortDescriptor has the column name and a boolean describing if the sorted state.
     * The item 0 is assumed to be the highest priority, item 1 the next, etc, follows.
     * @return ColumnSortDescriptor[], empty if there are no items to return
     */
    private ColumnSortDescriptor[] getSortCriteria()
    {
       // Order follows getSortedColumns, so element 0 is the highest-priority sort.
       int[]  sorts = getSortedColumns();
       ColumnSortDescriptor[] criteria = new ColumnSortDescriptor[sorts.length];

       for( int j=0; j < sorts.length; j++ )
       {
          // The direction is read from the column object, whose sorted-ascending flag is set when
          // the column is added to the sort.
          boolean ascending = ((UilMCSFTableColumn)getColumnModel().getColumn( sorts[j] )).isSortedAscending();
          criteria[j] = new ColumnSortDescriptor( getDataDefinitionColumnName( sorts[j] ), ascending );
       }

       return( criteria );
    }


    /**
     * Create a ColumnFilterDescriptor array of all the columns that have an active filter.
     *
     * @see IUilMCSFTableFilter
     * @return ColumnFilterDescriptor[], empty if there are no items to return
     */
    private ColumnFilterDescriptor[] getFilterCriteria()
    {
      Vector<ColumnFilterDescriptor> filters = new Vector<ColumnFilterDescriptor>();
      // Counts column positions in model order, so each filter is named after the row-structure
      // child at the same position.
      int columnCount = 0;

      Enumeration<TableColumn> enumCol = getColumnModel().getColumns();

      while( enumCol.hasMoreElements() )
      {
         UilMCSFTableColumn  tableColumn = (UilMCSFTableColumn)enumCol.nextElement();
         IUilMCSFTableFilter filter = tableColumn.getFilter();

         // Only active filters are reported; inactive ones with values are left out.
         if( filter != null && filter.isActive() )
         {
            if( filter instanceof UilDefaultMCSFTableStringFilter )
            {
               int filterType = ColumnStringFilterDescriptor.CONTAINS;
               UilDefaultMCSFTableStringFilter stringFilter = (UilDefaultMCSFTableStringFilter)filter;
               // Condition 1 becomes STARTS_WITH, 2 becomes ENDS_WITH, and any other value stays
               // CONTAINS.
               if( stringFilter.getCondition() == 1 )
                  filterType = ColumnStringFilterDescriptor.STARTS_WITH;
               else if( stringFilter.getCondition() == 2 )
                  filterType = ColumnStringFilterDescriptor.ENDS_WITH;

               // The descriptor takes the column name, the filter value cast to String, the match
               // type and the case flag.
               filters.addElement( new ColumnStringFilterDescriptor( getDataDefinitionColumnName( columnCount ), (String)stringFilter.getObjectValue(), filterType,
                                                                     stringFilter.getMatchCase() ) );
            }
            else if( filter instanceof UilDefaultMCSFTableDateFilter )
            {
               // Date filters are not supported.
            }
            else if( filter instanceof UilDefaultMCSFTableNumberFilter )
            {
               // Number filters are not supported.
            }
            else if( filter instanceof UilDefaultMCSFTableBooleanFilter )
            {
               boolean checked = false;
               UilDefaultMCSFTableBooleanFilter  booleanFilter = (UilDefaultMCSFTableBooleanFilter)filter;
               // Condition 0 is reported as checked, matching how setFilterCriteria sets it.
               if( booleanFilter.getCondition() == 0 )
                  checked = true;

               filters.addElement( new ColumnBooleanFilterDescriptor( getDataDefinitionColumnName( columnCount ), checked ) );
            }
         }

         columnCount++;
      }

      ColumnFilterDescriptor[] filterArray = new ColumnFilterDescriptor[filters.size()];
      // An empty array is returned when no string or boolean filter is active.
      filters.copyInto( filterArray );

      return( filterArray );
    }

    protected boolean requestLargeTableData()
    {
       // -1 leaves the parent panel's vertical gap unchanged.
       return( requestLargeTableData( -1 ) );
    }

    /**
     * This method is called to request a load data from a large table.
     */
    protected synchronized boolean requestLargeTableData( int vgap )
    {
        // Both return paths below reset the cursor. The method is synchronized on the table, so
        // two reload requests cannot run this body at the same time.
        m_swingRenderer.setWaitCursorNoBlocking();

        // Stop editing
        if( isEditing() )
           getCellEditor().stopCellEditing();

        // The table's input verifier must be an SrTableVerifier; if it rejects the current input,
        // no reload happens and false is returned.
        SrTableVerifier inputVerifier = (SrTableVerifier)getInputVerifier();
        inputVerifier.setSkipNextVerify( false );

        if( inputVerifier.verifyForce(this) )
        {
           // Text and selection are painted in the background colour while data reloads; the
           // original colours are saved for setAllColorsToNormal.
           setAllColorsToBackground();

           //
           // Set the new vgap
           if( vgap >= 0 )
           {
              // A new gap requires the parent to be a JPanel with a FlowLayout, and the panel is
              // laid out again at once.
              Container parentPanel = (JPanel)getParent();
              ((FlowLayout)parentPanel.getLayout()).setVgap( vgap );
              parentPanel.doLayout();
           }

           // Without a binding on the element, the data step is skipped but the method still
           // reports success.
           if( m_tableElement.getBinding() != null && m_swingRenderer != null )
           {
              // Store the current values into the table element.
              try
              {
                 // A DataException while storing values is ignored and the reload continues.
                 m_swingRenderer.storeValue( m_tableElement );
              }
              catch( DataException ex )
              {
                 // Cannot set an illegal value.
              }

              m_swingRenderer.callRendererDataListenersForLargeTable( m_tableElement, m_tableElement.getBinding(), false );

              if( m_searchPanel != null )
                 m_searchPanel.updateColumnList();

              // Scroll one row per unit increment and the fully visible rows per block increment.
              if( getViewport() != null )
              {
                 JScrollPane viewportParent = (JScrollPane)getViewport().getParent();

                 JScrollBar scrollBar = viewportParent.getVerticalScrollBar();
                 scrollBar.setUnitIncrement( getRowHeight() );
                 // With 20-pixel rows and 10 fully visible rows, one click scrolls 20 pixels and
                 // one page scrolls 200.
                 scrollBar.setBlockIncrement( getLargeTableFullyVisibleRows() * getRowHeight() );
              }
           }

           m_swingRenderer.resetWaitCursor();

           return( true );
        }

        m_swingRenderer.resetWaitCursor();

        return( false );
    }


   /**
    * Apply the filter to the column specified.
    */
   public void  setFilterForColumn( IUilMCSFTableFilter filter,
                                    int                 column )
   {
      // For a large table the filter is stored on the column, and its own active flag decides
      // whether it is applied or removed; any exception, such as a bad column index, is swallowed.
      if( isLargeTable() )
      {
         try
         {
            UilMCSFTableColumn  tableColumn = (UilMCSFTableColumn)getColumnModel().getColumn( column );

            tableColumn.setFilter( filter );

            setColumnFilterActive( column, filter.isActive() );
         }
         catch( Exception e ) {}
      }
      else
      {
         super.setFilterForColumn( filter, column );
      }
   }


   /**
    * Apply the filter to the column specified.
    */
   private void applyLargeTableFilterForColumn( IUilMCSFTableFilter filter,
                                                int                 column )
   {
      // Both parameters are ignored; all active filter criteria are pushed and reloaded, and the
      // bean is then told a filter was applied.
      if( isLargeTable() )
      {
         updateDataDefinitionFilterCriteria();
         filterApplied();
      }
   }


   /**
    * Edit the filter of the column specified.
    */
   public void editFilterForColumn( int column )
   {
      if( isLargeTable() )
      {
         IUilMCSFTableFilter  filter = getFilterForColumn( column );
         // The active state before editing decides the branch taken below.
         boolean prevActive = filter.isActive();

         int result = 0;
         // While an editor is open, another request does nothing.
         if( !m_largeTableFilterActive )
         {
            m_largeTableFilterActive = true;
            if( filter.editFilter( column, this ) )
            {
                // When the editor returns true: a filter that stays active is stored and
                // re-applied; one that became inactive is switched off; one that became active is
                // stored and applied; one that stays inactive causes no reload.
                if (prevActive) {
                    // originally was already active
                    if (filter.isActive()) {
                        setFilterForColumn(filter,column);
                        reApplyLargeTableFilters();
                    } else {
                        setColumnFilterActive( column, false );
                    }
                } else {
                   if (filter.isActive()) {
                      setFilterForColumn(filter,column);
                      applyLargeTableFilterForColumn(filter,column);
                   }
                }
            }
            // The flag is cleared whether or not the edit was accepted.
            m_largeTableFilterActive = false;
         }
      }
      else
      {
         super.editFilterForColumn( column );
      }
   }


   /**
    * Removes a filter from the column specified.
    * @param column  the column to remove the filter from.
    */
   public void removeFilterForColumn( int column )
   {
      if( isLargeTable() )
      {
         try
         {
            UilMCSFTableColumn  tableColumn = (UilMCSFTableColumn)getColumnModel().getColumn( column );

            // Only the column's filter is dropped; no criteria are pushed and no reload is
            // requested here.
            tableColumn.setFilter( null );
         }
         catch( Exception e ) {}
      }
      else
      {
         super.removeFilterForColumn( column );
      }
   }


   private void reApplyLargeTableFilters()
   {
      if( isLargeTable() )
      {
         // Criteria are pushed and reloaded before the status border is repainted, so the border
         // shows counts after the reload.
         updateDataDefinitionFilterCriteria();
         paintStatusBorder( m_border );
         filterApplied();
      }
   }


   /**
    * Remove all the filter from all the column to be filtered.
    */
   public  void  clearAllFilters()
   {
      if( isLargeTable() )
      {
         // Clears and reloads once.
         clearAllLargeTableFilters( true );
      }
      else
      {
         super.clearAllFilters();
      }
   }


   /**
    * Remove all the filter from all the column to be filtered.
    */
   private void clearAllLargeTableFilters( boolean update )
   {
      if( isLargeTable() )
      {
         try
         {
            // clear filter settings
            Enumeration<TableColumn> enumColumns = getColumnModel().getColumns();
            while( enumColumns.hasMoreElements() )
            {
               UilMCSFTableColumn  tableColumn = (UilMCSFTableColumn)enumColumns.nextElement();
               IUilMCSFTableFilter filter = tableColumn.getFilter();
               if( null != filter )
               {
                  // Each filter is deactivated and its value cleared, but the filter object stays
                  // on the column for later edits.
                  filter.setActive( false );
                  filter.setObjectValue( null );
               }
            }

            // sets overall filter so large table data source will be refreshed
            if( update )
               reApplyLargeTableFilters();
         }
         catch( Exception e ) {}
      }
   }


   /**
    * Activate or deactivate the filter of the column specified.
    */
   public void setColumnFilterActive( int column, boolean activeFlag )
   {
      if( isLargeTable() )
      {
         IUilMCSFTableFilter  filter = getFilterForColumn( column );

         if( true == activeFlag )
         {
             // Activating a filter with no value set does nothing.
             if( filter.isFilterSet() )
             {
                 filter.setActive( true );
                 reApplyLargeTableFilters( );
             }
         }
         else
         {
           // Deactivating always reloads, even if the filter was already inactive.
           filter.setActive( false );
           reApplyLargeTableFilters( );
         }
      }
      else
      {
         super.setColumnFilterActive( column, activeFlag );
      }
   }


   /**
    * Change the selection.  This overrides the JTable function.
    */
   public void changeSelection( int rowIndex, int columnIndex, boolean toggle, boolean extend)
   {
      if( isLargeTable() )
      {
         // The wait cursor is reset at the end of the large-table branch after every case.
         m_swingRenderer.setWaitCursor();

         // Only selection policies 2 and 1 get the element-side handling below; any other policy
         // goes straight to JTable.
         if( (m_tableElement != null &&
             m_tableElement.getSelectionPolicy() == 2 ||
             m_tableElement.getSelectionPolicy() == 1) )
         {
            // No modifiers are set.
            // Clear old selection.
            if( toggle == false &&
                extend == false )
            {
               try
               {
                  // A plain click or move clears every selected row in the element before JTable
                  // selects the new cell.
                  m_tableElement.clearLargeTableSelectedRows();
               }
               catch( DataException e ) {}

               super.changeSelection( rowIndex, columnIndex, toggle, extend );

            }
            else
            {
               super.changeSelection( rowIndex, columnIndex, toggle, extend );

               // If the shift key is used and toggle is false, the range between the
               // last selected row and this row is selected.
               if( extend == true && toggle == false )
               {
                  int indexToCheck = rowIndex;
                  int lastRowSelected = -1;
                  try
                  {
                     lastRowSelected = m_tableElement.getLastLargeTableRowSelected();
                     // The visible row is converted to an absolute row: with a start row of 100,
                     // visible row 5 becomes 105.
                     indexToCheck += m_tableElement.getLargeTableStartRow();
                  }
                  catch( DataException e ) {}

                  //
                  // Select the rows outside the visible part of the table as well.
                  if( lastRowSelected >= 0 && isIndexVisible( lastRowSelected ) == false )
                  {
                     // Example: with absolute row 105 and the last selected row 40 off-screen, the
                     // element gets rows 40 to the first visible row, and table rows 0 to 5 are
                     // selected.
                     if( lastRowSelected < indexToCheck )
                     {
                        try
                        {
                           m_tableElement.addLargeTableRowRangeSelected( lastRowSelected, getFirstVisibleRow() );
                        }
                        catch( DataException ex ) {}

                        addRowSelectionInterval( 0, rowIndex );
                     }
                     else if( lastRowSelected > indexToCheck )
                     {
                        // When the last selected row lies below, the element gets rows from just
                        // past the visible ones down to it, and the table selects from the clicked
                        // row to its last visible row.
                        int firstVisibleRowIndex = getFirstVisibleRow() + getVisibleRows();
                        try
                        {
                           m_tableElement.addLargeTableRowRangeSelected( firstVisibleRowIndex, lastRowSelected );
                        }
                        catch( DataException ex ) {}

                        addRowSelectionInterval( rowIndex, getVisibleRows()-1 );
                     }
                  }
               }
               else if( toggle == true )
               {
                  // A Ctrl selection under policy 1 clears the element's selected rows after
                  // JTable has toggled the cell.
                  if( m_tableElement.getSelectionPolicy() == 1 )
                  {
                     try
                     {
                        m_tableElement.clearLargeTableSelectedRows();
                     }
                     catch( DataException ex )
                     {
                     }
                  }
               }
            }
         }
         else
         {
            super.changeSelection( rowIndex, columnIndex, toggle, extend );
         }

         m_swingRenderer.resetWaitCursor();
      }
      else
      {
         super.changeSelection( rowIndex, columnIndex, toggle, extend );
      }
   }


   /**
    * Return true or false depending on if this is a large table.
    */
   protected boolean isLargeTable()
   {
      // Both the element and its own large-table flag are required.
      return( m_tableElement != null && m_tableElement.isLargeTable() );
   }


   protected void updateLargeTableParentPreferredSize()
   {
      if( isLargeTable() )
      {
         JPanel panel = (JPanel)getParent();

         int width = (int)getPreferredSize().getWidth();
         // The height is row height times the filtered count when that count is 0 or more,
         // otherwise times the total, plus one extra row: 20-pixel rows and 1000 rows give 20020.
         int totalRows = getRowHeight() * m_tableElement.getTotalRows();
         try
         {
            if( m_tableElement.getLargeTableTotalFilteredRows() >= 0 )
               totalRows = getRowHeight() * m_tableElement.getLargeTableTotalFilteredRows();
         }
         catch( DataException e ) {}
         // The parent must be a JPanel; its preferred size is only replaced when the height
         // changes, and the width comes from the table's preferred width.
         int height = totalRows + getRowHeight();

         if( height != panel.getPreferredSize().getHeight() )
            panel.setPreferredSize( new Dimension( width, height ) );
      }
   }


   //
   // Set all the colors of the component to the background.
   protected void setAllColorsToBackground()
   {
      // Each colour is saved only on the first call, so a second call before setAllColorsToNormal
      // does not save the background as the normal colour.
      if( foregroundColor == null )
         foregroundColor = getForeground();
      setForeground( getBackground() );

      if( selectionForegroundColor == null )
         selectionForegroundColor = getSelectionForeground();
      setSelectionForeground( getBackground() );

      if( selectionBackgroundColor == null )
         selectionBackgroundColor = getSelectionBackground();
      setSelectionBackground( getBackground() );
   }

   //
   // Set all the colors of the component back to the original colors.
   protected void setAllColorsToNormal()
   {
      // Colours never saved are left unchanged.
      if( foregroundColor != null )
         setForeground( foregroundColor );
      if( selectionForegroundColor != null )
         setSelectionForeground( selectionForegroundColor );
      if( selectionBackgroundColor != null )
         setSelectionBackground( selectionBackgroundColor );
   }


   /**
    * Returns the sorted column at the given column position, or null if it is not sorted.
    */
   private UilMCSFTableColumn getLargeTableSortedColumn( int position )
   {
       UilMCSFTableColumn returnValue = null;
       // Turns a column position into its sort priority and returns the column at that priority,
       // or null when the column is not sorted.
       int                index       = getLargeTableSortedColumnIndex( position );

       if( index != -1 )
       {
          returnValue = getLargeTableSortedColumnAt( index );
       }

       return( returnValue );
   }


   final UilMCSFTableColumn getLargeTableSortedColumnAt( int sortIndex )
   {
      // sortIndex is a priority, not a column position; a value past the list size makes Vector
      // throw ArrayIndexOutOfBoundsException.
      return( m_largeTableSortingColumns.elementAt(sortIndex) );
   }


   final void setLargeTableSortedColumns( final int[] columnIndex, final boolean[] ascending )
   {
      // Replaces the whole list; both arrays must be the same length, and entries beyond three or
      // with bad indexes are dropped by the add step.
      m_largeTableSortingColumns.clear();

      for( int i=0; i < columnIndex.length; i++ )
      {
         addLargeTableSortedColumnImpl( columnIndex[i], ascending[i] );
      }

      // Pushes criteria and reloads once after all columns are added, rather than once per column.
      updateDataDefinitionSortCriteria();

      sortApplied();
   }


   /**
    * Adds a column that needs to be sorted.
    * Gets the column corresponding to the specified index and sets the sortState.
    * @param sortIndex - a 0 based column number for sorting
    * @param sortState - True if ascending order, False if descending order.
    * @param update - True to pass the new sort criteria to the table element.
    * @return true  - if the column was added or changed, otherwise return false
    */
   public boolean addLargeTableSortedColumn( int sortIndex, boolean sortState, boolean update )
   {
      boolean returnValue = false;

      if( isLargeTable() )
      {
         // Returns whether the column was kept; the reload only runs when update is true, but
         // sortApplied always runs.
         returnValue = addLargeTableSortedColumnImpl( sortIndex, sortState );

         if( update == true )
            updateDataDefinitionSortCriteria();

         sortApplied();
      }

      return( returnValue );
   }


   /**
    * Adds a column that needs to be sorted implementation.
    * @see #addLargeTableSortedColumn
    */
   final boolean addLargeTableSortedColumnImpl( int sortIndex, boolean sortState )
   {
      boolean returnValue = false;

      try
      {
         // The column is taken by position in the column model; a bad position throws, which the
         // catch below turns into a false result.
         UilMCSFTableColumn tableColumn = (UilMCSFTableColumn)getColumnModel().getColumn( sortIndex );
         int                sortPriority = m_largeTableSortingColumns.indexOf( tableColumn );

         tableColumn.setSortedAscending( sortState );

         // A column already in the list keeps its priority and only changes direction.
         if( sortPriority > -1 )
         {
            m_largeTableSortingColumns.setElementAt( tableColumn, sortPriority );
         }
         else
         {
            m_largeTableSortingColumns.addElement( tableColumn );
         }

         // A new fourth column is removed again and false is returned: adding D to [A, B, C]
         // leaves [A, B, C].
         if( m_largeTableSortingColumns.size() > 3 )
         {
            // At most three columns can be sorted.
            m_largeTableSortingColumns.remove( tableColumn );
         }
         else
         {
            returnValue = true;
         }
      }
      catch( Exception e ) {}

      return( returnValue );
   }


   /**
    * Sorts based on the column, discarding all other columns.
    * @param columnPosition
    * @param direction
    */
    public void setSortedColumn( final int columnPosition, final boolean direction )
    {
       if( isLargeTable() )
       {
          // The local list is emptied before addSortedColumn runs, so the column becomes the only
          // sort.
          m_largeTableSortingColumns.clear();

          addSortedColumn( columnPosition, direction );
       }
       else
       {
          super.setSortedColumn( columnPosition, direction );
       }
    }


   /**
    * Removes all sorted columns from table.
    */
   public void clearSortedColumns()
   {
      if( isLargeTable() )
      {
         // Clears and also pushes the empty criteria and reloads.
         clearSortedColumns( true );
      }
      else
      {
         super.clearSortedColumns();
      }
   }


   /**
    * Removes all sorted columns from table.
    */
   public void clearSortedColumns( boolean updateDataDefinition )
   {
      if( isLargeTable() )
      {
         m_largeTableSortingColumns.clear();
         // With false the list is only emptied; the element and the bean are not told.
         if( updateDataDefinition == true )
         {
            updateDataDefinitionSortCriteria();
            sortApplied();
         }
      }
      else
      {
         super.clearSortedColumns();
      }
   }


    /**
     * Listens for {@link TableModelEvent}s.  After the super handles the event,
     * the sort and filter criteria of the table element are applied to a table
     * that is not a large table.
     */
    public void tableChanged( final TableModelEvent e )
    {
       // JTable handles the event first; the criteria are then read back only for tables that are
       // not large.
       super.tableChanged( e );

       if( m_tableElement != null && isLargeTable() == false )
       {
          try
          {
             // Because setSortCriteria and setFilterCriteria return early on equal criteria, an
             // unchanged element does not re-sort or re-filter the table.
             setSortCriteria( m_tableElement.getSortCriteria() );
             setFilterCriteria( m_tableElement.getFilterCriteria() );
          }
          catch( DataException ex )
          {
             // The criteria could not be read; leave the table as it is.
          }
       }
    }


   /**
    * Removes a sorted column from the table.
    * @param modelIndex  The model index of the column to remove.
    */
   public void removeSortedColumn( int modelIndex )
   {
      if( isLargeTable() )
      {
         // The value is used as a column model position; a column that is not sorted is ignored
         // without a reload.
         int index = getLargeTableSortedColumnIndex( modelIndex );
         if( index != -1 )
         {
            m_largeTableSortingColumns.removeElementAt( index );
            updateDataDefinitionSortCriteria();
            sortApplied();
         }
      }
      else
      {
         super.removeSortedColumn( modelIndex );
      }
   }


   /**
    * Returns the sort priority of the column at the given position, or -1 if it is not sorted.
    * @return int
    */
   private int getLargeTableSortedColumnIndex( int position )
   {
      TableColumn column = getColumnModel().getColumn( position );
      // The search uses the column objects themselves, so a column removed from and re-added to
      // the model is not found.
      return( m_largeTableSortingColumns.indexOf( column ) );
   }


   /**
    * Returns true if a specific column is sorted.
    * @param modelPosition
    * @return boolean
    */
   public boolean isColumnSorted( int modelPosition )
   {
      // For a large table a column is sorted when it appears in the local priority list.
      if( isLargeTable() )
         return( getLargeTableSortedColumnIndex( modelPosition ) != -1 );
      else
         return( super.isColumnSorted( modelPosition ) );
   }


   /**
    * Informs if any columns are sorted.
    * @return boolean
    */
   public boolean isSortedColumnListEmpty()
   {
      if( isLargeTable() )
         return( m_largeTableSortingColumns.isEmpty() );
      else
         return( super.isSortedColumnListEmpty() );
   }


   /**
    * Gets the number of columns sorted.
    * @return int
    */
   public int getSortedColumnCount()
   {
      // For a large table this is the local list size, which is never more than three.
      if( isLargeTable() )
         return( m_largeTableSortingColumns.size() );
      else
         return( super.getSortedColumnCount() );
   }


   /**
    * Gets an array of all the sorted columns' index values in the order of precedence applied.
    * The most precedence is given to the lowest index(0) and least is given to last index(count-1).
    * @return int[]
    */
   public int[] getSortedColumns()
   {
      if( isLargeTable() )
      {
         // Each sorted column position is placed in the slot of its priority; a list of [C at
         // position 2, A at position 0] gives [2, 0].
         int[] returnData = new int[m_largeTableSortingColumns.size()];

         for( int i=0; i<getColumnModel().getColumnCount(); i++ )
         {
            int index = getLargeTableSortedColumnIndex( i );
            if( index != -1 )
               returnData[index] = i;
         }

         return( returnData );
      }
      else
      {
         return( super.getSortedColumns() );
      }
   }


    private static String getCopyright()
    {
       return( "(C)Copyright Contoso 2000, 2001, 2002" );
    }


    /**
     * Set on first use by processMouseMotionEvent and kept for the life of the class.
     */
    static Class mouseMotionListenerClass;


    //
    // Loads the class with the given name for the cached listener class.
    static Class classForName( String name )
    {
        try
        {
           // A missing class becomes a NoClassDefFoundError carrying the original message.
           return Class.forName( name );
        }
        catch( ClassNotFoundException e )
        {
           throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
