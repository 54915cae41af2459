/*
 * A per-turn update message that works in passes over every session index. First, when active
 * matter exists, each active unit's terrain cost on that card is raised by its yield, and its
 * strength and armor are rescaled. Second, health and accumulated cost grow from a Summary, and an
 * order whose build cost is reached is cleared. Third, every inactive card's terrain cost is
 * adjusted by a Bonus. The market then updates, and writePayload separately resets each unit's
 * times.
 */
package app.battle.effect.skill;

import app.diplomacy.Bonus;
import app.diplomacy.Invention;
import app.diplomacy.Summary;
import app.diplomacy.Unit;
import app.diplomacy.YieldCalculator;
import app.game.save.World;
import app.loader2.AbstractSerializer;
import app.model.card.Card;
import app.net.protocol.message.Message;

/**
 * Recalculates base output, reserves, and terrain effects.
 */
public final class UnitUpdate extends Message {

   public static final AbstractSerializer<UnitUpdate> serializer = new UnitUpdateSerializer();

   // Used by the serializer to create an empty instance.
   public UnitUpdate(UnitUpdateSerializer serializer) {
      this();
   }

   public UnitUpdate() {
   }

   public static UnitUpdate create() {
      return new UnitUpdate();
   }

   @Override
   public void writeBody(World world) {
      // Apply the active matter's yield and rescale stats by the calculator's ratios.
      if(world.hasActiveMatter()) {
         Card active = world.findActiveMatter();

         for(int i = 0; i < world.getSessionCount(); i++) {
            Unit unit = world.getUnitByIndex(i);
            if(unit.isActive()) {
               YieldCalculator calc = YieldCalculator.create(world, unit);
               unit.setTerrainCostValue(active, unit.getEffectOn(active) + calc.getNet());

               // A zero cap takes the unscaled branch, which avoids dividing by zero. Otherwise,
               // with a current stat of 40, an applied base of 3 and a cap of 4, strength becomes
               // 40*3/4 = 30; integer division truncates, so 10*1/3 gives 3.
               int cap = calc.getBonus();
               if(cap == 0) {
                  unit.setStrength(unit.getCurrentStat().getValue());
               }
               else {
                  int base = calc.getAppliedBaseYield();
                  unit.setStrength(unit.getCurrentStat().getValue() * base / cap);
               }

               // The cap variable is reused for the flat yield, with the same zero guard and the
               // same truncating scaling applied to the primary stat for armor.
               cap = calc.getFlatYield();
               if(cap == 0) {
                  unit.setArmorValue(unit.getPrimaryStatValue().getValue());
               }
               else {
                  int base = calc.getAppliedFlatYield();
                  unit.setArmorValue(unit.getPrimaryStatValue().getValue() * base / cap);
               }
            }
         }
      }

      for(int i = 0; i < world.getSessionCount(); i++) {
         Unit unit = world.getUnitByIndex(i);
         if(unit.isActive()) {
            Summary summary = Summary.create(world, unit);
            // Health and default cost are both incremented from the same Summary, so they move
            // together each turn.
            unit.setHealth(unit.getHealthValue() + summary.getNet());
            unit.setDefaultCost(unit.getDefaultCost() + summary.getReserve());

            Invention order = unit.getOrder();
            // Once the accumulated cost reaches the order's build cost, the task is cleared and
            // the accumulator is set to 0, discarding any surplus: 120 accumulated against a cost
            // of 100 leaves 0, not 20.
            if(order != null && unit.getDefaultCost() >= order.getBuildCost(world.getPrimaryCost())) {
               unit.setCurrentTask(null);
               unit.setDefaultCost(0);
            }
         }
      }

      for(int i = 0; i < world.getSessionCount(); i++) {
         // Matter indices run from 0 to getLastMatterIndex() - 1, and cards that report isActive
         // are skipped, so only inactive cards get the Bonus adjustment here.
         for(int s = 0; s < world.getLastMatterIndex(); s++) {
            Card inactive = world.getMatterAfter(s);
            if(inactive.isActive()) {
               continue;
            }

            Unit unit = world.getUnitByIndex(i);
            if(unit.isActive()) {
               Bonus bonus = Bonus.create(world, unit, inactive);
               unit.setTerrainCostValue(inactive, unit.getEffectOn(inactive) + bonus.getNet());
            }
         }
      }

      // The market updates last, after all three passes have set every unit's values.
      world.getBoard().getMarket().update(world);
   }

   @Override
   public void writePayload(World world) {
      // No isActive check here, so inactive units also have their times reset.
      for(int i = 0; i < world.getSessionCount(); i++) {
         world.getUnitByIndex(i).resetTimes();
      }
   }

   @Override
   public int getType() {
      return 903;
   }
}
