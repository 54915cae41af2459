/*
 * Stores a SetValueAction as its target Count followed by one byte for the morale value, and reads
 * both back in that order.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class SetValueAdapter extends AbstractSerializer<SetValueAction> {
  
  @Override
  public void writeObject(TaggedDataWriter out, SetValueAction obj) {
    Count.SERIALIZER.writeValue(out, SetValueAction.getTargetRef(obj));
    // One byte; SetValueAction.create already narrowed the level with a cast, so 300 becomes 44
    // before it reaches here.
    out.writeByte(SetValueAction.getValue(obj));
  }

  @Override
  public SetValueAction readObject(ControlAwareReader in, int ver) {
    SetValueAction obj = new SetValueAction();
    SetValueAction.setTargetRef(obj, Count.SERIALIZER.readValue(in));
    SetValueAction.setValue(obj, in.readByte());

    return obj;
  }
  
  @Override
  public int getVersion() {
    return 1;
  }
}
