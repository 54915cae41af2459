package app.plural.rules;

/**
 * The plural categories; each shows as the keyword that message patterns use for it.
 */
public enum PluralCategory {
    ZERO, ONE, TWO, FEW, MANY, OTHER;

    /** The category of a number no rule can read. */
    public static final PluralCategory DEFAULT = OTHER;

    public String getKeyword() {
        return name().toLowerCase();
    }

    @Override
    public String toString() {
        return getKeyword();
    }
}
