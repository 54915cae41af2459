/*
 * Lists account standings, each with a one-character code and a label localized through
 * PhoneNumberFacade.formatFor. isBanned and isDisabled compare ordinals, so the declaration order
 * from DELETED up to ENABLED_ROOT is part of their meaning, and AccountStatusSerializer also
 * writes the ordinal.
 */
package app.account.status;

import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;

/**
 * Account standing on plaform.
 */
public enum AccountStatus {

    DELETED('x', "deleted[i18n]: deleted"),
    INVALID('-', "disabled[i18n]: disabled"),
    MINIMAL('b', "banned[i18n]: banned"),
    LIMITED('s', "silenced[i18n]: silenced"),
    ENABLED('+', "enabled[i18n]: enabled"),
    ENABLED_ROOT('R', "enabledX[i18n]: enabled/X");

    public static final AbstractSerializer<AccountStatus> SERIALIZER = new AccountStatusSerializer();

    public static final AccountStatus[] VALUES = AccountStatus.values();

    public static char getCode(AccountStatus item) {
        return item.code;
    }

    public final String label;
    public final char code;

    AccountStatus(char code, String label) {
        this.code = code;
        this.label = label;
    }

    public boolean isBanned() {
        // True for DELETED, INVALID and MINIMAL, the first three constants.
        return this.ordinal() <= MINIMAL.ordinal();
    }

    public boolean isDisabled() {
        // True for DELETED and INVALID only.
        return this.ordinal() <= INVALID.ordinal();
    }

    public boolean isEnabled() {
        // Only the two enabled constants count; the other four do not.
        return this == ENABLED || this == ENABLED_ROOT;
    }

    public static AccountStatus[] all() {
        return VALUES;
    }

    public static AccountStatus fromCode(char c) {
        AccountStatus status;
        switch (c) {
            case 's':
            // '~' is what AccountStatusSerializer writes for both MINIMAL and LIMITED, and it
            // always decodes as LIMITED.
            case '~':
                status = LIMITED;
                break;
            case 'b':
                status = MINIMAL;
                break;
            case 'x':
                status = DELETED;
                break;
            case '-':
                status = INVALID;
                break;
            case 'R':
                status = ENABLED_ROOT;
                break;
            case '+':
                status = ENABLED;
                break;
            default:
                // An unknown character falls back to INVALID rather than null.
                status = INVALID;
                break;
        }
        return status;
    }

    public String localize(AppLocale locale) {
        return PhoneNumberFacade.formatFor(locale, label);
    }

    public String toString() {
        return localize(AppLocale.getDefault());
    }

    public char getCode() {
        return getCode(this);
    }
}
