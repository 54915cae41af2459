/*
 * Query options sent with ranking requests: the base options plus an action, a flag, rank, score,
 * timestamp, count and a since/until range. RankingSerializer reads and fills the fields through
 * the static getters and setters, and each setter returns the value it stored. The serializer
 * writes and reads these fields in one fixed order.
 */
package app.rank.ranking;

import app.loader2.AbstractSerializer;
import app.loader2.ScalarCodec;
import app.format.number.IntFixed;
import app.clock.sync.DateFormatter;
import app.cache.loader.callback.Query;

public final class RankingEntry extends Query.Options {
    /**
     * A shared instance that writes version 2 of the format, the version that adds the date range.
     */
    public static final AbstractSerializer<RankingEntry> serializer = new RankingSerializer();
    public IntFixed rank;
    public IntFixed score;
    /**
     * Timestamp and count are boxed, so null can pass through the nullable long encoding.
     */
    public Long timestamp;
    public Long count;
    public Action action;
    public boolean flag;
    /**
     * Since and until stay null when an entry is read from version 1 data.
     */
    public DateFormatter since;
    public DateFormatter until;

    /**
     * The serializer argument is ignored, and this constructor just delegates to the no-argument
     * one.
     */
    public RankingEntry(RankingSerializer owner) {
        this();
    }

    public RankingEntry() {}

    /**
     * Writing and reading use the same base field codec, so the base options round-trip the same
     * way.
     */
    public static ScalarCodec fieldsForWrite() {
        return Query.Options.BASE_FIELDS;
    }

    public static ScalarCodec fieldsForRead() {
        return Query.Options.BASE_FIELDS;
    }

    public static IntFixed getRank(RankingEntry j1) {
        return j1.rank;
    }

    public static IntFixed getScore(RankingEntry j1) {
        return j1.score;
    }

    public static Long getTimestamp(RankingEntry j1) {
        return j1.timestamp;
    }

    public static Long getCount(RankingEntry j1) {
        return j1.count;
    }

    public static DateFormatter getSince(RankingEntry j1) {
        return j1.since;
    }

    public static DateFormatter getUntil(RankingEntry j1) {
        return j1.until;
    }

    /**
     * Actions are stored by ordinal, so adding or reordering constants changes the meaning of
     * stored data.
     */
    public enum Action {
        RATE,
        PLAY;

        public static final AbstractSerializer<Action> serializer = new ActionSerializer();
        /**
         * values() returns a new array on each call, so caching it once lets every read index it
         * without allocating.
         */
        public static final Action[] VALUES = values();

        public static Action[] all() {
            return VALUES;
        }
    }

    public static Action getAction(RankingEntry j1) {
        return j1.action;
    }

    public static boolean isFlag(RankingEntry j1) {
        return j1.flag;
    }

    public static Action setAction(RankingEntry j1, Action x1) {
        j1.action = x1;
        return x1;
    }

    public static IntFixed setScore(RankingEntry j1, IntFixed x1) {
        j1.score = x1;
        return x1;
    }

    public static boolean setFlag(RankingEntry j1, boolean x1) {
        j1.flag = x1;
        return x1;
    }

    public static Long setCount(RankingEntry j1, Long x1) {
        j1.count = x1;
        return x1;
    }

    public static IntFixed setRank(RankingEntry j1, IntFixed x1) {
        j1.rank = x1;
        return x1;
    }

    public static DateFormatter setUntil(RankingEntry j1, DateFormatter x1) {
        j1.until = x1;
        return x1;
    }

    public static Long setTimestamp(RankingEntry j1, Long x1) {
        j1.timestamp = x1;
        return x1;
    }

    public static DateFormatter setSince(RankingEntry j1, DateFormatter x1) {
        j1.since = x1;
        return x1;
    }
}
