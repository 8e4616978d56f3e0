package com.ibm.aui.shared;

import com.ibm.aui.BaseDataDefinition;
import com.ibm.aui.ColumnFilterDescriptor;
import com.ibm.aui.ColumnSortDescriptor;
import com.ibm.aui.DataDefinition;
import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.WhenElement;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A definition: a tree of elements with their values, read from an XML file and written back.
 * <p>
 * XML form: one XML element per model element, nested as they are, its tag one of
 * {@link CmDataTags#AUIMLTags} (DATA-GROUP, GROUP, CHOICE, TABLE, ROW-STRUCTURE, ROW, TREE, NODE,
 * ACTION-GROUP, ACTION, STRING, NUMBER, DATE, TIME, BOOLEAN, IMAGE, AUDIO, VALID-VALUE,
 * WHEN-SELECTED, CHANGE-ITEM, REFRESH-ITEM, DISPLAY-ITEM). Its XML attributes are the element's
 * attributes, which the typed getters read:
 * <ul>
 * <li>NAME (unique; generated when missing); VALUE (dates yyyy-MM-dd, times HH:mm:ss);
 *     TRUE/FALSE flags SHOWN and ENABLED (default TRUE), SELECTED, VALID (default TRUE),
 *     MANDATORY, READ-ONLY, OBSCURED, NOTIFY-COMPLETE, NOTIFY-SELECTION, DEFAULT (an ACTION);
 * <li>MIN, MAX, INCREMENT, PRECISION (decimal places) of a NUMBER; MIN-LENGTH, MAX-LENGTH of a
 *     STRING; EARLIEST, LATEST of a DATE or TIME; SRC of an IMAGE or AUDIO; MNEMONIC;
 * <li>SELECTION-POLICY SINGLE, SINGLE-INTERVAL, MULTIPLE or NONE (or 0-3); ACTION-TYPE COMPLETE,
 *     CANCEL, OPEN, ACTION (default) or HELP (or 0-4); ENUMERATION EDITABLE or READ-ONLY (or 0, 1;
 *     unset: a plain field, whose VALID-VALUE children only check the value); STATE of a NODE
 *     CLOSED, OPENED or LEAF;
 * <li>BINDING, INITIAL-BINDING (groups), RESOURCE-NAME (help base); CONDITION of a WHEN-SELECTED;
 *     ITEM, ENABLE-ACTION, SELECT-ACTION, SHOW-ACTION of item events (see CmItemEventElement);
 *     LARGE-TABLE, TOTAL-ROWS, START-ROW, TOTAL-FILTERED-ROWS, COUNT-ACCURATE of a TABLE.
 * </ul>
 * CAPTION, HINT and HELP children hold the meta text as content ('%' before the caption's mnemonic
 * character, "%%" for '%') and IMAGE and AUDIO sources as attributes; STATE="OPENED" or "CLOSED"
 * marks a per-state variant; HELP may have ALIAS (the help id). One PRESENTATION child holds the
 * presentation properties as attributes (CONTROL-TYPE, STYLE, SIZE, ORIENTATION, OPTIMUM-LENGTH,
 * OPTIMUM-SIZE, ALLOW-SEARCHING, ...); a CAPTION may hold one too (e.g. its CELL in a grid).
 * RENDERER-PROPERTY children of the root hold the renderer properties as NAME and VALUE.
 * <pre>{@code
 * <DATA-GROUP NAME="Order">
 *   <RENDERER-PROPERTY NAME="@HelpRoot" VALUE="help"/>
 *   <CAPTION>Order</CAPTION>
 *   <GROUP NAME="Order.Page" SELECTED="TRUE">
 *     <STRING NAME="Order.Size" MANDATORY="TRUE" ENUMERATION="READ-ONLY" VALUE="M">
 *       <CAPTION>%Size:</CAPTION>
 *       <VALID-VALUE VALUE="S"/>
 *       <VALID-VALUE VALUE="M"/>
 *     </STRING>
 *     <ACTION NAME="Order.OK" ACTION-TYPE="COMPLETE"><CAPTION>OK</CAPTION></ACTION>
 *   </GROUP>
 * </DATA-GROUP>
 * }</pre>
 */
public class CmDataDefinition extends BaseDataDefinition implements DataDefinition
{
    private static final String PRESENTATION = "PRESENTATION";
    private static final String RENDERER_PROPERTY = "RENDERER-PROPERTY";

    /**
     * Parts of a meta element: its text (null), image and audio source.
     */
    private static final String TEXT = null;
    private static final String IMAGE = "IMAGE";
    private static final String AUDIO = "AUDIO";

    private CmDataElement m_root = null;

    /**
     * The renderer properties; the values may be any objects.
     */
    private Properties m_rendererProperties = new Properties();

    /**
     * The file the definition was read from, or null.
     */
    private String m_file = null;

    /**
     * Creates a definition over an existing tree.
     */
    public CmDataDefinition(CmDataGroupElement root)
    {
        m_root = root;
    }

    /**
     * Reads a definition from an XML file in the form described above.
     *
     * @exception DataException if the file is not in that form.
     */
    public CmDataDefinition(String file) throws IOException, DataException
    {
        m_file = file;
        read(parse(new InputSource(new java.io.File(file).toURI().toString())), null, null, true);
    }

    //////////////////////////////// TREE ////////////////////////////////

    public DataElement getRootElement()
    {
        return m_root;
    }

    /**
     * Returns the element named id (exact match), or null.
     */
    public DataElement getElement(String id)
    {
        return (id == null) ? null : find(m_root, id);
    }

    private static CmElement find(CmElement el, String id)
    {
        if (id.equals(el.getName()))
            return el;
        for (CmElement child : el.children())
        {
            CmElement found = find(child, id);
            if (found != null)
                return found;
        }
        return null;
    }

    public DataElement getParentElement(DataElement el)
    {
        return (el instanceof CmElement) ? ((CmElement)el).getParentElement() : null;
    }

    /**
     * Returns the logical children without WHEN elements, never null.
     */
    public DataElement[] getChildElements(DataElement el)
    {
        Vector<CmElement> children = (el instanceof CmDataElement) ? ((CmDataElement)el).getLogicalChildren() : new Vector<CmElement>();
        children.removeIf(child -> child instanceof CmWhenElement);
        return children.toArray(new DataElement[children.size()]);
    }

    public String getTagName(DataElement el)
    {
        return el.getTagName();
    }

    /**
     * Returns el as a CmDataElement of this definition.
     */
    private CmDataElement contained(DataElement el) throws DataException
    {
        CmElement top = (el instanceof CmDataElement) ? (CmElement)el : null;
        while (top != null && top.getParentElement() != null)
            top = top.getParentElement();
        if (top == null || top != m_root)
            throw new DataException((el == null ? null : el.getName()) + " is not an element of this definition");
        return (CmDataElement)el;
    }

    //////////////////////////////// CREATION ////////////////////////////////

    /**
     * Returns a new detached element for a type code, or null for a code of no element.
     */
    private static CmDataElement newElement(int type)
    {
        switch (type)
        {
            case 3: return new CmWhenElement();
            case 11: case 12: case 13: return new CmItemEventElement(type);
            case 14: return new CmDataGroupElement();
            case 15: return new CmGroupElement(type);
            case 16: return new CmChoiceElement();
            case 17: return new CmTableElement();
            case 18: return new CmRowStructureElement();
            case 19: return new CmRowElement();
            case 20: return new CmTreeElement();
            case 21: return new CmNodeElement();
            case 22: return new CmActionGroupElement();
            case 23: return new CmActionElement();
            case 25: return new CmStringElement();
            case 26: return new CmNumberElement();
            case 27: case 28: return new CmDateTimeElement(type);
            case 29: return new CmDataItemElement(type);
            case 30: return new CmImageElement();
            case 31: return new CmAudioElement();
            case 35: return new CmValidValueElement();
            default: return null;
        }
    }

    /**
     * Returns whether an element of the given type may be a child of parent.
     */
    private static boolean fits(CmDataElement parent, int type)
    {
        boolean itemContainer = parent instanceof CmGroupElement || parent instanceof CmChoiceElement || parent instanceof CmRowElement
                || parent instanceof CmNodeElement || parent instanceof CmRowStructureElement;
        switch (type)
        {
            case 3: return parent instanceof CmSelectable;
            case 11: case 12: case 13: return parent instanceof CmWhenElement;
            case 18: return (parent instanceof CmTableElement || parent instanceof CmTreeElement) && ((CmListElement)parent).getRowStructure() == null;
            case 19: return parent instanceof CmTableElement;
            case 21: return parent instanceof CmTreeElement || parent instanceof CmNodeElement;
            case 22: return parent instanceof CmActionGroupContainer || parent instanceof CmActionGroupElement;
            case 23: return itemContainer || parent instanceof CmActionGroupElement;
            case 35: return parent instanceof CmEnumerationElement;
            default: return itemContainer && newElement(type) != null;
        }
    }

    /**
     * Creates an element of the given type under p, right after (or before) its child sib, or
     * last when sib is null. A null id gets a generated name.
     *
     * @exception DataException if p does not take such a child, sib is not a child of p or the
     * name is taken.
     */
    private CmDataElement insert(DataElement p, DataElement sib, boolean after, int type, String id) throws DataException
    {
        CmDataElement parent = contained(p);
        if (!fits(parent, type))
            throw new DataException(CmDataTags.AUIMLTags[type] + " cannot be a child of " + parent.getTagName() + " " + parent.getName());
        int index = parent.children().size();
        if (sib != null)
        {
            index = parent.children().indexOf(sib);
            if (index < 0)
                throw new DataException(sib.getName() + " is not a child of " + parent.getName());
            if (after)
                index++;
        }
        if (id != null && getElement(id) != null)
            throw new DataException("The name " + id + " is taken");
        CmDataElement el = newElement(type);
        el.setName((id != null) ? id : newName(parent, type));
        parent.insertChild(index, el);
        return el;
    }

    /**
     * Returns the first free name "parent.TAGn".
     */
    private String newName(CmDataElement parent, int type)
    {
        String base = ((parent.getName() == null) ? "" : parent.getName() + ".") + CmDataTags.AUIMLTags[type];
        int n = 1;
        while (getElement(base + n) != null)
            n++;
        return base + n;
    }

    // The create methods place a new element right after or before sib, or last when sib is null.
    // A null id gets a generated name. DataException when p does not take the element, sib is not
    // a child of p or the name is taken.

    public DataElement createStringElementAfter(DataElement p, DataElement sib, String id) throws DataException
    {
        return insert(p, sib, true, 25, id);
    }

    public DataElement createStringElementBefore(DataElement p, DataElement sib, String id) throws DataException
    {
        return insert(p, sib, false, 25, id);
    }

    public DataElement createNumberElementAfter(DataElement p, DataElement sib, String id) throws DataException
    {
        return insert(p, sib, true, 26, id);
    }

    public DataElement createNumberElementBefore(DataElement p, DataElement sib, String id) throws DataException
    {
        return insert(p, sib, false, 26, id);
    }

    public DataElement createDateElementAfter(DataElement p, DataElement sib, String id) throws DataException
    {
        return insert(p, sib, true, 27, id);
    }

    public DataElement createDateElementBefore(DataElement p, DataElement sib, String id) throws DataException
    {
        return insert(p, sib, false, 27, id);
    }

    public DataElement createTimeElementAfter(DataElement p, DataElement sib, String id) throws DataException
    {
        return insert(p, sib, true, 28, id);
    }

    public DataElement createTimeElementBefore(DataElement p, DataElement sib, String id) throws DataException
    {
        return insert(p, sib, false, 28, id);
    }

    public DataElement createBooleanElementAfter(DataElement p, DataElement sib, String id) throws DataException
    {
        return insert(p, sib, true, 29, id);
    }

    public DataElement createBooleanElementBefore(DataElement p, DataElement sib, String id) throws DataException
    {
        return insert(p, sib, false, 29, id);
    }

    public DataElement createImageElementAfter(DataElement p, DataElement sib, String id) throws DataException
    {
        return insert(p, sib, true, 30, id);
    }

    public DataElement createImageElementBefore(DataElement p, DataElement sib, String id) throws DataException
    {
        return insert(p, sib, false, 30, id);
    }

    public DataElement createAudioElementAfter(DataElement p, DataElement sib, String id) throws DataException
    {
        return insert(p, sib, true, 31, id);
    }

    public DataElement createAudioElementBefore(DataElement p, DataElement sib, String id) throws DataException
    {
        return insert(p, sib, false, 31, id);
    }

    public DataElement createRowElementAfter(DataElement p, DataElement sib, String id) throws DataException
    {
        return insert(p, sib, true, 19, id);
    }

    public DataElement createRowElementBefore(DataElement p, DataElement sib, String id) throws DataException
    {
        return insert(p, sib, false, 19, id);
    }

    public DataElement createNodeElementAfter(DataElement p, DataElement sib, String id) throws DataException
    {
        return insert(p, sib, true, 21, id);
    }

    public DataElement createNodeElementBefore(DataElement p, DataElement sib, String id) throws DataException
    {
        return insert(p, sib, false, 21, id);
    }

    public DataElement createActionElementAfter(DataElement p, DataElement sib, String id) throws DataException
    {
        return insert(p, sib, true, 23, id);
    }

    public DataElement createActionElementBefore(DataElement p, DataElement sib, String id) throws DataException
    {
        return insert(p, sib, false, 23, id);
    }

    public DataElement createActionGroupElementAfter(DataElement p, DataElement sib, String id) throws DataException
    {
        return insert(p, sib, true, 22, id);
    }

    public DataElement createActionGroupElementBefore(DataElement p, DataElement sib, String id) throws DataException
    {
        return insert(p, sib, false, 22, id);
    }

    /**
     * Creates a copy of the group gr (its type, attributes, presentation, metas and subtree), or
     * an empty GROUP when gr is null. In the copy, gr's name and the prefix "gr." become id and
     * "id."; other names get "id." in front.
     */
    public DataElement createGroupElementAfter(DataElement p, DataElement sib, DataElement gr, String id) throws DataException
    {
        return createGroup(p, sib, true, gr, id);
    }

    public DataElement createGroupElementBefore(DataElement p, DataElement sib, DataElement gr, String id) throws DataException
    {
        return createGroup(p, sib, false, gr, id);
    }

    private DataElement createGroup(DataElement p, DataElement sib, boolean after, DataElement gr, String id) throws DataException
    {
        if (gr == null)
            return insert(p, sib, after, 15, id);
        if (!(gr instanceof CmGroupElement || gr instanceof CmChoiceElement))
            throw new DataException(gr.getName() + " is not a group");
        String name = (id != null) ? id : newName(contained(p), ((CmElement)gr).getType());
        Element copy;
        try
        {
            copy = parse(new InputSource(new StringReader(toXml((CmDataElement)gr, "").toString())));
        }
        catch (IOException e)
        {
            throw new DataException(e.getMessage());
        }
        NodeList all = copy.getElementsByTagName("*");
        for (int i = -1; i < all.getLength(); i++)
        {
            Element x = (i < 0) ? copy : (Element)all.item(i);
            String old = x.getAttribute("NAME");
            if (x.hasAttribute("NAME") && !x.getTagName().equals(RENDERER_PROPERTY))
                x.setAttribute("NAME", old.equals(gr.getName()) ? name : old.startsWith(gr.getName() + ".") ? name + old.substring(gr.getName().length()) : name + "." + old);
        }
        return read(copy, contained(p), sib, after);
    }

    /**
     * Creates a valid value of the enumeration p with the given value and caption.
     */
    public DataElement createValidValueAfter(DataElement p, DataElement sib, String val, String cap) throws DataException
    {
        return createValidValue(p, sib, true, val, cap);
    }

    public DataElement createValidValueBefore(DataElement p, DataElement sib, String val, String cap) throws DataException
    {
        return createValidValue(p, sib, false, val, cap);
    }

    private DataElement createValidValue(DataElement p, DataElement sib, boolean after, String val, String cap) throws DataException
    {
        CmDataElement el = insert(p, sib, after, 35, null);
        el.setValue(val);
        if (cap != null)
            el.setCaptionText(cap);
        return el;
    }

    /**
     * Creates the ROW-STRUCTURE of a TABLE or TREE as its first child.
     */
    public DataElement createRowStructureElement(DataElement p) throws DataException
    {
        CmElement[] children = contained(p).getChildElements();
        return insert(p, (children.length > 0) ? children[0] : null, false, 18, null);
    }

    /**
     * Returns the ROW-STRUCTURE of a TABLE or TREE (null if it has none).
     */
    public DataElement getRowStructureElement(DataElement el) throws DataException
    {
        if (!(el instanceof CmTableElement || el instanceof CmTreeElement))
            throw new DataException(el.getName() + " is not a table or tree");
        return ((CmListElement)el).getRowStructure();
    }

    /**
     * Removes el with its subtree.
     *
     * @exception DataException for the root or an element of no definition.
     */
    public void destroyDataElement(DataElement el) throws DataException
    {
        if (contained(el) == m_root)
            throw new DataException("The root cannot be destroyed");
        ((CmElement)el).getParentElement().removeChild((CmElement)el);
    }

    /**
     * Adds a WHEN-SELECTED child to a selectable element.
     */
    public WhenElement createWhenElement(DataElement el) throws DataException
    {
        return (CmWhenElement)insert(el, null, true, 3, null);
    }

    public void destroyWhenElement(WhenElement we)
    {
        CmElement parent = ((CmElement)we).getParentElement();
        if (parent != null)
            parent.removeChild((CmElement)we);
    }

    /**
     * Returns the WHEN-SELECTED children of el, never null.
     */
    public WhenElement[] getWhenElements(DataElement el) throws DataException
    {
        Vector<CmWhenElement> whens = contained(el).childrenOf(CmWhenElement.class);
        return whens.toArray(new WhenElement[whens.size()]);
    }

    //////////////////////////////// META ////////////////////////////////

    /**
     * Returns a part (TEXT, IMAGE, AUDIO) of the caption (0), hint (1) or help (2) of el, for a
     * state or (null) the default, or null. Texts keep the caption's mnemonic marker.
     */
    private String getMeta(DataElement el, int type, String state, String part) throws DataException
    {
        CmMetaElement meta = contained(el).getMeta(type, false);
        meta = (meta == null) ? null : meta.forState(state, false);
        if (meta == null)
            return null;
        return (part == TEXT) ? meta.getMetaTextElement() : meta.getAttribute(part);
    }

    private void setMeta(DataElement el, int type, String state, String part, String value) throws DataException
    {
        CmMetaElement meta = contained(el).getMeta(type, true).forState(state, true);
        if (part == TEXT)
            meta.setText(value);
        else
            meta.setAttribute(part, value);
    }

    // Captions, hints and help: text, image and audio source, each also per state ("OPENED",
    // "CLOSED"). Texts are returned as set, with the caption's '%' mnemonic marker.

    public String getCaptionText(DataElement el) throws DataException
    {
        return getMeta(el, 0, null, TEXT);
    }

    public void setCaptionText(DataElement el, String text) throws DataException
    {
        setMeta(el, 0, null, TEXT, text);
    }

    public String getCaptionTextForState(DataElement el, String state) throws DataException
    {
        return getMeta(el, 0, state, TEXT);
    }

    public void setCaptionTextForState(DataElement el, String state, String text) throws DataException
    {
        setMeta(el, 0, state, TEXT, text);
    }

    public String getCaptionImageSource(DataElement el) throws DataException
    {
        return getMeta(el, 0, null, IMAGE);
    }

    public void setCaptionImageSource(DataElement el, String src) throws DataException
    {
        setMeta(el, 0, null, IMAGE, src);
    }

    public String getCaptionImageSourceForState(DataElement el, String state) throws DataException
    {
        return getMeta(el, 0, state, IMAGE);
    }

    public void setCaptionImageSourceForState(DataElement el, String state, String src) throws DataException
    {
        setMeta(el, 0, state, IMAGE, src);
    }

    public String getCaptionAudioSource(DataElement el) throws DataException
    {
        return getMeta(el, 0, null, AUDIO);
    }

    public void setCaptionAudioSource(DataElement el, String src) throws DataException
    {
        setMeta(el, 0, null, AUDIO, src);
    }

    public String getCaptionAudioSourceForState(DataElement el, String state) throws DataException
    {
        return getMeta(el, 0, state, AUDIO);
    }

    public void setCaptionAudioSourceForState(DataElement el, String state, String src) throws DataException
    {
        setMeta(el, 0, state, AUDIO, src);
    }

    public String getHintText(DataElement el) throws DataException
    {
        return getMeta(el, 1, null, TEXT);
    }

    public void setHintText(DataElement el, String text) throws DataException
    {
        setMeta(el, 1, null, TEXT, text);
    }

    public String getHintTextForState(DataElement el, String state) throws DataException
    {
        return getMeta(el, 1, state, TEXT);
    }

    public void setHintTextForState(DataElement el, String state, String text) throws DataException
    {
        setMeta(el, 1, state, TEXT, text);
    }

    public String getHintImageSource(DataElement el) throws DataException
    {
        return getMeta(el, 1, null, IMAGE);
    }

    public void setHintImageSource(DataElement el, String src) throws DataException
    {
        setMeta(el, 1, null, IMAGE, src);
    }

    public String getHintImageSourceForState(DataElement el, String state) throws DataException
    {
        return getMeta(el, 1, state, IMAGE);
    }

    public void setHintImageSourceForState(DataElement el, String state, String src) throws DataException
    {
        setMeta(el, 1, state, IMAGE, src);
    }

    public String getHintAudioSource(DataElement el) throws DataException
    {
        return getMeta(el, 1, null, AUDIO);
    }

    public void setHintAudioSource(DataElement el, String src) throws DataException
    {
        setMeta(el, 1, null, AUDIO, src);
    }

    public String getHintAudioSourceForState(DataElement el, String state) throws DataException
    {
        return getMeta(el, 1, state, AUDIO);
    }

    public void setHintAudioSourceForState(DataElement el, String state, String src) throws DataException
    {
        setMeta(el, 1, state, AUDIO, src);
    }

    public String getHelpText(DataElement el) throws DataException
    {
        return getMeta(el, 2, null, TEXT);
    }

    public void setHelpText(DataElement el, String text) throws DataException
    {
        setMeta(el, 2, null, TEXT, text);
    }

    public String getHelpTextForState(DataElement el, String state) throws DataException
    {
        return getMeta(el, 2, state, TEXT);
    }

    public void setHelpTextForState(DataElement el, String state, String text) throws DataException
    {
        setMeta(el, 2, state, TEXT, text);
    }

    public String getHelpImageSource(DataElement el) throws DataException
    {
        return getMeta(el, 2, null, IMAGE);
    }

    public void setHelpImageSource(DataElement el, String src) throws DataException
    {
        setMeta(el, 2, null, IMAGE, src);
    }

    public String getHelpImageSourceForState(DataElement el, String state) throws DataException
    {
        return getMeta(el, 2, state, IMAGE);
    }

    public void setHelpImageSourceForState(DataElement el, String state, String src) throws DataException
    {
        setMeta(el, 2, state, IMAGE, src);
    }

    public String getHelpAudioSource(DataElement el) throws DataException
    {
        return getMeta(el, 2, null, AUDIO);
    }

    public void setHelpAudioSource(DataElement el, String src) throws DataException
    {
        setMeta(el, 2, null, AUDIO, src);
    }

    public String getHelpAudioSourceForState(DataElement el, String state) throws DataException
    {
        return getMeta(el, 2, state, AUDIO);
    }

    public void setHelpAudioSourceForState(DataElement el, String state, String src) throws DataException
    {
        setMeta(el, 2, state, AUDIO, src);
    }

    public ImageIcon getCaptionImageIcon(DataElement el) throws DataException
    {
        return contained(el).getCaptionImageIcon();
    }

    /**
     * Keeps an icon object with the caption (it is not written to the file).
     */
    public void setCaptionImageIcon(DataElement el, ImageIcon icon) throws DataException
    {
        contained(el).getMeta(0, true).setImageIcon(icon);
    }

    /**
     * Stores a message about el's value as its attribute ERROR-MESSAGE.
     */
    public void setErrorMessage(DataElement el, String message) throws DataException
    {
        contained(el).setAttribute("ERROR-MESSAGE", message);
    }

    //////////////////////////////// ATTRIBUTES, VALUES, SELECTION ////////////////////////////////

    public String getAttribute(DataElement el, String name) throws DataException
    {
        return contained(el).getAttribute(name);
    }

    /**
     * Returns the value of a data item or group.
     */
    public String getValue(DataElement el) throws DataException
    {
        return valueContainer(el).getValue();
    }

    public void setValue(DataElement el, String value) throws DataException
    {
        valueContainer(el).setValue(value);
    }

    private CmValueContainer valueContainer(DataElement el) throws DataException
    {
        if (!(contained(el) instanceof CmValueContainer))
            throw new DataException(el.getTagName() + " cannot have a value");
        return (CmValueContainer)el;
    }

    public boolean isSelected(DataElement el) throws DataException
    {
        return selectable(el).isSelected();
    }

    public void setSelected(DataElement el, boolean selected) throws DataException
    {
        selectable(el).setSelected(selected);
    }

    private CmSelectable selectable(DataElement el) throws DataException
    {
        if (!(contained(el) instanceof CmSelectable))
            throw new DataException(el.getTagName() + " cannot be selected");
        return (CmSelectable)el;
    }

    /**
     * Returns the VALID attribute (default TRUE): whether el may be selected.
     */
    public boolean isValid(DataElement el) throws DataException
    {
        return contained(el).getFlag("VALID", true);
    }

    public void setValid(DataElement el, boolean valid) throws DataException
    {
        contained(el).setFlag("VALID", valid);
    }

    /**
     * Returns the selectable logical children of el that are valid, or (selected) that are
     * selected.
     */
    private Vector<CmElement> selectables(DataElement el, boolean selected) throws DataException
    {
        Vector<CmElement> result = new Vector<CmElement>();
        for (CmElement child : contained(el).getLogicalChildren())
            if (child instanceof CmSelectable && (selected ? ((CmSelectable)child).isSelected() : child.getFlag("VALID", true)))
                result.add(child);
        return result;
    }

    public Enumeration<CmElement> selectedElements(DataElement el) throws DataException
    {
        return selectables(el, true).elements();
    }

    public int getSelectedElementCount(DataElement el) throws DataException
    {
        return selectables(el, true).size();
    }

    public Enumeration<CmElement> selectableElements(DataElement el) throws DataException
    {
        return selectables(el, false).elements();
    }

    public int getSelectableElementCount(DataElement el) throws DataException
    {
        return selectables(el, false).size();
    }

    public DataElement getSelectableElementAt(DataElement el, int index) throws DataException
    {
        Vector<CmElement> all = selectables(el, false);
        if (index < 0 || index >= all.size())
            throw new DataException("No selectable element " + index);
        return all.get(index);
    }

    private CmTableElement table(DataElement el) throws DataException
    {
        if (!(contained(el) instanceof CmTableElement))
            throw new DataException(el.getName() + " is not a table");
        return (CmTableElement)el;
    }

    public ColumnSortDescriptor[] getSortCriteria(DataElement el) throws DataException
    {
        return table(el).getSortCriteria();
    }

    public void setSortCriteria(DataElement el, ColumnSortDescriptor[] criteria) throws DataException
    {
        table(el).setSortCriteria(criteria);
    }

    public ColumnFilterDescriptor[] getFilterCriteria(DataElement el) throws DataException
    {
        return table(el).getFilterCriteria();
    }

    public void setFilterCriteria(DataElement el, ColumnFilterDescriptor[] criteria) throws DataException
    {
        table(el).setFilterCriteria(criteria);
    }

    //////////////////////////////// PRESENTATION AND RENDERER PROPERTIES ////////////////////////////////

    public String getStyleProperty(DataElement el, String name)
    {
        return (el instanceof CmDataElement) ? ((CmDataElement)el).getStyleProperty(name) : null;
    }

    /**
     * Sets a presentation property (on a TABLE, SELECTED-ROWS also selects the rows).
     */
    public void setStyleProperty(DataElement el, String name, String value) throws DataException
    {
        contained(el).setStyleProperty(name, value);
    }

    public Enumeration<String> getStylePropertyNames(DataElement el)
    {
        return Collections.enumeration((el instanceof CmDataElement) ? new ArrayList<String>(((CmDataElement)el).styleProperties().keySet()) : new ArrayList<String>());
    }

    /**
     * Returns the renderer properties themselves: a program or the renderer may put any object
     * in them (e.g. "name.ELEMENTRENDERER" to an ElementRenderer); only strings are written.
     */
    public Properties getRendererProperties()
    {
        return m_rendererProperties;
    }

    public Object getRendererProperty(String name)
    {
        return m_rendererProperties.get(name);
    }

    //////////////////////////////// XML ////////////////////////////////

    private static Element parse(InputSource source) throws IOException, DataException
    {
        try
        {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source).getDocumentElement();
        }
        catch (SAXException | ParserConfigurationException e)
        {
            throw new DataException(e.getMessage());
        }
    }

    /**
     * Reads x as a new element placed after (or before) sib under parent, or as the root when
     * parent is null, and returns it.
     */
    private CmDataElement read(Element x, CmDataElement parent, DataElement sib, boolean after) throws DataException
    {
        int type = CmDataTags.getIndex(CmDataTags.AUIMLTags, x.getTagName());
        if (newElement(type) == null)
            throw new DataException("Unknown element " + x.getTagName());
        CmDataElement el = (parent != null) ? insert(parent, sib, after, type, x.hasAttribute("NAME") ? x.getAttribute("NAME") : null) : newElement(type);
        if (parent == null)
            m_root = el;
        readAttributes(x, el.attributes());
        for (Node n = x.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (!(n instanceof Element))
                continue;
            Element child = (Element)n;
            int childType = CmDataTags.getIndex(CmDataTags.AUIMLTags, child.getTagName());
            if (child.getTagName().equals(PRESENTATION))
                readAttributes(child, el.styleProperties());
            else if (child.getTagName().equals(RENDERER_PROPERTY))
                m_rendererProperties.setProperty(child.getAttribute("NAME"), child.getAttribute("VALUE"));
            else if (childType >= 0 && childType <= 2)
            {
                CmMetaElement meta = el.getMeta(childType, true).forState(child.hasAttribute("STATE") ? child.getAttribute("STATE") : null, true);
                readAttributes(child, meta.attributes());
                String text = child.getTextContent().trim();
                meta.setText(text.isEmpty() ? null : text);
                for (Node p = child.getFirstChild(); p != null; p = p.getNextSibling())
                    if (p instanceof Element && ((Element)p).getTagName().equals(PRESENTATION))
                        readAttributes((Element)p, meta.styleProperties());
            }
            else
                read(child, el, null, true);
        }
        return el;
    }

    private static void readAttributes(Element x, Map<String, String> into)
    {
        NamedNodeMap attributes = x.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++)
            into.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
    }

    /**
     * Writes the definition in the XML form described above.
     */
    public void writeXML(Writer w) throws IOException
    {
        w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        w.write(toXml(m_root, "").toString());
        w.flush();
    }

    /**
     * Writes the definition back to the file it was read from.
     *
     * @exception IOException also when it was not read from a file.
     */
    public void serialize() throws IOException
    {
        if (m_file == null)
            throw new IOException("The definition was not read from a file");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(m_file), StandardCharsets.UTF_8))
        {
            writeXML(w);
        }
    }

    /**
     * Returns el and its subtree as XML, each line starting with indent.
     */
    private StringBuilder toXml(CmDataElement el, String indent)
    {
        StringBuilder content = new StringBuilder();
        String inner = indent + "  ";
        if (el == m_root)
            for (Map.Entry<Object, Object> property : m_rendererProperties.entrySet())
                if (property.getKey() instanceof String && property.getValue() instanceof String)
                {
                    Map<String, String> attributes = new LinkedHashMap<String, String>();
                    attributes.put("NAME", (String)property.getKey());
                    attributes.put("VALUE", (String)property.getValue());
                    writeElement(content, inner, RENDERER_PROPERTY, attributes, null, "");
                }
        for (int type = 0; type <= 2; type++)
        {
            CmMetaElement meta = el.getMeta(type, false);
            if (meta == null)
                continue;
            StringBuilder metaContent = new StringBuilder();
            if (!meta.styleProperties().isEmpty())
            {
                metaContent.append(inner).append("  ").append(escape(meta.getMetaTextElement() == null ? "" : meta.getMetaTextElement())).append('\n');
                writeElement(metaContent, inner + "  ", PRESENTATION, meta.styleProperties(), null, "");
            }
            writeElement(content, inner, meta.getTagName(), meta.attributes(), (metaContent.length() == 0) ? meta.getMetaTextElement() : null, metaContent);
            for (CmMetaElement variant : meta.stateVariants())
                writeElement(content, inner, variant.getTagName(), variant.attributes(), variant.getMetaTextElement(), "");
        }
        if (!el.styleProperties().isEmpty())
            writeElement(content, inner, PRESENTATION, el.styleProperties(), null, "");
        for (CmElement child : el.children())
            content.append(toXml((CmDataElement)child, inner));
        StringBuilder out = new StringBuilder();
        writeElement(out, indent, el.getTagName(), el.attributes(), null, content);
        return out;
    }

    /**
     * Appends one XML element with the given attributes and either a text or the content lines.
     */
    private static void writeElement(StringBuilder out, String indent, String tag, Map<String, String> attributes, String text, CharSequence content)
    {
        out.append(indent).append('<').append(tag);
        for (Map.Entry<String, String> attribute : attributes.entrySet())
            out.append(' ').append(attribute.getKey()).append("=\"").append(escape(attribute.getValue())).append('"');
        if (text == null && content.length() == 0)
            out.append("/>\n");
        else if (content.length() == 0)
            out.append('>').append(escape(text)).append("</").append(tag).append(">\n");
        else
            out.append(">\n").append(content).append(indent).append("</").append(tag).append(">\n");
    }

    private static String escape(String s)
    {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray())
        {
            int special = "&<>\"\n\r\t".indexOf(c);
            out.append((special < 0) ? String.valueOf(c) : new String[] { "&amp;", "&lt;", "&gt;", "&quot;", "&#10;", "&#13;", "&#9;" }[special]);
        }
        return out.toString();
    }
}
