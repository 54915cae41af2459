/*
 * Writes and reads a HoldPositionOrder as its position key followed by a single boolean for its
 * holding flag. readObject builds the order with a null serializer argument and reads both fields
 * in the same order writeObject writes them, ignoring the version.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class FlagEffectSerializer extends AbstractSerializer<HoldPositionOrder> {
   @Override
   public void writeObject(TaggedDataWriter writer, HoldPositionOrder order) {
      Count.SERIALIZER.writeValue(writer, HoldPositionOrder.getPosition(order));
      writer.writeBoolean(HoldPositionOrder.isHolding(order));
   }

   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public HoldPositionOrder readObject(ControlAwareReader reader, int version) {
      HoldPositionOrder order = new HoldPositionOrder(null);
      HoldPositionOrder.setPosition(order, Count.SERIALIZER.readValue(reader));
      HoldPositionOrder.setHolding(order, reader.readBoolean());
      return order;
   }
}
