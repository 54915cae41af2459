package app.plural.rules;

/**
 * Plural rule for some cardinal numbers:
 * n = 1
 * f(n) = PluralCategory.ONE
 * n = 2
 * f(n) = PluralCategory.TWO
 * other
 * f(n) = PluralCategory.OTHER
 */
public final class OneTwoRule extends LongPluralParser {
    public static final OneTwoRule INSTANCE = new OneTwoRule();

    //
    // PluralParser Implementation
    //
    @Override
    public PluralCategory select(PluralType type, long integer) {
        // Zero, negatives and 3 upward are OTHER; "2.4" is TWO after truncation.
        if(integer == 1) {
            return PluralCategory.ONE;
        } else if(integer == 2) {
            return PluralCategory.TWO;
        }
        return PluralCategory.OTHER;
    }
}
