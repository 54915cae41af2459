/*
 * Serializes a Wait as nothing at all; reading consumes no input and returns a new Wait.
 */
package app.battle.effect.skill;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class WaitSerializer extends AbstractSerializer<Wait> {

   @Override
   public void writeObject(TaggedDataWriter output, Wait value) {
   }

   @Override
   public Wait readObject(ControlAwareReader input, int version) {
      return new Wait((WaitSerializer)null);
   }

   @Override
   public int getVersion() {
      return 1;
   }
}
