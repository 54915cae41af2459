/*
 * Writes a RefFlag as its first reference, its second reference, then the flag. It reads them back
 * in that order into an instance built with version 0.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class RefFlagAdapter
    extends AbstractSerializer<RefFlag> {
    @Override
    public void writeObject(final TaggedDataWriter writer,
                      final RefFlag target) {
        Count.CODEC.writeValue(writer, (target).first);
        Count.CODEC.writeValue(writer, (target).second);
        writer.writeBoolean((target).flag);
    }

    @Override
    public RefFlag readObject(final ControlAwareReader reader,
                              final int version) {
        RefFlag instance = new RefFlag(0);

        // The two Counts are read by position, so swapping these lines would swap first and
        // second.
        instance.first = Count.CODEC.readValue(reader);
        instance.second = Count.CODEC.readValue(reader);
        instance.flag = reader.readBoolean();

        return instance;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
