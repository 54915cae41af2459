/*
 * Serializes an IndexedPairAltNode as two Count handles followed by an int index, and reads them
 * back in exactly that order. Changing the order in only one of the two methods would misread
 * every stored node.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class IndexedPairAltCodec extends AbstractSerializer<IndexedPairAltNode> {
  @Override
  public void writeObject(TaggedDataWriter stream, IndexedPairAltNode value) {
    Count.CODEC.write(stream, IndexedPairAltNode.getFirst(value));
    Count.CODEC.write(stream, IndexedPairAltNode.getSecond(value));
    stream.writeInt(IndexedPairAltNode.getIndex(value));
  }

  @Override
  public IndexedPairAltNode readObject(ControlAwareReader stream, int version) {
    // Every node read here gets stamp 0 and a null codec argument, which the node constructor
    // ignores. The same layout is read whatever version is passed in.
    IndexedPairAltNode element = new IndexedPairAltNode(0L, null);
    IndexedPairAltNode.setFirst(element, Count.CODEC.read(stream));
    IndexedPairAltNode.setSecond(element, Count.CODEC.read(stream));
    IndexedPairAltNode.setIndex(element, stream.readInt());
    return element;
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
