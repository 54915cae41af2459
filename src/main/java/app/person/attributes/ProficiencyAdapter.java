/*
 * Stores a Proficiency as one byte holding its ordinal and restores it by indexing
 * Proficiency.getAll(). The version argument is not used.
 */
package app.person.attributes;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.person.attributes.Entry.Proficiency;

public final class ProficiencyAdapter extends AbstractSerializer<Proficiency> {
    @Override
    public void writeObject(final TaggedDataWriter writer, final Proficiency value) {
        writer.writeByte((byte) value.ordinal());
    }

    @Override
    public Proficiency readObject(final ControlAwareReader reader, final int version) {
        // A byte of 3 gives NATIVE. Any byte above 3 or below 0 throws
        // ArrayIndexOutOfBoundsException.
        return Proficiency.getAll()[reader.readByte()];
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
