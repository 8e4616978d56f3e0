package com.ibm.aui.swing;

/**
 * The condition of a nested event loop: SrMessagePump.pumpEvents dispatches events while
 * evaluate() returns true.
 */
interface SrConditionalBlock
{
  /**
   * Called from the pump's thread before each event; false ends the loop.
   */
  boolean evaluate();
}
