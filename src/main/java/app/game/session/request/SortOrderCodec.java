/*
 * Encodes a SortOrder as one byte holding its ordinal, and decodes by indexing the enum's cached
 * constants, rejecting bytes outside that range.
 */
package app.game.session.request;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Serializer for {@link DocRecord.SortOrder}: one byte carrying the ordinal.
 */
public final class SortOrderCodec extends AbstractSerializer<DocRecord.SortOrder> {
    @Override
    public void writeObject(final TaggedDataWriter buffer, final DocRecord.SortOrder value) {
        buffer.writeByte((byte) value.ordinal());
    }

    @Override
    public DocRecord.SortOrder readObject(final ControlAwareReader buffer, final int version) {
        final DocRecord.SortOrder[] values = DocRecord.SortOrder.getCachedValues();
        final int ordinal = buffer.readByte();
        // With three constants, byte 1 decodes to NAME, while 3 or any negative byte throws
        // IllegalArgumentException.
        if (ordinal < 0 || ordinal >= values.length) {
            throw new IllegalArgumentException("Invalid sort order ordinal: " + ordinal);
        }
        return values[ordinal];
    }

    public int getVersion() {
        return 1;
    }
}
