package app.plural.rules;

/**
 * Plural rule for many range numbers:
 * n = 1
 * f(n) = PluralCategory.ONE
 * n = 0 or n % 100 in 2..10
 * f(n) = PluralCategory.FEW
 * n % 100 in 11..19
 * f(n) = PluralCategory.MANY
 * other
 * f(n) = PluralCategory.OTHER
 */
public final class RangeManyRule extends NumberPluralParser {
    public static final RangeManyRule INSTANCE = new RangeManyRule();

    //
    // PluralParser Implementation
    //
    @Override
    public PluralCategory select(PluralType type, double dValue, long integer, long fraction, int fractionDigits) {
        int mod100 = (int)(integer % 100);
        // One is tested before the mod-100 ranges, so 101 has mod100 1 and matches none of them,
        // ending at OTHER.
        if(integer == 1) {
            return PluralCategory.ONE;
        } else if(integer == 0 || (mod100 >= 2 && mod100 <= 10)) {
            return PluralCategory.FEW;
        } else if(mod100 >= 11 && mod100 <= 19) {
            return PluralCategory.MANY;
        }
        return PluralCategory.OTHER;
    }
}
