package app.plural.rules;

/**
 * Plural rule for many ordinals:
 * n % 100 = 1
 * f(n) = PluralCategory.ONE
 * n % 100 = 2
 * f(n) = PluralCategory.TWO
 * n % 100 in 3..4
 * f(n) = PluralCategory.FEW
 * other
 * f(n) = PluralCategory.OTHER
 */
public final class OrdinalOneTwoThreeRule extends NumberPluralParser {
    public static final OrdinalOneTwoThreeRule INSTANCE = new OrdinalOneTwoThreeRule();

    //
    // PluralParser Implementation
    //
    @Override
    public PluralCategory select(PluralType type, double dValue, long integer, long fraction, int fractionDigits) {
        int mod100 = (int)(integer % 100);
        // The test is mod 100 only, so 101 is ONE and 102 is TWO, while 21 and 22 are OTHER.
        if(mod100 == 1) {
            return PluralCategory.ONE;
        } else if(mod100 == 2) {
            return PluralCategory.TWO;
        } else if(mod100 >= 3 && mod100 <= 4) {
            return PluralCategory.FEW;
        }
        return PluralCategory.OTHER;
    }
}
