/*
 * Writes and reads a RefMessage as its single Count reference.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class RefMessageSerializer extends AbstractSerializer<RefMessage> {
    @Override
    public void writeObject(TaggedDataWriter output, RefMessage object) {
        Count.SERIALIZER.writeValue(output, object.ref);
    }

    @Override
    public RefMessage readObject(ControlAwareReader input, int version) {
        // The rebuilt command has id 0 and takes ref from the stream. The same layout is read for
        // any version value.
        RefMessage instance = new RefMessage(0L, null);
        instance.ref = Count.SERIALIZER.readValue(input);
        return instance;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
