/*
 * Holds one query record as public fields, plus paired static getters and setters that take the
 * record as their first argument. DocRecordCodec goes only through these static methods.
 * writeObject reads each field with a getter. readObject builds an empty record with the
 * no-argument constructor and fills it with setters in the order the fields were written. The
 * inherited Query.Entry part is handled separately, through the shared field serializer exposed by
 * getMetaCodec and getMetaKeyCodec. The nested SortOrder enum carries its own serializer and a
 * cached array of its constants for decoding by ordinal.
 */
package app.game.session.request;

import app.betting.offer.Step;
import app.bundle.download.PackId;
import app.cache.loader.callback.Query;
import app.clock.sync.DateFormatter;
import app.clock.timing.GameTiming;
import app.format.number.BitArray;
import app.game.model.Mode;
import app.loader2.AbstractSerializer;
import app.loader2.FieldSerializer;
import app.version.SemanticVersion;

/**
 * Query entry used by {@link SheetStore}, serialised by {@link DocRecordCodec}.
 * The static accessors give the codec access to the fields.
 *
 * @see SheetStore
 */
public final class DocRecord extends Query.Entry {
    /**
     * Nullable. The codec writes it with writeNullableLong near the end of the record, so a null
     * reads back as null rather than zero.
     */
    public Long sizeBytes;

    public Long quota;

    /**
     * Thumbnail and preview both go through DateFormatter.SERIALIZER and are the last two values
     * written and read.
     */
    public DateFormatter thumbnail;

    public DateFormatter preview;

    public SortOrder sortOrder;

    /**
     * The only flag held as a primitive. It is written with writeBoolean and always comes back
     * true or false, while the Boolean flags below may come back null.
     */
    public boolean hidden;

    public Character marker;

    /**
     * For records decoded with a stream version below 3, this is set to Boolean.FALSE without
     * reading the stream. From version 3 on it is read and may be null.
     */
    public Boolean pinned;

    public Boolean locked;

    public Boolean archived;

    public Boolean shared;

    public Boolean trashed;

    public Boolean visible;

    public GameTiming.GameMode policy;

    /**
     * Nullable. Written and read as a pair with the nullable-long calls, createdAt before
     * updatedAt.
     */
    public Long createdAt;

    public Long updatedAt;

    public PackId layout;

    public SemanticVersion format;

    public String title;

    public String subtitle;

    public Step.StepState owner;

    /**
     * Null and empty are kept apart. Null is written as a single false, while an empty array is
     * written as true plus a length of 0 and reads back as an empty array.
     */
    public BitArray[] items;

    /**
     * Same null-versus-empty encoding as items, with each element going through writeString and
     * readString.
     */
    public String[] tags;

    /**
     * Left null when a record is decoded with a stream version below 2, since such streams carry
     * no sharing value.
     */
    public Mode sharing;

    /**
     * One shared codec instance, which SheetStore.getQueryCodec returns for serialising query
     * values.
     */
    public static final AbstractSerializer<DocRecord> CODEC = new DocRecordCodec();

    /**
     * Returns the same Query.Entry.fieldSerializer as getMetaKeyCodec. The codec uses this one
     * when writing the inherited entry fields.
     */
    public static FieldSerializer getMetaCodec() {
        return Query.Entry.fieldSerializer;
    }

    public static GameTiming.GameMode getPolicy(final DocRecord record) {
        return record.policy;
    }

    public static Long getCreatedAt(final DocRecord record) {
        return record.createdAt;
    }

    public static Long getUpdatedAt(final DocRecord record) {
        return record.updatedAt;
    }

    public static PackId getLayout(final DocRecord record) {
        return record.layout;
    }

    public static SemanticVersion getFormat(final DocRecord record) {
        return record.format;
    }

    public static String getTitle(final DocRecord record) {
        return record.title;
    }

    public static String getSubtitle(final DocRecord record) {
        return record.subtitle;
    }

    public static Step.StepState getOwner(final DocRecord record) {
        return record.owner;
    }

    public static BitArray[] getItems(final DocRecord record) {
        return record.items;
    }

    public static String[] getTags(final DocRecord record) {
        return record.tags;
    }

    public static boolean isHidden(final DocRecord record) {
        return record.hidden;
    }

    public static Mode getSharing(final DocRecord record) {
        return record.sharing;
    }

    public static Long getSizeBytes(final DocRecord record) {
        return record.sizeBytes;
    }

    public static Long getQuota(final DocRecord record) {
        return record.quota;
    }

    public static DateFormatter getThumbnail(final DocRecord record) {
        return record.thumbnail;
    }

    public static DateFormatter getPreview(final DocRecord record) {
        return record.preview;
    }

    public static Character getMarker(final DocRecord record) {
        return record.marker;
    }

    public static Boolean getPinned(final DocRecord record) {
        return record.pinned;
    }

    public static Boolean getLocked(final DocRecord record) {
        return record.locked;
    }

    public static Boolean getArchived(final DocRecord record) {
        return record.archived;
    }

    public static Boolean getShared(final DocRecord record) {
        return record.shared;
    }

    public static Boolean getTrashed(final DocRecord record) {
        return record.trashed;
    }

    public static Boolean getVisible(final DocRecord record) {
        return record.visible;
    }

    /**
     * Leaves every field at its default (null, or false for hidden). readObject starts from this
     * and sets each field in turn.
     */
    public DocRecord() {
    }

    public static SortOrder getSortOrder(final DocRecord record) {
        return record.sortOrder;
    }

    /**
     * Each setter stores the value and returns it unchanged, so setUpdatedAt(r, 5L) yields 5L and
     * leaves r.updatedAt equal to 5L.
     */
    public static Long setUpdatedAt(final DocRecord record, final Long updatedAt) {
        record.updatedAt = updatedAt;
        return updatedAt;
    }

    public static Long setSizeBytes(final DocRecord record, final Long sizeBytes) {
        record.sizeBytes = sizeBytes;
        return sizeBytes;
    }

    public static Long setQuota(final DocRecord record, final Long quota) {
        record.quota = quota;
        return quota;
    }

    public static Boolean setTrashed(final DocRecord record, final Boolean trashed) {
        record.trashed = trashed;
        return trashed;
    }

    public static Boolean setVisible(final DocRecord record, final Boolean visible) {
        record.visible = visible;
        return visible;
    }

    public static GameTiming.GameMode setPolicy(final DocRecord record, final GameTiming.GameMode policy) {
        record.policy = policy;
        return policy;
    }

    public static String setSubtitle(final DocRecord record, final String subtitle) {
        record.subtitle = subtitle;
        return subtitle;
    }

    public static Boolean setArchived(final DocRecord record, final Boolean archived) {
        record.archived = archived;
        return archived;
    }

    public static Boolean setShared(final DocRecord record, final Boolean shared) {
        record.shared = shared;
        return shared;
    }

    public static SortOrder setSortOrder(final DocRecord record, final SortOrder sortOrder) {
        record.sortOrder = sortOrder;
        return sortOrder;
    }

    public static DateFormatter setPreview(final DocRecord record, final DateFormatter preview) {
        record.preview = preview;
        return preview;
    }

    public static Long setCreatedAt(final DocRecord record, final Long createdAt) {
        record.createdAt = createdAt;
        return createdAt;
    }

    /**
     * Same serializer as getMetaCodec. readObject uses this accessor for the read side of the
     * inherited fields.
     */
    public static FieldSerializer getMetaKeyCodec() {
        return Query.Entry.fieldSerializer;
    }

    public static PackId setLayout(final DocRecord record, final PackId layout) {
        record.layout = layout;
        return layout;
    }

    public static Boolean setLocked(final DocRecord record, final Boolean locked) {
        record.locked = locked;
        return locked;
    }

    public static SemanticVersion setFormat(final DocRecord record, final SemanticVersion format) {
        record.format = format;
        return format;
    }

    public static String setTitle(final DocRecord record, final String title) {
        record.title = title;
        return title;
    }

    public static Step.StepState setOwner(final DocRecord record, final Step.StepState owner) {
        record.owner = owner;
        return owner;
    }

    public static BitArray[] setItems(final DocRecord record, final BitArray[] items) {
        record.items = items;
        return items;
    }

    public static String[] setTags(final DocRecord record, final String[] tags) {
        record.tags = tags;
        return tags;
    }

    public static Mode setSharing(final DocRecord record, final Mode sharing) {
        record.sharing = sharing;
        return sharing;
    }

    public static boolean setHidden(final DocRecord record, final boolean hidden) {
        record.hidden = hidden;
        return hidden;
    }

    public static DateFormatter setThumbnail(final DocRecord record, final DateFormatter thumbnail) {
        record.thumbnail = thumbnail;
        return thumbnail;
    }

    public static Character setMarker(final DocRecord record, final Character marker) {
        record.marker = marker;
        return marker;
    }

    public static Boolean setPinned(final DocRecord record, final Boolean pinned) {
        record.pinned = pinned;
        return pinned;
    }

    /**
     * Encoded by SortOrderCodec as its ordinal, so the declaration order is part of the stored
     * format: TIME is 0, NAME is 1, SIZE is 2. Reordering or inserting constants changes how
     * existing bytes decode.
     */
    public enum SortOrder {
        TIME,

        NAME,

        SIZE;

        /**
         * DocRecordCodec uses this to write and read the sortOrder field.
         */
        public static final AbstractSerializer<DocRecord.SortOrder> SERIALIZER = new SortOrderCodec();

        /**
         * Filled once from values() when the enum loads. SortOrderCodec indexes it by ordinal
         * instead of calling values(), which returns a new array on each call.
         */
        public static final SortOrder[] cachedValues = values();

        SortOrder() {
        }

        public static SortOrder[] getCachedValues() {
            return cachedValues;
        }
    }
}
