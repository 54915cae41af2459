/*
 * Base for plural rules that need a number's parts: parse splits decimal text into its double
 * value, integer part, fraction digits as a long and their count, then passes them to the
 * subclass's select. Any parse failure returns PluralCategory.DEFAULT instead of throwing.
 */
package app.plural.rules;

/**
 * Selects a plural category given the numeric components of a number.
 */
public abstract class NumberPluralParser implements PluralParser {
    @Override
    public final PluralCategory parse(String text, PluralType type) {
        try {
            double dValue;
            long integer;
            long fraction;
            int fractionDigits;

            int decimalPointIndex = text.indexOf('.');
            if(decimalPointIndex >= 0) { // assume double
                dValue = Double.parseDouble(text);
                // The cast truncates toward zero, so "-2.7" gives integer -2 and fraction 7.
                integer = (long)dValue;
                // Digits are counted as written, trailing zeros included: "1.50" gives
                // fractionDigits 2 and fraction 50, while "1." gives 0 digits and fraction 0.
                fractionDigits = text.length() - (decimalPointIndex + 1);
                if(fractionDigits > 0) {
                    String fractionalPart = text.substring(decimalPointIndex + 1);
                    fraction = Long.parseLong(fractionalPart);
                } else {
                    fraction = 0;
                }
            } else {
                // Without a point the text must be a plain long; "1e3" fails here and yields
                // DEFAULT.
                integer = Long.parseLong(text);
                fraction = 0;
                dValue = integer;
                fractionDigits = 0;
            }

            return select(type, dValue, integer, fraction, fractionDigits);
        } catch(Exception ex) {
            return PluralCategory.DEFAULT;
        }
    }

    /**
     * Returns the plural category for the integer component and/or
     * the fractional component.
     */
    public abstract PluralCategory select(PluralType type, double dValue, long integer, long fraction, int fractionDigits);
}
