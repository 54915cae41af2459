/*
 * Writes and reads a ReferenceNode as its operand Count followed by the LevelValue encoded by
 * LevelValue.Flags; the read order mirrors the write order.
 */
package app.dispatch.node;

import app.diplomacy.LevelValue;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ReferenceNodeSerializer extends AbstractSerializer<ReferenceNode> {

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter writer, ReferenceNode value) {
        Count.SERIALIZER.writeValue(writer, ReferenceNode.getOperand(value));
        LevelValue.Flags.write(writer, ReferenceNode.getReference(value));
    }

    @Override
    public ReferenceNode readObject(ControlAwareReader reader, int version) {
        // readObject does not look at version, so every stream is read with this single layout;
        // the new node's id is 0 because no id is stored.
        var result = new ReferenceNode(0L, null);
        ReferenceNode.setOperand(result, Count.SERIALIZER.readValue(reader));
        ReferenceNode.setReference(result, LevelValue.Flags.read(reader));
        return result;
    }
}
