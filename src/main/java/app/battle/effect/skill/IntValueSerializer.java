/*
 * Stores a RandomDelayOrder as a single int holding its tick count and reads it back into a fresh
 * order. The version is 1, and the ver argument is ignored on read.
 */
package app.battle.effect.skill;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class IntValueSerializer extends AbstractSerializer<RandomDelayOrder> {
   @Override
   public void writeObject(TaggedDataWriter writer, RandomDelayOrder order) {
      writer.writeInt(RandomDelayOrder.getTicks(order));
   }

   @Override
   public RandomDelayOrder readObject(ControlAwareReader reader, int ver) {
      RandomDelayOrder order = new RandomDelayOrder(null);
      RandomDelayOrder.setTicks(order, reader.readInt());
      return order;
   }

   @Override
   public int getVersion() {
      return 1;
   }
}
