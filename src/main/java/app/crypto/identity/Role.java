package app.crypto.identity;

import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.phone.util.PhoneNumberFacade;

/**
 *
 * A member role, ordered from the most to the least privileged.
 *
 */
public enum Role {

    OWNER('O', "Owner[i18n]: Owner"),

    ADMIN('A', "Admin[i18n]: Admin"),

    /**
     * The symbol 'M' differs from the name's first letter, so stored data keeps using 'M'.
     */
    ACTOR('M', "Actor[i18n]: Actor"),

    GUEST('G', "Guest[i18n]: Guest");

    public interface Marker {


    }

    public static final AbstractSerializer<Role> adapter = new RoleAdapter();


    public final char symbol;

    /**
     * The label for the enum, resolved for a locale by {@link #getLabel(AppLocale)}.
     */
    public final String label;

    private Role(char symbol, String label) {
        this.symbol=symbol;
        this.label=label;
    }

    public static char getSymbolOf(Role self) {
        return self.symbol;
    }

    public char getSymbol() {
        return symbol;
    }

    /**
     * Returns the string representation of this object.
     */
    @Override
    public String toString() {
        // Depends on the default locale, so the text can differ between runs.
        return getLabel(AppLocale.getDefault());
    }


    /**
     * Declared after the constants, so it is filled when the class loads and shared by every
     * caller.
     */
    public static final Role[] VALUES = Role.values();

    public static Role[] getValues() {
        return VALUES;
    }

    /**
     *
     * Returns {@code true} if and only if the given role is the same or more privileged.
     *
     */
    public boolean includes(Role role) {
        if (role == null) {

            return false;
        }

        // A lower ordinal means more privilege. For example, ADMIN.includes(GUEST) compares 3 <= 1
        // and is false, while GUEST.includes(ADMIN) is true.
        return role.ordinal() <= this.ordinal();
    }


    /**
     *
     * Returns the {@link Role} enumerated type associated with the
     * specified symbol.
     *
     */
    public static Role fromSymbol(char symbol) {
        // For each role,
        for (int i = 0; i < getValues().length; i++) {
            // check if the current role matches the specified symbol.
            if (getValues()[i].getSymbol() == symbol) {
                // Return the role matching the specified symbol.
                return getValues()[i];
            }
        }
        // Otherwise, return null.
        return null;
    }


    /**
     *
     * Returns the label describing the role for the given locale.
     *
     */
    public String getLabel(AppLocale locale) {
        // Resolves the label string through PhoneNumberFacade for the given locale.
        return PhoneNumberFacade.formatFor(locale, label);
    }


}
