/*
 * Writes a ThreeRefString as its three Counts in field order and then its text, and reads them
 * back in the same order into an instance built with version 0.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ThreeRefStringAdapter
    extends AbstractSerializer<ThreeRefString> {
    @Override
    public void writeObject(final TaggedDataWriter writer,
                      final ThreeRefString target) {
        Count.CODEC.writeValue(writer, (target).first);
        Count.CODEC.writeValue(writer, (target).second);
        // third is written as stored, so reading keeps the location allocated when the command was
        // created rather than allocating a new one.
        Count.CODEC.writeValue(writer, (target).third);
        writer.writeString((target).text);
    }

    @Override
    public ThreeRefString readObject(final ControlAwareReader reader,
                                     final int version) {
        ThreeRefString instance = new ThreeRefString(0);

        instance.first = Count.CODEC.readValue(reader);
        instance.second = Count.CODEC.readValue(reader);
        instance.third = Count.CODEC.readValue(reader);
        instance.text = reader.readString();

        return instance;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
