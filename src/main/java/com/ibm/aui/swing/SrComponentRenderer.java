/*
 * Adapts a SrSwingRenderer to the ComponentRenderer API. Each constructor builds a renderer over
 * the data group definition, packs its window so that components get real sizes, and adopts the
 * renderer's data definition. Disposal and the grid queries pass straight through to that
 * renderer. getComponentData looks up a display component by hierarchical name and reports its
 * size, its location, its layout insets and, if asked, a painted snapshot. Every method relies on
 * m_renderer, so the constructor must have completed first.
 */
package com.ibm.aui.swing;

import java.awt.Point;

import javax.swing.JPanel;

/*
 * All the methods in this class should be @nooverride
 */
public class SrComponentRenderer
   extends com.ibm.aui.shared.vb.ComponentRenderer
{
   SrSwingRenderer m_renderer;
   static int COUNT = 1;

   public SrComponentRenderer(com.ibm.aui.shared.CmDataElement definition,java.util.Properties properties)
      throws com.ibm.aui.RendererException
   {
      super(definition);
      // The definition must be a CmDataGroupElement or this cast throws; the properties are handed
      // to the renderer unchanged.
      m_renderer = new com.ibm.aui.swing.SrSwingRenderer((com.ibm.aui.shared.CmDataGroupElement)definition,null,properties);
      // Packing lays out the window so that the getSize and getLocation calls in getComponentData
      // return laid-out values instead of zeros.
      m_renderer.getWindow().pack();
      // The base class's definition is replaced by the one the renderer holds.
      super.m_dataDefinition = m_renderer.getDataDefinition();
   }

   public SrComponentRenderer(com.ibm.aui.shared.CmDataElement definition)
      throws com.ibm.aui.RendererException
   {
      super(definition);
      m_renderer = new com.ibm.aui.swing.SrSwingRenderer((com.ibm.aui.shared.CmDataGroupElement)definition,null);
      m_renderer.getWindow().pack();
      super.m_dataDefinition = m_renderer.getDataDefinition();
   }

   /** Close the underlying UI and destroy any GUI resources.
   */
   public void dispose()
   {
      m_renderer.getWindow().dispose();
   }
   
   /**
    * @nooverride
    */
   public int[][] getGridDimensions()
   {
      return m_renderer.getGridDimensions();
   }

   /** getGridDimensions
    * @nooverride 
    */
   public int[][] getGridDimensions(String hierarchicalName)
   {
      return m_renderer.getGridDimensions(hierarchicalName);
   }

   public com.ibm.aui.shared.vb.ComponentData getComponentData(String hierarchicalName,boolean includeImage)
   {
      // Get the requested display component.
      java.awt.Component comp = m_renderer.getDisplayComponent(hierarchicalName);
      // An unknown name yields null rather than an empty ComponentData.
      if( comp == null ) return null;
      java.awt.Dimension size = comp.getSize();
      com.ibm.aui.shared.vb.ComponentData cd = new com.ibm.aui.shared.vb.ComponentData();
      cd.setSize(size);
      cd.setLocation(comp.getLocation());
      /*
       * If the container is a group box containing properly
       * aligned components, the following special code handles
       * the location of the corner for group box. A field wrapped
       * with its required indicator is placed the same way.
       */
      if ( comp.getParent() != null &&
    		 comp.getParent().getName() != null &&
             (comp.getParent().getName().equals("CAPTION_ABOVE_CONTAINER NAME") ||
              comp.getParent().getName().equals("REQUIRED_INDICATOR_CONTAINER NAME"))){
    	// Inside these wrapper panels the control's location is relative to the panel, so the
    	// panel's offset is added; a control at (5,20) in a panel at (10,30) reports (15,50).
    	Point pParent = ((JPanel)comp.getParent()).getLocation();
    	Point pControl = comp.getLocation();
    	pControl.x = pControl.x + pParent.x;
    	pControl.y = pControl.y + pParent.y;
 	    cd.setLocation(pControl);
      }
      if( comp instanceof java.awt.Container )
      {
         // Find the grid bag layout associated with the container.
         java.awt.Container container = (java.awt.Container)comp;
         java.awt.LayoutManager mgr = ((javax.swing.JComponent)container).getLayout();
         if( mgr instanceof com.ibm.aui.swing.SrGridBagLayout )
         {
            java.awt.Insets insets = container.getInsets();
            com.ibm.aui.swing.SrGridBagLayout grid = (com.ibm.aui.swing.SrGridBagLayout)mgr;
            java.awt.Point origin = grid.getLayoutOrigin();
            // Each inset only grows, up to the layout origin; a left inset of 2 with origin x 8
            // becomes 8.
            if( origin.x > insets.left ) insets.left = origin.x;
            if( origin.y > insets.top ) insets.top = origin.y;
            cd.setInsets(insets);
         }
      }
      java.awt.image.BufferedImage image = null;
      // A component that has not been sized yet falls back to its minimum size.
      if( size.width ==0 || size.height==0 )
      {
      	 size = comp.getMinimumSize();
         cd.setSize(size);
      }
      // If either dimension is still zero, the else branch reports a 40 by 20 size and, when
      // requested, a blank image of that size.
      if( size.width != 0 && size.height != 0 )
      {
         if(includeImage)
         {
            image =
               new java.awt.image.BufferedImage(
                  size.width
                  , size.height
                  , java.awt.image.BufferedImage.TYPE_INT_RGB
                  );
            // Making the component opaque makes printAll paint its background into the image.
            if( comp instanceof javax.swing.JComponent )
            {
               ((javax.swing.JComponent)comp).setOpaque(true);
            }
            java.awt.Graphics graphics = image.getGraphics();
            // printAll paints the component and all its children into the off-screen image.
            comp.printAll( graphics );
            graphics.dispose();
         }
      }
      else
      {
         // Create a default sized image.
         if(includeImage)
         {
            image =
               new java.awt.image.BufferedImage(
                  40
                  , 20
                  , java.awt.image.BufferedImage.TYPE_INT_RGB
                  );
         }
         cd.setSize(new java.awt.Dimension(40,20));
      }
      if( includeImage )
      {
         javax.swing.ImageIcon icon = new javax.swing.ImageIcon();
         icon.setImage(image);
         cd.setImage(icon);
         // Flushing releases the image's cached resources, while the icon still holds the image
         // itself.
         image.flush();
      }
      return cd;
   }

   /**
    * String returned by getCopyright().
    */
   private static String getCopyright()
   {
      return "(C)Copyright Example Corp. 2000, 2001, 2002";
   }
}
