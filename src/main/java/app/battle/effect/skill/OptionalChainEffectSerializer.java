/*
 * Writes and reads a ClaimTerritoryOrder as its origin key, then a presence flag, then the
 * destination key only when the flag is true.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class OptionalChainEffectSerializer extends AbstractSerializer<ClaimTerritoryOrder> {
   @Override
   public void writeObject(TaggedDataWriter writer, ClaimTerritoryOrder order) {
      Count.SERIALIZER.writeValue(writer, ClaimTerritoryOrder.getOrigin(order));
      // A flag marks whether a destination follows.
      if (ClaimTerritoryOrder.getDestination(order) != null) {
         writer.writeBoolean(true);
         Count.SERIALIZER.writeValue(writer, ClaimTerritoryOrder.getDestination(order));
      } else {
         writer.writeBoolean(false);
      }

   }

   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public ClaimTerritoryOrder readObject(ControlAwareReader reader, int version) {
      ClaimTerritoryOrder order = new ClaimTerritoryOrder(null);
      ClaimTerritoryOrder.setOrigin(order, Count.SERIALIZER.readValue(reader));
      if (reader.readBoolean()) {
         ClaimTerritoryOrder.setDestination(order, Count.SERIALIZER.readValue(reader));
      } else {
         // A false flag restores the destination as null, matching what writeObject saw.
         ClaimTerritoryOrder.setDestination(order, null);
      }

      return order;
   }
}
