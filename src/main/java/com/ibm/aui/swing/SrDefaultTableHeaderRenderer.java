/*
 * Paints table header cells so that they take the header's colors and font, plus an optional
 * header font. Cells with text or an icon get the look-and-feel header border; empty cells get
 * none. For row -2 it returns a separate centered copy of the label. For a column found in the
 * table's sorted-column list, it wraps the label in a panel with an up or down arrow, and a sort
 * position number when several columns are sorted. The arrow images are loaded once, in the
 * constructor.
 */
package com.ibm.aui.swing;

import com.ibm.ps.uil.mcsftable.UilMCSFTableColumn;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.util.MissingResourceException;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

class SrDefaultTableHeaderRenderer extends DefaultTableCellRenderer {

	/**
	 * When not null, overrides the header component's font, and only for cells that have text or
	 * an icon.
	 */
	Font m_headerFont;
    
    /**
     * Stays null if the image lookup threw, and a null icon shows no arrow.
     */
    private ImageIcon m_upArrow;                                                  
                                                                      
    private ImageIcon m_dnArrow;
    
	SrDefaultTableHeaderRenderer(Font headerFont) {
		m_headerFont = headerFont;
		
        try{
            m_upArrow = SrSystemResourceFinder.getImageResource("com/ibm/aui/swing/sort_up.gif");
                                                                                                        
            m_dnArrow = SrSystemResourceFinder.getImageResource("com/ibm/aui/swing/sort_down.gif");
        } catch (MissingResourceException mre){
            // A missing image is only printed, so the renderer is still built and sorted headers
            // draw without arrows.
            mre.printStackTrace();
        }
        
    }
	
	
	public Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column) {
		
       Component headerComp = null;

       if (table != null){
           headerComp = table.getTableHeader();
       }
        
		// DefaultTableCellRenderer returns itself, so this label is shared across every call and
		// every setting made below persists into the next call unless it is set again.
		JLabel label =
			(
				JLabel) super.getTableCellRendererComponent(
					table,
					value,
					isSelected,
					hasFocus,
					row,
					column);
                    
        if (headerComp != null){
            
            //
            // 
            // If the headerComp is not null, try to use its properties
            // when painting
            //
            //
            
            label.setForeground(headerComp.getForeground());
            label.setBackground(headerComp.getBackground());

            label.setFont(headerComp.getFont());
                    
        }

            // Row -1 with no table means there is no header to copy from, so the shared label's
            // border is cleared.
            if ( ( row == -1 ) && ( headerComp == null )){
                     label.setBorder(null);
            }
            else {
                if(((label.getText() != null) && 
                    (!(label.getText().equals("")))) || 
                      (label.getIcon() != null)) {  
                          
                      // set the border
    				  Border headerBorder = UIManager.getBorder("TableHeader.cellBorder");
    				  Border textBorder = new EmptyBorder(0,2,0,2);  
                      label.setBorder(new CompoundBorder(headerBorder,textBorder)); 

                      // get the column
                      
                      UilMCSFTableColumn col = 
                          ((SrJTable)table).getMCSFTableColumn(column);	                  

                	  // Applied after the header font copied above, so this font takes precedence.
                	  if (m_headerFont != null) {
                        label.setFont(m_headerFont);
                      }	
                      
                      // A new label is built for row -2 so that centering it does not change the
                      // alignment of the shared renderer.
                      if (row == -2){
                          // for row -2 return a separate centered label
                          JLabel phantomLabel = new JLabel();
                          phantomLabel.setText(label.getText());
                          phantomLabel.setForeground(label.getForeground());
                          phantomLabel.setBackground(label.getBackground());
                          phantomLabel.setFont(label.getFont());
                          phantomLabel.setBorder(label.getBorder());
                          
                          phantomLabel.setHorizontalAlignment(SwingConstants.CENTER);
                          phantomLabel.setComponentOrientation(label.getComponentOrientation());
                          return phantomLabel;
                      }
                      else{
                          
                            // The position in this array is the sort priority. For example, with
                            // sortCols {3, 1} and column 1, order becomes 2.
                            int[] sortCols = ((SrJTable)table).getSortedColumns();                    
                            
                             boolean isSorted = false;
                             
                             int order = -1;
                             
                             for (int i = 0; i < sortCols.length; i++){
                                 if (sortCols[i] == column) {
                                    isSorted = true;
                                    order = i+1;
                                    break;
                                 }
                             }
                    
                             // Unsorted columns return the shared label with its compound border
                             // still set.
                             if (!isSorted){
                                 return label;
                             }
                              
                            JPanel iconText = new JPanel(new BorderLayout());
      
                            iconText.setComponentOrientation(label.getComponentOrientation());
                            
                            ((BorderLayout)iconText.getLayout()).setHgap(0);
                            ((BorderLayout)iconText.getLayout()).setVgap(0);
                            iconText.add(label,BorderLayout.CENTER);
                                                
                            JLabel iconLabel = new JLabel();

                            iconLabel.setComponentOrientation(label.getComponentOrientation());
        
                            iconLabel.setBorder(null);
            				
                            // The panel gets the compound border below, so the label's own border
                            // is removed to avoid drawing it twice.
                            label.setBorder(null);

                            // The priority number appears only when more than one column is
                            // sorted, in a font two points smaller than the header's, for example
                            // 12 to 10.
                            if (sortCols.length > 1) {
                                float f = (float) headerComp.getFont().getSize() - 2;                                
                                iconLabel.setFont(headerComp.getFont().deriveFont(f));
                                iconLabel.setText(Integer.toString(order));
                            }

                            if (col.isSortedAscending()) {
                                iconLabel.setIcon(m_upArrow);
                            }
                            else {
                                iconLabel.setIcon(m_dnArrow);
                            }
				
                            // A negative gap pulls the priority number tight against the arrow.
                            iconLabel.setIconTextGap(-2);  
				
		                    iconText.add(iconLabel,BorderLayout.EAST);
                            iconText.setBorder(new CompoundBorder(headerBorder,textBorder));  
        
                            iconText.setForeground(headerComp.getForeground());
		                    iconText.setBackground(headerComp.getBackground());

                            return iconText;
                      }     
                   }
                   else {
				      // An empty cell clears any border left on the shared label by an earlier
				      // call.
				      label.setBorder(null);
		           }
            }
		
		return label;
	}
    
    private static String getCopyright() {
        return "(C)Copyright Sample Vendor 2000, 2001, 2002";
    }
}
