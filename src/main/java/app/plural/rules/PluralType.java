package app.plural.rules;

import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;

/**
 * Identifies the category of plural rules.
 * 
 * Plural rules can vary not only by language but also by the purpose of the rule.
 */
public enum PluralType {
    CARDINAL("cardinal"),
    ORDINAL("ordinal"),
    RANGE("range");

    public static final PluralType DEFAULT = CARDINAL;
    public static final PluralType[] VALUES = values();

    public String label;

    private PluralType(String label) {
        this.label = label;
    }

    //
    // API
    //
    public String localize(AppLocale locale) {
        // The label is passed through the phone-number facade with the locale, so the displayed
        // text depends on that facade and not only on the label.
        return PhoneNumberFacade.formatFor(locale, label);
    }

    @Override
    public String toString() {
        // toString is locale-dependent; use the label field for a stable key.
        return localize(AppLocale.getDefault());
    }
}
