/*
 * Serializes a BloodType as one byte holding its ordinal, and reads it back by indexing
 * BloodType.getAll(). The version argument is ignored on read.
 */
package app.person.attributes;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class BloodTypeAdapter extends AbstractSerializer<BloodType> {
    @Override
    public void writeObject(final TaggedDataWriter writer, final BloodType value) {
        writer.writeByte((byte) value.ordinal());
    }

    @Override
    public BloodType readObject(final ControlAwareReader reader, final int version) {
        // A byte of 3 gives AB. A byte outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return BloodType.getAll()[reader.readByte()];
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
