package app.cache.entry;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Role;
import app.id.Identifiable;
import app.id.Pair;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;

/**
 * Associates a date value with an entry and user pair.
 */
public final class EntryResult implements Identifiable<EntryResult.ResultKey>, Role.Marker {

    /**
     * Serializer for EntryResult.
     */
    public final static AbstractSerializer<EntryResult> CODEC = new EntryResultCodec();

    /**
     * The key is final and is also the identity returned by id(), so it cannot change after
     * construction.
     */
    public final ResultKey key;
    /**
     * Date value.
     */
    public DateFormatter value;

    /**
     * Constructor.
     */
    public EntryResult(ResultKey key) {
        this.key = key;
    }

    /**
     * Result key class.
     */
    public final static class ResultKey extends PairHolder<EntryWrapper, User> implements Role.Marker {

        /**
         * Serializer.
         */
        public final static AbstractSerializer<ResultKey> CODEC = new ResultKeyCodec();

        /**
         * Constructor.
         */
        public ResultKey(EntryWrapper entry, User user) {
            // The entry and user are kept as a single pair, and this pair is the value the codec
            // reads back.
            super(new Pair.ComparablePair<>(entry, user));
        }

    }

    /**
     * Static accessors used by the serializer.
     */
    public static ResultKey keyOf(EntryResult entryResult) { return entryResult.key; }

    public static DateFormatter valueOf(EntryResult entryResult) { return entryResult.value; }

    /**
     * Getter for the value field.
     */
    public DateFormatter getValue() { return value; }

    /**
     * Setter for the value field.
     */
    public static DateFormatter setValue(EntryResult entryResult, DateFormatter value) { return (entryResult.value = value); }

    /**
     * {@inheritDoc}
     */
    @Override
    public ResultKey id() { return key; }

}
