package app.plural.rules;

/**
 * Plural rule for many Slavic cardinal numbers:
 * n % 10 = 1 and n % 100 != 11
 * f(n) = PluralCategory.ONE
 * n % 10 in 2..4 and n % 100 not in 12..14
 * f(n) = PluralCategory.FEW
 * n % 10 = 0 or n % 10 in 5..9 or n % 100 in 11..14
 * f(n) = PluralCategory.MANY
 * other
 * f(n) = PluralCategory.OTHER
 */
public final class SlavicCardinalRule extends NumberPluralParser {
    public static final SlavicCardinalRule INSTANCE = new SlavicCardinalRule();

    //
    // PluralParser Implementation
    //
    @Override
    public PluralCategory select(PluralType type, double dValue, long integer, long fraction, int fractionDigits) {
        // Java remainders keep the sign, so negatives like -21 give mod10 -1 and fall through to
        // OTHER.
        int mod100 = (int)(integer % 100);
        int mod10 = (int)(integer % 10);
        if(mod10 == 1 && mod100 != 11) {
            return PluralCategory.ONE;
        } else if((mod10 >= 2 && mod10 <= 4) && !(mod100 >= 12 && mod100 <= 14)) {
            return PluralCategory.FEW;
        } else if(mod10 == 0 || (mod10 >= 5 && mod10 <= 9) || (mod100 >= 11 && mod100 <= 14)) {
            return PluralCategory.MANY;
        }
        return PluralCategory.OTHER;
    }
}
