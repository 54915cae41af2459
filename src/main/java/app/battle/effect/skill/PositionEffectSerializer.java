/*
 * Writes and reads an ExploreOrder as a single position key. readObject ignores the version and
 * passes null to the order's serializer-taking constructor before setting the key.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PositionEffectSerializer extends AbstractSerializer<ExploreOrder> {
   @Override
   public void writeObject(TaggedDataWriter writer, ExploreOrder order) {
      Count.SERIALIZER.writeValue(writer, ExploreOrder.getPosition(order));
   }

   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public ExploreOrder readObject(ControlAwareReader reader, int version) {
      ExploreOrder order = new ExploreOrder(null);
      ExploreOrder.setPosition(order, Count.SERIALIZER.readValue(reader));
      return order;
   }
}
