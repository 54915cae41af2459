/*
 * Encodes and decodes the fields of a SetupSource.Entry: its action type through the action type's
 * own serializer, then its timing as a one-byte ordinal. Reading builds a fresh entry and consumes
 * the same fields in the same order, so the two methods must change together.
 */
package app.diplomacy;

import app.game.save.World;
import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;

public final class ActionSerializer extends NullableCodec<SetupSource.Entry, World> {

  public ActionSerializer() {
  }

  @Override
  public void writeValue(TaggedDataWriter encoder, World world,
      SetupSource.Entry value) {
    SetupSource.Entry.ActionType.SERIALIZER.writeValue(encoder, SetupSource.Entry.getActionType(value));
    encoder.writeByte((byte) SetupSource.Entry.getTiming(value).ordinal());
  }

  @Override
  public int getFieldNumber() {
    return 1;
  }

  @Override
  public SetupSource.Entry readValue(ControlAwareReader decoder, World world, int controller) {
    SetupSource.Entry value = new SetupSource.Entry();
    SetupSource.Entry.setActionType(value, SetupSource.Entry.ActionType.SERIALIZER.readValue(decoder));
    int timing = decoder.readByte();
    SetupSource.Entry.Timing[] timings = SetupSource.Entry.Timing.all();
    // An index outside the Timing table means the stream does not match this enum, so reading
    // stops with an error instead of picking a wrong timing.
    if (timing < 0 || timing >= timings.length) {
      throw new RuntimeWrapperException("Unknown timing: " + timing);
    }
    SetupSource.Entry.setTiming(value, timings[timing]);
    return value;
  }
}
