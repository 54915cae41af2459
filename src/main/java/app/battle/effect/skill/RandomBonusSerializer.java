/*
 * Writes a RandomBonus as one byte holding its amount and reads that byte back into a new
 * instance.
 */
package app.battle.effect.skill;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class RandomBonusSerializer extends AbstractSerializer<RandomBonus> {

   @Override
   public void writeObject(TaggedDataWriter output, RandomBonus value) {
      output.writeByte(RandomBonus.getAmount(value));
   }

   @Override
   public RandomBonus readObject(ControlAwareReader input, int version) {
      RandomBonus bonus = new RandomBonus((RandomBonusSerializer)null);
      // The byte is read signed, so negative amounts survive the round trip.
      RandomBonus.setAmount(bonus, input.readByte());
      return bonus;
   }

   @Override
   public int getVersion() {
      return 1;
   }
}
