/*
 * Writes a TaggedRefAltNode as a Count unit handle followed by its LevelValue through
 * LevelValue.Flags, and reads them back in the same order.
 */
package app.dispatch.node;

import app.diplomacy.LevelValue;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;
import app.loader2.AbstractSerializer;

public final class TaggedRefAltCodec extends AbstractSerializer<TaggedRefAltNode> {
  @Override
  public void writeObject(TaggedDataWriter stream, TaggedRefAltNode value) {
    Count.CODEC.write(stream, TaggedRefAltNode.getHandle(value));
    LevelValue.Flags.write(stream, TaggedRefAltNode.getTag(value));
  }

  @Override
  public TaggedRefAltNode readObject(ControlAwareReader stream, int version) {
    // Every node read here gets stamp 0, and the same layout is read for any version value.
    TaggedRefAltNode element = new TaggedRefAltNode(0L, null);
    TaggedRefAltNode.setHandle(element, Count.CODEC.read(stream));
    TaggedRefAltNode.setTag(element, LevelValue.Flags.read(stream));
    return element;
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
