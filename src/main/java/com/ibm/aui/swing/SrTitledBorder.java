package com.ibm.aui.swing;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
A specialized implementation of TitledBorder.  This implementation allows the border to
be disabled and or made visible. 
*/

class SrTitledBorder extends TitledBorder {
	private boolean m_bVisible = true;
	private boolean m_bEnabled = true;
	
	/**
	  * @param border javax.swing.border.Border
	  * @param title java.lang.String
	  * @param titleJustification int
	  * @param titlePosition int
	  * @param titleFont java.awt.Font
	*/
	
	public SrTitledBorder(Border border, String title, int titleJustification, int titlePosition, Font titleFont) {
		super (border, title, titleJustification, titlePosition, titleFont);
	}

	/**
	 * Always reports zero insets, so neither the border nor its title reserves layout space. The
	 * passed object is filled and returned.
	 */
	public Insets getBorderInsets( Component c, Insets insets )
	{
	insets.top = 0;
	insets.left = 0;
	insets.bottom = 0;
	insets.right = 0;
	
	return( insets );
	}
	
	/**
	 * Only decides whether the border is painted; the insets are zero either way.
	 */
	public void setVisible(boolean bVal) {
		m_bVisible = bVal;
	}

	public boolean isVisible() {
		return (m_bVisible);
	}

	public void setEnabled(boolean bVal) {
		// Enabling only swaps the title color from the UI defaults; m_bEnabled affects nothing
		// else here.
		setTitleColor(UIManager.getColor(bVal ? "Label.foreground" : "TextField.inactiveForeground"));
		
		m_bEnabled = bVal;
	}
	
	public boolean isEnabled() {
		return (m_bEnabled);
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		if (isVisible())
			super.paintBorder(c, g, x, y, width, height);
	}
	private static String getCopyright()
	{
		return( "(C)Copyright Example Corp. 2000, 2001, 2002" );
	}
}
