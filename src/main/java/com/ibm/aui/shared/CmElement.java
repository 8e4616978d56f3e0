package com.ibm.aui.shared;

import com.ibm.aui.DataElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * A node of a definition: a type code, one attribute store and the child elements in order.
 * Every typed getter of the subclasses reads the attribute store, so an attribute set by name
 * (from the XML file or at run time) is what the getter returns.
 */
public class CmElement implements DataElement
{
    /**
     * Type code: the index of the tag in CmDataTags.AUIMLTags.
     */
    private int m_type;

    /**
     * The attributes by name, in the order they were set (NAME first).
     */
    private Map<String, String> m_attributes = new LinkedHashMap<String, String>();

    private CmElement m_parent = null;

    private List<CmElement> m_children = new ArrayList<CmElement>();

    CmElement(int type)
    {
        m_type = type;
    }

    public String getName()
    {
        return getAttribute("NAME");
    }

    public void setName(String name)
    {
        setAttribute("NAME", name);
    }

    /**
     * Returns the tag, CmDataTags.AUIMLTags[getType()].
     */
    public String getTagName()
    {
        return (m_type >= 0 && m_type < CmDataTags.AUIMLTags.length) ? CmDataTags.AUIMLTags[m_type] : null;
    }

    public int getType()
    {
        return m_type;
    }

    /**
     * Returns whether the element is of the given type code.
     */
    public boolean isOfType(int type)
    {
        return m_type == type;
    }

    /**
     * Returns the parent, or null for the root and for detached elements.
     */
    public CmElement getParentElement()
    {
        return m_parent;
    }

    /**
     * Returns all child elements in order (captions, hints and help are not children).
     */
    public CmElement[] getChildElements()
    {
        return m_children.toArray(new CmElement[m_children.size()]);
    }

    /**
     * Returns the same children as getChildElements, as a new Vector.
     */
    public Vector<CmElement> getChildren()
    {
        return new Vector<CmElement>(m_children);
    }

    public String getAttribute(String name)
    {
        return m_attributes.get(name);
    }

    public String getAttribute(String name, String dflt)
    {
        String value = m_attributes.get(name);
        return (value == null) ? dflt : value;
    }

    /**
     * Stores an attribute; null removes it.
     */
    public void setAttribute(String name, String value)
    {
        if (value == null)
            m_attributes.remove(name);
        else
            m_attributes.put(name, value);
    }

    Map<String, String> attributes()
    {
        return m_attributes;
    }

    /**
     * Returns the children that are instances of c, in order.
     */
    <T> Vector<T> childrenOf(Class<T> c)
    {
        Vector<T> result = new Vector<T>();
        for (CmElement child : m_children)
            if (c.isInstance(child))
                result.add(c.cast(child));
        return result;
    }

    List<CmElement> children()
    {
        return m_children;
    }

    void setParent(CmElement parent)
    {
        m_parent = parent;
    }

    void insertChild(int index, CmElement child)
    {
        m_children.add(index, child);
        child.m_parent = this;
    }

    void removeChild(CmElement child)
    {
        m_children.remove(child);
        child.m_parent = null;
    }

    boolean getFlag(String name, boolean dflt)
    {
        return CmDataTags.isAttributeTrue(getAttribute(name), dflt);
    }

    void setFlag(String name, boolean value)
    {
        setAttribute(name, value ? "TRUE" : "FALSE");
    }

    int getCode(String name, int dflt, String... words)
    {
        return CmDataTags.toCode(getAttribute(name), dflt, words);
    }

    double getNumber(String name, double dflt)
    {
        String value = getAttribute(name);
        try
        {
            return (value == null) ? dflt : Double.parseDouble(value.trim());
        }
        catch (NumberFormatException e)
        {
            return dflt;
        }
    }
}
