/*
 * Writes an AssignStructureOrder as its position followed by its mask, and reads them back in that
 * same order into a fresh order; changing only one of the two sequences breaks round trips.
 */
package app.battle.effect.skill;

import app.diplomacy.Occupant;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class AssignStructureOrderSerializer extends AbstractSerializer<AssignStructureOrder> {
   @Override
   public void writeObject(TaggedDataWriter writer, AssignStructureOrder order) {
      Count.SERIALIZER.writeValue(writer, AssignStructureOrder.getPosition(order));
      Occupant.Mask.SERIALIZER.writeValue(writer, AssignStructureOrder.getStructure(order));
   }

   @Override
   public AssignStructureOrder readObject(ControlAwareReader reader, int ver) {
      // The null argument only selects the marker constructor, which gives an order with empty
      // fields for the setters to fill.
      AssignStructureOrder order = new AssignStructureOrder(null);
      AssignStructureOrder.setPosition(order, Count.SERIALIZER.readValue(reader));
      AssignStructureOrder.setStructure(order, Occupant.Mask.SERIALIZER.readValue(reader));
      return order;
   }

   @Override
   public int getVersion() {
      return 1;
   }
}
