package com.ibm.aui.swing;

import com.ibm.aui.RendererHelpEvent;
import com.ibm.aui.RendererHelpListener;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataGroupElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.ui.util.UtTrace;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.help.BadIDException;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.JTableHeader;

/**
 * Trapping F1 for Context Help. If registered RendererHelpListeners will
 * override JavaHelp
 */
class SrContextHelpHandler extends KeyAdapter
{
    // used to map id name if id has an alias
    static String ALIAS_ATTRIBUTE = "ALIAS";


    SrSwingRenderer m_renderer;

    /**
    * SrContextHelp constructor.
    * 
    */
    SrContextHelpHandler(SrSwingRenderer renderer)
    {
        m_renderer = renderer;
    }




    /**
     * keyPressed - traps F1
     */
    public void keyPressed(KeyEvent e)
    {
        // F1 asks for help on the component that owns the key event. Escape only has an effect
        // when the renderer's window is a dialog.
        if (e.getKeyCode() == KeyEvent.VK_F1)
        {
            doContextHelpForComponent(m_renderer, (Component)e.getSource());
        }

        else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            // in a dialog, notify the cancel listeners and dispose the
            // renderer if no action listeners are registered.

            if (m_renderer.getWindow() instanceof JDialog)
            {
                // The panel definition is the root element.
                CmDataElement rootElement = (CmDataElement)m_renderer.m_sdd.getRootElement();
                String binding = null;

                // pass the initial binding of the root group, if any
                if (rootElement instanceof CmDataGroupElement)
                    binding = ((CmDataGroupElement)rootElement).getInitialBinding();

                // Cancel listeners are always told first. The renderer is disposed only when no
                // action listener is left to handle the close.
                m_renderer.callRendererCancelListeners(rootElement, binding, null);

                if (m_renderer.m_rendererActionListeners.size() == 0)
                    m_renderer.dispose();
            }
        }
    }




    // UTILS
    protected static void doContextHelpForComponent(SrSwingRenderer renderer, Component c)
    {
        // In Tivoli mode F1 does nothing at all, not even the warning below.
        if (renderer.m_tivoliMode)
        	return;
        
        // Help needs either a help viewer or at least one help listener. With neither, log the
        // warning and stop before resolving any names.
        if (renderer.m_helpViewer == null && renderer.m_rendererHelpListeners.size() <= 0)
        {
            UtTrace.logWarning(SrSystemResourceFinder.formatNonNLS("nohelpavailable"));
            return;
        }

        CmElement eltHelpArea = null;
        String helpIdName = null;

        if (c instanceof JMenu)
            return;


        // comp starts as the direct parent. A text field inside a spinner is promoted to that
        // spinner, whose name matches the data definition.
        Component comp =  c.getParent();
        // is the component a textfield?
        // and, is it's parent a spinner?
        if (c instanceof JTextField &&
                ((comp instanceof SrTimeSpinner ||
                comp instanceof SrDateSpinner ||
                comp instanceof SrNumericSpinner)))        
            c = c.getParent();    // if yes, promote to parent obj, which is one of the spinner objs



        // is the component is an area in one of the spinner objects,
        // then promote until you get to the root obj of the spinner, which has
        // the same name that the data def contains.
        if (comp != null)
            comp = comp.getParent();


        // second chance
        if (comp != null &&
                (comp instanceof SrTimeSpinner ||
                comp instanceof SrDateSpinner ||
                comp instanceof SrNumericSpinner))        
            c = comp;
        

        // components whose help belongs to their owner
        if (c instanceof JTableHeader)
            c = ((JTableHeader)c).getTable();

        else if (c instanceof BasicArrowButton)
        	c = c.getParent();	// promote arrow buttons to their parent


        // The component name is the lookup key into the data definition. An unnamed component gets
        // no help.
        String key = c.getName();
        if (key == null)
        {
            UtTrace.logWarning("SrContextHelpHandler - Null componentName for component " + c.toString());
            return;
        }

        // Suffixes are stripped back to the owning element, e.g. "Grp.Field.CAPTION" becomes
        // "Grp.Field". A bare "$AUIMLTop" maps to "", which stands for the panel itself.
        if (key.endsWith(".CAPTION"))
        {
            key = key.substring(0, key.lastIndexOf(".CAPTION"));

        }
        else if (key.endsWith(".$AUIMLTop"))
        {
            // up the containment tree for the key value
            key = key.substring(0, key.lastIndexOf(".$AUIMLTop"));

        }
        else if (key.equalsIgnoreCase("$AUIMLTop"))
        {
            // this is the top level panel, so all references are the panel
            key = "";
        }



        // get the definition element type of this component
        CmDataElement de = (CmDataElement)renderer.m_sdd.getElement(key);


        // get the presentation name rather than the object name
        if (de != null && de.getPresentationName() != null)
            key = de.getPresentationName();



        // get the help element of the definition element
        if (de != null && de instanceof CmDataElement)
            eltHelpArea = de.getHelpElement();



        // grab the alias name, if it has one
        if (eltHelpArea != null)
        {
            String alias = eltHelpArea.getAttribute(ALIAS_ATTRIBUTE, null);
            // The alias replaces the last name segment, e.g. key "Grp.Field" with alias "Help1"
            // gives "Grp.Help1", and key "" (the panel) gives "Help1".
            if (alias != null)
                helpIdName = key.substring(0,key.lastIndexOf(".") + 1) + alias;
        }




        final String helpIdPath = ".";

        // For example, base name "base" and key "Grp.Field" give "base/Grp.Field".
        String helpKey = renderer.m_baseName + "/" + ((helpIdName != null) ? helpIdName : key);

        RendererHelpEvent rendererHelpEvent = null;

        // Listeners are asked only when a definition element was found. The loop stops at the
        // first listener that consumes the event, so later listeners are not called.
        if (de != null)
        {
            // 2001: context help requested
            rendererHelpEvent = new RendererHelpEvent(renderer, de.getOwningDataGroup(), de, RendererHelpEvent.CONTEXT_HELP_REQUESTED);

            int count = 0;
            Enumeration rleEnum = renderer.m_rendererHelpListeners.elements();

            if (rleEnum.hasMoreElements())
            {
                while (rleEnum.hasMoreElements() && !rendererHelpEvent.isConsumed())
                    ((RendererHelpListener)rleEnum.nextElement()).helpRequested(rendererHelpEvent);

            }
        }


        // A consumed event ends here. Otherwise the event is marked consumed now, since the viewer
        // below takes over.
        if (rendererHelpEvent != null)
        {
            if (rendererHelpEvent.isConsumed())
                return;    // a listener has handled the request

            rendererHelpEvent.consume();
        }



        if (renderer.m_helpViewer != null)
        {
            String helpSetName = renderer.m_helpSetString;
            String compName = ((helpIdName != null) ? helpIdName : key);
            // The text before the first dot names a group, and that group's HELPSET style property
            // replaces the renderer's help set. A group without the property yields null, which
            // falls through to the checks below.
            if (compName.indexOf(".") > 0)
            {
                String dgbName = compName.substring(0, compName.indexOf("."));
                CmDataElement curGrp = (CmDataElement)renderer.m_sdd.getElement(dgbName);

                if (curGrp != null)
                    helpSetName = curGrp.getStyleProperty("HELPSET");
            }

            if (helpSetName != null)
                renderer.m_helpViewer.setHelpSet(helpSetName);

            else if (renderer.m_helpIdString == null)
            {
                // Only the last dot-separated segment of the panel's resource name is used, e.g.
                // "a.b.Panel" gives "Panel".
                CmDataElement panelElement = (CmDataElement)renderer.m_sdd.getElement(renderer.m_panelName);
                String resourceName = panelElement.getResourceName();
                int p = resourceName.indexOf('.');

                while (p != -1)
                {
                    resourceName = resourceName.substring(p+1);
                    p = resourceName.indexOf('.');
                }

                renderer.m_helpViewer.setHelpSet(resourceName);
            }


            if (renderer.m_helpIdString == null)
            {
                try
                {
                    UtTrace.logInformation(
                            SrSystemResourceFinder.formatNonNLS(
                                    "displayinghelp",
                                    new Object[] { helpKey }));
                    // An unknown help ID is only logged; the user sees no message.
                    renderer.m_helpViewer.showPage(helpKey);
                }
                catch (BadIDException exc)
                {
                    UtTrace.logInformation("Help resource " + helpKey + " not found.");
                }
            }

            else // use the renderer's help id string
            {
                String helpDirValue = renderer.m_helpIdString;
                // defaultID drops everything up to the first dot, e.g. "Grp.Field" gives "Field";
                // a key without a dot is used whole. A base containing ".html" gets "#Field", so
                // "page.html" becomes "page.html#Field". Any other base gets ".Field", so "dir"
                // becomes "dir.Field".
                String defaultID = key.substring(key.indexOf('.')+1);
                helpDirValue += ((helpDirValue.indexOf(".html") == -1) ? (helpIdPath+((helpIdName != null) ? helpIdName : defaultID)) : ("#"+((helpIdName != null) ? helpIdName : defaultID)));

                try
                {
                    UtTrace.logInformation(SrSystemResourceFinder.formatNonNLS(
                                    "displayinghelp",
                                    new Object[] { "help id = " + helpDirValue }));
                    renderer.m_helpViewer.showPage(helpDirValue);
                }
                catch (BadIDException exc)
                {
                    UtTrace.logError("Help id " + helpDirValue + " not found.");
                }
            }
        }

        else // no help viewer
        {
            // With listeners present but no viewer, a listener that declined the event leaves no
            // trace in the log.
            if (renderer.m_rendererHelpListeners.size() < 1)
                UtTrace.logWarning(SrSystemResourceFinder.formatNonNLS("nohelpavailable"));
        }
    }

    private static String getCopyright()
    {
        return "(C)Copyright Example Vendor 2000, 2001, 2002";
    }
}
