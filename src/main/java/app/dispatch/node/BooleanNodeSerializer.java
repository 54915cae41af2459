/*
 * Writes and reads a BooleanNode as its operand Count followed by one boolean, going through the
 * node's static accessors.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class BooleanNodeSerializer extends AbstractSerializer<BooleanNode> {

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter writer, BooleanNode value) {
        Count.SERIALIZER.writeValue(writer, BooleanNode.getOperand(value));
        writer.writeBoolean(BooleanNode.isFlag(value));
    }

    @Override
    public BooleanNode readObject(ControlAwareReader reader, int version) {
        // The id is not among the written fields, so a node read here gets 0; that constructor
        // ignores the serializer argument, so null is passed.
        var result = new BooleanNode(0L, null);
        BooleanNode.setOperand(result, Count.SERIALIZER.readValue(reader));
        BooleanNode.setFlag(result, reader.readBoolean());
        return result;
    }
}
