package app.plural.rules;

/**
 * Plural rule for many range numbers:
 * n = 1
 * f(n) = PluralCategory.ONE
 * n % 10 in 2..4 and n % 100 not in 12..14
 * f(n) = PluralCategory.FEW
 * other
 * f(n) = PluralCategory.OTHER
 */
public final class OneFewModRule extends NumberPluralParser {
    public static final OneFewModRule INSTANCE = new OneFewModRule();

    //
    // PluralParser Implementation
    //
    @Override
    public PluralCategory select(PluralType type, double dValue, long integer, long fraction, int fractionDigits) {
        int mod100 = (int)(integer % 100);
        int mod10 = (int)(integer % 10);
        // Only exactly 1 is ONE; 21 is OTHER, while 22 is FEW and 12 is OTHER.
        if(integer == 1) {
            return PluralCategory.ONE;
        } else if((mod10 >= 2 && mod10 <= 4) && !(mod100 >= 12 && mod100 <= 14)) {
            return PluralCategory.FEW;
        }
        return PluralCategory.OTHER;
    }
}
