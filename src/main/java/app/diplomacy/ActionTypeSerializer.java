/*
 * Stores an Occupant.Mask as its ordinal in a single byte and maps it back through Mask.all() on
 * reading.
 */
package app.diplomacy;

import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ActionTypeSerializer extends AbstractSerializer<Occupant.Mask> {

  @Override
  public int getVersion() {
    return 1;
  }


  @Override
  public void writeObject(TaggedDataWriter encoder,
      Occupant.Mask value) {
    encoder.writeByte((byte) value.ordinal());
  }

  @Override
  public Occupant.Mask readObject(ControlAwareReader decoder, int controller) {
    int ordinal  = decoder.readByte();
    Occupant.Mask[] types = Occupant.Mask.all();
    // Ordinals outside the table raise an error rather than return a wrong action type.
    if (ordinal < 0 || ordinal >= types.length) {
      throw new RuntimeWrapperException("Unknown action type: " + ordinal);
    }
    return types[ordinal];
  }
}
