/*
 * Writes and reads a LabeledBinaryNode as two Counts, left then right, followed by the label
 * string. readObject assigns them in the same order, so a stream written here reads back with left
 * and right unswapped.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class LabeledBinaryNodeSerializer extends AbstractSerializer<LabeledBinaryNode> {
  @Override
  public int getVersion() {
    return 1;
  }

  @Override
  public void writeObject(TaggedDataWriter writer, LabeledBinaryNode value) {
    Count.SERIALIZER.writeValue(writer, LabeledBinaryNode.getLeft(value));
    Count.SERIALIZER.writeValue(writer, LabeledBinaryNode.getRight(value));
    writer.writeString(LabeledBinaryNode.getLabelOf(value));
  }

  @Override
  public LabeledBinaryNode readObject(ControlAwareReader reader, int version) {
    // Id 0 because the id is not written; null fills the ignored serializer parameter.
    var result = new LabeledBinaryNode(0L, null);
    LabeledBinaryNode.setLeft(result, Count.SERIALIZER.readValue(reader));
    LabeledBinaryNode.setRight(result, Count.SERIALIZER.readValue(reader));
    LabeledBinaryNode.setLabel(result, reader.readString());
    return result;
  }
}
