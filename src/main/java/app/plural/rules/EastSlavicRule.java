package app.plural.rules;

/**
 * Plural rule for some East Slavic cardinals and ordinals:
 * n % 10 = 1 and n % 100 not in 11..19
 * f(n) = PluralCategory.ONE
 * n % 10 in 2..9 and n % 100 not in 11..19
 * f(n) = PluralCategory.FEW
 * other
 * f(n) = PluralCategory.OTHER
 */
public final class EastSlavicRule extends NumberPluralParser {
    public static final EastSlavicRule INSTANCE = new EastSlavicRule();

    //
    // PluralParser Implementation
    //
    @Override
    public PluralCategory select(PluralType type, double dValue, long integer, long fraction, int fractionDigits) {
        int mod100 = (int)(integer % 100);
        int mod10 = (int)(integer % 10);
        // Excluding 11..19 keeps teens out of both categories: 21 is ONE, 11 is OTHER, 25 is FEW,
        // 15 is OTHER.
        if(mod10 == 1 && !(mod100 >= 11 && mod100 <= 19)) {
            return PluralCategory.ONE;
        } else if(mod10 >= 2 && mod10 <= 9 && !(mod100 >= 11 && mod100 <= 19)) {
            return PluralCategory.FEW;
        }
        return PluralCategory.OTHER;
    }
}
