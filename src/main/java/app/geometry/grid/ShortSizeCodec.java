/*
 * Writes and reads an IntSize as two shorts, width then height, and fills a new instance through
 * its setters.
 */
package app.geometry.grid;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ShortSizeCodec extends AbstractSerializer<IntSize> {
  @Override
  public void writeObject(TaggedDataWriter writer, IntSize object) {
    // Values outside -32768..32767 keep only their low 16 bits and come back sign-extended; for
    // example, width 40000 reads back as -25536.
    writer.writeShort((short) object.width);
    writer.writeShort((short) object.getHeight());
  }

  @Override
  public IntSize readObject(ControlAwareReader reader, int version) {
    IntSize result = new IntSize();
    result.setWidth(reader.readShort());
    result.setHeight(reader.readShort());
    return result;
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
