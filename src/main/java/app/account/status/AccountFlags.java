/*
 * Holds a set of AccountFlag values as bits in one byte, where bit n stands for the flag with
 * ordinal n, plus an extras value that add fills in when the first flag goes into an empty set.
 * Sets are built with of or empty, tested with has and isNotEmpty, and shown by describe as a
 * comma-separated list of localized titles. Equality and hashing look only at the bits. The nested
 * AccountFlag enum supplies the ordinals, codes and titles.
 */
package app.account.status;

import app.clock.sync.DateFormatter;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.phone.util.PhoneNumberFacade;

/**
 * Negative conduct
 */
public final class AccountFlags {

    public static final AbstractSerializer<AccountFlags> SERIALIZER = new AccountFlagsSerializer();
    /**
     * Initialized after SERIALIZER, since static fields run in order. It is one shared instance
     * with public fields, and add mutates, so adding to EMPTY changes it for every holder.
     */
    public static final AccountFlags EMPTY = AccountFlags.empty();

    public static byte getBits(AccountFlags item) {
        return item.bits;
    }

    public static DateFormatter getExtras(AccountFlags item) {
        return item.extras;
    }

    public byte bits;
    public DateFormatter extras;

    public AccountFlags(byte bits, DateFormatter formatter) {
        this.bits = bits;
        this.extras = formatter;
    }

    public boolean has(AccountFlag flag) {
        // Example: RUDE has ordinal 1, so the mask is 2; a set holding DUPE and SPAM has bits 5,
        // and 5 & 2 is 0, so it does not have RUDE.
        return 0 != (bits & (1 << flag.ordinal()));
    }

    public void add(AccountFlag flag) {
        // extras is replaced only when the set was empty before this call; adding a second flag,
        // or one already present, keeps the existing value.
        if (bits == 0) {
            extras = DateFormatter.getInstance();
        }
        bits |= (1 << flag.ordinal());
    }

    public boolean isNotEmpty() {
        return bits != 0;
    }

    @Override
    public int hashCode() {
        // Matches equals, which also ignores extras.
        return bits;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (other instanceof AccountFlags) {
            AccountFlags accountFlags = (AccountFlags) other;
            return this.bits == accountFlags.bits;
        } else {
            return false;
        }
    }

    public static AccountFlags empty() {
        return of();
    }

    public static AccountFlags of(AccountFlag... values) {
        // Starts with extras null, so of() with no values keeps extras null; passing a flag twice
        // sets the same bit twice with no effect.
        AccountFlags target = new AccountFlags((byte) 0, null);
        for (int i = 0; i < values.length; i++) {
            target.add(values[i]);
        }
        return target;
    }

    public String describe(AppLocale local) {
        String result;
        // An empty set shows as "-" rather than as an empty string.
        if (this.bits == 0) {
            result = "-";
        } else {
            result = null;
            for (int i = 0; i < AccountFlag.all().length; i++) {
                if (has(AccountFlag.all()[i])) {
                    // Titles follow declaration order with ", " between them; result starts null
                    // so that the first title gets no separator.
                    result = (result == null ? "" : result + ", ") +
                            AccountFlag.all()[i].localize(local);
                }
            }
        }
        return result;
    }

    public String toString() {
        return describe(AppLocale.getDefault());
    }

    public enum AccountFlag {

        DUPE('a', "AccountFlagAbuse[i18n]: Abuse", "Cheating, Multi-Account, Scamming."),
        RUDE('m', "AccountFlagManner[i18n]: Manner", "Rude Behavior, Bad Language/Names."),
        SPAM('s', "AccountFlagSpam[i18n]: Spam", "Spamming Wall, Chat, etc.");

        public final static AbstractSerializer<AccountFlag> SERIALIZER = new AccountFlagSerializer();
        public final static AccountFlag[] VALUES = values();

        public static char getCode(AccountFlag item) {
            return item.code;
        }

        public final String title;
        public final char code;
        public final String description;

        AccountFlag(char code, String title, String description) {
            this.code = code;
            this.title = title;
            this.description = description;
        }

        public char getCode() {
            return getCode(this);
        }

        public String toString() {
            return localize(AppLocale.getDefault());
        }

        public static AccountFlag[] all() {
            return VALUES;
        }

        public static AccountFlag fromCode(char code) {
            AccountFlag result = null;
            // Linear scan over the declared codes; a character that matches none leaves result
            // null.
            for (int i = 0; i < all().length; i++) {
                if (all()[i].getCode() == code) {
                    result = all()[i];
                    break;
                }
            }
            return result;
        }

        public String localize(AppLocale locale) {
            return PhoneNumberFacade.formatFor(locale, title);
        }

        public String getTitle() {
            return title;
        }
    }
}
