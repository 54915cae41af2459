/*
 * Holds one row of query data: a kind, a dirty flag, a page key, two nullable times and two
 * DateFormatter values, on top of the fields inherited from Query.Row. TributeTableStore uses it
 * as its query codec type. CacheEntryCodec reads and writes every field through the static getters
 * and setters below, in a fixed order.
 */
package app.cache.page.store;

import app.achievements.Achievement;
import app.cache.loader.callback.Query;
import app.clock.sync.DateFormatter;
import app.loader2.AbstractSerializer;
import app.loader2.ScalarCodec;

/**
 * Query row used for tribute lookups, written field by field
 * by {@link CacheEntryCodec}.
 */
public final class CacheEntry extends Query.Row {

    /** Codec for {@code CacheEntry} values. */
    public static final AbstractSerializer<CacheEntry> CODEC = new CacheEntryCodec();

    /**
     * CacheKindCodec stores a constant as its ordinal in one byte and reads it back by indexing
     * VALUES. Reordering or inserting constants changes what stored bytes decode to.
     */
    public enum Kind {
        TIME,
        SIZE;

        public static final AbstractSerializer<Kind> CODEC = new CacheKindCodec();
        /**
         * Cached once, because values() builds a new array on every call.
         */
        public static final Kind[] VALUES = values();

        public static Kind[] getValues() {
            return VALUES;
        }
    }

    public Kind kind;
    public boolean dirty;
    public Achievement.AchievementKey key;
    /**
     * Boxed so that both times can be null; the codec writes them with writeNullableLong.
     */
    public Long accessTime;
    public Long expireTime;
    public DateFormatter sourceBlob;
    public DateFormatter targetBlob;

    /**
     * Needed by CacheEntryCodec.readObject, which creates an empty entry and then fills each
     * field.
     */
    public CacheEntry() {
    }

    /** Returns the codec for the fields inherited from {@link Query.Row}. */
    public static ScalarCodec getCodec() {
        // Returns the same codec as getEntryCodec; the writer uses this one and the reader uses
        // the other.
        return Query.Row.ROW_CODEC;
    }

    public static boolean isDirty(CacheEntry entry) {
        return entry.dirty;
    }

    public static Achievement.AchievementKey getKey(CacheEntry entry) {
        return entry.key;
    }

    public static Long getAccessTime(CacheEntry entry) {
        return entry.accessTime;
    }

    public static Long getExpireTime(CacheEntry entry) {
        return entry.expireTime;
    }

    public static DateFormatter getSourceBlob(CacheEntry entry) {
        return entry.sourceBlob;
    }

    public static DateFormatter getTargetBlob(CacheEntry entry) {
        return entry.targetBlob;
    }

    public static Kind getKind(CacheEntry entry) {
        return entry.kind;
    }

    /**
     * Like the other setters, returns the value it assigned.
     */
    public static Long setExpireTime(CacheEntry entry, Long expireTime) {
        entry.expireTime = expireTime;
        return expireTime;
    }

    public static Kind setKind(CacheEntry entry, Kind kind) {
        entry.kind = kind;
        return kind;
    }

    public static DateFormatter setTargetBlob(CacheEntry entry, DateFormatter targetBlob) {
        entry.targetBlob = targetBlob;
        return targetBlob;
    }

    public static boolean setDirty(CacheEntry entry, boolean dirty) {
        entry.dirty = dirty;
        return dirty;
    }

    /** Returns the codec for the fields inherited from {@link Query.Row}. */
    public static ScalarCodec getEntryCodec() {
        return Query.Row.ROW_CODEC;
    }

    public static Achievement.AchievementKey setKey(CacheEntry entry, Achievement.AchievementKey key) {
        entry.key = key;
        return key;
    }

    public static Long setAccessTime(CacheEntry entry, Long accessTime) {
        entry.accessTime = accessTime;
        return accessTime;
    }

    public static DateFormatter setSourceBlob(CacheEntry entry, DateFormatter sourceBlob) {
        entry.sourceBlob = sourceBlob;
        return sourceBlob;
    }

}
