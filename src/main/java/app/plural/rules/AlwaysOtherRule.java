/*
 * Plural rule that puts every number, of any value or plural type, in OTHER.
 */
package app.plural.rules;

public final class AlwaysOtherRule extends LongPluralParser {
    public static final AlwaysOtherRule INSTANCE = new AlwaysOtherRule();

    @Override
    public PluralCategory select(PluralType type, long integer) {
        return PluralCategory.OTHER;
    }
}
