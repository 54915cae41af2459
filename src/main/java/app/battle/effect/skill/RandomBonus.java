/*
 * A message that carries a signed byte amount, which writePayload adds to the board's PageSet
 * offset. roll chooses the amount from the world's balance settings and turn counter, and the
 * serializer stores it as a single byte.
 */
package app.battle.effect.skill;

import app.climate.biome.PageSet;
import app.game.map.GameBalance;
import app.game.save.World;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;

public final class RandomBonus
extends Message {

   public static final AbstractSerializer<RandomBonus> serializer = new RandomBonusSerializer();
   public byte amount;

   // Used by the serializer to create an empty instance.
   public RandomBonus(RandomBonusSerializer serializer) {
      this();
   }

   public RandomBonus() {
   }

   public static byte getAmount(RandomBonus bonus) {
      return bonus.amount;
   }

   public static byte setAmount(RandomBonus bonus, byte amount) {
      bonus.amount = amount;
      return amount;
   }

   public static RandomBonus roll(World world) {
      GameBalance balance = world.getBoard().getBalance();
      // If nextInt(n) yields 0..n-1, a decay rate of 2500 gives a 25% chance of a change. On a
      // hit, the second draw picks min..max inclusive: with min -2 and max 3, nextInt(6) gives
      // 0..5, and adding -2 gives -2..3. On a miss the amount is 0.
      int amount = world.getTurnCounter().nextInt(10000) < balance.getDecayRate() ? balance.getTemperatureMinChange() + world.getTurnCounter().nextInt(balance.getTemperatureMaxChange() - balance.getTemperatureMinChange() + 1) : 0;
      RandomBonus bonus = new RandomBonus();
      // The byte cast keeps only the low 8 bits, so amounts outside -128..127 wrap around.
      bonus.amount = (byte)amount;
      return bonus;
   }

   @Override
   public void writeBody(World world) {
   }

   @Override
   public void writePayload(World world) {
      PageSet pageSet = world.getBoard().getPageSet();
      pageSet.setOffset(pageSet.getOffset() + this.getAmount());
   }

   /**
    * This instance accessor widens the stored byte to int for writePayload.
    */
   public int getAmount() {
      return this.amount;
   }

   @Override
   public int getType() {
      return 906;
   }
}
