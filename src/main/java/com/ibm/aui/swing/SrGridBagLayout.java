package com.ibm.aui.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridBagLayoutInfo;
import java.util.Hashtable;
import java.util.Map;

/**
 * The grid bag layout of the renderer's panels.
 * <ul>
 * <li>getConstraints returns SrGridBagConstraints;</li>
 * <li>clone copies the constraints table, so a clone keeps the constraints after the container
 *     it served was emptied (SrFlatten);</li>
 * <li>with compressHidden false (style COMPRESS-HIDDEN="FALSE") hidden components keep the
 *     space they would take when shown; otherwise they take none, as in GridBagLayout.</li>
 * </ul>
 */
public class SrGridBagLayout extends GridBagLayout implements Cloneable
{
   /**
    * Whether hidden components give up their space.
    */
   private boolean m_compressHidden = true;

   /**
    * A layout that gives no space to hidden components.
    */
   public SrGridBagLayout()
   {
      super();
   }

   /**
    * @param compressHidden false to keep the space of hidden components
    */
   public SrGridBagLayout( boolean compressHidden )
   {
      super();
      m_compressHidden = compressHidden;
   }

   /**
    * Returns a copy of the component's constraints as SrGridBagConstraints. For a component
    * the layout does not know, this is a copy of the default constraints.
    */
   public SrGridBagConstraints getConstraints( Component comp )
   {
      GridBagConstraints c = super.getConstraints( comp );
      if ( c instanceof SrGridBagConstraints )
         return (SrGridBagConstraints) c;
      return new SrGridBagConstraints( c );
   }

   /**
    * A copy with its own constraints table (each constraint cloned).
    */
   public Object clone()
   {
      SrGridBagLayout copy;
      try
      {
         copy = (SrGridBagLayout) super.clone();
      }
      catch ( CloneNotSupportedException e )
      {
         throw new InternalError( e.toString() );
      }
      copy.comptable = new Hashtable<Component, GridBagConstraints>();
      for ( Map.Entry<Component, GridBagConstraints> entry : comptable.entrySet() )
         copy.comptable.put( entry.getKey(), (GridBagConstraints) entry.getValue().clone() );
      copy.defaultConstraints = (GridBagConstraints) defaultConstraints.clone();
      return copy;
   }

   /**
    * Without compression, the size of each hidden component (with its insets and padding) is
    * set as a minimum on its columns and rows while GridBagLayout computes the grid.
    */
   protected GridBagLayoutInfo getLayoutInfo( Container parent, int sizeflag )
   {
      if ( m_compressHidden )
         return super.getLayoutInfo( parent, sizeflag );

      int[] savedWidths = columnWidths;
      int[] savedHeights = rowHeights;
      try
      {
         for ( Component comp : parent.getComponents() )
         {
            if ( comp.isVisible() )
               continue;
            GridBagConstraints c = lookupConstraints( comp );
            if ( c.gridx < 0 || c.gridy < 0 )
               continue;   // relative positions are only known to GridBagLayout itself
            Dimension d = ( sizeflag == PREFERREDSIZE ) ? comp.getPreferredSize() : comp.getMinimumSize();
            int w = d.width + c.ipadx + ( c.insets == null ? 0 : c.insets.left + c.insets.right );
            int h = d.height + c.ipady + ( c.insets == null ? 0 : c.insets.top + c.insets.bottom );
            columnWidths = reserve( columnWidths, c.gridx, Math.max( 1, c.gridwidth ), w );
            rowHeights = reserve( rowHeights, c.gridy, Math.max( 1, c.gridheight ), h );
         }
         return super.getLayoutInfo( parent, sizeflag );
      }
      finally
      {
         columnWidths = savedWidths;
         rowHeights = savedHeights;
      }
   }

   /**
    * Returns a copy of minimums (null = none) in which the span of cells from start shares size
    * evenly, each cell keeping at least its old minimum.
    */
   private static int[] reserve( int[] minimums, int start, int span, int size )
   {
      int length = Math.max( minimums == null ? 0 : minimums.length, start + span );
      int[] result = new int[ length ];
      if ( minimums != null )
         System.arraycopy( minimums, 0, result, 0, minimums.length );
      int share = ( size + span - 1 ) / span;
      for ( int i = start; i < start + span; i++ )
         result[ i ] = Math.max( result[ i ], share );
      return result;
   }
}
