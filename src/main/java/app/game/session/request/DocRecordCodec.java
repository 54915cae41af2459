/*
 * Turns a DocRecord into a flat stream and back, visiting fields in one fixed order: inherited
 * entry fields, sort order, flags, policy, timestamps, layout, format, texts, owner, the two
 * arrays, sharing, sizes and the two DateFormatter values. readObject must consume values in
 * exactly the order writeObject produced them, since nothing in the stream names a field. The
 * version argument to readObject decides whether the pinned flag and the sharing mode are present;
 * older streams get defaults instead. Nested types are delegated to their own serializer or codec
 * constants.
 */
package app.game.session.request;

import app.betting.offer.Step;
import app.clock.sync.DateFormatter;
import app.clock.timing.GameTiming;
import app.format.number.BitArray;
import app.game.model.Mode;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.bundle.download.PackId;
import app.loader2.AbstractSerializer;
import app.version.SemanticVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * Serializer for {@link DocRecord}.
 * <p>
 * Fields added in later versions are only read when the stored version
 * has them; see {@link #getVersion()}.
 *
 * @see DocRecord
 */
public final class DocRecordCodec extends AbstractSerializer<DocRecord> {

    /**
     * Current schema version. Records written before version 3 get
     * {@code false} for the pinned flag, those before version 2 get
     * {@code null} for the sharing mode.
     *
     * @return codec version number
     */
    public int getVersion() {
        // readObject gates fields on version >= 3 and version >= 2. A stream version below either
        // makes it substitute a default instead of reading.
        return 3;
    }

    @Override
    public void writeObject(final TaggedDataWriter buffer, final DocRecord v) {
        // Inherited Query.Entry fields go first, so readObject must restore them before anything
        // else.
        DocRecord.getMetaCodec().writeField(buffer, v);
        DocRecord.SortOrder.SERIALIZER.writeValue(buffer, DocRecord.getSortOrder(v));
        buffer.writeBoolean(DocRecord.isHidden(v));
        buffer.writeNullableChar(DocRecord.getMarker(v));
        // The compact ints 3, 1, 2 and 1 written here and below come just before the groups that
        // start with pinned, locked, sharing and sizeBytes. The values 3 and 2 match the versions
        // readObject tests for pinned and sharing.
        buffer.writeAltCompactInt(3);
        buffer.writeNullableBoolean(DocRecord.getPinned(v));
        buffer.writeAltCompactInt(1);
        buffer.writeNullableBoolean(DocRecord.getLocked(v));
        buffer.writeNullableBoolean(DocRecord.getArchived(v));
        buffer.writeNullableBoolean(DocRecord.getShared(v));
        buffer.writeNullableBoolean(DocRecord.getTrashed(v));
        buffer.writeNullableBoolean(DocRecord.getVisible(v));
        GameTiming.GameMode.SERIALIZER.writeValue(buffer, DocRecord.getPolicy(v));
        buffer.writeNullableLong(DocRecord.getCreatedAt(v));
        buffer.writeNullableLong(DocRecord.getUpdatedAt(v));
        app.bundle.download.PackId.SERIALIZER.writeValue(buffer, DocRecord.getLayout(v));
        SemanticVersion.SERIALIZER.writeValue(buffer, DocRecord.getFormat(v));
        buffer.writeString(DocRecord.getTitle(v));
        buffer.writeString(DocRecord.getSubtitle(v));
        Step.StepState.SERIALIZER.writeValue(buffer, DocRecord.getOwner(v));
        // A null array becomes a single false. Otherwise the codec writes true, the int length and
        // each element, so an empty array writes true then 0.
        if (DocRecord.getItems(v) != null) {
            buffer.writeBoolean(true);
            buffer.writeInt(DocRecord.getItems(v).length);
            for (int i = 0; i < DocRecord.getItems(v).length; i++) {
                BitArray.codec.writeValue(buffer, DocRecord.getItems(v)[i]);
            }
        } else {
            buffer.writeBoolean(false);
        }
        if (DocRecord.getTags(v) != null) {
            buffer.writeBoolean(true);
            buffer.writeInt(DocRecord.getTags(v).length);
            for (int i = 0; i < DocRecord.getTags(v).length; i++) {
                buffer.writeString(DocRecord.getTags(v)[i]);
            }
        } else {
            buffer.writeBoolean(false);
        }
        buffer.writeAltCompactInt(2);
        Mode.serializer.writeValue(buffer, DocRecord.getSharing(v));
        buffer.writeAltCompactInt(1);
        buffer.writeNullableLong(DocRecord.getSizeBytes(v));
        buffer.writeNullableLong(DocRecord.getQuota(v));
        DateFormatter.SERIALIZER.writeValue(buffer, DocRecord.getThumbnail(v));
        DateFormatter.SERIALIZER.writeValue(buffer, DocRecord.getPreview(v));
    }

    @Override
    public DocRecord readObject(final ControlAwareReader buffer, final int version) {
        final DocRecord item = new DocRecord();
        // Uses the same serializer that getMetaCodec returned for writeObject, so the inherited
        // fields are read back first, as they were written.
        DocRecord.getMetaKeyCodec().readField(buffer, item);
        DocRecord.setSortOrder(item, DocRecord.SortOrder.SERIALIZER.readValue(buffer));
        DocRecord.setHidden(item, buffer.readBoolean());
        DocRecord.setMarker(item, buffer.readNullableChar());
        // Example: a stream at version 2 skips this read, sets FALSE and continues with locked. At
        // version 3 the nullable boolean is read from the stream.
        if (version >= 3) {
            DocRecord.setPinned(item, buffer.readNullableBoolean());
        } else {
            DocRecord.setPinned(item, Boolean.FALSE);
        }
        DocRecord.setLocked(item, buffer.readNullableBoolean());
        DocRecord.setArchived(item, buffer.readNullableBoolean());
        DocRecord.setShared(item, buffer.readNullableBoolean());
        DocRecord.setTrashed(item, buffer.readNullableBoolean());
        DocRecord.setVisible(item, buffer.readNullableBoolean());
        DocRecord.setPolicy(item, GameTiming.GameMode.SERIALIZER.readValue(buffer));
        DocRecord.setCreatedAt(item, buffer.readNullableLong());
        DocRecord.setUpdatedAt(item, buffer.readNullableLong());
        DocRecord.setLayout(item, app.bundle.download.PackId.SERIALIZER.readValue(buffer));
        // The deserialised value passes through SemanticVersion.fromVersion before being stored,
        // while writeObject hands the field straight to the serializer.
        DocRecord.setFormat(item, SemanticVersion.fromVersion(SemanticVersion.SERIALIZER.readValue(buffer)));
        DocRecord.setTitle(item, buffer.readString());
        DocRecord.setSubtitle(item, buffer.readString());
        DocRecord.setOwner(item, Step.StepState.SERIALIZER.readValue(buffer));
        if (buffer.readBoolean()) {
            // readCount rejects a negative length before any element is read, so a corrupt count
            // fails with IllegalArgumentException instead of quietly yielding an empty array.
            final int itemCount = readCount(buffer);
            final List<BitArray> items = new ArrayList<>();
            for (int i = 0; i < itemCount; i++) {
                items.add(BitArray.codec.readValue(buffer));
            }
            // Elements are collected in a list and copied to an array sized to the number actually
            // read.
            DocRecord.setItems(item, items.toArray(new BitArray[0]));
        } else {
            DocRecord.setItems(item, null);
        }
        if (buffer.readBoolean()) {
            final int tagCount = readCount(buffer);
            final List<String> tags = new ArrayList<>();
            for (int i = 0; i < tagCount; i++) {
                tags.add(buffer.readString());
            }
            DocRecord.setTags(item, tags.toArray(new String[0]));
        } else {
            DocRecord.setTags(item, null);
        }
        // Streams below version 2 carry no sharing value, so nothing is read and the field is set
        // to null.
        if (version >= 2) {
            DocRecord.setSharing(item, Mode.serializer.readValue(buffer));
        } else {
            DocRecord.setSharing(item, null);
        }
        DocRecord.setSizeBytes(item, buffer.readNullableLong());
        DocRecord.setQuota(item, buffer.readNullableLong());
        DocRecord.setThumbnail(item, DateFormatter.SERIALIZER.readValue(buffer));
        DocRecord.setPreview(item, DateFormatter.SERIALIZER.readValue(buffer));
        return item;
    }

    /**
     * Reads an int element count and throws IllegalArgumentException for any negative value; for
     * example, -1 gives "Invalid element count: -1". Zero is accepted and yields an empty array.
     */
    private static int readCount(final ControlAwareReader buffer) {
        final int count = buffer.readInt();
        if (count < 0) {
            throw new IllegalArgumentException("Invalid element count: " + count);
        }
        return count;
    }
}
