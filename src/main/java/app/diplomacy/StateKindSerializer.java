/*
 * Stores a DiplomacyEvents.Agreement.ActionType as its int ordinal and looks it up in all() on
 * reading.
 */
package app.diplomacy;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class StateKindSerializer extends AbstractSerializer<DiplomacyEvents.Agreement.ActionType> {

  @Override
  public int getVersion() {
    return 1;
  }


  @Override
  public void writeObject(TaggedDataWriter encoder,
      DiplomacyEvents.Agreement.ActionType value) {
    encoder.writeInt(value.ordinal());
  }

  @Override
  public DiplomacyEvents.Agreement.ActionType readObject(ControlAwareReader decoder, int controller) {
    int val  = decoder.readInt();
    // Out-of-range values yield null instead of an error, so callers must handle a missing action
    // type.
    if(val >= 0 && val< DiplomacyEvents.Agreement.ActionType.all().length)
    {
      return DiplomacyEvents.Agreement.ActionType.all()[val];
    }
    else return null;
  }
}
