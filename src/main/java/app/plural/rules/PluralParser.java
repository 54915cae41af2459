package app.plural.rules;

/**
 * Parses a plural category for a given number.
 */
public interface PluralParser {
    /**
     * Returns the category for the given number.
     */
    public PluralCategory parse(String number, PluralType type);
}
