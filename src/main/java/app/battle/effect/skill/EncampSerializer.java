/*
 * Encodes an Encamp as its single target Count and decodes it into a new instance via the
 * serializer constructor and the static setter.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class EncampSerializer extends AbstractSerializer<Encamp> {

   @Override
   public void writeObject(TaggedDataWriter output, Encamp value) {
      Count.SERIALIZER.writeValue(output, Encamp.getTarget(value));
   }

   @Override
   public Encamp readObject(ControlAwareReader input, int version) {
      // The null argument only picks the serializer constructor, which ignores it.
      Encamp encamp = new Encamp((EncampSerializer)null);
      Encamp.setTarget(encamp, Count.SERIALIZER.readValue(input));
      return encamp;
   }

   @Override
   public int getVersion() {
      return 1;
   }
}
