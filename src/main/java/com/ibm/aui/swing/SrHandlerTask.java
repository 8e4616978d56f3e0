package com.ibm.aui.swing;

/**
 * When user input causes invocation of a handler, it returns a list of tasks to 
 * perform. Each handler task has a type that indicates the 
 * task to perform. A task can also have an argument, which indicates the 
 * element to be acted upon. Different types of tasks can accept different kinds
 * of arguments. Valid types are ENABLE, DISABLE, SHOW, HIDE, SELECT, DESELECT, 
 * REFRESH, ACTIVATE and DO_NOTHING.
 */
public class SrHandlerTask
{
   /* The type of task to perform */
   private int m_type;

   /* A list of Elements about which this task is performed, or null. */
   private String[] m_elements;

   /* Basic task types */

   /** 
    * Indicates that the element should be enabled
    */
   public static final int ENABLE     = 1;

   /** 
    * Indicates that the element should be disabled.
    */
   public static final int DISABLE    = 2;

   /** 
    * Indicates that the element should be refreshed.
    */
   public static final int REFRESH    = 3;

   /** 
    * Indicates that the element should be shown to the user.
    */
   public static final int SHOW       = 4;

   /** 
    * Indicates that the element should be hidden from the user.
    */
   public static final int HIDE       = 5;

   /** 
    * Indicates that the element should be selected into a group element
    */
   public static final int SELECT     = 6;

   /** 
    * Indicates that the element should be removed from a selection group
    */
   public static final int DESELECT   = 7;

   /**
    * Indicates that the element should become the currently active element in
    * a switch.
    */
   public static final int ACTIVATE   = 8;

  /** 
   * Indicates a noop
   */
   public static final int DO_NOTHING = 9;


  /** 
   * Constructor for tasks not requiring arguments.
   * @param type 
   */
  public SrHandlerTask(int type)
  {
    // Elements stay null, so getElements returns an empty array.
    m_type = type;
  }

  /** 
   * Constructor for tasks requiring arguments.
   * @param type 
   * @param elements 
   */
  public SrHandlerTask(int type, String[] elements)
  {
    m_type = type;
    // The array is kept as given. Changes the caller makes to it later are visible through
    // getElements.
    m_elements = elements;
  }

  /** 
   * Gets the type of the handler tasks, as an int.
   * @return int
   */
  public int getType()
  {
    return m_type;
  }

  /**
   * Returns the names of the Elements on which the task is defined. The array
   * is as provided to this task's constructor or to setElements(). If none
   * were provided, an empty array is returned.
   * @return String[]
   */

  public String[] getElements()
  {
     // This returns the stored array itself when one exists, and a new empty array on each call
     // otherwise. It never returns null.
     if (m_elements != null) {
        return m_elements;
     }
     else {
        return new String[0];
     }
  }

  /**
   * Sets the names of the Elements that are arguments for the task. The
   * target of this call is expected to keep this array so that getElements()
   * can return it.
   * @param elements 
   */
  public void setElements(String[] elements)
  {
    // Passing null is allowed; getElements then returns an empty array.
    this.m_elements = elements;
  }


  /**
   * Returns a descriptive string representation of this object.
   * @return String
   */
  public String toString()
  {
    String type = "";
    // Types outside 1 to 9, including SrHandlerTaskSw.DISPLAY, print as an empty type. The
    // elements are never included in the string.
    switch (m_type) {
      case ENABLE:      type = "ENABLE";      break;
      case DISABLE:     type = "DISABLE";     break;
      case REFRESH:     type = "REFRESH";     break;
      case SHOW:        type = "SHOW";        break;
      case HIDE:        type = "HIDE";        break;
      case SELECT:      type = "SELECT";      break;
      case DESELECT:    type = "DESELECT";    break;
      case ACTIVATE:    type = "ACTIVATE";    break;
      case DO_NOTHING:  type = "DO_NOTHING";  break;
      default:                                break;
    }

    return getClass().getName() + "[type=" + type + "]";
  }

  /**
   * Get copyright
   */
  private static String getCopyright()
  {
    return "(C)Copyright Example Vendor 2000, 2001, 2002";
  }

}
