/*
 * Writes an attack mode as its ordinal in one byte and reads it back by indexing
 * AttackMode.getValues(), so the constant order fixes the saved format.
 */
package game.map.hex;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class AttackModeSerializer extends AbstractSerializer<AttackMode> {
  @Override
  public void writeObject(TaggedDataWriter writer, AttackMode mode) {
    writer.writeByte((byte) mode.ordinal());
  }

  @Override
  public AttackMode readObject(ControlAwareReader reader, int version) {
    return AttackMode.getValues()[reader.readByte()];
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
