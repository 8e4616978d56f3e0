/*
 * Holds the size, location, insets and image describing where a rendered component lies. Each
 * value is set and read independently through its setter and getter pair, with no checks or links
 * between them.
 */
package com.ibm.aui.shared.vb;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.ImageIcon;

/**
 * Where a rendered component lies: its size, location, insets and an image of it.
 */
public class ComponentData
{
    /**
     * Each field stays null until its setter is called, so a reader must handle null for any value
     * never set.
     */
    private Dimension m_size = null;
    private Point m_location = null;
    private Insets m_insets = null;
    private ImageIcon m_image = null;

    public Dimension getSize()
    {
        return m_size;
    }

    /**
     * Stores the object passed, not a copy: later changes the caller makes to this mutable
     * Dimension show through getSize, and the same holds for the Point and Insets setters.
     */
    public void setSize(Dimension size)
    {
        m_size = size;
    }

    public Point getLocation()
    {
        return m_location;
    }

    public void setLocation(Point location)
    {
        m_location = location;
    }

    public Insets getInsets()
    {
        return m_insets;
    }

    public void setInsets(Insets insets)
    {
        m_insets = insets;
    }

    public ImageIcon getImage()
    {
        return m_image;
    }

    public void setImage(ImageIcon image)
    {
        m_image = image;
    }
}
