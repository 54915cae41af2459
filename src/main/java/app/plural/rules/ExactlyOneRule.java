/*
 * Plural rule giving ONE only when the integer part is 1, so "1.5", truncated by LongPluralParser,
 * is ONE and 0 is OTHER.
 */
package app.plural.rules;

public final class ExactlyOneRule extends LongPluralParser {
    public static final ExactlyOneRule INSTANCE = new ExactlyOneRule();

    @Override
    public PluralCategory select(PluralType type, long integer) {
        return integer == 1 ? PluralCategory.ONE : PluralCategory.OTHER;
    }
}
