/*
 * Randomly picks a piece with a link and builds an effect that shifts its link value by a bounded
 * amount. writeBody applies the change to the piece resolved from the stored key, while
 * writePayload does nothing. All randomness comes from the world's turn counter. create returns
 * null when the roll fails, when no suitable piece is found, or when the clamped amount is zero.
 */
package app.battle.effect.skill;

import app.civ.Element;
import app.game.ranking.RankingTable;
import app.game.map.GameBalance;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;

public final class HealthChangeEffect extends Message {
   public static final AbstractSerializer<HealthChangeEffect> SERIALIZER;
   public Count position;
   public int amount;

   public HealthChangeEffect() {
   }

   @Override
   public int getType() {
      return 917;
   }

   @Override
   public void writePayload(World world) {
   }

   @Override
   public void writeBody(World world) {
      Element element = this.getElement(world);
      // Adds the stored amount to the link's current unrest and stores the sum with setLoyalty;
      // create clamped the amount against that same unrest value.
      element.getLink().setLoyalty(element.getLink().getUnrest() + this.amount);
   }

   public static HealthChangeEffect create(World world) {
      GameBalance balance = world.getBoard().getBalance();
      // The chance is out of 10000, so a health chance of 2500 gives a 25% roll.
      if (world.getTurnCounter().nextInt(10000) < balance.getHealthChance()) {
         Element element = null;

         // Pick a random piece that has a link, giving up after 1000 tries.
         for(int tries = 0; element == null && tries < 1000; ++tries) {
            element = world.getPieceAt(world.getTurnCounter().nextInt(world.getPieceCount()));
            if (!element.hasLink()) {
               element = null;
            }
         }

         int amount = 0;
         if (element != null) {
            // Draws uniformly from min to max inclusive; for example, min -5 and max 10 draws one
            // of 16 values from -5 to 10.
            amount = balance.getHealthMin() + world.getTurnCounter().nextInt(balance.getHealthMax() - balance.getHealthMin() + 1);
            if (world.getRuleFlags().isBonusEnabled()) {
               // The owner's ranking percent scales the change. With bonus 50, a gain of 20
               // becomes 20 + 50*20/100 = 30 and a loss of -20 becomes -20*50/100 = -10.
               int bonus = RankingTable.create(world.getScenario()).positionPercent(element.getSize().getOwner());
               if (amount >= 0) {
                  amount += bonus * amount / 100;
               } else {
                  amount = amount * (100 - bonus) / 100;
               }
            }

            // Keep the resulting health within 0..100.
            int health = element.getLink().getUnrest();
            // For example, health 90 with amount 30 gives total 120, so amount becomes 10; health
            // 5 with amount -10 gives -5, so amount becomes -5.
            int total = health + amount;
            if (total > 100) {
               amount = 100 - health;
            } else if (total < 0) {
               amount = -health;
            }

            // A zero change, including one clamped to zero, produces no effect.
            if (amount == 0) {
               element = null;
            }
         }

         if (element != null) {
            HealthChangeEffect effect = new HealthChangeEffect();
            effect.position = element.getKey();
            effect.amount = amount;
            return effect;
         } else {
            return null;
         }
      } else {
         return null;
      }
   }

   public Element getElement(World world) {
      return world.getPieceFor(this.position);
   }

   public int getAmount() {
      return this.amount;
   }

   public HealthChangeEffect(HealthChangeEffectSerializer serializer) {
      this();
   }

   public static Count setPosition(HealthChangeEffect effect, Count position) {
      return effect.position = position;
   }

   public static Count getPosition(HealthChangeEffect effect) {
      return effect.position;
   }

   public static int setAmount(HealthChangeEffect effect, int amount) {
      return effect.amount = amount;
   }

   public static int getAmount(HealthChangeEffect effect) {
      return effect.amount;
   }

   static {
      SERIALIZER = new HealthChangeEffectSerializer();
   }
}
