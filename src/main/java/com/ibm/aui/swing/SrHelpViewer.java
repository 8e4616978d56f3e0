package com.ibm.aui.swing;

import com.ibm.ui.util.UtTrace;

import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;

import javax.help.BadIDException;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;

/**
 * Shows the pages of JavaHelp help sets. Help sets are found by name on the class path, in the
 * renderer's locale, and are loaded once.
 */
class SrHelpViewer
{
    private ClassLoader m_classLoader;
    private Locale m_locale;

    /**
     * Help set name to the broker that shows its pages.
     */
    private Hashtable m_brokers = new Hashtable();

    /**
     * The broker of the help set chosen last, or null when none could be loaded.
     */
    HelpBroker m_broker = null;

    SrHelpViewer(ClassLoader classLoader, Locale locale)
    {
        m_classLoader = classLoader;
        m_locale = (locale != null) ? locale : Locale.getDefault();
    }

    /**
     * Chooses the help set by name ("help/Panel" finds help/Panel.hs). Returns false, and keeps
     * no help set, when it cannot be found or read.
     */
    boolean setHelpSet(String name)
    {
        HelpBroker broker = (HelpBroker)m_brokers.get(name);
        if (broker == null)
        {
            URL url = HelpSet.findHelpSet(m_classLoader, name, m_locale);
            try
            {
                if (url != null)
                    broker = new HelpSet(m_classLoader, url).createHelpBroker();
            }
            catch (HelpSetException e)
            {
                UtTrace.logError(e);
            }
            if (broker == null)
            {
                UtTrace.logWarning("Help set " + name + " not found.");
                m_broker = null;
                return false;
            }
            m_brokers.put(name, broker);
        }
        m_broker = broker;
        return true;
    }

    /**
     * Shows the page with the given map id in the help window.
     *
     * @exception BadIDException if the help set has no such id, or no help set is chosen.
     */
    void showPage(String id) throws BadIDException
    {
        if (m_broker == null)
            throw new BadIDException("No help set", null, id, null);
        m_broker.setCurrentID(id);
        m_broker.setDisplayed(true);
    }
}
