/*
 * UnitUpdate has no fields, so writing emits nothing and reading just builds a new instance.
 */
package app.battle.effect.skill;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class UnitUpdateSerializer extends AbstractSerializer<UnitUpdate> {

   @Override
   public void writeObject(TaggedDataWriter output, UnitUpdate value) {
   }

   @Override
   public UnitUpdate readObject(ControlAwareReader input, int version) {
      return new UnitUpdate((UnitUpdateSerializer)null);
   }

   @Override
   public int getVersion() {
      return 1;
   }
}
