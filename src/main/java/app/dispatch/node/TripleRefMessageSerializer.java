/*
 * Writes and reads a TernaryNode as three Count values: first, second and third, in that order.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TripleRefMessageSerializer extends AbstractSerializer<TernaryNode> {
    @Override
    public void writeObject(TaggedDataWriter output, TernaryNode object) {
        Count.SERIALIZER.writeValue(output, object.first);
        Count.SERIALIZER.writeValue(output, object.second);
        Count.SERIALIZER.writeValue(output, object.third);
    }

    @Override
    public TernaryNode readObject(ControlAwareReader input, int version) {
        // Fields are read in the order writeObject wrote them, so reordering either side would
        // shift values between the three fields. The node starts empty with id 0, and this layout
        // is read for any version value.
        TernaryNode instance = new TernaryNode(0L, null);
        instance.first = Count.SERIALIZER.readValue(input);
        instance.second = Count.SERIALIZER.readValue(input);
        instance.third = Count.SERIALIZER.readValue(input);
        return instance;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
