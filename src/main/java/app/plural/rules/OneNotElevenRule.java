package app.plural.rules;

/**
 * Plural rule for many range numbers:
 * n % 10 = 1 and n != 11
 * f(n) = PluralCategory.ONE
 * other
 * f(n) = PluralCategory.OTHER
 */
public final class OneNotElevenRule extends NumberPluralParser {
    public static final OneNotElevenRule INSTANCE = new OneNotElevenRule();

    //
    // PluralParser Implementation
    //
    @Override
    public PluralCategory select(PluralType type, double dValue, long integer, long fraction, int fractionDigits) {
        // Only 11 itself is excluded, not 111 or 211, which are ONE.
        if(integer % 10 == 1 && integer != 11) {
            return PluralCategory.ONE;
        }
        return PluralCategory.OTHER;
    }
}
