/*
 * Writes and reads an IntPoint as two 16-bit shorts, x then y, in the same order both ways.
 */
package app.geometry.grid;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Serializer/deserializer for integer points where each component is serialized as a short.
 */
public final class ShortPointCodec extends AbstractSerializer<IntPoint> {
  @Override
  public void writeObject(TaggedDataWriter writer, IntPoint object) {
    // The cast keeps the low 16 bits, so 70000 is written as 4464. 40000 reads back as -25536
    // after sign extension.
    writer.writeShort((short) object.getX());
    writer.writeShort((short) object.getY());
  }

  @Override
  public IntPoint readObject(ControlAwareReader reader, int version) {
    IntPoint result = new IntPoint();
    result.x = reader.readShort();
    result.y = reader.readShort();
    return result;
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
