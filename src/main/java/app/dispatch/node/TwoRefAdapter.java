/*
 * Serializes a TwoRef as its first and then its second reference, and reads them back in the same
 * order into an instance built with version 0.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TwoRefAdapter
    extends AbstractSerializer<TwoRef> {
    @Override
    public void writeObject(final TaggedDataWriter writer,
                      final TwoRef target) {
        Count.CODEC.writeValue(writer, (target).first);
        Count.CODEC.writeValue(writer, (target).second);
    }

    @Override
    public TwoRef readObject(final ControlAwareReader reader,
                             final int version) {
        TwoRef instance = new TwoRef(0);

        // Both fields are Counts read by position, so this order must mirror writeObject.
        instance.first = Count.CODEC.readValue(reader);
        instance.second = Count.CODEC.readValue(reader);

        return instance;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
