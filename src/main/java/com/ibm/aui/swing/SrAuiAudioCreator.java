package com.ibm.aui.swing;

import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmAudioElement;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmMetaElement;
import com.ibm.ui.util.UtTrace;

import java.awt.GridBagConstraints;
import java.util.MissingResourceException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * Creates audio elements as buttons that play the element's audio clip when pressed.
 */
public class SrAuiAudioCreator extends SrAuiCreator 
{
  public SrAuiAudioCreator(SrSwingRenderer renderer) 
  {
    super(renderer);
  }
    
  /**
   * Builds the audio button, attaches a listener that plays the element's clip, and registers it
   * with the layout manager.
   */
  public JComponent create( CmDataElement element, SrComponentDescriptor descriptor, SrGroupLayoutManager layoutManager ) throws RendererException
  {
    String displayLabel = null;

    // This component is graphical in nature, it is a button.
    SrJButton audioComponent = null;
    SrComponentDescriptor labelDescriptor = null;         

    // Default component type, unless a presentation type is given
    descriptor.m_componentType = SrComponentDescriptor.CONTROL_AUDIO;

    int componentType = getPresentationElementType( element );

    // A presentation type, when present, replaces the default type 132.
    if( componentType != -1 )
    {
      descriptor.m_componentType = componentType;
    }

    displayLabel = element.getCaptionText();

    audioComponent = new SrJButton( displayLabel );

    audioComponent.setMnemonic( element.getCaptionMnemonic() );

    // Apply an icon image, if this cannot be found, use the broken image.
    ImageIcon theImageIcon = null;

    CmMetaElement captionElement = element.getCaptionElement();

    if( captionElement != null )
    {
      String resourceFragment = null;

      // Add the icon image.
      //
      if( captionElement.getImageSrc() != null )
      {
        try
        {
          resourceFragment = captionElement.getImageSrc();

          theImageIcon = SrSystemResourceFinder.getImageResource( resourceFragment );
        } catch (MissingResourceException ex)
        {
          UtTrace.logError( ex.getMessage() );
          // A missing image is logged and the broken image is shown instead.
          theImageIcon = new ImageIcon( AuimlConstants.BROKEN_IMAGE );
        }

        if( theImageIcon != null )
        {
          audioComponent.setIcon( theImageIcon );

          // Set this aspect, just in case there is any caption text.
          audioComponent.setHorizontalTextPosition( SwingConstants.RIGHT );
          audioComponent.setVerticalTextPosition( SwingConstants.CENTER );
        }
      }
    }

    // The cast throws ClassCastException at run time if the element is not an audio
    // element. A null source is only looked up when the button is pressed.
    String audioSource = ((CmAudioElement)element).getSrc();

    SrAudioActionListener audioActionListener = new SrAudioActionListener( audioSource );
    descriptor.m_audioActionListener = audioActionListener;
    audioComponent.addActionListener( audioActionListener );
    
    audioComponent.setToolTipText( element.getHintText() );

    audioComponent.setName( element.getName() );

    // This is a context mouse entry point, at the button.
    if( ((CmAudioElement)element).getActionGroup() != null )
    {
      // The context menu opens from mouse events on the button only when the element has an action
      // group.
      audioComponent.addMouseListener( new SrContextMenu( m_renderer, ((CmAudioElement)element).getActionGroup() ) );
    }

    // Now layout the button...
    descriptor.m_layout = SrComponentDescriptor.LAYOUT_CONTROL12;
    descriptor.m_component = audioComponent;

    // Take the above component and add him to the documents keystroke handler
    audioComponent.addKeyListener( m_renderer.m_contextHelpHandler );

    // Apply the sizing...
    if( element.getStyleProperty( "LOCATION" ) != null )
    {
      // Absolutely located audio buttons get a fixed 110x25 size, not their preferred size.
      audioComponent.setSize( 110, 25 );
    } 
    // The minimum is the preferred size, not the fixed size set above.
    audioComponent.setMinimumSize( audioComponent.getPreferredSize() );

    processPresentation( audioComponent, element );

    // Inside a parent of type 16 the button gets a separate label
    if( element.getParentElement().getType() == 16 )
    {
      // Any other parent gets no label descriptor, so the button is laid out without a separate
      // label. The parent element must be non-null.
      labelDescriptor = createLabel( element );
    } 

    layoutManager.addComponent( descriptor, element, labelDescriptor, descriptor.m_layout, GridBagConstraints.NONE );

    return audioComponent;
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
