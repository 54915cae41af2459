/*
 * Turns a CompleteAction into bytes and back; its one field, the transaction reference, is written
 * as a Count and read into a new message.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

/**
 * Serializer for {@link CompleteAction}.
 */
public final class CompleteActionAdapter extends AbstractSerializer<CompleteAction> {

  @Override
  public void writeObject(TaggedDataWriter out, CompleteAction obj) {
    Count.SERIALIZER.writeValue(out, CompleteAction.getTransactionRef(obj));
  }

  @Override
  public CompleteAction readObject(ControlAwareReader in, int ver) {
    CompleteAction obj = new CompleteAction();
    // Reads the single Count that writeObject wrote, so the two methods must stay in step.
    CompleteAction.setTransactionRef(obj, Count.SERIALIZER.readValue(in));

    return obj;
  }
  
  @Override
  public int getVersion() {
    return 1;
  }
}
