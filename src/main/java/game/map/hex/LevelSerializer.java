/*
 * Writes a level as its one-byte ordinal and reads it by indexing Level.getValues(), so the order
 * UNDER, BASE, UPPER is part of the save format.
 */
package game.map.hex;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class LevelSerializer extends AbstractSerializer<Level> {
  @Override
  public void writeObject(TaggedDataWriter writer, Level level) {
    writer.writeByte((byte) level.ordinal());
  }

  @Override
  public Level readObject(ControlAwareReader reader, int version) {
    return Level.getValues()[reader.readByte()];
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
