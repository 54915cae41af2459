package app.account.status;

import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;

/* Verification tier of an account, encoded by its char code, 
 * with a localized label. */
public enum AccountTier {
  UNVERIFIED('-', "AccountTierUnverified[i18n]: unverified"), 
  VERIFIED('+', "AccountTierVerified[i18n]: verified"),
  VERIFIED_TRUSTED('T', "AccountTierVerifiedX[i18n]: verified/X");
  
  public static final AbstractSerializer<AccountTier> serializer 
      = new AccountTierSerializer();
  
  /**
   * Cached copy of values(); all() returns this shared array, so callers must not modify it.
   */
  public static final AccountTier[] all = AccountTier.values();

  public static AccountTier[] all() { return all; }

  public final char code;
  public final String label;
  
  private AccountTier(char code, String label) {
    this.code = code;
    this.label = label;
  }
  
  /**
   * Linear scan over three tiers; returns null when no tier has the given code, e.g. 'X'.
   */
  public static AccountTier fromCode(char code) {
    for (int i = 0; i < all().length; i++) {
      if (all()[i].getCode() == code) return all()[i];
    }
    return null;
  }

  public char getCode() { return code; } 

  /**
   * Both VERIFIED and VERIFIED_TRUSTED count as verified.
   */
  public boolean isVerified() { return (this != UNVERIFIED); }
  
  public String localize(AppLocale locale) {
    return PhoneNumberFacade.formatFor(locale, label);
  }
  
  @Override
  public String toString() {
    return localize(AppLocale.getDefault());
  }

  public static char getCode(AccountTier value) { return value.code; }
}
