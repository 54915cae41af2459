package app.diplomacy;

import app.game.save.World;
import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;

/**
 * Writes the action type and then the timing as a byte ordinal; decode reads them in the same
 * order.
 */
public final class ActionSerializer extends NullableCodec<SetupSource.Action, World> {

  public ActionSerializer() {
  }

  @Override
  public void writeValue(TaggedDataWriter encoder, World world,
      SetupSource.Action value) {
    SetupSource.Action.ActionType.SERIALIZER.writeValue(encoder, SetupSource.Action.getActionType(value));
    encoder.writeByte((byte) SetupSource.Action.getTiming(value).ordinal());
  }

  @Override
  public int getFieldNumber() {
    return 1;
  }

  @Override
  public SetupSource.Action readValue(ControlAwareReader decoder, World world, int controller) {
    SetupSource.Action value = new SetupSource.Action();
    SetupSource.Action.setActionType(value, SetupSource.Action.ActionType.SERIALIZER.readValue(decoder));
    int timing = decoder.readByte();
    SetupSource.Action.Timing[] timings = SetupSource.Action.Timing.all();
    // A timing out of range throws rather than being left unset.
    if (timing < 0 || timing >= timings.length) {
      throw new RuntimeWrapperException("Unknown timing: " + timing);
    }
    SetupSource.Action.setTiming(value, timings[timing]);
    return value;
  }
}
