package com.ibm.aui.shared;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * A caption (type 0), hint (1) or help (2) of an element: a text, an IMAGE and an AUDIO source
 * (attributes), and variants for the states "OPENED" and "CLOSED" (each with a STATE attribute).
 * Help elements may carry an ALIAS attribute, the help id used instead of the element's name.
 */
public class CmMetaElement extends CmAliasableDataElement
{
    private String m_text = null;

    private ImageIcon m_imageIcon = null;

    private Map<String, CmMetaElement> m_states = new LinkedHashMap<String, CmMetaElement>();

    /**
     * Creates a detached meta element of the given type, without a name.
     */
    public CmMetaElement(int type)
    {
        super(type);
    }

    /**
     * Returns the text, with a caption's mnemonic marker; null if none.
     */
    public String getMetaTextElement()
    {
        return m_text;
    }

    void setText(String text)
    {
        m_text = text;
    }

    public String getImageSrc()
    {
        return getAttribute("IMAGE");
    }

    public String getAudioSrc()
    {
        return getAttribute("AUDIO");
    }

    ImageIcon getImageIcon()
    {
        return m_imageIcon;
    }

    void setImageIcon(ImageIcon icon)
    {
        m_imageIcon = icon;
    }

    /**
     * Returns this element for a null state, else the variant for the state, created when asked.
     */
    CmMetaElement forState(String state, boolean create)
    {
        if (state == null)
            return this;
        CmMetaElement variant = m_states.get(state);
        if (variant == null && create)
        {
            variant = new CmMetaElement(getType());
            variant.setAttribute("STATE", state);
            m_states.put(state, variant);
        }
        return variant;
    }

    Collection<CmMetaElement> stateVariants()
    {
        return m_states.values();
    }
}
