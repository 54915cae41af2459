package app.plural.rules;

/**
 * Plural rule for Arabic cardinal numbers:
 * n = 0
 * f(n) = PluralCategory.ZERO
 * n = 1
 * f(n) = PluralCategory.ONE
 * n = 2
 * f(n) = PluralCategory.TWO
 * n % 100 in 3..10
 * f(n) = PluralCategory.FEW
 * n % 100 in 11..99
 * f(n) = PluralCategory.MANY
 * other
 * f(n) = PluralCategory.OTHER
 */
public final class ArabicCardinalRule extends NumberPluralParser {
    public static final ArabicCardinalRule INSTANCE = new ArabicCardinalRule();

    //
    // PluralParser Implementation
    //
    @Override
    public PluralCategory select(PluralType type, double dValue, long integer, long fraction, int fractionDigits) {
        // For negative input the remainder is negative, so mod100 never falls in 3..99 and such
        // numbers end at OTHER.
        int mod100 = (int)(integer % 100);
        // Only the integer part is tested, so "0.5" is ZERO and "2.9" is TWO.
        if(integer == 0) {
            return PluralCategory.ZERO;
        } else if(integer == 1) {
            return PluralCategory.ONE;
        } else if(integer == 2) {
            return PluralCategory.TWO;
        } else if(mod100 >= 3 && mod100 <= 10) {
            return PluralCategory.FEW;
        } else if(mod100 >= 11 && mod100 <= 99) {
            return PluralCategory.MANY;
        }
        return PluralCategory.OTHER;
    }
}
