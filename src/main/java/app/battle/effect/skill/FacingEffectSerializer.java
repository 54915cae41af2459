/*
 * Writes and reads a FacingEffect as its position key followed by its stat value. readObject must
 * read in the same order writeObject writes; it ignores the version argument, and getVersion
 * reports 1.
 */
package app.battle.effect.skill;

import app.diplomacy.LevelValue;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class FacingEffectSerializer extends AbstractSerializer<FacingEffect> {
   @Override
   public void writeObject(TaggedDataWriter writer, FacingEffect effect) {
      Count.SERIALIZER.writeValue(writer, FacingEffect.getPosition(effect));
      LevelValue.Flags.writeValue(writer, FacingEffect.getFacing(effect));
   }

   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public FacingEffect readObject(ControlAwareReader reader, int version) {
      FacingEffect effect = new FacingEffect(null);
      FacingEffect.setPosition(effect, Count.SERIALIZER.readValue(reader));
      FacingEffect.setFacing(effect, LevelValue.Flags.readValue(reader));
      return effect;
   }
}
