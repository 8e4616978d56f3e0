package com.ibm.aui.swing;

import java.util.Vector;

/**
 * Swing implementation of an abstract descriptor.  Not meant to be used directly, but rather 
 * extended by other classes that want to extend <code>SrAbstractDescriptor</code>.
 */
public abstract class SrAbstractDescriptor 
{
  /**
   * Name of the element
   */
  private String m_name = null;

  /**
   * Title of the element this descriptor represents
   */
  private String m_title = null;

  /**
   * Tasks that handlers have added to this descriptor
   */
  private Vector m_handlerTasks = null;

   private String m_element = null; 
   private Object m_userObject = null;

   /**
    * Leaves name and title null, so toString returns an empty string until a title is set.
    */
   protected SrAbstractDescriptor()
   {
   }

  /**
   * Constructor
   *
   * @param name the name of the element this descriptor represents
   * @param title the title of the component this descriptor represents
   */
   protected SrAbstractDescriptor( String name, String title ) 
   {
     m_name = name;
     m_title = title;
   }

  /**
   * Constructor that takes an initial array of tasks.
   *
   * @param name the name of the component
   * @param title the title of the component
   * @param tasks an array of tasks
   */
  protected SrAbstractDescriptor( String name, String title, SrHandlerTask[] tasks )
  {
    m_name = name;
    m_title = title;
    // A null array throws NullPointerException. Null entries are stored as given, unlike
    // addHandlerTask, which skips nulls.
    m_handlerTasks = new Vector();

    for( int i = 0; i < tasks.length; i++ ) 
    {
      m_handlerTasks.addElement( tasks[ i ] );
    }
  }

  /**
   * Get the name of this element
   *
   * @return the name of this element
   */
  public String getName()
  {
    return m_name;
  }
  
  /**
   * Set the name of this element
   *
   * @param name the name to set this element to
   */
  public void setName( String name )
  {
    m_name = name;
  }

  /**
   * Get the title of this element
   *
   * @return the title of this element
   */
  public String getTitle()
  {
    return m_title;
  }
  
  /**
   * Set the title of this element
   *
   * @param title the title to set this element to
   */
  public void setTitle( String title )
  {
    m_title = title;
  }
  
  /**
   * Add a task to the list of tasks
   *
   * @param task the task to add
   */
  public void addHandlerTask( SrHandlerTask task )
  {
    if ( task != null ) 
    {
      // The task list is created only when the first task is added.
      if ( m_handlerTasks == null ) 
      {
        m_handlerTasks = new Vector();
      }
  
      // Duplicates are kept. Each add stores another entry.
      m_handlerTasks.addElement( task );
    }
  }

  /**
   * Remove a task from the lsit of tasks
   *
   * @param task the task to remove
   */
  public void removeHandlerTask( SrHandlerTask task )
  {

    if (( task != null ) && ( m_handlerTasks != null )) 
    {
      // removeElement drops only the first equal entry, so a task added twice needs two removals.
      m_handlerTasks.removeElement( task );
    }
  }
  
  /**
   * Returns the array of tasks that have been applied to this element.
   *
   * @return the array of tasks that have been applied to this element.
   */
  public SrHandlerTask[] getHandlerTasks()
  {
    if ( m_handlerTasks == null ) 
    {
      // Never returns null. Callers get an empty array when no task was ever added.
      return new SrHandlerTask[0];
    }
    // The array is a copy, so changing it does not change this descriptor's tasks.
    SrHandlerTask[] tasks = new SrHandlerTask[ m_handlerTasks.size() ];
    m_handlerTasks.copyInto( tasks );
    return tasks;
  }

  /**
   * Returns the user object of this descriptor, if there was one added.
   *
   * @return an object that was added as the user data
   */
  public Object getUserObject()
  {
    return m_userObject;
  }

  /**
   * Adds a user object, not interpreted at all by the renderer.
   *
   * @param object object to set as user data
   */
  public void setUserObject( Object object )
  {
    m_userObject = object;
  }    
  
  /**
   * Returns a string representation of this descriptor, which is the title, or an empty
   * string if there is no title.
   *
   * @return a string reperesetation of this descriptor
   */
  public String toString()
  {
    if ( m_title == null )
    {
      return "";
    } else 
    {
      return m_title;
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
