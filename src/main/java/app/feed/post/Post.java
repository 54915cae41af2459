/*
 * Holds the filter fields of a feed query on top of the base query fields, with static accessors
 * that PostSerializer uses to write and read them. SortOrder is stored on the wire as its ordinal
 * byte, so the order of its constants is part of the format.
 */
package app.feed.post;

import app.cache.loader.callback.Query;
import app.clock.sync.DateFormatter;
import app.id.Uid;
import app.loader2.AbstractSerializer;
import app.loader2.ScalarCodec;

/**
 Query for an item.
 */
public final class Post extends Query.Base {

    /**
     Query result sort order.
     */
    public enum SortOrder { POST, TIME, VOTE;

        public static final AbstractSerializer<SortOrder> codec = new SortOrderSerializer();
        /**
         * values() is called once and the array is shared through getAll, which
         * SortOrderSerializer indexes by the decoded byte; for example, byte 2 yields VOTE.
         */
        public static final SortOrder[] ALL = values();

        public static SortOrder[] getAll() {
            return ALL;
        }
    };

    public static final AbstractSerializer<Post> codec = new PostSerializer();

    // Entry ordering.
    public SortOrder sort;

    public boolean hidden;

    public Uid author;

    public Uid owner;

    public DateFormatter title;

    public DateFormatter summary;

    // Codec for the base query fields, used when writing.
    public static ScalarCodec baseWriter() {
        // baseWriter and baseReader return the same fieldCodec, so the base fields are written and
        // read by one codec.
        return Query.Base.fieldCodec;
    }

    // Codec for the base query fields, used when reading.
    public static ScalarCodec baseReader() {
        return Query.Base.fieldCodec;
    }

    public static SortOrder getSort(Post query) {
        return query.sort;
    }

    public static boolean isHidden(Post query) {
        return query.hidden;
    }

    public static Uid getAuthor(Post query) {
        return query.author;
    }

    public static Uid getOwner(Post query) {
        return query.owner;
    }

    public static DateFormatter getTitle(Post query) {
        return query.title;
    }

    public static DateFormatter getSummary(Post query) {
        return query.summary;
    }

    /**
     * Each setter returns the value it stored, as a Java assignment expression does.
     */
    public static SortOrder setSort(Post query, SortOrder sort) {
        return query.sort = sort;
    }

    public static boolean setHidden(Post query, boolean hidden) {
        return query.hidden = hidden;
    }

    public static Uid setAuthor(Post query, Uid author) {
        return query.author = author;
    }

    public static Uid setOwner(Post query, Uid owner) {
        return query.owner = owner;
    }

    public static DateFormatter setTitle(Post query, DateFormatter title) {
        return query.title = title;
    }

    public static DateFormatter setSummary(Post query, DateFormatter summary) {
        return query.summary = summary;
    }

    /**
     * Fields start at Java defaults: sort and the references are null and hidden is false until
     * set.
     */
    public Post() {}
}
