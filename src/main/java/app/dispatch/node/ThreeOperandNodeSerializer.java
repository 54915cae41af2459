/*
 * Writes and reads a ThreeOperandNode as three Counts in the fixed order first, second, third.
 * readObject assigns them in that order, so reordering either side would put an element key where
 * element data is expected.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ThreeOperandNodeSerializer extends AbstractSerializer<ThreeOperandNode> {

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter writer, ThreeOperandNode value) {
        Count.SERIALIZER.writeValue(writer, ThreeOperandNode.getFirst(value));
        Count.SERIALIZER.writeValue(writer, ThreeOperandNode.getSecond(value));
        Count.SERIALIZER.writeValue(writer, ThreeOperandNode.getThird(value));
    }

    @Override
    public ThreeOperandNode readObject(ControlAwareReader reader, int version) {
        // Id 0 because the id is not written; the constructor ignores the serializer argument.
        var result = new ThreeOperandNode(0L, null);
        ThreeOperandNode.setFirst(result, Count.SERIALIZER.readValue(reader));
        ThreeOperandNode.setSecond(result, Count.SERIALIZER.readValue(reader));
        ThreeOperandNode.setThird(result, Count.SERIALIZER.readValue(reader));
        return result;
    }
}
