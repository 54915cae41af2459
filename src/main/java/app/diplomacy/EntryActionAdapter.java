package app.diplomacy;

import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Writes a turn queue entry's action type as one byte ordinal; an unknown ordinal throws.
 */
public final class EntryActionAdapter extends AbstractSerializer<SetupSource.Entry.ActionType> {

  @Override
  public int getVersion() {
    return 1;
  }

  @Override
  public void writeObject(TaggedDataWriter encoder, SetupSource.Entry.ActionType value) {
    encoder.writeByte((byte) value.ordinal());
  }

  @Override
  public SetupSource.Entry.ActionType readObject(ControlAwareReader decoder, int version) {
    int ordinal = decoder.readByte();
    SetupSource.Entry.ActionType[] types = SetupSource.Entry.ActionType.values();
    if (ordinal < 0 || ordinal >= types.length) {
      throw new RuntimeWrapperException("Unknown entry action: " + ordinal);
    }
    return types[ordinal];
  }
}
