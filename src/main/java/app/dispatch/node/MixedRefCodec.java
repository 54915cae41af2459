/*
 * Serializes a MixedRefNode as its element key through Count.CODEC, followed by its power value
 * through MoveUnit.Stats.Power.ResourceIo. The same two fields are read back in that order.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.model.codec.MoveUnit;

public final class MixedRefCodec extends AbstractSerializer<MixedRefNode> {
  @Override
  public void writeObject(TaggedDataWriter stream, MixedRefNode value) {
    Count.CODEC.write(stream, MixedRefNode.getHandle(value));
    MoveUnit.Stats.Power.ResourceIo.write(stream, MixedRefNode.getRef(value));
  }

  @Override
  public MixedRefNode readObject(ControlAwareReader stream, int version) {
    // Every node read here gets stamp 0, and the node constructor ignores the codec argument.
    MixedRefNode element = new MixedRefNode(0L, null);
    MixedRefNode.setHandle(element, Count.CODEC.read(stream));
    MixedRefNode.setRef(element, MoveUnit.Stats.Power.ResourceIo.read(stream));
    return element;
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
