package com.ibm.aui.swing;

import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmActionElement;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataGroupElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.aui.shared.CmMetaElement;
import com.ibm.ui.util.UtTrace;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.MissingResourceException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Creates actions in the Swing UI.
 *
 * Action types:
 *
 *    Action Type     Description
 *    0               Complete
 *    1               Cancel
 *    2               Open
 *    4               Help
 *    others          Passed to the renderer's action listener
 */
public class SrAuiActionCreator extends SrAuiCreator
{

  /**
   * The default label value for a context help button
   */
  protected static final String DEFAULT_CONTEXTBUTTON_LABEL = "?";

  /**
   * The adapter used for dealing with window close events
   */
  static class CloseWindowAdapter extends WindowAdapter
  {

    /**
     * The name of the cancel element
     */
    String m_name = null;

    /**
     * The owning creator, through which the renderer and its data definition are reached.
     */
    private final SrAuiActionCreator actionCreator;

    /**
     * Constructor that generates a new close window adapter
     *
     * @param actionCreator the creator that owns this adapter
     * @param name the name of the cancel element
     */
    public CloseWindowAdapter( SrAuiActionCreator actionCreator, String name )
    {
      this.actionCreator = actionCreator;
      m_name = name;
    }

    /**
     * Invoke a cancel listener if the window is closing
     *
     * @param event details for this window event
     *
     * @see WindowAdapter
     * @see WindowEvent
     */
    public void windowClosing( WindowEvent event )
    {
      // If the window is disabled, then we shouldn't call cancel.
      if ( !event.getComponent().isEnabled() )
      {
        return;
      }

      // Focus-lost processing is switched off before any cancel listener runs.
      actionCreator.m_renderer.setFocusLostProcessing( false );
      SrCancelListener listener = new SrCancelListener( actionCreator.m_renderer );

      // m_name is the cancel action's element. When that element exists, closing the window acts
      // like pressing its button.
      CmDataElement elementToCancel = (CmDataElement)actionCreator.m_renderer.m_sdd.getElement( m_name );

      if ( elementToCancel != null )
      {
        // This needs the descriptor that create stored as the element's user object, since its
        // component is the event source.
        SrComponentDescriptor descriptor = (SrComponentDescriptor)elementToCancel.getUserObject();
        listener.actionPerformed( new ActionEvent( descriptor.m_component, ActionEvent.ACTION_PERFORMED, "CANCEL" ) );
      } else
      {
        // With no cancel element, the cancel listeners are called for the root element instead.
        CmDataElement element = (CmDataElement)actionCreator.m_renderer.getDataDefinition().getRootElement();
        String initialBinding = null;

        // Pass the root element's initial binding, if it is a group or data group
        if ( element instanceof CmGroupElement )
        {
          initialBinding = ((CmGroupElement)element).getInitialBinding();
        } else if ( element instanceof CmDataGroupElement )
        {
          initialBinding = ((CmDataGroupElement)element).getInitialBinding();
        }
        actionCreator.m_renderer.callRendererCancelListeners( element, initialBinding, null );

        // The renderer disposes of itself only when no renderer action listeners are registered.
        // Otherwise closing is left to those listeners.
        if ( actionCreator.m_renderer.m_rendererActionListeners.size() == 0 )
          actionCreator.m_renderer.dispose();
      }
    }
  }

  /**
   * Constructor for the Swing Action Creator
   *
   * @param renderer the renderer that is using this creator
   */
  public SrAuiActionCreator( SrSwingRenderer renderer )
  {
    super( renderer );
  }

  /**
   * Creates an AUIML end-user action element.
   *
   * @param element is the end-user action element
   * @param descriptor is the new descriptor where configuration settings go
   * @param layoutManager is the parent layout manager controlling the constraints
   *
   * @return the new action component
   */
  public JComponent create( CmDataElement element, SrComponentDescriptor descriptor, SrGroupLayoutManager layoutManager ) throws RendererException
  {
    SrJButton actionComponent = null;
      
    String displayLabel = null;
    
    Dimension oldPreferredSize = null;
    JPanel panel = null;
    JComponent component = null;
      
    // Use the presentation type, if the element has one
    int componentType = getPresentationElementType( element );

    // -1 means the element has no presentation type.
    if ( componentType != -1 )
    {
      descriptor.m_componentType = componentType;
    }

    displayLabel = element.getCaptionText();

    actionComponent = new SrJButton( displayLabel );

    actionComponent.setMnemonic( element.getCaptionMnemonic() );

    // Hook up the renderer's listener for the action type
    //
    if( ((CmActionElement)element).getActionType() == 0 )
    {
      // complete
      actionComponent.addActionListener( m_renderer.m_completeListener );
    } else if( ((CmActionElement)element).getActionType() == 1 )
    {
      // cancel
      actionComponent.setFocusChecking( false );

      // Cancel and help buttons get the renderer and turn focus checking off. Help buttons get the
      // same treatment below.
      actionComponent.setRenderer( m_renderer );

      actionComponent.addActionListener( m_renderer.m_cancelListener );

      // Only frames and dialogs get the close adapter. With any other window, closing does not run
      // the cancel path and the flag is left unchanged.
      if( m_renderer.getWindow() instanceof JFrame )
      {
        CloseWindowAdapter closingAdapter = new CloseWindowAdapter( this, element.getName() );

        ((JFrame)m_renderer.getWindow()).addWindowListener( closingAdapter );

        m_renderer.m_closingAdapterSet = true;
      } else if( m_renderer.getWindow() instanceof JDialog )
      {
        CloseWindowAdapter closingAdapter = new CloseWindowAdapter( this, element.getName() );

        ((JDialog)m_renderer.getWindow()).addWindowListener( closingAdapter );

        m_renderer.m_closingAdapterSet = true;
      }

      // The focused component's input verifier does not run when focus moves to this button, so
      // cancel works even while a field holds invalid input.
      actionComponent.setVerifyInputWhenFocusTarget( false );
    } else if( ((CmActionElement)element).getActionType() == 4 )
    {
      // help
      actionComponent.setFocusChecking( false );

      actionComponent.setRenderer( m_renderer );

      actionComponent.addActionListener( m_renderer.m_helpListener );
    } else if( ((CmActionElement)element).getActionType() == 2 )
    {
      // open
      actionComponent.addActionListener( m_renderer.m_openListener );
    } else 
    {
      // Action type 3 and any type above 4 go to the renderer's general action listener.
      actionComponent.addActionListener( m_renderer.m_actionListenerFW );
    }

    ImageIcon theImageIcon = null;
    String audioSource = null;

    // Apply graphical and audio captions
    //
    CmMetaElement captionElement = element.getCaptionElement();

    if( captionElement != null )
    {
      String resourceFragment = null;
      captionElement.getMetaTextElement();

      // Add the icon image, if this cannot be found, use the broken image
      //
      try
      {
        // The lookup is inside the try, so a missing image falls back to the broken image instead
        // of failing creation.
        resourceFragment = captionElement.getImageSrc();

        if( resourceFragment != null )
        {
          theImageIcon = SrSystemResourceFinder.getImageResource( resourceFragment );
        }
      } catch (MissingResourceException ex)
      {
        debug( "icon not found" );
        UtTrace.logError( ex.getMessage() );
        theImageIcon = new ImageIcon( AuimlConstants.BROKEN_IMAGE );
      }

      audioSource = captionElement.getAudioSrc();
    
      if( audioSource != null )
      {
        // The audio listener is added in addition to the action-type listener, so one press does
        // both.
        SrAudioActionListener audioActionListener = new SrAudioActionListener( audioSource );
        descriptor.m_audioActionListener = audioActionListener;
        actionComponent.addActionListener( audioActionListener );
      }
    }

    // Apply a standard name
    actionComponent.setName( element.getName() );

    if( ((CmActionElement)element).isDefaultAction() == true )
    {
      // Only a default action becomes the window's default button.
      m_renderer.setDefaultButton( actionComponent );
    }

    // Get an unadorned button
    //
    actionComponent.setMargin( new Insets(0,0,0,0) );
    // Defaults: text centered below the icon. The icon position properties below can change this.
    actionComponent.setHorizontalTextPosition( SwingConstants.CENTER );
    actionComponent.setVerticalTextPosition( SwingConstants.BOTTOM );
    actionComponent.setHorizontalAlignment( SwingConstants.CENTER );
    actionComponent.setVerticalAlignment( SwingConstants.CENTER );

    // Add the icon and place the text relative to it
    //
    if ( theImageIcon != null )
    {
      actionComponent.setIcon( theImageIcon );

      // The style properties give the icon's position, so the text goes on the other side
      String horizontalAlign = element.getStyleProperty( "ICONHPOSITION" );
      String verticalAlign = element.getStyleProperty( "ICONVPOSITION" );

      if ( horizontalAlign != null )
      {
        if ( horizontalAlign.equalsIgnoreCase( "LEFT" ))
        {
          actionComponent.setHorizontalTextPosition( SwingConstants.RIGHT );
        } else if ( horizontalAlign.equalsIgnoreCase( "CENTER" ))
        {
          actionComponent.setHorizontalTextPosition( SwingConstants.CENTER );
        } else if ( horizontalAlign.equalsIgnoreCase( "RIGHT" ))
        {
          actionComponent.setHorizontalTextPosition( SwingConstants.LEFT );
        }
      } else
      {
        // A missing horizontal position counts as CENTER when the vertical position is read below.
        horizontalAlign = "CENTER";
      }

      if ( verticalAlign != null )
      {
        // A centered icon puts the text on the opposite vertical side. A left or right icon keeps
        // the text on the same vertical edge. For example, LEFT and TOP give text to the right of
        // the icon, aligned to its top. Unknown values keep the defaults, and matching ignores
        // case.
        if ( verticalAlign.equalsIgnoreCase( "CENTER" ))
        {
          actionComponent.setVerticalTextPosition( SwingConstants.CENTER );
        } else if ( horizontalAlign.equalsIgnoreCase( "CENTER" ))
        {
          if ( verticalAlign.equalsIgnoreCase( "TOP" ))
          {
            actionComponent.setVerticalTextPosition( SwingConstants.BOTTOM );
          } else if ( verticalAlign.equalsIgnoreCase( "BOTTOM" ))
          {
            actionComponent.setVerticalTextPosition( SwingConstants.TOP );
          }
        } else 
        {
          if ( verticalAlign.equalsIgnoreCase( "TOP" ))
          {
            actionComponent.setVerticalTextPosition( SwingConstants.TOP );
          } else if ( verticalAlign.equalsIgnoreCase( "BOTTOM" ))
          {
            actionComponent.setVerticalTextPosition( SwingConstants.BOTTOM );
          }
        }
      }
    }

    // Apply a hint text property
    if( element.getHintText() != null )
    {
      actionComponent.setToolTipText( element.getHintText() );
    }

    // Help actions are wrapped in a question mark help panel
    if( ((CmActionElement)element).getActionType() == 4 )
    {
      // Help buttons are wrapped in a question-mark help panel. That panel, not the button, is
      // then sized and laid out.
      panel = SrUtility.createQuestionMarkHelpPanel( m_renderer.getWindow(), actionComponent, element, m_renderer );
    }

    // Now layout the component...
    descriptor.m_layout = SrComponentDescriptor.LAYOUT_CONTROL12;

    // This component type replaces any presentation type set at the start of create.
    if ( panel == null )
    {
      descriptor.m_componentType = SrComponentDescriptor.CONTROL_BUTTON;
      descriptor.m_component = actionComponent;
      component = actionComponent;
    } else 
    {
      descriptor.m_componentType = SrComponentDescriptor.CONTROL_QUESTION_MARK_HELP;
      descriptor.m_component = panel;
      component = panel;
      // The key listener also goes on the inner button, so the context help keys work while the
      // button itself has focus.
      actionComponent.addKeyListener( m_renderer.m_contextHelpHandler );
    }

    oldPreferredSize = component.getPreferredSize();

    // Sizes are rounded up to a standard grid. For example, a preferred size of 95x28 becomes
    // 120x35.
    component.setPreferredSize( getStandardSize( oldPreferredSize ));

    // Absolutely located components get their preferred size
    if( element.getStyleProperty( "LOCATION" ) != null )
    {
      component.setSize( component.getPreferredSize() );
    }

    // The minimum equals the standard size, so the layout never shrinks the button below it.
    component.setMinimumSize( component.getPreferredSize() );

    if ( component == panel )
    {
      // Keep the help panel from growing
      component.setMaximumSize( component.getPreferredSize() );
    }

    // Take the above component and add him to the documents keystroke handler
    component.addKeyListener( m_renderer.m_contextHelpHandler );

    processPresentation( component, element );

    SrComponentDescriptor labelDescriptor = null;

    layoutManager.addComponent( descriptor, element, labelDescriptor, descriptor.m_layout, GridBagConstraints.NONE );

    return component;
  }

  /**
   * Get the standard size of the button, based on the size of the existing button
   *
   * @param oldPreferredSize the size of the old button
   *
   * @return the size, grown from 80x25 in steps of 40 wide and 10 high until it fits
   */
  static Dimension getStandardSize( Dimension oldPreferredSize )
  {
    // The loops always end, since each step is positive. A preferred size at or under 80x25 stays
    // 80x25, and 130x40 becomes 160x45.
    Dimension returnSize = new Dimension( 80, 25 );

    while ( returnSize.height < oldPreferredSize.height )
    {
      returnSize.height += 10;
    }

    while ( returnSize.width < oldPreferredSize.width )
    {
      returnSize.width += 40;
    }

    return returnSize;
  }

  /**
   * Returns the copyright
   *
   * @return the copyright
   */
  private static String getCopyright()
  {
    return "(C)Copyright Example Corp. 2000, 2001, 2002";
  }
}
