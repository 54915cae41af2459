/*
 * Writes and reads a RefPairMessage as two Count values, first then second.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class RefPairMessageSerializer extends AbstractSerializer<RefPairMessage> {
    @Override
    public void writeObject(TaggedDataWriter output, RefPairMessage object) {
        Count.SERIALIZER.writeValue(output, object.first);
        Count.SERIALIZER.writeValue(output, object.second);
    }

    @Override
    public RefPairMessage readObject(ControlAwareReader input, int version) {
        // Reading in a different order than writeObject would swap the two elements handed to
        // TransferPower. The rebuilt command has id 0.
        RefPairMessage instance = new RefPairMessage(0L, null);
        instance.first = Count.SERIALIZER.readValue(input);
        instance.second = Count.SERIALIZER.readValue(input);
        return instance;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
