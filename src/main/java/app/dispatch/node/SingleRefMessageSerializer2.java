/*
 * Writes and reads a SingleRefMessage2 as its lone Count reference.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SingleRefMessageSerializer2 extends AbstractSerializer<SingleRefMessage2> {
    @Override
    public void writeObject(TaggedDataWriter output, SingleRefMessage2 object) {
        Count.SERIALIZER.writeValue(output, object.ref);
    }

    @Override
    public SingleRefMessage2 readObject(ControlAwareReader input, int version) {
        // An empty command with id 0 is filled from the stream, and this layout is read the same
        // for any version value.
        SingleRefMessage2 instance = new SingleRefMessage2(0L, null);
        instance.ref = Count.SERIALIZER.readValue(input);
        return instance;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
