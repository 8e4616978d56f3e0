package com.ibm.aui.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.TableCellRenderer;

/**
 * Tree cell renderer class so that the JTree and JTable line up on expanded nodes.
 */
public class SrTreeTableCellRenderer extends SrJTree
                                   implements TableCellRenderer {

    //whether or not this cell has focus
    protected boolean m_hasFocus = false;

    //the column number for this cell
    protected int m_column = 0;

    //the highlight colour;
    protected Color m_color = ((BorderUIResource.LineBorderUIResource)
        UIManager.get("Table.focusCellHighlightBorder")).getLineColor();

    //==================================================================
    // Constructors:
    //==================================================================
    public SrTreeTableCellRenderer(SrSwingRenderer r, JTable table) {
        super();
        m_renderer = r;
        m_table = table;
        // One listener is added per renderer instance.
        addMyKeyListener();
    }

    private SrSwingRenderer m_renderer = null;
    private JTable m_table = null;
    public void addMyKeyListener() {
        addKeyListener(new KeyListener() {

            // selRow is shared by keyPressed and keyReleased. A value of -1 means the tree has no
            // selection.
            int selRow=0;

            public void keyTyped(KeyEvent e) {
            }

            public void keyPressed(KeyEvent e) {

                switch(e.getKeyCode()) {
                    case KeyEvent.VK_UP:
                    case KeyEvent.VK_DOWN:
                    case KeyEvent.VK_LEFT:
                    case KeyEvent.VK_RIGHT:
                    case KeyEvent.VK_HOME:
                    case KeyEvent.VK_END:

                        // Re-selecting the lowest selected row collapses a multiple selection to
                        // that one row after any navigation key.
                        selRow = getMinSelectionRow();

                        // update selection bounds, if any
                        if(selRow != -1 ) {
                            setSelectionRow(selRow);
                        }
                    break;
                    // Page keys also forward the event to the table so that it scrolls. Other
                    // navigation keys do not.
                    case KeyEvent.VK_PAGE_UP:
                    case KeyEvent.VK_PAGE_DOWN:
                        // update selection bounds, if any
                        selRow = getMinSelectionRow();
                        if(selRow != -1 ) {
                            setSelectionRow(selRow);
                        }

                        // send event to JTable for visual effects (scrolling)
                        m_table.dispatchEvent(e);
                    break;
                }

            }

            public void keyReleased(KeyEvent e) {

                Rectangle cellRect = null;
                int theRectCol = 0;

                switch(e.getKeyCode()) {
                    case KeyEvent.VK_UP:
                    case KeyEvent.VK_DOWN:
                    case KeyEvent.VK_LEFT:
                    case KeyEvent.VK_RIGHT:
                    case KeyEvent.VK_PAGE_UP:
                    case KeyEvent.VK_PAGE_DOWN:
                    case KeyEvent.VK_END:
                    case KeyEvent.VK_HOME:

                        // update selection bounds, if any
                        selRow = getMinSelectionRow();
                        if(selRow != -1 ) {
                            // On release, the column 0 cell of the selected row is scrolled into
                            // view.
                            cellRect = m_table.getCellRect(selRow,0,true);
                            m_table.scrollRectToVisible(cellRect);
                        }
                        break;
                }

             }

        });
    }

    /**
     * Ends a cell edit in progress, keeping the edited value (SrJTable's Enter key).
     */
    public void stopEditingValues() {
        stopEditing();
    }

    public void setBounds(int x, int y, int w, int h) {
        // The y and height passed in are ignored. The tree always sits at y 0 with the full table
        // height, so paint can shift it onto the row being drawn.
        super.setBounds(x, 0, w, m_table.getHeight());
    }

    public void paint(Graphics g) {
        // Shifting up by visibleRow times the row height brings that row into the cell. For
        // example, row 3 at height 16 shifts by -48. Tree and table rows must have the same
        // height.
        g.translate(0, -visibleRow*getRowHeight());
        super.paint(g);

        if (m_hasFocus) {
            g.setColor(m_color);
            // The focus border is drawn after the tree so it lies on top. The -1 on width and
            // height keeps it inside the cell.
            Rectangle bounds = m_table.getCellRect(visibleRow, m_column, true);
            g.drawRect(bounds.x,bounds.y,bounds.width-1,bounds.height-1);
        }

    }

    // the row that is currently being drawn
    private int visibleRow;

    /**
     * This method is what makes it all work. We return ourselves as the component
     * for the table.
     */
    public Component getTableCellRendererComponent(JTable table,
                                            Object value, boolean isSelected,
                                            boolean hasFocus, int row, int column) {

        m_hasFocus=hasFocus;
        // One component serves every row. These fields hold only the cell last requested, so paint
        // must follow this call.
        visibleRow = row;
        m_column = column;

        return this;
    }
   // --------------------------------------------------------
   // Method to return copyright notice as a String
   // --------------------------------------------------------
    private static String getCopyright()
    {  return "(C)Copyright Example Vendor 2000, 2001, 2002"; }
}
