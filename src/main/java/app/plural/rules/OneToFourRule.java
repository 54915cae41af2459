package app.plural.rules;

/**
 * Plural rule for some cardinal numbers:
 * n = 1
 * f(n) = PluralCategory.ONE
 * n = 2..4
 * f(n) = PluralCategory.FEW
 * other
 * f(n) = PluralCategory.OTHER
 */
public final class OneToFourRule extends NumberPluralParser {
    public static final OneToFourRule INSTANCE = new OneToFourRule();

    //
    // PluralParser Implementation
    //
    @Override
    public PluralCategory select(PluralType type, double dValue, long integer, long fraction, int fractionDigits) {
        if(integer == 1) {
            return PluralCategory.ONE;
        } else if(integer >= 2 && integer <= 4) {
            return PluralCategory.FEW;
        }
        return PluralCategory.OTHER;
    }
}
