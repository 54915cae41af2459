/*
 * Writes a tile kind as its ordinal in one byte and reads it back by indexing
 * TileKind.getValues(); readObject ignores the version passed in.
 */
package game.map.hex;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class TileKindSerializer extends AbstractSerializer<TileKind> {
  @Override
  public void writeObject(TaggedDataWriter writer, TileKind tileKind) {
    writer.writeByte((byte) tileKind.ordinal());
  }

  @Override
  public TileKind readObject(ControlAwareReader reader, int version) {
    return TileKind.getValues()[reader.readByte()];
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
