/*
 * Serializes a SingleRef as its single element id, and rebuilds it with version 0 by reading that
 * id back.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SingleRefAdapter
    extends AbstractSerializer<SingleRef> {
    @Override
    public void writeObject(final TaggedDataWriter writer,
                      final SingleRef target) {
        Count.CODEC.writeValue(writer, (target).ref);
    }

    @Override
    public SingleRef readObject(final ControlAwareReader reader,
                                final int version) {
        SingleRef instance = new SingleRef(0);

        // Only the id is stored, so the clock time passed to the constructor in of is not
        // restored.
        instance.ref = Count.CODEC.readValue(reader);

        return instance;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
