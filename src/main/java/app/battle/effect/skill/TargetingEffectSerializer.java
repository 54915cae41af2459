/*
 * Writes and reads a TargetingEffect as its piece key followed by the target coordinate through
 * HexCoordinate.SERIALIZER. It uses the public fields directly instead of the static accessors.
 * readObject mirrors the write order and ignores the version.
 */
package app.battle.effect.skill;

import game.map.hex.HexCoordinate;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TargetingEffectSerializer extends AbstractSerializer<TargetingEffect> {
   @Override
   public void writeObject(TaggedDataWriter writer, TargetingEffect effect) {
      Count.SERIALIZER.writeValue(writer, effect.position);
      HexCoordinate.SERIALIZER.writeValue(writer, effect.direction);
   }

   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public TargetingEffect readObject(ControlAwareReader reader, int version) {
      TargetingEffect effect = new TargetingEffect(null);
      effect.position = Count.SERIALIZER.readValue(reader);
      effect.direction = HexCoordinate.SERIALIZER.readValue(reader);
      return effect;
   }
}
