package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataElement;
import com.ibm.ui.util.UtTrace;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Finds the renderer's messages (the SrMRI bundle) and loads images and audio clips.
 * Every member except the constructor is static, and none of them throws for a missing
 * message: they are called from static initialisers and from verifiers.
 */
public class SrSystemResourceFinder {

  /**
   * The base name of the message bundle.
   */
  private static String m_bundleName = "com.ibm.aui.swing.SrMRI";

  /**
   * Records the bundle base name; every caller passes "com.ibm.aui.swing.SrMRI".
   */
  public SrSystemResourceFinder(String bundleBaseName) {
    if (bundleBaseName != null) {
      m_bundleName = bundleBaseName;
    }
  }

  /**
   * The translated message for key, or the key itself when there is none.
   */
  public static String format(String key) {
    return format(key, null);
  }

  /**
   * The translated message for key with {0}, {1}, ... replaced by args.
   */
  public static String format(String key, Object[] args) {
    return message(Locale.getDefault(), key, args);
  }

  /**
   * The untranslated message for key, for log text.
   */
  public static String formatNonNLS(String key) {
    return formatNonNLS(key, null);
  }

  /**
   * The untranslated message for key with its arguments, for log text.
   */
  public static String formatNonNLS(String key, Object[] args) {
    return message(Locale.ROOT, key, args);
  }

  /**
   * Looks key up in the bundle for locale (Locale.ROOT: the untranslated bundle only) and formats
   * it. A missing bundle or key gives the key, followed by the arguments if there are any.
   */
  private static String message(Locale locale, String key, Object[] args) {
    if (key == null) {
      return "";
    }
    String pattern;
    try {
      ClassLoader loader = SrSystemResourceFinder.class.getClassLoader();
      ResourceBundle bundle = Locale.ROOT.equals(locale)
          ? ResourceBundle.getBundle(m_bundleName, locale, loader,
              ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT))
          : ResourceBundle.getBundle(m_bundleName, locale, loader);
      pattern = bundle.getString(key);
    } catch (MissingResourceException e) {
      return (args == null || args.length == 0) ? key : key + " " + Arrays.asList(args);
    }
    try {
      return MessageFormat.format(pattern, args == null ? new Object[0] : args);
    } catch (IllegalArgumentException e) {
      return pattern;
    }
  }

  /**
   * Loads an image from a class path resource ("com/ibm/aui/swing/sort_up.gif"), a URL or a file.
   *
   * @throws MissingResourceException when src names no loadable image
   */
  public static ImageIcon getImageResource(String src) {
    ImageIcon icon = new ImageIcon(getResourceURL(src));
    if (icon.getImageLoadStatus() == java.awt.MediaTracker.ERRORED || icon.getIconWidth() < 0) {
      throw missing(src);
    }
    return icon;
  }

  /**
   * The URL of an audio clip given as a class path resource, a URL or a file.
   *
   * @throws MissingResourceException when src names nothing that exists
   */
  public static URL getAudioResource(String src) {
    return getResourceURL(src);
  }

  /**
   * The image for src, or null when src is null or cannot be loaded. Never throws.
   */
  public static ImageIcon getIconFromSrc(String src) {
    if (src == null) {
      return null;
    }
    try {
      return getImageResource(src);
    } catch (MissingResourceException e) {
      return null;
    }
  }

  /**
   * The caption image of an element: the icon set on the element, else the one loaded from its
   * caption image source. Null when there is neither; the broken image, after logging, when the
   * source cannot be loaded. Never throws.
   */
  public static ImageIcon getCaptionImageIcon(CmDataElement element) {
    if (element == null) {
      return null;
    }
    if (element.getCaptionImageIcon() != null) {
      return element.getCaptionImageIcon();
    }
    String src = element.getCaptionImageSrc();
    if (src == null) {
      return null;
    }
    try {
      return getImageResource(src);
    } catch (MissingResourceException e) {
      UtTrace.logError(e.getMessage());
      return new ImageIcon(AuimlConstants.BROKEN_IMAGE);
    }
  }

  /**
   * Resolves src as a class path resource, then as a URL, then as a file name.
   */
  private static URL getResourceURL(String src) {
    if (src == null || src.length() == 0) {
      throw missing(src);
    }
    String path = src.startsWith("/") ? src.substring(1) : src;
    URL url = SrSystemResourceFinder.class.getClassLoader().getResource(path);
    if (url != null) {
      return url;
    }
    if (src.indexOf(':') > 1) {
      try {
        url = new URL(src);
        if (!"file".equals(url.getProtocol()) || new File(url.getPath()).exists()) {
          return url;
        }
      } catch (MalformedURLException e) {
        // not a URL: try it as a file name
      }
    }
    File file = new File(src);
    if (file.isFile()) {
      try {
        return file.toURI().toURL();
      } catch (MalformedURLException e) {
        // falls through to the exception below
      }
    }
    throw missing(src);
  }

  private static MissingResourceException missing(String src) {
    return new MissingResourceException(formatNonNLS("resourcenotfound", new Object[] {src}),
        SrSystemResourceFinder.class.getName(), String.valueOf(src));
  }
}
