package app.plural.rules;

/**
 * Plural rule for many ordinals:
 * n = 0
 * f(n) = PluralCategory.ZERO
 * n % 10 = 1 and n % 100 != 11
 * f(n) = PluralCategory.ONE
 * other
 * f(n) = PluralCategory.OTHER
 */
public final class OneExceptElevenRule extends NumberPluralParser {
    public static final OneExceptElevenRule INSTANCE = new OneExceptElevenRule();

    //
    // PluralParser Implementation
    //
    @Override
    public PluralCategory select(PluralType type, double dValue, long integer, long fraction, int fractionDigits) {
        // Zero is checked first, so it never reaches the ONE test.
        if(integer == 0) {
            return PluralCategory.ZERO;
        } else if((integer % 10 == 1) && (integer % 100 != 11)) {
            return PluralCategory.ONE;
        }
        return PluralCategory.OTHER;
    }
}
