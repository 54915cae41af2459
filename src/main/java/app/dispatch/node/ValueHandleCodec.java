/*
 * Serializes a ValueHandleNode as a single Count, the element key held in its value field, and
 * reads that one field back.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ValueHandleCodec extends AbstractSerializer<ValueHandleNode> {
  @Override
  public void writeObject(TaggedDataWriter stream, ValueHandleNode value) {
    Count.CODEC.write(stream, ValueHandleNode.getValue(value));
  }

  @Override
  public ValueHandleNode readObject(ControlAwareReader stream, int version) {
    // Every node read here gets stamp 0, and the codec argument is ignored by the node
    // constructor.
    ValueHandleNode element = new ValueHandleNode(0L, null);
    ValueHandleNode.setValue(element, Count.CODEC.read(stream));
    return element;
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
