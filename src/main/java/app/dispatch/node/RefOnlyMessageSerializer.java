/*
 * Writes and reads a RefOnlyMessage as the one Count in ref.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class RefOnlyMessageSerializer extends AbstractSerializer<RefOnlyMessage> {
    @Override
    public void writeObject(TaggedDataWriter output, RefOnlyMessage object) {
        Count.SERIALIZER.writeValue(output, object.ref);
    }

    @Override
    public RefOnlyMessage readObject(ControlAwareReader input, int version) {
        // Reading mirrors writing: an empty command with id 0 gets its ref from the stream, the
        // same for any version value.
        RefOnlyMessage instance = new RefOnlyMessage(0L, null);
        instance.ref = Count.SERIALIZER.readValue(input);
        return instance;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
