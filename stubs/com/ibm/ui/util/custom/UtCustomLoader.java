// Stand-in for an outside library (the custom element registry, package com.ibm.ui.util.custom),
// written from its callers in com.ibm.aui.swing.
package com.ibm.ui.util.custom;

import com.ibm.aui.ElementRenderer;

import java.io.InputStream;
import java.util.Properties;

/**
 * Finds the renderer registered for a custom element. The class name is looked up under the key
 * "&lt;platform&gt;.&lt;elementName&gt;" (e.g. "swing.MyChart"): first in the system property
 * "UtCustomLoader.&lt;key&gt;", then in the classpath resource /UtCustomLoader.properties. The
 * class is created with its no-argument constructor.
 */
public final class UtCustomLoader
{
    private UtCustomLoader()
    {
    }

    /**
     * Returns a new renderer for the element, or null when none is registered.
     */
    public static ElementRenderer loadElementRenderer(String elementName, String platform) throws Exception
    {
        String key = platform + "." + elementName;
        String className = System.getProperty("UtCustomLoader." + key);
        if (className == null)
        {
            try (InputStream in = UtCustomLoader.class.getResourceAsStream("/UtCustomLoader.properties"))
            {
                if (in != null)
                {
                    Properties registry = new Properties();
                    registry.load(in);
                    className = registry.getProperty(key);
                }
            }
        }
        if (className == null)
            return null;
        return (ElementRenderer)Class.forName(className.trim()).getDeclaredConstructor().newInstance();
    }
}
