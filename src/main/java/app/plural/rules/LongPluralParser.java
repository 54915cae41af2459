package app.plural.rules;

/**
 * Selects a plural category given the integer component of a number.
 */
public abstract class LongPluralParser implements PluralParser {
    @Override
    public final PluralCategory parse(String text, PluralType type) {
        try {
            // Any decimal form is parsed and truncated: "2.9" is 2. The fraction is lost, so rules
            // here cannot depend on it.
            long integer = (long)Double.parseDouble(text);
            return select(type, integer);
        } catch(Exception ex) {
            return PluralCategory.DEFAULT;
        }
    }

    /**
     * Returns the plural category for the integer component of a number.
     */
    public abstract PluralCategory select(PluralType type, long integer);
}
