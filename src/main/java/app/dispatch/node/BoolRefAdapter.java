/*
 * Serializes a BoolRef as its unit reference followed by its flag, and reads them back in the same
 * order.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class BoolRefAdapter
    extends AbstractSerializer<BoolRef> {
    @Override
    public void writeObject(final TaggedDataWriter writer,
                      final BoolRef target) {
        Count.CODEC.writeValue(writer, (target).ref);
        writer.writeBoolean((target).flag);
    }

    @Override
    public BoolRef readObject(final ControlAwareReader reader,
                              final int version) {
        // The constructor gets 0 here, because the written form holds only the two fields and not
        // the clock time that of passes at creation.
        BoolRef instance = new BoolRef(0);

        instance.ref = Count.CODEC.readValue(reader);
        instance.flag = reader.readBoolean();

        return instance;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
