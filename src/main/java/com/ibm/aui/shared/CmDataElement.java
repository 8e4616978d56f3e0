package com.ibm.aui.shared;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * An element of a definition with a caption, hint and help (meta elements kept beside the
 * children), presentation (style) properties and a slot for the renderer's own object.
 * The flags SHOWN, ENABLED (default TRUE) and SELECTED, and the VALUE, are attributes; the
 * interfaces CmShowable, CmEnablable, CmSelectable and CmValueContainer say which elements use them.
 */
public class CmDataElement extends CmElement
{
    /**
     * The renderer's object for this element; null until the renderer sets it.
     */
    private Object m_userObject = null;

    /**
     * The presentation properties (PRESENTATION in the XML form), in the order they were set.
     */
    private Map<String, String> m_styleProperties = new LinkedHashMap<String, String>();

    /**
     * The caption, hint and help elements, at their type codes 0, 1 and 2.
     */
    private CmMetaElement[] m_metas = new CmMetaElement[3];

    CmDataElement(int type)
    {
        super(type);
    }

    public Object getUserObject()
    {
        return m_userObject;
    }

    public void setUserObject(Object userObject)
    {
        m_userObject = userObject;
    }

    /**
     * Enumerates all child elements, as getChildElements.
     */
    public Enumeration<CmElement> elements()
    {
        return Collections.enumeration(getChildren());
    }

    /**
     * Returns the children that carry content: by default all but WHEN, ROW-STRUCTURE and
     * ACTION-GROUP children.
     */
    public Vector<CmElement> getLogicalChildren()
    {
        Vector<CmElement> result = new Vector<CmElement>();
        for (CmElement child : children())
            if (isLogicalChild(child))
                result.add(child);
        return result;
    }

    boolean isLogicalChild(CmElement child)
    {
        return !(child instanceof CmWhenElement || child instanceof CmRowStructureElement || child instanceof CmActionGroupElement);
    }

    //////////////////////////////// META ////////////////////////////////

    /**
     * Returns the caption, hint (1) or help (2) element, creating it when asked.
     */
    CmMetaElement getMeta(int type, boolean create)
    {
        if (m_metas[type] == null && create)
            setMeta(type, new CmMetaElement(type));
        return m_metas[type];
    }

    void setMeta(int type, CmMetaElement meta)
    {
        m_metas[type] = meta;
        if (meta != null)
            meta.setParent(this);
    }

    public CmMetaElement getCaptionElement()
    {
        return m_metas[0];
    }

    public void setCaptionElement(CmMetaElement caption)
    {
        setMeta(0, caption);
    }

    public CmMetaElement getHintElement()
    {
        return m_metas[1];
    }

    public CmMetaElement getHelpElement()
    {
        return m_metas[2];
    }

    /**
     * Returns the caption text without its mnemonic marker, or null.
     */
    public String getCaptionText()
    {
        return getCaptionTextForState(null);
    }

    /**
     * Returns the caption text for a state ("OPENED", "CLOSED") without its mnemonic marker, or
     * null when there is none for that state.
     */
    public String getCaptionTextForState(String state)
    {
        CmMetaElement caption = (m_metas[0] == null) ? null : m_metas[0].forState(state, false);
        String raw = (caption == null) ? null : caption.getMetaTextElement();
        if (raw == null)
            return null;
        StringBuilder text = new StringBuilder();
        splitMnemonic(raw, text);
        return text.toString();
    }

    /**
     * Sets the caption text, '%' marking the mnemonic; creates the caption element if needed.
     */
    public void setCaptionText(String text)
    {
        getMeta(0, true).setText(text);
    }

    /**
     * Returns the MNEMONIC attribute's first character, else the character after the caption's
     * mnemonic marker, else '\u0000'.
     */
    public char getCaptionMnemonic()
    {
        String explicit = getAttribute("MNEMONIC");
        if (explicit != null && explicit.length() > 0)
            return explicit.charAt(0);
        String raw = (m_metas[0] == null) ? null : m_metas[0].getMetaTextElement();
        return (raw == null) ? '\u0000' : splitMnemonic(raw, new StringBuilder());
    }

    /**
     * Splits a caption at its mnemonic marker, the first '%' that is not doubled: appends the
     * text without the marker to text (a "%%" before the marker stands for '%') and returns the
     * character after the marker, or '\u0000' when there is none. This is the convention of
     * SrUtility.checkMnemonic/removeMnemonic, which the model cannot call: the swing package is
     * built on the model, and left out of the build until it compiles.
     */
    private static char splitMnemonic(String raw, StringBuilder text)
    {
        for (int i = 0; i < raw.length(); i++)
        {
            char c = raw.charAt(i);
            if (c == '%' && i + 1 < raw.length())
            {
                if (raw.charAt(i + 1) != '%')
                {
                    text.append(raw, i + 1, raw.length());
                    return raw.charAt(i + 1);
                }
                i++;
            }
            text.append(c);
        }
        return '\u0000';
    }

    public String getCaptionImageSrc()
    {
        return (m_metas[0] == null) ? null : m_metas[0].getImageSrc();
    }

    public ImageIcon getCaptionImageIcon()
    {
        return (m_metas[0] == null) ? null : m_metas[0].getImageIcon();
    }

    public String getCaptionAudioSrc()
    {
        return (m_metas[0] == null) ? null : m_metas[0].getAudioSrc();
    }

    /**
     * Returns the hint text (the tooltip), or null.
     */
    public String getHintText()
    {
        return (m_metas[1] == null) ? null : m_metas[1].getMetaTextElement();
    }

    //////////////////////////////// PRESENTATION ////////////////////////////////

    public String getStyleProperty(String name)
    {
        return m_styleProperties.get(name);
    }

    /**
     * Stores a presentation property; null removes it.
     */
    public void setStyleProperty(String name, String value)
    {
        if (value == null)
            m_styleProperties.remove(name);
        else
            m_styleProperties.put(name, value);
    }

    public int getIntStyleProperty(String name, int dflt)
    {
        return CmDataTags.toCode(getStyleProperty(name), dflt);
    }

    Map<String, String> styleProperties()
    {
        return m_styleProperties;
    }

    /**
     * Returns the nearest DATA-GROUP, this element included, or null.
     */
    public CmDataGroupElement getOwningDataGroup()
    {
        CmElement el = this;
        while (el != null && !(el instanceof CmDataGroupElement))
            el = el.getParentElement();
        return (CmDataGroupElement)el;
    }

    /**
     * Returns "panel.name": the name when it holds a '.' already or has no owning DATA-GROUP,
     * else the name of the DATA-GROUP above it, '.', and the name.
     */
    public String getPresentationName()
    {
        CmDataElement parent = (CmDataElement)getParentElement();
        CmDataGroupElement panel = (parent == null) ? null : parent.getOwningDataGroup();
        if (getName() == null || getName().indexOf('.') >= 0 || panel == null)
            return getName();
        return panel.getName() + "." + getName();
    }

    /**
     * Returns the help base name: the RESOURCE-NAME attribute of this element or its nearest
     * ancestor that has one, else the name of the owning DATA-GROUP.
     */
    public String getResourceName()
    {
        for (CmElement el = this; el != null; el = el.getParentElement())
            if (el.getAttribute("RESOURCE-NAME") != null)
                return el.getAttribute("RESOURCE-NAME");
        CmDataGroupElement panel = getOwningDataGroup();
        return (panel == null) ? getName() : panel.getName();
    }

    //////////////////////////////// FLAGS AND VALUE ////////////////////////////////

    public boolean isShown()
    {
        return getFlag("SHOWN", true);
    }

    public void setShown(boolean shown)
    {
        setFlag("SHOWN", shown);
    }

    public boolean isEnabled()
    {
        return getFlag("ENABLED", true);
    }

    public void setEnabled(boolean enabled)
    {
        setFlag("ENABLED", enabled);
    }

    public boolean isSelected()
    {
        return getFlag("SELECTED", false);
    }

    public void setSelected(boolean selected)
    {
        setFlag("SELECTED", selected);
    }

    /**
     * Returns the VALUE attribute, unchecked (dates yyyy-MM-dd, times HH:mm:ss, numbers as for
     * Double, booleans TRUE/FALSE).
     */
    public String getValue()
    {
        return getAttribute("VALUE");
    }

    public void setValue(String value)
    {
        setAttribute("VALUE", value);
    }

    /**
     * Returns the first ACTION-GROUP child (the context menu), or null.
     */
    public CmActionGroupElement getActionGroup()
    {
        Vector<CmActionGroupElement> groups = childrenOf(CmActionGroupElement.class);
        return groups.isEmpty() ? null : groups.firstElement();
    }
}
