/*
 * Writes and reads a UnaryNode as the single Count held in its operand field.
 */
package app.dispatch.node;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;
import app.loader2.AbstractSerializer;

public final class RefHolderMessageSerializer extends AbstractSerializer<UnaryNode> {
    @Override
    public void writeObject(TaggedDataWriter output, UnaryNode object) {
        Count.SERIALIZER.writeValue(output, object.operand);
    }

    @Override
    public UnaryNode readObject(ControlAwareReader input, int version) {
        // The node is built empty with id 0 and then given the operand read from the stream. The
        // same layout is read for any version value.
        UnaryNode instance = new UnaryNode(0L, null);
        instance.operand = Count.SERIALIZER.readValue(input);
        return instance;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
