/*
 * Encodes a SortKey as one byte holding its ordinal and decodes it by indexing the cached values
 * array, so reordering the enum constants changes the wire meaning.
 */
package app.lair.room.store;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Wire serializer for {@link ListingOptions.SortKey} using its ordinal
 * as a single byte.
 */
public final class SortKeySerializer extends AbstractSerializer<ListingOptions.SortKey> {

    @Override
    public void writeObject(TaggedDataWriter writer, ListingOptions.SortKey o) {
        writer.writeByte((byte) o.ordinal());
    }

    @Override
    public ListingOptions.SortKey readObject(ControlAwareReader reader, int version) {
        // A byte outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return ListingOptions.SortKey.getValues()[reader.readByte()];
    }

    public int getVersion() {
        return 1;
    }
}
