package com.ibm.aui.swing;

/**
 * A status wrapper around an input control. It shows whether the value in the control is in error
 * and whether the control must be filled in. Implementations are JComponents: the creators store
 * the wrapper as the descriptor's m_componentContainer and lay it out in place of the control.
 * SrAbstractComponentFactory.createStatusComponent supplies them (none by default).
 */
public interface ISrStatus
{
  /**
   * Marks the wrapped control as holding a value that failed verification (true) or as valid.
   */
  void setError(boolean error);

  /**
   * Marks the wrapped control as one that still needs a value (true) or as satisfied.
   */
  void setRequired(boolean required);
}
