package com.ibm.aui.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JToolBar;

//===================
//Toolbar Subclass
//===================
//This class provides the super-constraint which indicates
//the location of the toolbar
  class SrJToolBar extends JToolBar {
    
 
    //------------------------------
    // Super-Constraints methods
    //------------------------------
    //No actual contraint is managed, it is the toolbar location
    //which actually hold our super constraint
    
    public String getConstraint(){
      // The constraint is derived from where the layout placed the toolbar, so it is only
      // meaningful after layout.
      return getSrLocation();
    }
    
    /**
     * Ignored: the location can only be set by the layout constraint used when the toolbar is
     * added.
     */
    public void setConstraint(String s){
      // no contraint to set
    }
    //------------------------------
    
    
    //Retrieve the location of the toolbar
    //as know by the bound of our toolbar
    //the bounds are set through the Layout manager
    //with the constraint indicated when setting
    //this toolbar as a child container
    private String getSrLocation(){
      
      String location = "North";
      
      Rectangle toolBarBounds = getBounds();
      // Order matters. Any nonzero x means East before y is looked at, so a bar offset on both
      // axes reports East. At the origin, a wide bar is North and a tall or square one is West:
      // 400x30 at (0,0) gives North, and a 0x0 bar that has not been laid out gives West.
      if (toolBarBounds.getX() != 0)
        location = "East";
      else if (toolBarBounds.getY() != 0)
        location = "South";
      else if (toolBarBounds.getWidth() > toolBarBounds.getHeight())
        location = "North";
      else
        location = "West";
        
      return location;
    }
    
    //------------------------------
    //Paints the border depending on
    //the location of the toolbar
    protected void paintBorder(Graphics g){
      
       // With setBorderPainted(false) nothing is drawn.
       if (isBorderPainted()){
          Color defaultColor = g.getColor();
        
          // A darker line followed by a brighter one gives an etched edge on the side facing the
          // content.
          g.setColor(getBackground().darker());
              
          String location = getSrLocation();

            if (location.equals("North")){
              // North: two lines along the bottom edge, inset one pixel at each end.
              g.drawLine(1, getHeight() - 2, getWidth() - 2, getHeight() - 2);
              g.setColor(getBackground().brighter());
              g.drawLine(1, getHeight() - 1, getWidth() - 2, getHeight() - 1);
          }
            //-------------------------------
            else if (location.equals("West")){
              // West: two lines along the right edge.
              g.drawLine(getWidth() - 2, 1, getWidth() - 2, getHeight() - 1);
              g.setColor(getBackground().brighter());
              g.drawLine(getWidth() - 1, 1, getWidth() - 1, getHeight() - 1);
            }
            //-------------------------------
            else if (location.equals("South")){
              // South: two lines along the top edge.
              g.drawLine(1, 0, getWidth() - 2, 0);
              g.setColor(getBackground().brighter());
              g.drawLine(1, 1, getWidth() - 2, 1);
            }
            //-------------------------------
            else if (location.equals("East")){
              // East: two lines along the left edge.
              g.drawLine(0, 1, 0, getHeight() - 1);
              g.setColor(getBackground().brighter());
              g.drawLine(1, 1, 1, getHeight() - 1);
            }
            
            // Restores the caller's colour so later painting with this Graphics is unaffected.
            g.setColor(defaultColor);
        }
    }
    //------------------------------
    
   

	//------------------------------
	public void addSeparator(){
		// Separators added here keep a reference to this toolbar.
		add(new Separator(this));
	}
		
    public void addSeparator(Dimension size){
    	add(new Separator(this, size));
    }

    //------------------------------
    //Toolbar separator subclass
    //------------------------------
    
    public static class Separator extends JToolBar.Separator {
	private final SrJToolBar m_toolBar;
	
	public Separator(SrJToolBar toolBar){
		super();
		m_toolBar = toolBar;
	}
	
	public Separator(SrJToolBar toolBar, Dimension size){
		super(size);
		m_toolBar = toolBar;
	}
      
       //Overide paint component in order to provide our custom presentation
       protected void paintComponent(Graphics g) {
                  
           Color defaultColor = g.getColor();
        
          g.setColor(getBackground().darker());
              
          // The parent must be an SrJToolBar; inside any other container this cast throws
          // ClassCastException.
          String location = ((SrJToolBar)getParent()).getSrLocation();

          Point location2d = getLocation();
          //for vertical toolbar position
            if (location.equals("East") || location.equals("West")){
                //we need to enforce a horizontal orientation
                if (getHeight() > getWidth()){
                    // On a vertical toolbar, a separator taller than it is wide has its width and
                    // height swapped. It is then recentred horizontally in the toolbar and keeps
                    // its y.
                    setSize(getHeight(), getWidth());
                    setLocation(getParent().getWidth() / 2 - getWidth() / 2, (int)location2d.getY());
                }
                
                // Two one-pixel lines, dark then light, across the vertical middle.
                g.drawLine(1, getHeight() / 2, getWidth(), getHeight() / 2);
                g.setColor(getBackground().brighter());                
                g.drawLine(1, getHeight() / 2 + 1, getWidth(), getHeight() / 2 + 1);
                
            }
            //for horizontal toolbar position
            else{
                        
                //we need to enforce a vertical orientation
                if (getWidth() > getHeight()){
                    setSize(getHeight(), getWidth());
                    setLocation((int)location2d.getX(), getParent().getHeight() / 2 - getHeight() / 2);
                }
                
                // Two one-pixel lines, dark then light, down the horizontal middle.
                g.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight());                  
                g.setColor(getBackground().brighter());                
            g.drawLine(getWidth() / 2 + 1, 0, getWidth() / 2 + 1, getHeight());
                
            }
            
          // Restores the caller's colour.
          g.setColor(defaultColor);
       }
    }
    //------------------------------
    
    //------------------------------  
 private static String getCopyright(){
    return "(C)Copyright IBM Corp. 2000, 2001, 2002";
  }
 //------------------------------
 
}
