/*
 * Serializes an IntPoint as two ints, x then y, and reads them back in the same order into a new
 * point.
 */
package app.geometry.grid;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class IntPointCodec extends AbstractSerializer<IntPoint> {
  @Override
  public void writeObject(TaggedDataWriter writer, IntPoint object) {
    writer.writeInt(object.getX());
    writer.writeInt(object.getY());
  }

  @Override
  public IntPoint readObject(ControlAwareReader reader, int version) {
    IntPoint result = new IntPoint();
    // The version argument is not consulted; getVersion always reports 1.
    result.x = reader.readInt();
    result.y = reader.readInt();
    return result;
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
