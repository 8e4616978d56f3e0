// Stand-in for an outside library (the trace utility, package com.ibm.ui.util), written from its
// callers in com.ibm.aui.swing.
package com.ibm.ui.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes trace messages to the java.util.logging logger "com.ibm.ui.util.UtTrace": errors as
 * SEVERE, warnings as WARNING, information as INFO and diagnostics as FINE (hidden by the default
 * logging configuration).
 */
public final class UtTrace
{
    private static final Logger m_logger = Logger.getLogger(UtTrace.class.getName());

    private UtTrace()
    {
    }

    public static void logError(String message)          { m_logger.log(Level.SEVERE, message); }
    public static void logError(Throwable thrown)         { m_logger.log(Level.SEVERE, String.valueOf(thrown), thrown); }
    public static void logWarning(String message)        { m_logger.log(Level.WARNING, message); }
    public static void logWarning(Throwable thrown)       { m_logger.log(Level.WARNING, String.valueOf(thrown), thrown); }
    public static void logInformation(String message)    { m_logger.log(Level.INFO, message); }
    public static void logDiagnostic(String message)     { m_logger.log(Level.FINE, message); }
}
