package app.plural.rules;

/**
 * Plural rule for many range numbers:
 * n = 1
 * f(n) = PluralCategory.ONE
 * n = 0 or n % 100 in 1..19
 * f(n) = PluralCategory.FEW
 * other
 * f(n) = PluralCategory.OTHER
 */
public final class OneFewRangeRule extends NumberPluralParser {
    public static final OneFewRangeRule INSTANCE = new OneFewRangeRule();

    //
    // PluralParser Implementation
    //
    @Override
    public PluralCategory select(PluralType type, double dValue, long integer, long fraction, int fractionDigits) {
        int mod100 = (int)(integer % 100);
        // One returns ONE before the range test, so only 101, 201 and so on are FEW for a
        // remainder of 1.
        if(integer == 1) {
            return PluralCategory.ONE;
        } else if(integer == 0 || (mod100 >= 1 && mod100 <= 19)) {
            return PluralCategory.FEW;
        }
        return PluralCategory.OTHER;
    }
}
