/*
 * Round-trips an AssignTypeOrder as its position and then its level value, using LevelValue.Flags
 * for the value. readObject must consume the fields in the order writeObject emits them.
 */
package app.battle.effect.skill;

import app.diplomacy.LevelValue;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class AssignTypeOrderSerializer extends AbstractSerializer<AssignTypeOrder> {
   @Override
   public void writeObject(TaggedDataWriter writer, AssignTypeOrder order) {
      Count.SERIALIZER.writeValue(writer, AssignTypeOrder.getPosition(order));
      LevelValue.Flags.writeValue(writer, AssignTypeOrder.getType(order));
   }

   @Override
   public AssignTypeOrder readObject(ControlAwareReader reader, int ver) {
      AssignTypeOrder order = new AssignTypeOrder(null);
      AssignTypeOrder.setPosition(order, Count.SERIALIZER.readValue(reader));
      AssignTypeOrder.setType(order, LevelValue.Flags.readValue(reader));
      return order;
   }

   @Override
   public int getVersion() {
      // Version 1 is reported for every payload, and readObject ignores its ver argument.
      return 1;
   }
}
