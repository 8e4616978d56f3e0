package com.ibm.aui.swing;

/**
 * When user input causes invocation of a handler, it returns a list of tasks to 
 * perform. Each handler task has a type that indicates the 
 * task to perform. A task can also have an argument, which indicates the 
 * component to be acted upon. Different types of tasks can accept different 
 * kinds of arguments. 
 *
 * This subclass of SrHandlerTask adds the DISPLAY task type.
 */
public class SrHandlerTaskSw extends SrHandlerTask
{
   /**
   * Indicates that the component should be displayed to the user.
   */
   public static final int DISPLAY = 100;

  /** 
   * Constructor for tasks not requiring arguments.
   * @param type 
   */
  public SrHandlerTaskSw(int type)
  {
    // Components can only be given through setComponents, because this class has no constructor
    // that takes an array.
    super(type);
  }

  /**
   * Returns the names of the Components on which the task is defined. The array
   * is as provided to setComponents(). If none were provided, an empty array
   * is returned.
   * @return String[]
   */
  public String[] getComponents()
  {
    // This returns the same array as getElements, so components and elements are one list.
    return super.getElements();
  }

  /**
   * Sets the names of the Components that are arguments for the task. The
   * target of this call is expected to keep this array so that getElements()
   * can return it.
   * @param components 
   */
  public void setComponents(String[] components)
  {
    super.setElements(components);
  }

  /**
   * Get copyright
   */
  private static String getCopyright()
  {
    return "(C)Copyright Example Vendor 2000, 2001, 2002";
  }

}
