// Stand-in for the Windows look and feel, which Linux JDKs do not ship; the renderer names it
// when it runs on Windows. It is the Metal look and feel under that name.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class WindowsLookAndFeel extends MetalLookAndFeel
{
}
