package com.ibm.aui.swing;

// -------------------------------------------------------
// A user data-validation exception:
//
// This class is used to inform the user aplication that
// incorrect data is entered
// -------------------------------------------------------
public class SrUserDataException 
   extends IllegalArgumentException
{

   /**
    * Stays null until setFailingElement is called; neither constructor sets it. The class extends
    * IllegalArgumentException, so it is unchecked and callers need not declare it.
    */
   private String m_taskElementName;

   /**
    * Create a new SrUserDataException.
    */
   public SrUserDataException() 
   {
      super();
   }
  
   /**
    * Create an SrUserDataException with the given message.
    * @param message the detail message
    */
   public SrUserDataException(String message) 
   {
      super(message);
   }

   // ----------------------------------------------------------------
   // Retrieve the task element data
   // ----------------------------------------------------------------
   public String getFailingElement()
   {
      return m_taskElementName;
   }

   // ----------------------------------------------------------------
   // Update the task element data
   // ----------------------------------------------------------------
   public void setFailingElement (String failingElem) 
   {
      // No check is made; passing null clears the name.
      m_taskElementName = failingElem;
   }

   // ----------------------------------------------------------------
   // Method to return copyright notice as a String
   // ----------------------------------------------------------------
   private static String getCopyright()
   {  
      return "(C)Copyright Example Vendor 2000, 2001, 2002"; 
   } 
}
