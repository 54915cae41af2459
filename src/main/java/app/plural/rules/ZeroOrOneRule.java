package app.plural.rules;

/**
 * Plural rule for some cardinal numbers:
 * n = 0..1
 * f(n) = PluralCategory.ONE
 * other
 * f(n) = PluralCategory.OTHER
 */
public final class ZeroOrOneRule extends LongPluralParser {
    public static final ZeroOrOneRule INSTANCE = new ZeroOrOneRule();

    //
    // PluralParser Implementation
    //
    @Override
    public PluralCategory select(PluralType type, long integer) {
        // Truncation makes "1.7" ONE; "-0.5" truncates to 0 and is ONE too.
        return ((integer == 0) || (integer == 1)) ? PluralCategory.ONE : PluralCategory.OTHER;
    }
}
