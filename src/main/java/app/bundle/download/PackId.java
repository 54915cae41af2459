/*
 * Gives packs an identifier backed by a Uid, with a text form, parsing of that form, and a pairing
 * with a SemanticVersion that serves as the id of a pack payload.
 */
package app.bundle.download;

import app.id.Pair;
import app.id.Uid;
import app.loader2.AbstractSerializer;
import app.logging.Logs;
import app.number.ref.PairHolder;
import app.number.ref.ValueHolder;
import app.version.SemanticVersion;

/**
 * Identifier of a pack, wrapping a {@link Uid}.
 */
public final class PackId extends ValueHolder.ValueHolderImpl {
    public static final AbstractSerializer<PackId> SERIALIZER = new PackIdSerializer();

    public PackId() {
        super(null);
    }

    public PackId(Uid value) {
        super(value);
    }

    /**
     * Prefixes the holder's toString with a six-character tag.
     */
    public String getId() {
        return "pack:#" + toString();
    }

    /**
     * A string starting with the ten-character official prefix loses those ten characters; any
     * other string loses its first six, whatever they are, e.g. "pack:#abc" becomes "abc" before
     * it reaches Uid. Null yields null, and a string that is too short or any exception from Uid
     * yields null after logging.
     */
    public static PackId parse(String source) {
        try {
            if (source != null) {
                if (source.startsWith("official:#")) {
                    return new PackId(new Uid(source.substring(10)));
                } else {
                    return new PackId(new Uid(source.substring(6)));
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            Logs.error("Error parsing prop for pack: " + source, e);

            return null;
        }
    }

    /**
     * True exactly when parse succeeds, so a failing string is also logged as an error.
     */
    public static boolean isValid(String source) {
        return parse(source) != null;
    }

    public static PackId create() {
        return new PackId(Uid.create());
    }

    /**
     * Holds a pack id and settings as a ComparablePair; PackPayload.id returns one.
     */
    public static final class PackIdPair extends PairHolder<PackId, SemanticVersion> {
        public static final AbstractSerializer<PackIdPair> SERIALIZER = new PackIdPairSerializer();

        public PackIdPair(PackId packId, SemanticVersion settings) {
            super(new Pair.ComparablePair<PackId, SemanticVersion>(packId, settings));
        }

        public PackId getPackId() {
            return getValue().getFirst();
        }

        public SemanticVersion getSettings() {
            return getValue().getSecond();
        }
    }
}
