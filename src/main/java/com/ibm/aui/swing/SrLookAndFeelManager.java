package com.ibm.aui.swing;

import com.ibm.ui.util.UtTrace;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

class SrLookAndFeelManager {

  private static boolean m_messageIssued = false;

  // This method will set the look and feel.
  // It only acts while the current LF is Metal.
  // It then tries to set the default platform one.
  // If the platform is not supported, Metal will be used.
  public static void setLookAndFeel() {

     // Only acts while Metal is current, so a look and feel set earlier is kept and later calls do
     // nothing.
     if (UIManager.getLookAndFeel() instanceof MetalLookAndFeel) {

        // Upper-casing makes the substring matches below case-insensitive.
        String osName =
            System.getProperty("os.name").toUpperCase();

        javax.swing.LookAndFeel targetLnF = null;

        if (osName.indexOf("WINDOWS") != -1) { // Windows
          targetLnF = new com.sun.java.swing.plaf.windows.
              WindowsLookAndFeel();
        } else if (osName.indexOf("AIX") != -1) { // AIX
          // AIX, Linux and Solaris all get Motif; any other platform gets a new Metal instance.
          targetLnF = new com.sun.java.swing.plaf.motif.MotifLookAndFeel();
        } else if (osName.indexOf("LINUX") != -1) { // Linux
          targetLnF = new com.sun.java.swing.plaf.motif.MotifLookAndFeel();
        } else if (osName.indexOf("SOLARIS") != -1) { // Solaris
          targetLnF = new com.sun.java.swing.plaf.motif.MotifLookAndFeel();
        } else {
          targetLnF = new javax.swing.plaf.metal.MetalLookAndFeel();
        }

        // The target is the argument for both the information and the error message.
        Object[] arr = new Object[] {targetLnF};
        com.ibm.ui.util.UtTrace.logInformation(SrSystemResourceFinder.
                                  formatNonNLS("settinglookandfeel", arr));

        // Try setting the target LF, log an error if unsupported
        try {
          // On failure the error is logged, not thrown, and the current look and feel stays.
          UIManager.setLookAndFeel(targetLnF);
        } catch (javax.swing.UnsupportedLookAndFeelException ulf) {
          UtTrace.logError(SrSystemResourceFinder.formatNonNLS("lookandfeelerror", arr));
        }
      }

  }


  //------------------------------
  private static String getCopyright() {
    return "(C)Copyright IBM Corp. 2000, 2001, 2002";
  }
  //------------------------------

}
