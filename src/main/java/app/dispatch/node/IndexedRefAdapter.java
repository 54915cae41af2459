/*
 * Serializes an IndexedRef as its event, then a compact int, then the event index. It reads back
 * the event and, when the data's version is 2 or higher, the index.
 */
package app.dispatch.node;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;

public final class IndexedRefAdapter
    extends AbstractSerializer<IndexedRef> {
    @Override
    public void writeObject(final TaggedDataWriter writer,
                      final IndexedRef target) {
        Message.CODEC.writeValue(writer, (target).event);
        writer.writeAltCompactInt(2);
        writer.writeInt((target).eventIndex);
    }

    @Override
    public IndexedRef readObject(final ControlAwareReader reader,
                                 final int version) {
        IndexedRef instance = new IndexedRef(0);

        instance.event = Message.CODEC.readValue(reader);
        // Data of version 1 has no index, so eventIndex keeps the int default of 0.
        if (version >= 2) instance.eventIndex = reader.readInt();
        else;

        return instance;
    }

    @Override
    public int getVersion() {
        return 2;
    }
}
