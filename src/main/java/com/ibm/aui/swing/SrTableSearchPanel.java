package com.ibm.aui.swing;

import com.ibm.aui.shared.CmTableElement;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The find bar of a table: a text to find, the column to look in (one of the searchable columns,
 * or all of them), match case, Find next and Close. It sits above the table, hidden until
 * SrJTable.setShowFindBar(true) (Ctrl+F or the header menu).
 * <p>
 * Find next looks from the row after the selected one, wrapping round, for a cell whose text
 * (as drawn) contains the text; it selects and shows the first such row, or reports that there
 * is none. Only the rows the table holds are searched: a large table's other rows are not.
 */
class SrTableSearchPanel extends JPanel
{
   private SrSwingRenderer m_renderer;
   private SrJTable m_table;
   private SrJTextField m_findField = new SrJTextField( 15 );
   private JComboBox m_columnCombo = new JComboBox();
   private JCheckBox m_matchCase = new JCheckBox();

   /**
    * The model indexes of the columns offered after the first ("all columns") combo entry.
    */
   private Vector m_columns = new Vector();

   /**
    * Builds the find bar of a table.
    *
    * @param renderer the renderer, owner of the "no matches" message
    * @param table the table element, whose orientation the bar follows
    * @param jtable the table searched
    */
   SrTableSearchPanel( SrSwingRenderer renderer, CmTableElement table, SrJTable jtable )
   {
      super( new FlowLayout( FlowLayout.LEADING, 5, 2 ) );
      m_renderer = renderer;
      m_table = jtable;

      JLabel findLabel = new JLabel( getText( "searchlabel" ) );
      findLabel.setDisplayedMnemonic( getMnemonic( "searchlabel" ) );
      findLabel.setLabelFor( m_findField );
      JLabel columnLabel = new JLabel( getText( "searchcolumnlabel" ) );
      columnLabel.setDisplayedMnemonic( getMnemonic( "searchcolumnlabel" ) );
      columnLabel.setLabelFor( m_columnCombo );
      m_matchCase.setText( getText( "searchmatchcase" ) );
      m_matchCase.setMnemonic( getMnemonic( "searchmatchcase" ) );
      m_matchCase.setOpaque( false );
      JButton findNextButton = new JButton( getText( "searchfindnext" ) );
      findNextButton.setMnemonic( getMnemonic( "searchfindnext" ) );
      JButton closeButton = new JButton( getText( "searchclose" ) );
      closeButton.setMnemonic( getMnemonic( "searchclose" ) );

      ActionListener find = new ActionListener()
      {
         public void actionPerformed( ActionEvent e )
         {
            findNext();
         }
      };
      m_findField.addActionListener( find );
      findNextButton.addActionListener( find );

      AbstractAction close = new AbstractAction()
      {
         public void actionPerformed( ActionEvent e )
         {
            m_table.setShowFindBar( false );
            m_table.requestFocusInWindow();
         }
      };
      closeButton.addActionListener( close );
      // Escape anywhere in the bar closes it.
      getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put(
         KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), "closeFindBar" );
      getActionMap().put( "closeFindBar", close );

      add( findLabel );
      add( m_findField );
      add( columnLabel );
      add( m_columnCombo );
      add( m_matchCase );
      add( findNextButton );
      add( closeButton );

      updateColumnList();
      SrUtility.setComponentOrientation( this, table );
   }

   /**
    * Shows the bar with the focus in its text field, or hides it.
    */
   public void setVisible( boolean visible )
   {
      super.setVisible( visible );
      if ( visible )
         m_findField.requestFocusInWindow();
   }

   /**
    * Rebuilds the column list from the table's searchable columns, keeping the chosen column when
    * it is still there. Called when the columns or the loaded rows change.
    */
   void updateColumnList()
   {
      Object chosen = m_columnCombo.getSelectedItem();
      m_columns.clear();
      m_columnCombo.removeAllItems();
      m_columnCombo.addItem( SrSystemResourceFinder.format( "searchcolumnall" ) );
      for ( int column = 0; column < m_table.getColumnCount(); column++ )
      {
         if ( SrJGroupingTableHeader.isSearchable( m_table, column ) )
         {
            m_columns.addElement( Integer.valueOf( m_table.convertColumnIndexToModel( column ) ) );
            m_columnCombo.addItem( m_table.getColumnName( column ) );
         }
      }
      if ( chosen != null )
         m_columnCombo.setSelectedItem( chosen );
   }

   /**
    * Selects and shows the next row holding the text, or reports that none does.
    */
   void findNext()
   {
      String text = m_findField.getText();
      if ( text == null || text.length() == 0 )
         return;

      int[] columns = getSearchedColumns();
      int rows = m_table.getRowCount();
      int start = m_table.getSelectedRow();
      for ( int i = 1; i <= rows; i++ )
      {
         int row = ( start + i ) % rows;
         int modelRow = m_table.getOriginalRowIndex( row );
         for ( int c = 0; c < columns.length; c++ )
         {
            Object cell = m_table.getModel().getValueAt( modelRow, columns[ c ] );
            if ( contains( SrTableItemCellRenderer.getCellText( cell ), text, m_matchCase.isSelected() ) )
            {
               int viewColumn = Math.max( 0, m_table.convertColumnIndexToView( columns[ c ] ) );
               m_table.changeSelection( row, viewColumn, false, false );
               m_table.ensureIndexIsVisible( row );
               return;
            }
         }
      }
      showNoMatchesFoundDialog( m_renderer );
   }

   /**
    * The model indexes of the columns to look in: the chosen one, or all searchable ones (all
    * columns when none is marked searchable).
    */
   private int[] getSearchedColumns()
   {
      int chosen = m_columnCombo.getSelectedIndex();
      if ( chosen > 0 )
         return new int[] { ( (Integer) m_columns.elementAt( chosen - 1 ) ).intValue() };
      int count = m_columns.isEmpty() ? m_table.getModel().getColumnCount() : m_columns.size();
      int[] columns = new int[ count ];
      for ( int i = 0; i < count; i++ )
         columns[ i ] = m_columns.isEmpty() ? i : ( (Integer) m_columns.elementAt( i ) ).intValue();
      return columns;
   }

   /**
    * Whether text contains part, with or without regard to case.
    */
   private static boolean contains( String text, String part, boolean matchCase )
   {
      for ( int i = 0; i + part.length() <= text.length(); i++ )
      {
         if ( text.regionMatches( !matchCase, i, part, 0, part.length() ) )
            return true;
      }
      return false;
   }

   /**
    * Tells the user that a search found no matching row, over the renderer's window. Safe to call
    * from any thread.
    */
   static void showNoMatchesFoundDialog( final SrSwingRenderer renderer )
   {
      if ( !SwingUtilities.isEventDispatchThread() )
      {
         SwingUtilities.invokeLater( new Runnable()
         {
            public void run()
            {
               showNoMatchesFoundDialog( renderer );
            }
         } );
         return;
      }
      JOptionPane.showMessageDialog( ( renderer != null ) ? renderer.getWindow() : null,
                                     SrSystemResourceFinder.format( "searchnomatches" ),
                                     SrSystemResourceFinder.format( "searchnomatchestitle" ),
                                     JOptionPane.INFORMATION_MESSAGE );
   }

   /**
    * The text of a label key, without its '%' mnemonic marker.
    */
   private static String getText( String key )
   {
      return SrUtility.removeMnemonic( SrSystemResourceFinder.format( key ) );
   }

   /**
    * The mnemonic a label key marks with '%', or the zero char when it marks none.
    */
   private static char getMnemonic( String key )
   {
      return SrUtility.checkMnemonic( SrSystemResourceFinder.format( key ) );
   }
}
