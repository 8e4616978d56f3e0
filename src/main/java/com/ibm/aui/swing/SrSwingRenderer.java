package com.ibm.aui.swing;

import com.ibm.aui.DataDefinition;
import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.Renderer;
import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.RendererActionListener;
import com.ibm.aui.RendererChangeEvent;
import com.ibm.aui.RendererChangeListener;
import com.ibm.aui.RendererContainer;
import com.ibm.aui.RendererException;
import com.ibm.aui.RendererHelpListener;
import com.ibm.aui.shared.CmActionElement;
import com.ibm.aui.shared.CmActionGroupElement;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataGroupElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.aui.shared.CmSelectable;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.aui.shared.CmValueContainer;
import com.ibm.ui.util.UtTrace;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.FocusManager;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The Swing renderer. It builds the window for a data definition with the creators, keeps the
 * definition's values in step with the components, and tells the program what the user did
 * through the renderer action, change and help listeners.
 *
 * <p>A program renders one panel with {@link SrMultiPanelRenderer}, a property sheet with
 * {@link SrPropertySheetRenderer} or a wizard with {@link SrWizardRenderer}, registers its
 * listeners and calls {@link #invoke()}.</p>
 */
public class SrSwingRenderer implements Renderer
{
    /**
     * The data definition the program sees. Every element carries its SrComponentDescriptor.
     */
    SrSwingDataDefinition m_sdd = null;

    /**
     * The element that is rendered: the one named m_panelName, else the root.
     */
    CmDataElement m_subtreeRootElement = null;

    /**
     * The frame or dialog, or null when the renderer is hosted in a program's container.
     */
    Window m_window = null;

    /**
     * The top panel the creators fill. It sits in the centre of m_contentPane.
     */
    Container m_container = null;

    /**
     * The current panel's name, its ORIGINALNAME and the help base name. The property sheet and
     * the wizard switch them on every page change.
     */
    String m_panelName = null;
    String m_originalName = null;
    String m_baseName = null;
    String m_uri = null;
    Locale m_locale = null;

    /**
     * F1 and Escape handling, added to the components by the creators.
     */
    SrContextHelpHandler m_contextHelpHandler = null;

    /**
     * The help viewer, or null when no help set is configured (STYLE property HELPSET of the
     * rendered element).
     */
    SrHelpViewer m_helpViewer = null;
    String m_helpSetString = null;
    String m_helpIdString = null;

    /**
     * The listeners the action creator adds to the buttons, by action type.
     */
    ActionListener m_helpListener = null;
    ActionListener m_completeListener = null;
    ActionListener m_cancelListener = null;
    ActionListener m_openListener = null;
    ActionListener m_actionListenerFW = null;
    FocusListener m_notifyCompleteListener = null;

    /**
     * The program's listeners. While an action listener is registered, cancel and close leave
     * disposing the window to it, and the wizard leaves choosing the next page to it.
     */
    Vector m_rendererActionListeners = new Vector();
    Vector m_rendererChangeListeners = new Vector();
    Vector m_rendererHelpListeners = new Vector();

    boolean m_tivoliMode = false;
    boolean m_closingAdapterSet = false;

    /**
     * False until invoke. Events that arrive before are queued in m_invokeEvent and replayed by
     * invoke.
     */
    boolean m_isActive = false;
    Vector m_invokeEvent = new Vector();

    /**
     * 1: a '*' beside mandatory fields; 2: bold captions.
     */
    int m_requiredIndicatorMode = 1;

    SrAbstractComponentFactory m_componentFactory = null;
    Object[] m_renderers = new Object[1];
    SrRegistryNode m_registryNode = null;

    /**
     * The container that holds m_container in its centre and the tool bar at its top.
     */
    private Container m_contentPane = null;
    private JButton m_defaultButton = null;
    private JMenuBar m_menuBar = null;
    private JToolBar m_toolBar = null;
    private boolean m_focusLostProcessing = true;

    /**
     * The glass pane replaced while a blocking wait cursor is shown.
     */
    private Component m_savedGlassPane = null;

    /**
     * The one thread that runs the threaded action listeners, in the order they were called.
     */
    private static ExecutorService m_listenerThread = null;

    private static boolean m_eventQueuePushed = false;

    /**
     * Constructor for the subclasses, which set the names and m_sdd and then call initCommon.
     */
    public SrSwingRenderer() throws RendererException
    {
    }

    /**
     * Renders the element named id (or the root) of the definition as one panel.
     *
     * @param dd         The data definition.
     * @param id         The name of the element to render.
     * @param locale     The locale to use.
     * @param container  The host, or null for a window of the renderer's own.
     * @exception RendererException if the definition cannot be rendered.
     */
    public SrSwingRenderer(CmDataDefinition dd, String id, Locale locale, RendererContainer container) throws RendererException
    {
        m_baseName = (String)dd.getRendererProperty("@HelpRoot");
        m_panelName = id;
        m_locale = locale;
        m_sdd = new SrSwingDataDefinition(dd, this);
        initCommon(container);
        build();
        startHelp();
    }

    /**
     * Renders a group for the visual builder: the window is built but not shown.
     */
    public SrSwingRenderer(CmDataGroupElement element, RendererContainer container) throws RendererException
    {
        this(element, container, null);
    }

    /**
     * Renders a group for the visual builder with the given renderer properties.
     */
    public SrSwingRenderer(CmDataGroupElement element, RendererContainer container, Properties properties) throws RendererException
    {
        this(definitionFor(element, properties), ((CmElement)element).getName(), Locale.getDefault(), container);
    }

    private static CmDataDefinition definitionFor(CmDataGroupElement element, Properties properties)
    {
        CmDataDefinition dd = new CmDataDefinition(element);
        if (properties != null)
            dd.getRendererProperties().putAll(properties);
        return dd;
    }

    // ---------------------------------------------------------------- setup and lifecycle

    /**
     * Finds the rendered element, creates the listeners the creators attach and the window or
     * host panel. Subclasses call it after setting the names and m_sdd.
     */
    void initCommon(RendererContainer container) throws RendererException
    {
        if (m_panelName != null)
            m_subtreeRootElement = (CmDataElement)m_sdd.getElement(m_panelName);
        if (m_subtreeRootElement == null)
            m_subtreeRootElement = (CmDataElement)m_sdd.getRootElement();
        // Left to right, or right to left in the default locale; the elements below inherit it.
        SrUtility.setBiDiProperty(m_subtreeRootElement);

        m_contextHelpHandler = new SrContextHelpHandler(this);
        m_helpListener = new PanelHelpListener();
        m_cancelListener = new SrCancelListener(this);
        m_completeListener = new CompleteListener();
        m_openListener = new ForwardListener(RendererActionEvent.OPEN);
        m_actionListenerFW = new ForwardListener(RendererActionEvent.ACTION);
        m_notifyCompleteListener = new NotifyCompleteListener();
        m_componentFactory = new SrComponentFactory(this);
        m_componentFactory.setPluggableLookAndFeel();
        pushEventQueue();

        if (container instanceof RootPaneContainer && container instanceof Window)
        {
            m_window = (Window)container;
            m_contentPane = ((RootPaneContainer)container).getContentPane();
        }
        else if (container instanceof Container)
        {
            m_contentPane = new JPanel(new BorderLayout());
            ((Container)container).add(m_contentPane);
        }
        else
        {
            JFrame frame = new JFrame();
            // Closing is decided by the cancel handling and the program's listeners.
            frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            m_window = frame;
            m_contentPane = frame.getContentPane();
        }
        m_container = new JPanel(new SrGridBagLayout());
        // F1 on the bare panel asks for the panel's help.
        m_container.setName("$AUIMLTop");
        m_contentPane.add(m_container, BorderLayout.CENTER);
    }

    /**
     * The event queue drops a click away from a field whose verifier refuses its input. It is
     * pushed once for all renderers.
     */
    private static synchronized void pushEventQueue()
    {
        if (!m_eventQueuePushed)
        {
            Toolkit.getDefaultToolkit().getSystemEventQueue().push(new SrEventQueue());
            m_eventQueuePushed = true;
        }
    }

    /**
     * Starts loading the help set named by the rendered element's HELPSET style property. Returns
     * the loading thread, or null when no help is configured.
     */
    Thread startHelp()
    {
        if (m_tivoliMode)
            return null;
        if (m_helpSetString == null && m_subtreeRootElement != null)
            m_helpSetString = m_subtreeRootElement.getStyleProperty("HELPSET");
        if (m_helpSetString == null)
            return null;
        Thread loader = new Thread("SrSwingRenderer help")
        {
            public void run()
            {
                SrHelpViewer viewer = new SrHelpViewer(SrSwingRenderer.class.getClassLoader(), m_locale);
                if (viewer.setHelpSet(m_helpSetString))
                    m_helpViewer = viewer;
            }
        };
        loader.start();
        return loader;
    }

    /**
     * Installs the renderer's focus manager, which follows the TABORDER style properties.
     */
    void setUpFocusManager()
    {
        FocusManager manager = FocusManager.getCurrentManager();
        if (manager instanceof SrDefaultFocusManager)
            ((SrDefaultFocusManager)manager).setRenderer(this);
        else
            FocusManager.setCurrentManager(new SrDefaultFocusManager(this));
    }

    /**
     * Builds the rendered element into m_container: the root's menu bars and tool bars first, so
     * that the data group creator can name the tool bar, then the components.
     */
    void build() throws RendererException
    {
        // A rebuild replaces the buttons, so the first COMPLETE button is found again.
        m_defaultButton = null;
        CmElement[] children = ((CmElement)m_subtreeRootElement).getChildElements();
        for (int i = 0; i < children.length; i++)
        {
            if (children[i] instanceof CmActionGroupElement)
            {
                CmActionGroupElement group = (CmActionGroupElement)children[i];
                if (group.getStyle() == 5)
                    createToolbar(group);
                else
                    createMenuBar(group);
            }
        }

        int orientation = SrGroupLayoutManager.ORIENT_VERT;
        if (m_subtreeRootElement instanceof CmGroupElement)
            orientation = SrAuiCreator.getOrient(((CmGroupElement)m_subtreeRootElement).getOrientation(),
                                                 !SrAuiCreator.isFixed(m_subtreeRootElement, this));
        new SrAuiCreator(this).createComponent(m_subtreeRootElement, new SrGroupLayoutManager(m_container, orientation, this));
        SrUtility.setComponentOrientation(m_container, m_subtreeRootElement);
    }

    /**
     * Makes the renderer ready for the user: replays the events queued while it was built, sees
     * that closing the window cancels, and shows the window. A modal dialog returns when closed.
     */
    public void invoke()
    {
        m_isActive = true;
        Vector queued = (Vector)m_invokeEvent.clone();
        m_invokeEvent.clear();
        for (Enumeration e = queued.elements(); e.hasMoreElements();)
        {
            Object event = e.nextElement();
            if (event instanceof ChangeEvent && ((ChangeEvent)event).getSource() instanceof JTabbedPane)
            {
                ChangeListener[] listeners = ((JTabbedPane)((ChangeEvent)event).getSource()).getChangeListeners();
                for (int i = 0; i < listeners.length; i++)
                    listeners[i].stateChanged((ChangeEvent)event);
            }
            else if (event instanceof ComponentEvent)
            {
                DataElement page = m_sdd.getElement(((ComponentEvent)event).getComponent().getName());
                if (page instanceof CmGroupElement && ((CmGroupElement)page).getInitialBinding() != null)
                    callRendererActionListeners(page, RendererActionEvent.ACTIVATED, ((CmGroupElement)page).getInitialBinding(), null);
            }
        }
        initializeWhenConditions(m_subtreeRootElement);

        if (m_window == null)
            return;
        if (!m_closingAdapterSet)
        {
            // With no cancel action the close box cancels the root element.
            m_window.addWindowListener(new SrAuiActionCreator.CloseWindowAdapter(new SrAuiActionCreator(this), null));
            m_closingAdapterSet = true;
        }
        setDefaultButton(m_defaultButton);
        setUpFocusManager();
        m_window.pack();
        m_window.setVisible(true);
    }

    /**
     * Sets the elements that WHEN conditions depend on to follow the selected state their owners
     * start with.
     */
    private void initializeWhenConditions(CmDataElement el)
    {
        if (el instanceof CmDataItemElement)
            SrUtility.initializeWhenConditions((CmDataItemElement)el, this);
        for (Enumeration e = el.elements(); e.hasMoreElements();)
            initializeWhenConditions((CmDataElement)e.nextElement());
    }

    /**
     * Brings the named element into view: its tab or card is shown and it gets the focus.
     * Unknown names and elements not yet built are left alone.
     */
    public void display(String path) throws RendererException
    {
        DataElement el = m_sdd.getElement(path);
        if (el == null)
            return;
        SrComponentDescriptor cd = (SrComponentDescriptor)((CmDataElement)el).getUserObject();
        if (cd != null && cd.m_component instanceof JComponent)
            SrStringVerifier.setFocusOnFailingComponent((JComponent)cd.m_component, cd, this);
    }

    /**
     * Closes the window. Listeners are not told.
     */
    public void dispose()
    {
        if (m_window != null)
            m_window.dispose();
        m_isActive = false;
        FocusManager manager = FocusManager.getCurrentManager();
        if (manager instanceof SrDefaultFocusManager && ((SrDefaultFocusManager)manager).getRenderer() == this)
            FocusManager.setCurrentManager(null);
    }

    /**
     * Moves the content into a modal dialog owned by the other renderer's window. The cancel
     * handling of the close box moves with it; subclasses add their own window listeners after.
     */
    public void setModalRelativeTo(SrSwingRenderer owner)
    {
        Window ownerWindow = (owner != null) ? owner.getWindow() : null;
        JDialog dialog = new JDialog(ownerWindow, Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        if (m_window instanceof RootPaneContainer)
        {
            JRootPane rootPane = ((RootPaneContainer)m_window).getRootPane();
            dialog.setContentPane(rootPane.getContentPane());
            dialog.setJMenuBar(rootPane.getJMenuBar());
            rootPane.setContentPane(new JPanel());
            if (m_window instanceof JFrame)
                dialog.setTitle(((JFrame)m_window).getTitle());
            else if (m_window instanceof Dialog)
                dialog.setTitle(((Dialog)m_window).getTitle());

            WindowListener[] listeners = m_window.getWindowListeners();
            for (int i = 0; i < listeners.length; i++)
            {
                if (listeners[i] instanceof SrAuiActionCreator.CloseWindowAdapter)
                    dialog.addWindowListener(listeners[i]);
            }
            m_window.dispose();
        }
        m_window = dialog;
        setDefaultButton(m_defaultButton);
    }

    // ---------------------------------------------------------------- accessors

    public Window getWindow()
    {
        return m_window;
    }

    public Container getContainer()
    {
        return m_container;
    }

    public DataDefinition getDataDefinition()
    {
        return m_sdd;
    }

    public JButton getDefaultButton()
    {
        return m_defaultButton;
    }

    /**
     * Makes the button the one that Enter presses.
     */
    public void setDefaultButton(JButton button)
    {
        m_defaultButton = button;
        JRootPane rootPane = SwingUtilities.getRootPane(m_container);
        if (rootPane != null)
            rootPane.setDefaultButton(button);
    }

    /**
     * Presses the default button, if there is an enabled one.
     */
    public void executeDefaultAction()
    {
        if (m_defaultButton != null && m_defaultButton.isEnabled())
            m_defaultButton.doClick();
    }

    /**
     * Turned off while the pointer is over Cancel or Help, and before a close cancels, so that
     * leaving a field does not notify the change listeners then.
     */
    public void setFocusLostProcessing(boolean on)
    {
        m_focusLostProcessing = on;
    }

    public JMenuBar getMenuBar()
    {
        return m_menuBar;
    }

    public JToolBar getToolBar()
    {
        return m_toolBar;
    }

    /**
     * Returns the column widths and row heights of the rendered panel's grid.
     */
    public int[][] getGridDimensions()
    {
        return getGridDimensions(m_subtreeRootElement);
    }

    /**
     * Returns the column widths and row heights of the named group's grid, or null.
     */
    public int[][] getGridDimensions(String hierarchicalName)
    {
        return getGridDimensions((CmDataElement)m_sdd.getElement(hierarchicalName));
    }

    private int[][] getGridDimensions(CmDataElement el)
    {
        Component component = getComponent(el);
        if (!(component instanceof Container))
            return null;
        LayoutManager layout = ((Container)component).getLayout();
        return (layout instanceof GridBagLayout) ? ((GridBagLayout)layout).getLayoutDimensions() : null;
    }

    /**
     * Returns the component placed in the layout for the named element (its wrapper if it has
     * one), or null.
     */
    public Component getDisplayComponent(String hierarchicalName)
    {
        DataElement el = m_sdd.getElement(hierarchicalName);
        if (el == null)
            return null;
        SrComponentDescriptor cd = (SrComponentDescriptor)((CmDataElement)el).getUserObject();
        if (cd == null)
            return null;
        return (cd.m_componentContainer != null) ? cd.m_componentContainer : cd.m_component;
    }

    private static Component getComponent(CmDataElement el)
    {
        if (el == null || !(el.getUserObject() instanceof SrComponentDescriptor))
            return null;
        return ((SrComponentDescriptor)el.getUserObject()).m_component;
    }

    // ---------------------------------------------------------------- wait cursor

    /**
     * Shows the wait cursor and blocks the mouse until resetWaitCursor.
     */
    public void setWaitCursor()
    {
        JRootPane rootPane = SwingUtilities.getRootPane(m_container);
        if (rootPane != null && m_savedGlassPane == null)
        {
            m_savedGlassPane = rootPane.getGlassPane();
            JPanel blocker = new JPanel();
            blocker.setOpaque(false);
            blocker.addMouseListener(new MouseAdapter() {});
            blocker.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            rootPane.setGlassPane(blocker);
            blocker.setVisible(true);
        }
        setWaitCursorNoBlocking();
    }

    /**
     * Shows the wait cursor; the user can go on working.
     */
    public void setWaitCursorNoBlocking()
    {
        if (m_window != null)
            m_window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void resetWaitCursor()
    {
        if (m_savedGlassPane != null)
        {
            JRootPane rootPane = SwingUtilities.getRootPane(m_container);
            if (rootPane != null)
            {
                rootPane.getGlassPane().setVisible(false);
                rootPane.setGlassPane(m_savedGlassPane);
            }
            m_savedGlassPane = null;
        }
        if (m_window != null)
            m_window.setCursor(Cursor.getDefaultCursor());
    }

    // ---------------------------------------------------------------- values

    /**
     * Copies the values of the page's components into the model, first checking them when
     * check is true.
     *
     * @exception DataException if a value cannot be stored, or (SrDataException) a check failed
     *            and its message was shown.
     */
    public void storeValue(CmGroupElement page, boolean check) throws DataException
    {
        if (check)
            verifyAll((CmDataElement)page);
        copyValues((CmDataElement)page);
    }

    public void storeValue(CmTableElement table) throws DataException
    {
        copyValues((CmDataElement)table);
    }

    /**
     * Checks every value of the page with its verifier, then stores them.
     */
    public void storeAllValues(CmGroupElement page) throws DataException
    {
        storeValue(page, true);
    }

    private void copyValues(CmDataElement el) throws DataException
    {
        if (el instanceof CmValueContainer && getComponent(el) != null)
            m_sdd.getValue(el);
        for (Enumeration e = el.elements(); e.hasMoreElements();)
            copyValues((CmDataElement)e.nextElement());
    }

    private void verifyAll(CmDataElement el) throws DataException
    {
        verifyAll(el, new HashSet<Component>());
    }

    /**
     * Checks each component once: a table and its columns and rows, or a combo box and its
     * valid values, share one component.
     */
    private void verifyAll(CmDataElement el, Set<Component> checked) throws DataException
    {
        // Table cells share the table's verifier, which checks them all at once.
        SrComponentDescriptor cd = (SrComponentDescriptor)el.getUserObject();
        if (cd != null && cd.m_componentType != 116 && cd.m_component instanceof JComponent && checked.add(cd.m_component) && !verify((JComponent)cd.m_component))
            throw new SrDataException(((CmElement)el).getName());
        for (Enumeration e = el.elements(); e.hasMoreElements();)
            verifyAll((CmDataElement)e.nextElement(), checked);
    }

    /**
     * Runs the verifier of a component, or of the text field inside it (a spinner's, an editable
     * combo box's editor). The verifiers show their own message.
     */
    private static boolean verify(JComponent component)
    {
        // An editable combo box or a spinner is checked once, by its text field's verifier.
        if (component instanceof JComboBox && ((JComboBox)component).isEditable())
            component = (JComponent)((JComboBox)component).getEditor().getEditorComponent();
        else if (component instanceof com.ibm.spinner.Spinner)
            component = (JComponent)component.getComponent(0);
        InputVerifier verifier = component.getInputVerifier();
        boolean ok = true;
        if (verifier instanceof SrStringVerifier)
            ok = ((SrStringVerifier)verifier).verifyForce(component);
        else if (verifier instanceof SrNumberVerifier)
            ok = ((SrNumberVerifier)verifier).verifyForce(component);
        else if (verifier instanceof SrDateTimeVerifier)
            ok = ((SrDateTimeVerifier)verifier).verifyForce(component);
        else if (verifier instanceof SrTableVerifier)
            ok = ((SrTableVerifier)verifier).verifyForce(component);
        else if (verifier != null)
            ok = verifier.verify(component);
        return ok;
    }

    /**
     * Shows the model's value of the element again in its component.
     */
    public void refreshValue(DataElement el) throws DataException
    {
        if (!(el instanceof CmValueContainer))
            throw new DataException("Element cannot have a Value");
        m_sdd.setValue(el, ((CmValueContainer)el).getValue());
    }

    // ---------------------------------------------------------------- pages of a SELECTABLE group

    public void insertGroupElementAfter(CmDataElement parent, DataElement sibling, CmDataElement group) throws DataException
    {
        insertPage(parent, group);
    }

    public void insertGroupElementBefore(CmDataElement parent, DataElement sibling, CmDataElement group) throws DataException
    {
        insertPage(parent, group);
    }

    /**
     * Adds the new group as a tab at its place among the parent's groups.
     */
    private void insertPage(CmDataElement parent, CmDataElement group) throws DataException
    {
        if (!(getComponent(parent) instanceof JTabbedPane))
            return;
        int index = 0;
        CmElement[] children = ((CmElement)parent).getChildElements();
        for (int i = 0; i < children.length && children[i] != group; i++)
        {
            if (children[i].isOfType(15))
                index++;
        }
        try
        {
            new SrAuiDataGroupCreator(this).createPane((JTabbedPane)getComponent(parent), index, group);
        }
        catch (RendererException e)
        {
            throw new DataException(e.getMessage());
        }
    }

    /**
     * Removes the group's tab.
     */
    public void deleteGroupElement(CmDataElement parent, CmDataElement group)
    {
        if (!(getComponent(parent) instanceof JTabbedPane))
            return;
        JTabbedPane pane = (JTabbedPane)getComponent(parent);
        for (int i = 0; i < pane.getTabCount(); i++)
        {
            if (((CmElement)group).getName().equals(pane.getComponentAt(i).getName()))
            {
                pane.removeTabAt(i);
                return;
            }
        }
    }

    // ---------------------------------------------------------------- menu bar, tool bar, menus

    /**
     * Builds the menu bar from an action group and puts it on the window.
     */
    public void createMenuBar(CmActionGroupElement group) throws RendererException
    {
        JMenuBar bar = new JMenuBar();
        bar.setName(((CmElement)group).getName());
        SrComponentDescriptor cd = (SrComponentDescriptor)((CmDataElement)group).getUserObject();
        cd.m_component = bar;
        cd.m_componentType = 123;
        Vector items = ((CmDataElement)group).getLogicalChildren();
        for (int i = 0; i < items.size(); i++)
            processMenuItems((CmDataElement)items.elementAt(i), null, null);
        m_menuBar = bar;
        if (m_window instanceof RootPaneContainer)
            ((RootPaneContainer)m_window).getRootPane().setJMenuBar(bar);
    }

    /**
     * Builds the tool bar from an action group: a button per action, a nested group between
     * separators. It goes above the panel, in place of an earlier one.
     */
    public void createToolbar(CmActionGroupElement group)
    {
        SrJToolBar bar = new SrJToolBar();
        bar.setName(((CmElement)group).getName());
        SrComponentDescriptor cd = (SrComponentDescriptor)((CmDataElement)group).getUserObject();
        cd.m_component = bar;
        cd.m_componentType = 125;
        addToolbarItems(bar, group);
        if (m_toolBar != null)
            m_contentPane.remove(m_toolBar);
        m_contentPane.add(bar, BorderLayout.NORTH);
        m_toolBar = bar;
    }

    private void addToolbarItems(JToolBar bar, CmActionGroupElement group)
    {
        Vector items = ((CmDataElement)group).getLogicalChildren();
        for (int i = 0; i < items.size(); i++)
        {
            CmDataElement item = (CmDataElement)items.elementAt(i);
            SrComponentDescriptor cd = (SrComponentDescriptor)item.getUserObject();
            if (item instanceof CmActionGroupElement)
            {
                cd.m_toolbarSeparator1 = new JToolBar.Separator();
                bar.add(cd.m_toolbarSeparator1);
                addToolbarItems(bar, (CmActionGroupElement)item);
                cd.m_toolbarSeparator2 = new JToolBar.Separator();
                bar.add(cd.m_toolbarSeparator2);
            }
            else if (item instanceof CmActionElement)
            {
                JButton button = new JButton();
                setUpItem(button, item, null);
                cd.m_componentType = 100;
                bar.add(button);
            }
            SrUtility.setDisplayState(item);
        }
    }

    /**
     * Adds a menu item for an action, or a menu for an action group, to the component of the
     * item's parent group (a menu bar, menu or pop-up menu).
     *
     * @param item      The action or action group.
     * @param listener  The listener of the items, or null for the one of each action's type.
     * @param group     The group of exclusive items the item joins, or null.
     * @exception RendererException if the parent group has no component.
     */
    public void processMenuItems(CmDataElement item, ActionListener listener, ButtonGroup group) throws RendererException
    {
        Component parent = getComponent((CmDataElement)((CmElement)item).getParentElement());
        if (!(parent instanceof Container))
            throw new RendererException("No menu for " + ((CmElement)item).getName());
        SrComponentDescriptor cd = (SrComponentDescriptor)item.getUserObject();
        if (item instanceof CmActionGroupElement)
        {
            JMenu menu = new JMenu();
            setUpItem(menu, item, null);
            cd.m_componentType = 109;
            ((Container)parent).add(menu);
            ButtonGroup exclusive = (((CmActionGroupElement)item).getSelectionPolicy() == 0) ? new ButtonGroup() : null;
            Vector items = item.getLogicalChildren();
            for (int i = 0; i < items.size(); i++)
                processMenuItems((CmDataElement)items.elementAt(i), listener, exclusive);
        }
        else if (item instanceof CmActionElement)
        {
            // An exclusive group gives radio items, a MULTIPLE one check items; the user's choice
            // goes to the element's SELECTED.
            boolean multiple = ((CmActionGroupElement)((CmElement)item).getParentElement()).getSelectionPolicy() == 2;
            JMenuItem menuItem = (group != null) ? new JRadioButtonMenuItem() : multiple ? new JCheckBoxMenuItem() : new JMenuItem();
            setUpItem(menuItem, item, listener);
            if (group != null)
                group.add(menuItem);
            if (group != null || multiple)
            {
                menuItem.setSelected(((CmSelectable)item).isSelected());
                cd.m_dependencyItemListener = new SrDependencyItemListener(this);
                menuItem.addItemListener(cd.m_dependencyItemListener);
            }
            cd.m_componentType = 122;
            ((Container)parent).add(menuItem);
        }
        SrUtility.setDisplayState(item);
    }

    /**
     * Gives a button or menu item its element's name, caption, mnemonic, icon, hint and
     * listener, and records it in the element's descriptor.
     */
    private void setUpItem(AbstractButton button, CmDataElement item, ActionListener listener)
    {
        button.setName(((CmElement)item).getName());
        button.setText(item.getCaptionText());
        button.setMnemonic(item.getCaptionMnemonic());
        button.setIcon(SrSystemResourceFinder.getCaptionImageIcon(item));
        button.setToolTipText(item.getHintText());
        if (item instanceof CmActionElement)
            button.addActionListener((listener != null) ? listener : getActionListener((CmActionElement)item));
        ((SrComponentDescriptor)item.getUserObject()).m_component = button;
    }

    /**
     * Returns the listener for an action's type, as the action creator attaches to buttons.
     */
    private ActionListener getActionListener(CmActionElement action)
    {
        switch (action.getActionType())
        {
            case 0: return m_completeListener;
            case 1: return m_cancelListener;
            case 2: return m_openListener;
            case 4: return m_helpListener;
            default: return m_actionListenerFW;
        }
    }

    // ---------------------------------------------------------------- the program's listeners

    public void addRendererActionListener(RendererActionListener l)
    {
        m_rendererActionListeners.addElement(l);
    }

    public void removeRendererActionListener(RendererActionListener l)
    {
        m_rendererActionListeners.removeElement(l);
    }

    public void addRendererChangeListener(RendererChangeListener l)
    {
        m_rendererChangeListeners.addElement(l);
    }

    public void removeRendererChangeListener(RendererChangeListener l)
    {
        m_rendererChangeListeners.removeElement(l);
    }

    public void addRendererHelpListener(RendererHelpListener l)
    {
        m_rendererHelpListeners.addElement(l);
    }

    public void removeRendererHelpListener(RendererHelpListener l)
    {
        m_rendererHelpListeners.removeElement(l);
    }

    /**
     * Tells the action listeners on the renderer's listener thread (ACTIVATED, OPEN, ACTION),
     * then brings the components up to date with what they changed.
     */
    public void callRendererActionListeners(DataElement el, String command, String binding, DataElement subElement)
    {
        final RendererActionEvent event = new RendererActionEvent(this, el, command, binding, subElement);
        synchronized (SrSwingRenderer.class)
        {
            if (m_listenerThread == null)
            {
                m_listenerThread = Executors.newSingleThreadExecutor(r -> {
                    Thread t = new Thread(r, "SrSwingRenderer listeners");
                    t.setDaemon(true);
                    return t;
                });
            }
        }
        m_listenerThread.execute(() -> fireActionEvent(event));
    }

    /**
     * Tells the action listeners on this thread, for callers that read the result right after.
     */
    public void callRendererActionListenersNonThreaded(DataElement el, String command, String binding, DataElement subElement)
    {
        fireActionEvent(new RendererActionEvent(this, el, command, binding, subElement));
    }

    /**
     * CANCEL. The caller disposes the window when no action listener is registered.
     */
    public void callRendererCancelListeners(DataElement el, String binding, DataElement subElement)
    {
        callRendererActionListenersNonThreaded(el, RendererActionEvent.CANCEL, binding, subElement);
    }

    /**
     * COMPLETE: OK, Finish or a complete action, after the values were checked and stored.
     */
    public void callRendererCompleteListeners(DataElement el, String binding, DataElement subElement)
    {
        callRendererActionListenersNonThreaded(el, RendererActionEvent.COMPLETE, binding, subElement);
    }

    public void callRendererSelectionListeners(DataElement el, String binding)
    {
        callRendererActionListenersNonThreaded(el, RendererActionEvent.SELECTED, binding, null);
    }

    /**
     * DATACOMPLETE: the values of a page left or completed are stored in the model.
     */
    public void callRendererDataCompleteListeners(DataElement el, String binding, DataElement subElement)
    {
        callRendererActionListenersNonThreaded(el, RendererActionEvent.DATACOMPLETE, binding, subElement);
    }

    /**
     * DATA: the program may now supply the element's data, e.g. a tree node's children.
     */
    public void callRendererDataListenersNonThreaded(DataElement el, String binding, DataElement subElement)
    {
        callRendererActionListenersNonThreaded(el, RendererActionEvent.DATA, binding, subElement);
    }

    /**
     * DATA for a large table: the program replaces the rows with the window now wanted, which
     * starts at the table's first shown row, its START-ROW.
     */
    public void callRendererDataListenersForLargeTable(CmTableElement table, String binding, boolean flag)
    {
        table.setAttribute("START-ROW", String.valueOf(((SrJTable)getComponent(table)).getFirstVisibleRow()));
        callRendererActionListenersNonThreaded(table, RendererActionEvent.DATA, binding, null);
    }

    private void fireActionEvent(RendererActionEvent event)
    {
        Object[] listeners = m_rendererActionListeners.toArray();
        for (int i = 0; i < listeners.length; i++)
        {
            try
            {
                ((RendererActionListener)listeners[i]).actionPerformed(event);
            }
            catch (RuntimeException e)
            {
                UtTrace.logError(e);
            }
        }
        // A tree node asks for DATA while the tree expands it and reads its new children itself;
        // syncing the tree then would replace the tree's model under the expansion.
        if (listeners.length > 0 && (event.getElement() instanceof CmTableElement || !RendererActionEvent.DATA.equals(event.getActionCommand())))
        {
            m_sdd.refreshComplexTypes();
            m_sdd.finishedWrite();
        }
    }

    /**
     * Asks the change listeners about a value the user changed. A listener that answers false or
     * fails refuses it.
     *
     * @return true when every listener accepts the value (or there is none).
     */
    public boolean callRendererChangeListeners(CmDataItemElement el, String newValue, String oldValue)
    {
        Vector listenerList = m_rendererChangeListeners;
        if (listenerList == null)
            return true;
        RendererChangeEvent event = new RendererChangeEvent(this, el, newValue, oldValue);
        Object[] listeners = listenerList.toArray();
        boolean accepted = true;
        for (int i = 0; i < listeners.length; i++)
        {
            try
            {
                accepted &= ((RendererChangeListener)listeners[i]).valueChanged(event);
            }
            catch (RuntimeException e)
            {
                UtTrace.logError(e);
                accepted = false;
            }
        }
        return accepted;
    }

    // ---------------------------------------------------------------- the button listeners

    /**
     * Returns the element of the component that fired the event.
     */
    private CmDataElement getSourceElement(ActionEvent evt)
    {
        return (CmDataElement)m_sdd.getElement(((Component)evt.getSource()).getName());
    }

    /**
     * Complete actions: check and store the values, tell the listeners, and close the window
     * when no action listener is registered.
     */
    class CompleteListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            CmDataElement el = getSourceElement(evt);
            try
            {
                if (m_subtreeRootElement instanceof CmGroupElement)
                    storeAllValues((CmGroupElement)m_subtreeRootElement);
            }
            catch (DataException e)
            {
                // An SrDataException has already been shown to the user.
                if (!(e instanceof SrDataException))
                    UtTrace.logError(e.toString());
                return;
            }
            callRendererCompleteListeners(el, (el instanceof CmActionElement) ? ((CmActionElement)el).getBinding() : null, null);
            if (m_rendererActionListeners.size() == 0)
                dispose();
        }
    }

    /**
     * Open actions (OPEN) and all other actions (ACTION) go to the action listeners with the
     * action's binding.
     */
    class ForwardListener implements ActionListener
    {
        private String m_command;

        ForwardListener(String command)
        {
            m_command = command;
        }

        public void actionPerformed(ActionEvent evt)
        {
            CmDataElement el = getSourceElement(evt);
            if (el instanceof CmActionElement)
                callRendererActionListeners(el, m_command, ((CmActionElement)el).getBinding(), null);
        }
    }

    /**
     * Help actions and the Help buttons ask for the help of the current panel.
     */
    class PanelHelpListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            Component panel = getComponent((CmDataElement)m_sdd.getElement(m_panelName));
            SrContextHelpHandler.doContextHelpForComponent(SrSwingRenderer.this, (panel != null) ? panel : m_container);
        }
    }

    /**
     * Sliders tell the change listeners of a new value when they lose the focus.
     */
    class NotifyCompleteListener extends FocusAdapter
    {
        public void focusLost(FocusEvent fe)
        {
            if (!m_focusLostProcessing || fe.isTemporary())
                return;
            DataElement el = m_sdd.getElement(fe.getComponent().getName());
            if (!(el instanceof CmDataItemElement) || !((CmDataItemElement)el).isNotifyComplete())
                return;
            String oldValue = ((CmDataItemElement)el).getValue();
            try
            {
                String newValue = m_sdd.getValue(el);
                if (!Objects.equals(newValue, oldValue))
                    callRendererChangeListeners((CmDataItemElement)el, newValue, oldValue);
            }
            catch (DataException e)
            {
                UtTrace.logError(e.toString());
            }
        }
    }
}
