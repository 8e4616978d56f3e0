package com.ibm.aui.swing;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * The grid bag constraints of the renderer's layouts. SrGridBagLayout.getConstraints returns this
 * type, so the layout code can read and change constraints without casts.
 */
public class SrGridBagConstraints extends GridBagConstraints
{
   /**
    * Default constraints, as GridBagConstraints().
    */
   public SrGridBagConstraints()
   {
      super();
   }

   /**
    * A copy of other constraints, with their own Insets object.
    *
    * @param c the constraints to copy
    */
   public SrGridBagConstraints( GridBagConstraints c )
   {
      super( c.gridx, c.gridy, c.gridwidth, c.gridheight, c.weightx, c.weighty,
             c.anchor, c.fill, c.insets == null ? null : (Insets) c.insets.clone(),
             c.ipadx, c.ipady );
   }
}
