package com.ibm.aui.swing;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.lang.reflect.Method;
import java.security.AccessController;

import sun.security.action.GetPropertyAction;

/**
 * Message queue dispatch loop for a nested event loop.
 *
 * <p>Implementation: The <code>MessagePump</code> takes events from the passed
 * event queue and dispatches them to specific <code>AwtComponents</code>
 * or <code>MenuComponents</code>.  In addition, <i>ActiveEvents</i> are
 * dispatched by calling the corresponding <i>dispatch</i> method.  This
 * loop stops pumping messages as soon as the state of the passed
 * <code>SrConditionalBlock</code> changes to <i>false</i> or
 * <code>stopDispatching</code> is called.
 */
class SrMessagePump
{
   /**
    * The event queue used by this pump.
    */
   private EventQueue m_queue;

   /**
    * Dispatch state.
    */
   private boolean m_doDispatch = true;

   /*
    * Lookup state of the AWT exception handler class.
    */
   private static final String handlerPropName = "sun.awt.exception.handler";
   /**
    * Lookup cache shared by all pumps. Null means the property has not been read yet; NO_HANDLER
    * means there is no usable handler.
    */
   private static String handlerClassName = null;
   /**
    * Compared by identity (==), never by value. It is a distinct object made with new String(), so
    * no string read from the property can ever be this instance.
    */
   private static String NO_HANDLER = new String();
   /**
    * Filled lazily the first time a handler method is looked up, then reused.
    */
   static Class throwableClass;

   /****************************************************************************/
   /* empty event used to wake up the event thread                             */
   /****************************************************************************/
   static class EmptyEvent
         extends AWTEvent
      implements ActiveEvent
   {
      private final SrMessagePump pump;

      public EmptyEvent(SrMessagePump pump)
      {
         // The pump is the event source. Because this is an ActiveEvent, pumpOneEvent calls its
         // empty dispatch and never routes it to a component. Its only effect is to return from a
         // blocking getNextEvent.
         super(pump, 0);
         this.pump = pump;
      }

      /**
       * Dispatches the event.
       */
      public void dispatch()
      {
      }
   }

   /****************************************************************************/
   /* constructor                                                              */
   /****************************************************************************/
   /**
    * Creates a new message pump working on the passed event queue.
    *
    * @param queue  A queue to dispatch events from.
    */
   public SrMessagePump( EventQueue queue )
   {
      // The queue is not checked. With a null queue, isDispatching, stopDispatching and the pump
      // loop all throw NullPointerException.
      m_queue = queue;
   }

   /**
    * Returns the event queue for this pump.
    *
    * @return The queue used for dispatching.
    */
   public EventQueue getEventQueue()
   {
      return( m_queue );
   }

   /**
    * Checks whether the given queue is dispatched
    * through this pump.
    *
    * @param queue The queue to enquire.
    */
   public boolean isDispatching( EventQueue queue )
   {
      // Uses equals, so passing null returns false.
      return( m_queue.equals( queue ));
   }

   /**
    * Stops the message pump.
    */
   public void stopDispatching()
   {
      // set dispatch flag to stop loop
      m_doDispatch = false;
      // post a "useless" event to get to the event thread
      m_queue.postEvent( new EmptyEvent( this ));
   }

   /****************************************************************************/
   /* Public Interface                                                         */
   /****************************************************************************/
   /**
    * Runs the message loop.  Call this method after having
    * created the pump with all parameter. Note: this method must be
    * called from within the pump thread! If <code>condition</code> is
    * <i>false</i>, the pump will return immediately. Otherwise
    * messages waiting on the queue will be dispatched before the
    * pump gets the control.
    *
    * @param condition  Condition to determine loop termination.
    */
   void pumpEvents( SrConditionalBlock condition )
   {
      // loop until condition is false
      while( m_doDispatch && condition.evaluate())
      {
         // abort loop if interrupted
         if( Thread.currentThread().isInterrupted())
            m_doDispatch = false;
         // pump next event
         else if( !pumpOneEvent())
            m_doDispatch = false;
      }

      // post a "useless" event to get to the event thread
      m_queue.postEvent( new EmptyEvent( this ));
   }

   /****************************************************************************/
   /* Internal Methods                                                         */
   /****************************************************************************/
   /**
    * Dispatches a single event to the appropriate target.
    * This method returns <i>false</i> if the dispatching thread was
    * interrupted or stopped, otherwise <i>true</i>.
    */
   boolean pumpOneEvent()
   {
      // ThreadDeath and InterruptedException end the loop. Any other Throwable is reported and
      // pumping goes on. The specific catches must stay ahead of the Throwable catch, or they
      // would never be reached.
      try
      {
         // get next event (may block)
         AWTEvent event = m_queue.getNextEvent();
         // get event source
         Object source = event.getSource();

         // check for an active object
         if( event instanceof java.awt.ActiveEvent )
            ((ActiveEvent) event).dispatch();
         // check for pure AWT components
         else if( source instanceof Component )
            ((Component) source).dispatchEvent( event );
         // check for menu components
         else if( source instanceof MenuComponent )
            ((MenuComponent) source).dispatchEvent( event );
         // unknown event type or invalid source
         else
            System.err.println( "unable to dispatch event: " + event );

         return( true );
      }
      catch( ThreadDeath err )
      {
         // ThreadDeath is not rethrown. Returning false makes pumpEvents clear m_doDispatch and
         // stop.
         return( false );
      }
      catch( InterruptedException err )
      {
         // getNextEvent was interrupted while it waited for an event.
         return( false );
      }
      catch( Throwable err )
      {
         // The stack trace is printed only when no handler accepted the exception.
         if( !handleException( err ))
         {
            System.err.println( "Exception occurred during event dispatching:" );
            err.printStackTrace();
         }
      }

      // A failed dispatch still returns true, so one bad event does not stop the pump.
      return( true );
   }

   /**
    * Passes the exception to the handler class named by the
    * "sun.awt.exception.handler" property.
    *
    * @return <i>true</i> if a handler took the exception.
    */
   private boolean handleException( Throwable thrown )
   {
      try
      {
         // An earlier lookup found no handler or could not load it, so the exception is left to
         // the caller to print.
         if( handlerClassName == NO_HANDLER )
            return( false );

         if( handlerClassName == null )
         {
            // The property is read only once per class, not once per exception.
            handlerClassName = AccessController.doPrivileged(
               new GetPropertyAction( handlerPropName ));
            if( handlerClassName == null )
            {
               // An absent property is cached, so later exceptions skip the lookup.
               handlerClassName = NO_HANDLER;
               return( false );
            }
         }

         Method handler;
         Object newInstance;
         try
         {
            // The handler class is loaded and initialized through the current thread's context
            // class loader.
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Class cls = Class.forName( handlerClassName, true, loader );
            // The handler needs a public method handle(Throwable).
            handler = cls.getMethod( "handle", new Class[]{ throwableClass == null ? (throwableClass = classForName( "java.lang.Throwable" )) : throwableClass });
            // Every exception gets a new handler instance, so the class needs a public no-argument
            // constructor.
            newInstance = cls.newInstance();
         }
         catch( Throwable err )
         {
            // Any failure to load or instantiate the handler disables handler lookup from then on.
            handlerClassName = NO_HANDLER;
            return( false );
         }

         // If the handler itself throws, the outer catch returns false and the original exception
         // is printed.
         handler.invoke( newInstance, new Object[]{ thrown });
         return( true );
      }
      catch( Throwable err )
      {
      }

      return( false );
   }

   /**
    * Debug info, returns the copyright notice.
    */
   private static String getCopyright()
   {
      return( "(C)Copyright Example Corp. 2000, 2001, 2002" );
   }

   /**
    * Loads a class by name, reporting a missing class as
    * <code>NoClassDefFoundError</code>.
    */
   static Class classForName( String name )
   {
      try
      {
         // Resolved through the class loader of SrMessagePump.
         return Class.forName( name );
      }
      catch( ClassNotFoundException err )
      {
         // Turns the checked exception into an Error, so it can be used inside an expression such
         // as the throwableClass lookup.
         throw new NoClassDefFoundError( err.getMessage() );
      }
   }
}
