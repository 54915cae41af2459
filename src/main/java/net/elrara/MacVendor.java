/*
 * Guesses a virtualization vendor label from a MAC address prefix, or returns null.
 */
package net.elrara;

public final class MacVendor {
  
  // Guesses a virtual machine vendor from a MAC address prefix.
  public static String vendorOf(final String mac){
    if (mac != null){
      // Prefixes match only the uppercase, hyphen-separated form, so "00:50:56:..." or lowercase
      // input returns null; each label ends in "/etc.".
      if (mac.startsWith("00-50-56-") || mac.startsWith("00-0C-29-") || mac.startsWith("00-05-69-")){
        return "VMware" + "/etc.";
      } else if (mac.startsWith("00-03-FF-")){
        return "Hyper-V" + "/etc.";
      } else if (mac.startsWith("00-16-3E-")){
        return "Oracle VM" + "/etc.";
      } else if (mac.startsWith("00-1C-42-")){
        return "Parallels" + "/etc.";
      } else if (mac.startsWith("08-00-27-")){
        return "Sun xVM" + "/etc.";
      } else {
        return null; // can't tell
      }
    } else {
      return null;
    }
  }
}
