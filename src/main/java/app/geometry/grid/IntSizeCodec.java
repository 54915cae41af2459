/*
 * Serializes an IntSize as two ints, width then height, and on read fills a new IntSize through
 * its setters in the same order. The version argument is ignored, and getVersion reports 1.
 */
package app.geometry.grid;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class IntSizeCodec extends AbstractSerializer<IntSize> {
  @Override
  public void writeObject(TaggedDataWriter writer, IntSize object) {
    writer.writeInt(object.width);
    writer.writeInt(object.getHeight());
  }

  @Override
  public IntSize readObject(ControlAwareReader reader, int version) {
    IntSize result = new IntSize();
    result.setWidth(reader.readInt());
    result.setHeight(reader.readInt());
    return result;
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
