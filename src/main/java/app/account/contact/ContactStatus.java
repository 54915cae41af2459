/*
 * Lists the contact states, each with a one-character symbol that StatusCodec writes and a label
 * that is localized for display.
 */
package app.account.contact;

import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;

public enum ContactStatus {
  ADDED('+', "Added[i18n]: Added"),
  ADDED_MUTUAL('m', "AddedMutual[i18n]: Added/Mutual"),
  ADDED_FRIEND('f', "Friend[i18n]: Friend"),
  BLOCK('-', "Blocked[i18n]: Blocked");

  public static final AbstractSerializer<ContactStatus> CODEC = new StatusCodec();
  /**
   * Filled once; getAll returns this same array instead of a fresh copy from values().
   */
  public static final ContactStatus[] values = ContactStatus.values();

  public final char symbol;
  public final String label;

  private ContactStatus(char symbol, String label) {
    this.symbol = symbol;
    this.label = label;
  }

  public static char symbolOf(ContactStatus status) {
    return status.symbol;
  }

  public char getSymbol() {
    return symbol;
  }

  @Override
  public String toString() {
    // The text depends on the current default locale, so it can differ between calls.
    return localize(AppLocale.getDefault());
  }

  public static ContactStatus[] getAll() {
    return values;
  }

  // null when no status uses the symbol
  public static ContactStatus fromSymbol(char ch) {
    // Scans in declaration order; for example, 'm' matches ADDED_MUTUAL on the second pass.
    for (int i = 0; i < getAll().length; ++i) {
      if (getAll()[i].getSymbol() == ch) {
        return getAll()[i];
      }
    }

    return null;
  }

  public String localize(AppLocale locale) {
    return PhoneNumberFacade.formatFor(locale, label);
  }
}
