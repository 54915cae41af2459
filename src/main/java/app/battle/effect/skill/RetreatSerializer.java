/*
 * Encodes a Retreat as two Count values, source then destination, and decodes them in that order
 * into a new instance built with the serializer constructor.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class RetreatSerializer extends AbstractSerializer<Retreat> {

   @Override
   public void writeObject(TaggedDataWriter output, Retreat value) {
      // This order must match readObject exactly, or source and destination would be swapped on
      // reading.
      Count.SERIALIZER.writeValue(output, Retreat.getSource(value));
      Count.SERIALIZER.writeValue(output, Retreat.getDestination(value));
   }

   @Override
   public Retreat readObject(ControlAwareReader input, int version) {
      Retreat retreat = new Retreat((RetreatSerializer)null);
      Retreat.setSource(retreat, Count.SERIALIZER.readValue(input));
      Retreat.setDestination(retreat, Count.SERIALIZER.readValue(input));
      return retreat;
   }

   @Override
   public int getVersion() {
      return 1;
   }
}
