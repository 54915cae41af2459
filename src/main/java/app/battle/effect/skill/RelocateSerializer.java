/*
 * Encodes a Transport as source then destination Count values and decodes them in the same order
 * into a new Transport. Transport's serializer field is an instance of this class.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class RelocateSerializer extends AbstractSerializer<Transport> {

   @Override
   public void writeObject(TaggedDataWriter output, Transport value) {
      Count.SERIALIZER.writeValue(output, Transport.getSource(value));
      Count.SERIALIZER.writeValue(output, Transport.getDestination(value));
   }

   @Override
   public Transport readObject(ControlAwareReader input, int version) {
      // The null argument only selects the serializer constructor, which ignores it.
      Transport transport = new Transport((RelocateSerializer)null);
      Transport.setSource(transport, Count.SERIALIZER.readValue(input));
      Transport.setDestination(transport, Count.SERIALIZER.readValue(input));
      return transport;
   }

   @Override
   public int getVersion() {
      return 1;
   }
}
