/*
 * Plural rule matching only the integer part against 0, 1, 2, 3 and 6, which map to ZERO, ONE,
 * TWO, FEW and MANY; the fraction is ignored, so "6.25" is MANY.
 */
package app.plural.rules;

/* Rule
 * n = 0
 * PluralCategory.ZERO
 * n = 1
 * PluralCategory.ONE
 * n = 2
 * PluralCategory.TWO
 * n = 3
 * PluralCategory.FEW
 * n = 6
 * PluralCategory.MANY
 * other
 * PluralCategory.OTHER
 */
public final class IntegerSixRuleB extends NumberPluralParser {
    public static final IntegerSixRuleB INSTANCE = new IntegerSixRuleB();

    //
    // PluralParser Implementation
    //
    @Override
    public PluralCategory select(PluralType type, double dValue, long integer, long fraction, int fractionDigits) {
        // Only these five exact values get their own category; 4, 5, 7 and above, and negatives
        // fall through to OTHER.
        if(integer == 0) { // 0
            return PluralCategory.ZERO;
        } else if(integer == 1) { // 1
            return PluralCategory.ONE;
        } else if(integer == 2) { // 2
            return PluralCategory.TWO;
        } else if(integer == 3) { // 3
            return PluralCategory.FEW;
        } else if(integer == 6) { // 6
            return PluralCategory.MANY;
        }
        return PluralCategory.OTHER;
    }
}
