/*
 * Writes and reads a HealthChangeEffect as its piece key followed by the signed change amount as
 * an int. The read order mirrors the write order, the version is ignored, and the null constructor
 * argument only selects the deserialization constructor.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class HealthChangeEffectSerializer extends AbstractSerializer<HealthChangeEffect> {
   @Override
   public void writeObject(TaggedDataWriter writer, HealthChangeEffect effect) {
      Count.SERIALIZER.writeValue(writer, HealthChangeEffect.getPosition(effect));
      writer.writeInt(HealthChangeEffect.getAmount(effect));
   }

   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public HealthChangeEffect readObject(ControlAwareReader reader, int version) {
      HealthChangeEffect effect = new HealthChangeEffect(null);
      HealthChangeEffect.setPosition(effect, Count.SERIALIZER.readValue(reader));
      HealthChangeEffect.setAmount(effect, reader.readInt());
      return effect;
   }
}
