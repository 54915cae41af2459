/*
 * Wraps one email address string. create and validateAndSet require an @ somewhere in the input
 * and store the value trimmed, throwing RecoverableError otherwise. The static setAddress, which
 * EmailAdapter uses, stores any value without that check. Equality and the hash code depend on the
 * address alone.
 */
package app.person.contact;

import app.glyph.error.RecoverableError;
import app.loader2.AbstractSerializer;

public final class Email {
    public static final AbstractSerializer<Email> ADAPTER = new EmailAdapter();
    public String address;

    public static String getAddress(final Email target) {
        return target.address;
    }

    public void validateAndSet(String aValue) throws RecoverableError {
        // The @ check runs on the untrimmed input, and trim then removes the outer whitespace, so
        // " a@b " is stored as "a@b". An input such as "ab" throws and leaves the previous address
        // unchanged. A null input throws NullPointerException.
        if (!aValue.contains("@")) {
            throw new RecoverableError("EmailDoesNotContainAtMarkETC[i18n]: Email address does not contain an @-mark.");
        }
        this.address = aValue.trim();
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other instanceof Email) {
            Email otherTyped = (Email) other;
            // Compares addresses case-sensitively, and the address on this side must be non-null.
            return address.equals(otherTyped.address);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }

    @Override
    public String toString() {
        return address;
    }

    public Email() {}

    /**
     * Stores the value as given, with no @ check and no trimming.
     */
    public static String setAddress(final Email target, final String value) {
        target.address = value;
        return value;
    }

    /**
     * Goes through validateAndSet, so a RecoverableError escapes from here before any Email is
     * returned.
     */
    public static Email create(final String newValue) throws RecoverableError {
        Email result = new Email();
        result.validateAndSet(newValue);
        return result;
    }

    public String getAddress() {
        return this.address;
    }
}
