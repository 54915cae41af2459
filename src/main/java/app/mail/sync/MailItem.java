/*
 * Query descriptor for mail entries. It adds a sort field, a flagged filter, a scope, and sent and
 * received times to the inherited Query.Field data, all reached through plain getters and setters.
 * SERIALIZER is a MailItemCodec, and EntryStore hands that codec out as its query codec.
 */
package app.mail.sync;

import app.cache.loader.callback.Query;
import app.chat.discussion.ScopeRef;
import app.clock.sync.DateFormatter;
import app.loader2.AbstractSerializer;
import app.loader2.ScalarCodec;

public final class MailItem extends Query.Field {

    public final static AbstractSerializer<MailItem> SERIALIZER = new MailItemCodec();

    public enum SortField {

        /**
         * StatusCodec stores the ordinal, so a new constant has to be appended to keep earlier
         * encoded values meaning the same constant.
         */
        TIME;

        public final static AbstractSerializer<SortField> SERIALIZER = new StatusCodec();
        /**
         * values() returns a fresh array on every call; caching it lets StatusCodec index it on
         * each read without a copy.
         */
        public static final SortField[] ALL = values();

        public static SortField[] all() {
            return ALL;
        }

    }

    public SortField sortField;
    public boolean flagged;
    public ScopeRef scope;
    public DateFormatter sentAt;
    public DateFormatter receivedAt;

    public MailItem() { }

    /** Codec of the inherited query fields, used when writing. **/
    public static ScalarCodec writeCodec() {
        // Both this and readCodec return the same FIELD_CODEC instance, so the inherited part is
        // written and read by one codec.
        return Query.Field.FIELD_CODEC;
    }

    /** Codec of the inherited query fields, used when reading. **/
    public static ScalarCodec readCodec() {
        return Query.Field.FIELD_CODEC;
    }

    public SortField getSortField() {
        return sortField;
    }

    public void setSortField(SortField sortField) {
        this.sortField = sortField;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public ScopeRef getScope() {
        return scope;
    }

    public void setScope(ScopeRef scope) {
        this.scope = scope;
    }

    public DateFormatter getSentAt() {
        return sentAt;
    }

    public void setSentAt(DateFormatter sentAt) {
        this.sentAt = sentAt;
    }

    public DateFormatter getReceivedAt() {
        return receivedAt;
    }

    public void setReceivedAt(DateFormatter receivedAt) {
        this.receivedAt = receivedAt;
    }

}
