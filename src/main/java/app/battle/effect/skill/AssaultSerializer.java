/*
 * Encodes an Assault as three Count values followed by two ints and a flag, and decodes them in
 * the same order into a fresh instance.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class AssaultSerializer extends AbstractSerializer<Assault> {

   @Override
   public void writeObject(TaggedDataWriter output, Assault value) {
      // The write order (source, target, rally, strength, rounds, ranged) must match readObject
      // exactly; swapping any two fields would misread every field after them.
      Count.SERIALIZER.writeValue(output, Assault.getSource(value));
      Count.SERIALIZER.writeValue(output, Assault.getTarget(value));
      Count.SERIALIZER.writeValue(output, Assault.getRally(value));
      output.writeInt(Assault.getStrength(value));
      output.writeInt(Assault.getRounds(value));
      output.writeFlag(Assault.isRanged(value));
   }

   @Override
   public Assault readObject(ControlAwareReader input, int version) {
      // The null argument only selects the serializer constructor, which never reads it.
      Assault assault = new Assault((AssaultSerializer)null);
      Assault.setSource(assault, Count.SERIALIZER.readValue(input));
      Assault.setTarget(assault, Count.SERIALIZER.readValue(input));
      Assault.setRally(assault, Count.SERIALIZER.readValue(input));
      Assault.setStrength(assault, input.readInt());
      Assault.setRounds(assault, input.readInt());
      Assault.setRanged(assault, input.readFlag());
      return assault;
   }

   @Override
   public int getVersion() {
      // readObject ignores its version argument, so every stored record is read with this single
      // layout.
      return 1;
   }
}
