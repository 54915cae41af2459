/*
 * Writes a TwoRefFlag as its setup id, then the unit position value, then the flag. It reads the
 * three back in that order into an instance built with version 0.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TwoRefFlagAdapter
    extends AbstractSerializer<TwoRefFlag> {
    @Override
    public void writeObject(final TaggedDataWriter writer,
                      final TwoRefFlag target) {
        Count.CODEC.writeValue(writer, (target).first);
        Count.CODEC.writeValue(writer, (target).second);
        writer.writeBoolean((target).flag);
    }

    @Override
    public TwoRefFlag readObject(final ControlAwareReader reader,
                                 final int version) {
        TwoRefFlag instance = new TwoRefFlag(0);

        // first and second are both Counts read by position; swapping the lines here or in
        // writeObject would resolve the wrong unit and the wrong setup.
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
