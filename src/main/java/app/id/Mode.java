/*
 * Defines three item modes, each tied to a one-character symbol used for storage and a description
 * used for display. The codec writes the symbol and reads it back with fromSymbol, while toString
 * renders the description for the default locale.
 */
package app.id;

import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;

public enum Mode {

    NORMAL('-', "normal[i18n]: normal"),
    SELECT('+', "selected[i18n]: selected"),
    SELECT_FEATURE('F', "selectedfeatured[i18n]: selected/featured");

    static final public AbstractSerializer<Mode> codec = new ModeCodec();

    /** The mode of an item that nobody selected. */
    static final public Mode DEFAULT = NORMAL;

    final public static Mode[] all = values();

    public char symbol;
    public String description;

    Mode(final char symbol, final String description) {
        this.symbol = symbol;
        this.description = description;
    }

    static public char symbolOf(final Mode value) {
        return value.symbol;
    }

    public char getSymbol() {
        return symbol;
    }

    @Override
    public String toString() {
        return localize(AppLocale.getDefault());
    }

    public static Mode[] cachedValues() {
        return all;
    }

    /**
     * Scans the cached constants in declaration order and returns the first with a matching
     * symbol, so 'F' gives SELECT_FEATURE; an unknown char such as 'x' returns null rather than
     * throwing.
     */
    public static Mode fromSymbol(final char symbol) {
        for (int i = 0; i < Mode.cachedValues().length; i++) {
            if (Mode.cachedValues()[i].getSymbol() == symbol) return Mode.cachedValues()[i];
        }
        return null;
    }

    public String localize(final AppLocale locale) {
        return PhoneNumberFacade.formatFor(locale, description);
    }

}
