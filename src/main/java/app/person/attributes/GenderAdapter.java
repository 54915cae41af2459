package app.person.attributes;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class GenderAdapter extends AbstractSerializer<Gender> {
    @Override
    public void writeObject(final TaggedDataWriter writer, final Gender value) {
        // Writes the ordinal, so the declaration order MALE, FEMALE, OTHER must stay fixed for stored data to
        // keep reading back.
        writer.writeByte((byte) value.ordinal());
    }

    @Override
    public Gender readObject(final ControlAwareReader reader, final int version) {
        // Any byte other than 0, 1 or 2 throws on the array index.
        return Gender.getAll()[reader.readByte()];
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
