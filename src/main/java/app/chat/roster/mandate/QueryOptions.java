/*
 * Carries the sort key and direction, an AccountStatus filter, an AccountTier scope, five
 * DateFormatter bounds, and a Gender and a Country value on top of the inherited Query.Options
 * part. QueryOptionsAdapter writes the inherited part through getAdapter and then each field
 * through the static getters. It reads them back through getAdapterCopy and the static setters in
 * the same order. create builds the default instance. The bare constructor is what the adapter
 * fills when decoding.
 */
package app.chat.roster.mandate;

import app.loader2.AbstractSerializer;
import app.loader2.ScalarCodec;
import app.text.digits.Country;
import app.person.attributes.Gender;
import app.clock.sync.DateFormatter;
import app.cache.loader.callback.Query;
import app.account.status.AccountStatus;
import app.account.status.AccountTier;

/**
 * Query options sent along with account page requests.
 */
public final class QueryOptions extends Query.Options {

    /**
     * AccountStub.getQueryCodec returns this shared instance, so account stubs encode options
     * through this one adapter object.
     */
    public static final AbstractSerializer<QueryOptions> ADAPTER = new QueryOptionsAdapter();

    public SortKey sortKey;
    public boolean descending;
    public AccountStatus filter;
    public AccountTier scope;
    public DateFormatter start;
    public DateFormatter end;
    public DateFormatter since;
    public DateFormatter until;
    public DateFormatter limit;

    public Gender extras;

    public Country metadata;

    /**
     * Leaves the Java defaults in place: sortKey is null and descending is false, unlike create.
     * readObject overwrites all eleven fields after calling it.
     */
    public QueryOptions() {
    }

    /**
     * Defaults are time order, newest first, with no filter, scope, bounds, extras or metadata.
     * The explicit nulls repeat what the constructor already leaves.
     */
    public static QueryOptions create() {
        QueryOptions o = new QueryOptions();
        o.sortKey = SortKey.TIME;
        o.descending = true;
        o.filter = null;
        o.scope = null;
        o.start = null;
        o.end = null;
        o.since = null;
        o.until = null;
        o.limit = null;
        o.extras = null;
        o.metadata = null;
        return o;
    }

    /**
     * Both getAdapter and getAdapterCopy return the base Query.Options.CODEC. The adapter calls
     * the first when writing the inherited part and the second when reading it.
     */
    public static ScalarCodec getAdapter() {
        return Query.Options.CODEC;
    }

    public static ScalarCodec getAdapterCopy() {
        return Query.Options.CODEC;
    }

    /**
     * SortKeyAdapter sends each constant as its ordinal, TIME as 0 and NAME as 1. Reordering or
     * inserting constants therefore changes what already encoded bytes decode to.
     */
    public enum SortKey {
        TIME,
        NAME;

        /**
         * Cached copy of values(), so each decode indexes this one array rather than a fresh clone
         * that values() returns on every call.
         */
        public static final SortKey[] VALUES = values();
        public static final AbstractSerializer<SortKey> serializer =
                new SortKeyAdapter();

        public static SortKey[] getValues() {
            return VALUES;
        }
    }

    public static SortKey getSortKey(QueryOptions o) {
        return o.sortKey;
    }

    /**
     * The static setters return the value they stored, so a call can be used as an expression.
     */
    public static SortKey setSortKey(QueryOptions o, SortKey v) {
        o.sortKey = v;
        return v;
    }

    /**
     * Only sortKey and descending have instance setters. The other fields are set directly or
     * through the static setters.
     */
    public void setSortKey(SortKey value) {
        sortKey = value;
    }

    public static boolean isDescending(QueryOptions o) {
        return o.descending;
    }

    public static boolean setDescending(QueryOptions o, boolean v) {
        o.descending = v;
        return v;
    }

    public void setDescending(boolean value) {
        descending = value;
    }

    public static AccountStatus getFilter(QueryOptions o) {
        return o.filter;
    }

    public static AccountStatus setFilter(QueryOptions o, AccountStatus v) {
        o.filter = v;
        return v;
    }

    public static AccountTier getScope(QueryOptions o) {
        return o.scope;
    }

    public static AccountTier setScope(QueryOptions o, AccountTier v) {
        o.scope = v;
        return v;
    }

    public static DateFormatter getStart(QueryOptions o) {
        return o.start;
    }

    public static DateFormatter setStart(QueryOptions o, DateFormatter v) {
        o.start = v;
        return v;
    }

    public static DateFormatter getEnd(QueryOptions o) {
        return o.end;
    }

    public static DateFormatter setEnd(QueryOptions o, DateFormatter v) {
        o.end = v;
        return v;
    }

    public static DateFormatter getSince(QueryOptions o) {
        return o.since;
    }

    public static DateFormatter setSince(QueryOptions o, DateFormatter v) {
        o.since = v;
        return v;
    }

    public static DateFormatter getUntil(QueryOptions o) {
        return o.until;
    }

    public static DateFormatter setUntil(QueryOptions o, DateFormatter v) {
        o.until = v;
        return v;
    }

    public static DateFormatter getLimit(QueryOptions o) {
        return o.limit;
    }

    public static DateFormatter setLimit(QueryOptions o, DateFormatter v) {
        o.limit = v;
        return v;
    }

    public static Gender getExtras(QueryOptions o) {
        return o.extras;
    }

    public static Gender setExtras(QueryOptions o, Gender v) {
        o.extras = v;
        return v;
    }

    public static Country getMetadata(QueryOptions o) {
        return o.metadata;
    }

    public static Country setMetadata(QueryOptions o, Country v) {
        o.metadata = v;
        return v;
    }

}
