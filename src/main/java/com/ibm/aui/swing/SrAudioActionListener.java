package com.ibm.aui.swing;

import com.ibm.ui.util.UtTrace;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.MissingResourceException;

/**
 * This <code>ActionListener</code> is used to play an audio clip specified by the source attribute
 * of an element.
 *
 * @see ActionListener
 */
public class SrAudioActionListener implements ActionListener
{

  /**
   * The source of the audio clip to play
   */
  String m_soundSrc;

  /**
   * Constructor with source attribute to use for the audio clip
   *
   * @param soundSrc the audio clip to play when this action is invoked
   */
  public SrAudioActionListener( String soundSrc )
  {
    m_soundSrc = soundSrc;
  }

  /**
   * Returns the current source of the audio clip in this action
   *
   * @return source of the audio clip to play when action is performed
   */
  public String getAudioSrc()
  {
    return m_soundSrc;
  }

  /**
   * Sets the audio source.
   *
   * @param src the audio clip to play when this action is invoked
   */
  public void setAudioSrc( String src )
  {
    m_soundSrc = src;
  }

  /**
   * Plays the audio source
   *
   * @param event the event that caused this action to play
   */
  public void actionPerformed( ActionEvent event )
  {
    AudioClip clip = null;

    try 
    {
      // The clip is looked up on every action, so a source changed through setAudioSrc is used on
      // the next press.
      URL aURL = SrSystemResourceFinder.getAudioResource( m_soundSrc );

      if ( aURL == null )
      {
        // A missing clip is only logged. No exception reaches the caller and nothing plays.
        UtTrace.logWarning(  "Couldn't find audio clip " + m_soundSrc );
        return;
      }

      clip = Applet.newAudioClip( aURL );
    } catch ( MissingResourceException e )
    {
      // The error is logged and the clip stays null, so the play step below is skipped.
      UtTrace.logError( e );
    }

    if ( clip != null )
    {
      // Each press restarts the clip from the beginning.
      clip.play();
    }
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
