package app.plural.rules;

/**
 * Plural rule for some cardinal numbers:
 * n in 0..1
 * f(n) = PluralCategory.ONE
 * other
 * f(n) = PluralCategory.OTHER
 */
public final class ZeroToOneRule extends NumberPluralParser {
    public static final ZeroToOneRule INSTANCE = new ZeroToOneRule();

    //
    // PluralParser Implementation
    //
    @Override
    public PluralCategory select(PluralType type, double dValue, long integer, long fraction, int fractionDigits) {
        // Uses the truncated integer, so anything from 0 up to "1.99" is ONE; "-0.5" truncates to
        // 0 and is ONE too.
        if(integer >= 0 && integer < 2) {
            return PluralCategory.ONE;
        }
        return PluralCategory.OTHER;
    }
}
