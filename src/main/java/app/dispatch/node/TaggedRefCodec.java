/*
 * Uses the same two-field layout as TaggedRefAltCodec: a Count handle, then a LevelValue via
 * LevelValue.Flags, read back in that order.
 */
package app.dispatch.node;

import app.diplomacy.LevelValue;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;
import app.loader2.AbstractSerializer;

public final class TaggedRefCodec extends AbstractSerializer<TaggedRefNode> {
  @Override
  public void writeObject(TaggedDataWriter stream, TaggedRefNode value) {
    Count.CODEC.write(stream, TaggedRefNode.getHandle(value));
    LevelValue.Flags.write(stream, TaggedRefNode.getTag(value));
  }

  @Override
  public TaggedRefNode readObject(ControlAwareReader stream, int version) {
    // Every node read here gets stamp 0, and the layout does not vary with version.
    TaggedRefNode element = new TaggedRefNode(0L, null);
    TaggedRefNode.setHandle(element, Count.CODEC.read(stream));
    TaggedRefNode.setTag(element, LevelValue.Flags.read(stream));
    return element;
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
