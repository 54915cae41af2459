package app.lair.room.store;

import app.cache.loader.callback.Query;
import app.clock.sync.DateFormatter;
import app.loader2.AbstractSerializer;
import app.loader2.FieldSchema;

/**
 * Listing query for {@link SheetStore}. Extends {@link Query.Options} with
 * sort key, direction, title, owner, parent, start, end and first / last
 * fields. Serialized by {@link #SERIALIZER}.
 *
 * @see ListingSerializer
 * @see SortKeySerializer
 */
public final class ListingOptions extends Query.Options {

    /** Wire serializer for {@link ListingOptions}. */
    public static final AbstractSerializer<ListingOptions> SERIALIZER = new ListingSerializer();

    /** Sort key for listings. */
    public enum SortKey {
        /** Sort by time. */
        TIME,
        /** Sort by name. */
        NAME,
        /** Sort by size. */
        SIZE;

        /** Wire serializer for {@link SortKey}. */
        public static final AbstractSerializer<SortKey> SERIALIZER = new SortKeySerializer();

        /** Cached values array for decoding ordinals. */
        public static final SortKey[] VALUES = SortKey.values();

        /**
         * Returns the shared array without copying. Writing into it would change how every later
         * byte decodes.
         */
        public static SortKey[] getValues() {
            return VALUES;
        }
    }

    public DateFormatter first;

    public DateFormatter last;

    public String title;

    public DateFormatter owner;

    public DateFormatter parent;

    /**
     * start and end are boxed so that "not set" stays null on the wire.
     */
    public Long start;

    public Long end;

    /**
     * null by default. SortKeySerializer cannot write null, so a query must set this before it is
     * serialized.
     */
    public SortKey sortKey;

    /**
     * Defaults to false, meaning ascending.
     */
    public boolean descending;

    public ListingOptions() {
    }

    /** Schema of the base query fields, used when writing. */
    public static FieldSchema getWriteSchema() {
        // Write and read use the same schema, which keeps the base query fields symmetric on the
        // wire.
        return Query.Options.SCHEMA;
    }

    /** Schema of the base query fields, used when reading. */
    public static FieldSchema getReadSchema() {
        return Query.Options.SCHEMA;
    }

    /* =============
       Accessor family — called from ListingSerializer.
       ============= */

    public static String getTitle(ListingOptions o) {
        return o.title;
    }

    public static boolean getDescending(ListingOptions o) {
        return o.descending;
    }

    public static DateFormatter getOwner(ListingOptions o) {
        return o.owner;
    }

    public static DateFormatter getParent(ListingOptions o) {
        return o.parent;
    }

    public static Long getStart(ListingOptions o) {
        return o.start;
    }

    public static Long getEnd(ListingOptions o) {
        return o.end;
    }

    public static DateFormatter getFirst(ListingOptions o) {
        return o.first;
    }

    public static DateFormatter getLast(ListingOptions o) {
        return o.last;
    }

    public static SortKey getSortKey(ListingOptions o) {
        return o.sortKey;
    }

    /**
     * Mutator for {@link #getTitle}.
     *
     * @return the value set
     */
    public static String setTitle(ListingOptions o, String value) {
        // Each setter returns the value it stored, so a read can be assigned and passed on in one
        // expression.
        o.title = value;
        return value;
    }

    /**
     * Mutator for {@link #getOwner}.
     *
     * @return the value set
     */
    public static DateFormatter setOwner(ListingOptions o, DateFormatter value) {
        o.owner = value;
        return value;
    }

    /**
     * Mutator for {@link #getParent}.
     *
     * @return the value set
     */
    public static DateFormatter setParent(ListingOptions o, DateFormatter value) {
        o.parent = value;
        return value;
    }

    /**
     * Mutator for {@link #getStart}.
     *
     * @return the value set
     */
    public static Long setStart(ListingOptions o, Long value) {
        o.start = value;
        return value;
    }

    /**
     * Mutator for {@link #getEnd}.
     *
     * @return the value set
     */
    public static Long setEnd(ListingOptions o, Long value) {
        o.end = value;
        return value;
    }

    /**
     * Mutator for {@link #getFirst}.
     *
     * @return the value set
     */
    public static DateFormatter setFirst(ListingOptions o, DateFormatter value) {
        o.first = value;
        return value;
    }

    /**
     * Mutator for {@link #getLast}.
     *
     * @return the value set
     */
    public static DateFormatter setLast(ListingOptions o, DateFormatter value) {
        o.last = value;
        return value;
    }

    /**
     * Mutator for {@link #getSortKey}.
     *
     * @return the value set
     */
    public static SortKey setSortKey(ListingOptions o, SortKey value) {
        o.sortKey = value;
        return value;
    }

    /**
     * Mutator for {@link #getDescending}.
     *
     * @return the value set
     */
    public static boolean setDescending(ListingOptions o, boolean value) {
        o.descending = value;
        return value;
    }

}
