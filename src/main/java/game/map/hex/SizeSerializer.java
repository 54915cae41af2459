/*
 * Stores a size as its one-byte ordinal and reads it back by indexing Size.getValues(), so the
 * constant order fixes what saved bytes mean.
 */
package game.map.hex;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class SizeSerializer extends AbstractSerializer<Size> {
  @Override
  public void writeObject(TaggedDataWriter writer, Size size) {
    writer.writeByte((byte) size.ordinal());
  }

  @Override
  public Size readObject(ControlAwareReader reader, int version) {
    return Size.getValues()[reader.readByte()];
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
