/*
 * Tells whether a URL starts with "mailto:"; null gives false.
 */
package net.oblafen;

public final class MailtoUtil {
  public static boolean isMailto(final String url){
    return ((url != null) && url.startsWith("mailto:"));
  }
}
