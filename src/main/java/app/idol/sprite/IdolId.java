package app.idol.sprite;

import app.id.Uid;
import app.logging.Logs;
import app.loader2.AbstractSerializer;
import app.number.ref.ValueHolder;

/**
 * Identifier of an idol, written as "idol:#" followed by its uid.
 */
public class IdolId extends ValueHolder.ValueHolderImpl {
    /**
     * Only the length of this prefix is used when parsing, so the first six characters of any text
     * without the official prefix are skipped unchecked.
     */
    private static final String prefixFull = "idol:#";
    private static final String prefixOfficial = "official:#";
    public static final AbstractSerializer<IdolId> ADAPTER = new IdolIdAdapter();

    public IdolId() {
        super(null);
    }

    public IdolId(Uid id) {
        super(id);
    }

    /**
     * Parses an identifier. Text starting with "official:#" has that prefix removed,
     * any other text is expected to start with "idol:#".
     * @param id Text to parse
     * @return Parsed identifier, or null if the text is null or cannot be parsed
     */
    public static IdolId parse(String id) {
        if (id != null) {
            try {
                if (id.startsWith(prefixOfficial)) {
                    return new IdolId(new Uid(id.substring(prefixOfficial.length())));
                }
                return new IdolId(new Uid(id.substring(prefixFull.length())));
            } catch (Exception exp) {
                Logs.error("Error parsing prop for idol: " + id, exp);
                return null;
            }
        }
        return null;
    }

    /**
     * Checks whether the text can be parsed as an identifier.
     * @param id Text to check
     * @return Whether it can be parsed
     */
    public static boolean isValid(String id) {
        // Logs an error for any text that fails to parse, so this is not a silent check.
        return parse(id) != null;
    }

    public String toKey() {
        // Always uses the idol prefix, even for an identifier parsed from text with the official
        // prefix.
        return prefixFull + toString();
    }
}
