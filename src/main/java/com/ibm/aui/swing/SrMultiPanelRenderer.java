package com.ibm.aui.swing;

import com.ibm.aui.Renderer;
import com.ibm.aui.RendererContainer;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataDefinition;

import java.util.Locale;

/**
 * The SrMultiPanelRenderer class renders a CmDataElement as complex Swing 
 * components.
 */
public class SrMultiPanelRenderer extends SrSwingRenderer implements com.ibm.aui.Renderer
   {
   
   /**
    * Resource finder for the Swing renderer messages.
    */
   public static SrSystemResourceFinder m_loader = new SrSystemResourceFinder( "com.ibm.aui.swing.SrMRI" );


   /**
    * Constructor.
    * 
    * @exception RendererException  if the renderer cannot be created.
    */
   public SrMultiPanelRenderer() throws RendererException
      {
      // All setup is left to SrSwingRenderer. This class adds no instance state, only the shared
      // static m_loader.
      super();
      }

   /**
    *  Constructs a renderer for the given data definition.
    *
    * @param dd             The data definition.
    * @param id             The identifier.
    * @param locale         The locale to be used.
    * @param rendererContainer The renderer container.
    * @exception RendererException if the renderer cannot be created.
    */
   public SrMultiPanelRenderer( CmDataDefinition dd, String id, Locale locale, RendererContainer rendererContainer ) throws RendererException
      {
      // All arguments go to SrSwingRenderer unchanged, and any RendererException comes from there.
      super( dd, id, locale, rendererContainer );
      }

   private static String getCopyright()
      {
      return "(C)Copyright Example Corp. 2000, 2001, 2002";
      }
   }
