/*
 * Writes and reads a SingleOperandNode as a single Count, its element handle.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SingleOperandNodeSerializer extends AbstractSerializer<SingleOperandNode> {

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter writer, SingleOperandNode value) {
        Count.SERIALIZER.writeValue(writer, SingleOperandNode.getOperand(value));
    }

    @Override
    public SingleOperandNode readObject(ControlAwareReader reader, int version) {
        // The new node has id 0, because the id is not part of the stream, and the ignored
        // serializer argument is null.
        var result = new SingleOperandNode(0L, null);
        SingleOperandNode.setOperand(result, Count.SERIALIZER.readValue(reader));
        return result;
    }
}
