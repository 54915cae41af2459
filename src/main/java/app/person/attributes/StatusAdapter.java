/*
 * Stores a RelationshipStatus as one ordinal byte and reads it back by position in
 * RelationshipStatus.getAll(). Version is 1, and it is ignored on read.
 */
package app.person.attributes;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class StatusAdapter extends AbstractSerializer<RelationshipStatus> {
    @Override
    public void writeObject(final TaggedDataWriter writer, final RelationshipStatus value) {
        writer.writeByte((byte) value.ordinal());
    }

    @Override
    public RelationshipStatus readObject(final ControlAwareReader reader, final int version) {
        // Bytes 0 to 5 map to ALONE through OTHER; any other byte throws
        // ArrayIndexOutOfBoundsException.
        return RelationshipStatus.getAll()[reader.readByte()];
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
