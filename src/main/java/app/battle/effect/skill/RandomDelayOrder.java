/*
 * Starts or counts down a threshold on the board's page set. create may draw a tick count.
 * writePayload applies it, setting the threshold when the count is nonzero and otherwise lowering
 * the current threshold by one.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.net.protocol.message.Message;
import app.game.map.GameBalance;
import app.climate.biome.PageSet;
import app.loader2.AbstractSerializer;

public final class RandomDelayOrder extends Message {
   public static final AbstractSerializer<RandomDelayOrder> serializer = new IntValueSerializer();
   public int ticks;

   public RandomDelayOrder(IntValueSerializer marker) {
      this();
   }

   public static int getTicks(RandomDelayOrder order) {
      return order.ticks;
   }

   public static RandomDelayOrder create(World world) {
      GameBalance balance = world.getBoard().getDecor();
      // Stays zero when a threshold is already set or the roll fails, so the resulting order
      // counts down instead of setting a value.
      int chance = 0;
      // Only with no drought running, and at a chance of spawnChance in 10000, is the value drawn; with
      // min 5 and max 9 it falls between 5 and 9 inclusive.
      if (!world.getBoard().getPageSet().hasThreshold() && world.getTurnCounter().nextInt(10000) < balance.getDroughtChance()) {
         // Adding one to the span makes the maximum reachable, since nextInt excludes its bound.
         chance = balance.getDroughtMinTurns() + world.getTurnCounter().nextInt(balance.getDroughtMaxTurns() - balance.getDroughtMinTurns() + 1);
      }

      RandomDelayOrder order = new RandomDelayOrder();
      order.ticks = chance;
      return order;
   }

   public int getTicks() {
      return this.ticks;
   }

   /**
    * Zero means no new value was drawn, and it is also the value that makes writePayload count
    * down.
    */
   public boolean hasTicks() {
      return this.ticks != 0;
   }

   @Override
   public void writePayload(World world) {
      PageSet pages = world.getBoard().getPageSet();
      int value = this.ticks;
      if (value != 0) {
         pages.setThreshold(value);
      } else {
         pages.setThreshold(pages.getThreshold() - 1);
      }

   }

   public RandomDelayOrder() {
   }

   public static int setTicks(RandomDelayOrder order, int c) {
      order.ticks = c;
      return c;
   }

   @Override
   public void writeBody(World world) {
   }

   @Override
   public int getType() {
      return 908;
   }
}
