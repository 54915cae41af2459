/*
 * Represents a phone number in international form, compared and hashed by its number string alone,
 * so checked and flagged do not affect equality. parse and parseWithFlags build an instance
 * through setValidatedNumber, which keeps only '+' and digits, then requires a leading '+' and a
 * recognised country prefix, throwing RecoverableError otherwise.
 */
package app.person.contact;

import app.glyph.error.RecoverableError;
import app.loader2.AbstractSerializer;
import app.phone.util.StringValidator.AllowedCharsValidator;
import app.text.digits.CountryPrefixes;

public final class PhoneNumber {

    public static final AbstractSerializer<PhoneNumber> SERIALIZER = new PhoneNumberSerializer();

    public String number;
    public boolean checked;
    public boolean flagged;

    public String getNumber() {
        return number;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (!(o instanceof PhoneNumber)) return false;
        PhoneNumber other = (PhoneNumber)o;
        // Requires this number to be non-null; parse and parseWithFlags always set it before
        // returning.
        return number.equals(other.number);
    }

    @Override
    public int hashCode() {
        return number.hashCode();
    }

    @Override
    public String toString() {
        return number;
    }

    public PhoneNumber() {}

    public void setValidatedNumber(String xNumber) throws RecoverableError {
        // Keep only '+' and digits, so equals() compares normalized numbers.
        xNumber = AllowedCharsValidator.replaceDisallowed("+0123456789", xNumber, "");

        // Example: "(+1) 555-0100" is stripped to "+15550100" and passes this check, while "001
        // 555" becomes "001555" and fails.
        if (!xNumber.startsWith("+")) {
            throw new RecoverableError("Number doesn't start with the international dialing prefix \"+\".");
        }

        {
            String xCountryCode = CountryPrefixes.findCountry(xNumber);
            if (xCountryCode == null) {
                throw new RecoverableError("Number doesn't start with a valid international country prefix.");
            }
        }

        // The field is assigned only after both checks pass, so a rejected input leaves the
        // previous number unchanged.
        number = xNumber;
    }

    public static PhoneNumber parse(String number) throws RecoverableError {
        return parseWithFlags(number, false, false);
    }

    public static PhoneNumber parseWithFlags(String number, boolean checked, boolean flagged) throws RecoverableError {
        PhoneNumber x = new PhoneNumber();
        x.setValidatedNumber(number);
        x.checked = checked;
        x.flagged = flagged;
        return x;
    }
}
