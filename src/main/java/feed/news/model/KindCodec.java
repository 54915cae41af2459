/*
 * Writes a Kind as a single byte holding its ordinal and reads it back by indexing
 * Kind.getValues().
 */
package feed.news.model;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import feed.news.model.Entry.Kind;

public final class KindCodec extends AbstractSerializer<Kind> {
  @Override
  public void writeObject(TaggedDataWriter out, Kind kind) {
    out.writeByte((byte) kind.ordinal());
  }

  @Override
  public Kind readObject(ControlAwareReader in, int version) {
    // With three constants, any byte outside 0 to 2 makes the array index throw.
    return Kind.getValues()[(int) in.readByte()];
  }

  public int getVersion() {
    return 1;
  }
}
