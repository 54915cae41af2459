/*
 * Encodes a Fortify as its single target Count and decodes it into a new instance through the
 * serializer constructor and the static setter.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class FortifySerializer extends AbstractSerializer<Fortify> {

   @Override
   public void writeObject(TaggedDataWriter output, Fortify value) {
      Count.SERIALIZER.writeValue(output, Fortify.getTarget(value));
   }

   @Override
   public Fortify readObject(ControlAwareReader input, int version) {
      // The null argument only selects the serializer constructor, which never reads it.
      Fortify fortify = new Fortify((FortifySerializer)null);
      Fortify.setTarget(fortify, Count.SERIALIZER.readValue(input));
      return fortify;
   }

   @Override
   public int getVersion() {
      return 1;
   }
}
