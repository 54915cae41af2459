/*
 * Writes a BytesRef as its byte array followed by its unit reference, and reads them in that same
 * order into a new instance built with version 0.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class BytesRefAdapter
    extends AbstractSerializer<BytesRef> {
    @Override
    public void writeObject(final TaggedDataWriter writer,
                      final BytesRef target) {
        // The bytes come before the reference here, the reverse of the field order in BytesRef.
        // readObject must keep this same order.
        writer.writeBytes((target).bytes);
        Count.CODEC.writeValue(writer, (target).ref);
    }

    @Override
    public BytesRef readObject(final ControlAwareReader reader,
                               final int version) {
        BytesRef instance = new BytesRef(0);

        instance.bytes = reader.readBytes();
        instance.ref = Count.CODEC.readValue(reader);

        return instance;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
