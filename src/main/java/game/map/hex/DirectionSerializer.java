/*
 * Stores a direction as its one-byte ordinal and reads it back by indexing Direction.getValues(),
 * so reordering the constants would change what saved bytes mean.
 */
package game.map.hex;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class DirectionSerializer extends AbstractSerializer<Direction> {
  @Override
  public void writeObject(TaggedDataWriter writer, Direction direction) {
    writer.writeByte((byte) direction.ordinal());
  }

  @Override
  public Direction readObject(ControlAwareReader reader, int version) {
    return Direction.getValues()[reader.readByte()];
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
