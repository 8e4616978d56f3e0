package com.ibm.aui.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Constants shared by the creators, descriptors and cell renderers.
 */
public interface AuimlConstants
{
   /**
    * The image shown in place of one that cannot be loaded: a 16x16 framed box with a red cross.
    * It is drawn in memory, so it is always there.
    */
   Image BROKEN_IMAGE = BrokenImage.draw();

   /**
    * Draws BROKEN_IMAGE.
    */
   class BrokenImage
   {
      static Image draw()
      {
         BufferedImage image = new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB );
         Graphics2D g = image.createGraphics();
         g.setColor( Color.white );
         g.fillRect( 1, 1, 14, 14 );
         g.setColor( Color.gray );
         g.drawRect( 0, 0, 15, 15 );
         g.setColor( Color.red );
         g.setStroke( new BasicStroke( 2f ) );
         g.drawLine( 4, 4, 11, 11 );
         g.drawLine( 11, 4, 4, 11 );
         g.dispose();
         return image;
      }
   }
}
