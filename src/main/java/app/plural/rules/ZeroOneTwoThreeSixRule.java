package app.plural.rules;

/**
 * Plural rule for some cardinal numbers:
 * n = 0
 * f(n) = PluralCategory.ZERO
 * n = 1
 * f(n) = PluralCategory.ONE
 * n = 2
 * f(n) = PluralCategory.TWO
 * n = 3
 * f(n) = PluralCategory.FEW
 * n = 6
 * f(n) = PluralCategory.MANY
 * other
 * f(n) = PluralCategory.OTHER
 */
public final class ZeroOneTwoThreeSixRule extends NumberPluralParser {
    public static final ZeroOneTwoThreeSixRule INSTANCE = new ZeroOneTwoThreeSixRule();

    //
    // PluralParser Implementation
    //
    @Override
    public PluralCategory select(PluralType type, double dValue, long integer, long fraction, int fractionDigits) {
        // Fractions are ignored; "3.5" is FEW because only the truncated integer 3 is compared.
        if(integer == 0) {
            return PluralCategory.ZERO;
        } else if(integer == 1) {
            return PluralCategory.ONE;
        } else if(integer == 2) {
            return PluralCategory.TWO;
        } else if(integer == 3) {
            return PluralCategory.FEW;
        } else if(integer == 6) {
            // Values 4 and 5 are not matched and return OTHER, like every value above 6.
            return PluralCategory.MANY;
        }
        return PluralCategory.OTHER;
    }
}
