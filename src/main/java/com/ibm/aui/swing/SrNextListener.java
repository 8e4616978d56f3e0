package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmDataGroupElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.ui.util.UtTrace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * This class is a listener attached to a "NEXT" button on a Swing Wizard Page.  It performs two checks:
 *
 * 1) all of the data must be accepted by the pane before allowing the navigation to continue
 * 2) arbitrary wizard tasks are allowed to perform additional validation on the completed panel before allowing user navigation to proceed
 */
class SrNextListener implements ActionListener
{

   /**
    * The parent renderer.
    */
   private Renderer m_renderer = null;

   /**
    * The data definition group for the current wizard.
    */
   private CmDataGroupElement m_dgWizard = null;

   /**
    * Construct a new listener for the next wizard action.
    *
    * @param rend the parent renderer
    * @param dgWizard the group used for wizard navigation
    */
   public SrNextListener(Renderer rend, CmDataGroupElement dgWizard)
   {
      m_renderer = rend;
      m_dgWizard = dgWizard;
   }

   /**
    * Perform the default action for the wizard or if wizard actions for NEXT
    * are specified, only call those.
    * <OL>
    * <LI>Validate the values entered into the wizard page.
    * <LI>Launch the wizard action tasks for this page.
    * <LI>Display the next page and remove the current one.
    * <LI>Launch the wizard ACTIVATED tasks for the new page.
    * </OL>
    *
    * @param e the associated action event
    */
   public void actionPerformed(ActionEvent e)
   {
      // The renderer must be an SrSwingRenderer. Displaying the page also needs it to be an
      // SrWizardRenderer, or a ClassCastException follows.
      SrSwingRenderer rend = (SrSwingRenderer)m_renderer;

      try
      {
         // Storing validates the current page. Any DataException cancels the navigation.
         rend.storeAllValues( SrUtility.getSelectedGroup( m_dgWizard ));
      }
      catch ( DataException ex )
      {
         // SrDataException has already been shown to the user, so only other exceptions are
         // logged.
         if ( ex instanceof SrDataException )
         {
            // validation exceptions handled externally by error dialog
            // from within the storeAllValues method.
         }
         else
         {
            // log other exceptions
            UtTrace.logError( ex.toString() );
         }

         // The current page stays selected, and no listeners run.
         return;
      }

      CmGroupElement elem = SrUtility.getSelectedGroup( m_dgWizard );
      // Data-complete listeners run on the stored page before any NEXT task.
      rend.callRendererDataCompleteListeners( elem, elem.getInitialBinding(), null );

      // When NEXT tasks are registered, they choose the next page and the selection is not
      // advanced here. Without them, the next page in order is chosen.
      boolean defaultAction = false;

      // check the wizard tasks for customization
      if ( !rend.m_rendererActionListeners.isEmpty() )
      {
         ((SrSwingRenderer)m_renderer).callRendererActionListenersNonThreaded(m_dgWizard, "NEXT", null, elem);
         defaultAction = false;
         elem = SrUtility.getSelectedGroup( m_dgWizard );
      }
      else
      {
         defaultAction = true;
      }

      // if defaultAction
      if ( defaultAction )
      {
         // This moves one page forward, or stays put on the last page.
         selectNextPage();
      }

      // go to the next page and remove the current one
      elem = SrUtility.getSelectedGroup( m_dgWizard );
      ((SrWizardRenderer)m_renderer).displayPage( elem );

      // ACTIVATED tasks run only when some page is selected after navigation.
      if ( elem != null )
      {
         rend.callRendererActionListenersNonThreaded( elem, "ACTIVATED", elem.getInitialBinding(), null);
      }
   }

 
   /**
    * Returns the CmGroupElement that represents the selected wizard page.
    *
    * @param dgWizard the wizard's navigation group
    * @returns the CmGroupElement of the selected page
    */
   public static CmGroupElement getSelectedGroup( CmDataGroupElement dgWizard )
   {
      // Returns the first selected child, or null when none is selected or the group has no
      // children. Every logical child must be a CmGroupElement.
      Vector vLogicalChildren = dgWizard.getLogicalChildren();
      for ( int i = 0; i < vLogicalChildren.size(); i++ )
      {
         CmGroupElement elem = ( CmGroupElement)vLogicalChildren.elementAt(i);
         if ( elem.isSelected() )
         {
            return( elem );
         }
      }

      return( null );
   }

   /**
    * Selects the next wizard page.
    *
    */
   private void selectNextPage()
   {
      Vector vLogicalChildren = m_dgWizard.getLogicalChildren();
      for ( int i = 0; i < vLogicalChildren.size(); i++ )
      {
         CmGroupElement elem = ( CmGroupElement)vLogicalChildren.elementAt(i);
         // Only the first selected child counts, so only one step is taken.
         if ( elem.isSelected() )
         {
            // found select the next one
            if ( i + 1 < vLogicalChildren.size() )
            {
               ( ( CmGroupElement )vLogicalChildren.elementAt(i + 1) ).setSelected( true );
               // The next page is selected before the current one is cleared, so there is never a
               // moment when no page is selected. On the last page nothing changes.
               elem.setSelected( false );
               elem = ( CmGroupElement ) vLogicalChildren.elementAt(i + 1);
            }
            break;
         }
      }
   }

   /**
    * Stub for subclasses.
    *
    * @param ID
    */
   protected void displayPage( String ID )
   {
   }

   /**
    * Debug info, returns the copyright notice.
    */
   private static String getCopyright()
   {
      return( "(C)Copyright Example Corp. 2000, 2001, 2002" );
   }
}
