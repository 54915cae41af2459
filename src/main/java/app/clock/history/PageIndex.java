package app.clock.history;

import app.account.status.User;
import app.id.Level;
import app.loader2.AbstractSerializer;
import app.rating.model.Interval;

import java.util.List;

/**
 * A <i>book</i> of pages, each of which belongs to a user.
 */
public final class PageIndex {

    /** The codec to use for (de)serialization. */
    public static final AbstractSerializer<PageIndex> CODEC = new PageIndexCodec();

    /** The pages of the book. */
    List<Page> pages;

    /**
     * Finds the page of the given user.
     *
     * @param who The user.
     * @return The page, or {@code null} if there is none or {@code who} is {@code null}.
     */
    public Page findPage(final User who) {
        // A null user returns null at once, and equals is never called with a null argument.
        if (who != null) {
            for (int i = 0; i < pages.size(); ++i) {
                // Linear scan that returns the first match; if two pages share a user, the later
                // ones are never found. Throws if pages is still null.
                if (pages.get(i).getKey().equals(who)) {
                    return pages.get(i);
                }
            }
        }

        return null;
    }

    /**
     * A page in a <b>book</b> which keeps a result detail for a user at a certain level.
     */
    public static final class Page {

        /** The codec to use for (de)serialization. */
        public static final AbstractSerializer<Page> CODEC = new PageCodec();

        /** The level of this page. */
        final Level tag;

        /** The user this page belongs to. */
        private final User key;

        /**
         * The result detail, or {@code null} if not set (yet).
         */
        Interval detail;

        /**
         * Gets the associated user.
         *
         * @return The user.
         */
        public User getKey() {
            return key;
        }

        /**
         * Gets the associated result detail of the page.
         *
         * @return The detail or {@code null}, if not set (yet).
         */
        public Interval getDetail() {
            return detail;
        }

        /**
         * A new page always starts with no detail; PageCodec sets it after construction.
         */
        public Page(final Level tag, final User key) {
            this.tag = tag;
            this.key = key;
            this.detail = null;
        }
    }
}
