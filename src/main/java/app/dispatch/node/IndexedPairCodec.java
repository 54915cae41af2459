/*
 * Writes an IndexedPairNode as its unit handle, card handle and int index, in that order.
 * readObject consumes the same three fields in the same order, so the two methods must change
 * together.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class IndexedPairCodec extends AbstractSerializer<IndexedPairNode> {
  @Override
  public void writeObject(TaggedDataWriter stream, IndexedPairNode value) {
    Count.CODEC.write(stream, IndexedPairNode.getFirst(value));
    Count.CODEC.write(stream, IndexedPairNode.getSecond(value));
    stream.writeInt(IndexedPairNode.getIndex(value));
  }

  @Override
  public IndexedPairNode readObject(ControlAwareReader stream, int version) {
    // Stamp 0 and a null codec are used for every node read here. The node constructor ignores the
    // codec, and the same layout is read for any version.
    IndexedPairNode element = new IndexedPairNode(0L, null);
    IndexedPairNode.setFirst(element, Count.CODEC.read(stream));
    IndexedPairNode.setSecond(element, Count.CODEC.read(stream));
    IndexedPairNode.setIndex(element, stream.readInt());
    return element;
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
