/*
 * Encodes a MoveAction as two Count values, source then target, and decodes them in that order
 * into a new MoveAction built with this serializer's constructor.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PositionPairSerializer extends AbstractSerializer<MoveAction> {

   @Override
   public void writeObject(TaggedDataWriter output, MoveAction value) {
      // The write order must mirror readObject, with source first and target second, or the two
      // ids would swap on decoding.
      Count.SERIALIZER.writeValue(output, MoveAction.getSource(value));
      Count.SERIALIZER.writeValue(output, MoveAction.getTarget(value));
   }

   @Override
   public MoveAction readObject(ControlAwareReader input, int version) {
      MoveAction action = new MoveAction((PositionPairSerializer)null);
      MoveAction.setSource(action, Count.SERIALIZER.readValue(input));
      MoveAction.setTarget(action, Count.SERIALIZER.readValue(input));
      return action;
   }

   @Override
   public int getVersion() {
      return 1;
   }
}
