/*
 * Computes how much of the world's active card a unit yields from the pieces it owns, and how that
 * yield is split. apply is the entry point: it runs the static calculators over every piece,
 * stores their results in the public fields, and caps the applied base and flat parts. The
 * getters, getBonus, computeTotal and getNetYield only read those fields, so they stay stale until
 * apply runs again. create builds a calculator for the current active card and applies it at once.
 */
package app.diplomacy;

import app.civ.Element;
import app.estate.codec.Estate;
import app.game.save.World;
import app.math.MathUtils;
import app.model.card.Card;

public final class YieldCalculator extends Bonus {

  public int maxYield;
  public int baseYield;
  public int appliedBaseYield;
  public int flatYield;
  public int appliedFlatYield;
  public int percentYield;

  public YieldCalculator(Card estate) {
    super(estate);
  }

  public static YieldCalculator create(World world, Unit unit) {
    YieldCalculator bonus = new YieldCalculator(world.findActiveMatter());
    bonus.apply(world, unit);
    return bonus;
  }

  public static int calcBaseYield(World world, Unit unit) {
    int total = 0;
    Card active = world.findActiveMatter();
    if (active != null) {
      for (int i = 0; i < world.getPieceCount(); i++) {
        Element item = world.getPieceAt(i);
        // Because && binds tighter than ||, a piece counts when it has a size owned by the unit,
        // or when its position owner is the unit.
        if (item.hasSize() && unit.equals(item.getSize().getOwner())
            || unit.equals(item.getPosition().getOwner())) {
          if (item.hasText()) {
            // Divides by 100 and rounds up for positive values: 3 cards at 35 percent give 105,
            // 105 / 100 = 1, and since 100 < 105 the result is lifted to 2.
            int yield = item.getText().getCardCount(active) * unit.getTempStatValue().getPercent();
            int rounded = yield / 100;
            if (rounded * 100 < yield) {
              rounded += 1;
            }
            total += rounded;
          }
        }
      }
    }
    return total;
  }

  public static int sumItemYield(World world, Unit unit) {
    int total = 0;
    for (int i = 0; i < world.getPieceCount(); i++) {
      total += itemYield(world, unit, world.getPieceAt(i));
    }
    return total;
  }

  public static int calcFlatYield(World world, Unit unit) {
    Card active = world.findActiveMatter();
    int yield = 0;
    if (active != null) {
      int buffAmmount = unit.getStats().getDefense();
      for (int i = 0; i < world.getPieceCount(); i++) {
        Element item = world.getPieceAt(i);

        if (item.hasSize() && unit.equals(item.getSize().getOwner())
            || unit.equals(item.getPosition().getOwner()) ) {
          int buffYield = 0;
          if (item.hasTooltip() && active.equals(item.getTooltip().getStats().getBaseItemValue())) {
            // The defense stat acts as a percent bonus: an output of 20 with defense 25 gives 20 *
            // 125 / 100 = 25.
            buffYield = item.getTooltip().getEnhancedOutput() * (buffAmmount + 100) / 100;
          } else if (item.hasLink()) {
            buffYield = item.getLink().scaledMatching(world, active);
          }
          yield += buffYield;
        }
      }
    }
    return yield;
  }

  public static int calcExtraYield(World world, Unit unit) {
    Card active = world.findActiveMatter();
    int yield = 0;
    if (active != null) {
      int buffAmmount = unit.getStats().getDefense();
      for (int i = 0; i < world.getPieceCount(); i++) {
        Element item = world.getPieceAt(i);
        if (item.hasSize() && unit.equals(item.getSize().getOwner())
            || unit.equals(item.getPosition().getOwner())) {
          if (item.hasTooltip() && active.equals(item.getTooltip().getStats().getBaseItemValue())) {
            yield += item.getTooltip().getExtraAmount() * (buffAmmount + 100) / 100;
          } else if (item.hasLink()) {
            // A linked piece adds the tier of each estate that outputs the active card and whose
            // decree is in the link.
            for (int j = 0; j < world.getEstateCount(); j++) {
              Estate bldg = world.getEstate(j);
              if (active.equals(bldg.getOutput()) && item.getLink().containsDecree(bldg)) {
                yield += bldg.getTier();
              }
            }
          }
        }
      }
    }
    return yield;
  }

  @Override
  public void apply(World world, Unit unit) {
    Card active = world.findActiveMatter();
    // When the unit or the active card is null, the else branch zeroes every field so no earlier
    // result survives.
    if (unit != null && active != null) {
      maxYield = calcFlatYield(world, unit);
      baseYield = calcBaseYield(world, unit);
      flatYield = sumItemYield(world, unit);
      int development = world.findActiveMatter().getRank();
      // The card's rank scaled by the unit's effect on it as a percent: rank 40 with effect 50
      // gives 20.
      percentYield = development * unit.getEffectOn(active) / 100;
      int total = baseYield + flatYield + percentYield;
      // When the total would exceed what is available, the base yield is applied first
      // and the flat yield only gets the remainder.
      if (unit.getEffectOn(active) + maxYield - total < 0) {
        int maxExtra = unit.getEffectOn(active) + maxYield - percentYield;
        if (baseYield > maxExtra) {
          appliedBaseYield = maxExtra;
          appliedFlatYield = 0;
        } else {
          appliedBaseYield = baseYield;
          appliedFlatYield = maxExtra - baseYield;
        }
      } else {
        appliedBaseYield = baseYield;
        appliedFlatYield = flatYield;
      }
    } else {
      maxYield = 0;
      baseYield = 0;
      appliedBaseYield = 0;
      flatYield = 0;
      appliedFlatYield = 0;
      percentYield = 0;
    }
  }

  public int getPercentYield() {
    return percentYield;
  }

  public int getAppliedBaseYield() {
    return appliedBaseYield;
  }

  public int getBaseYield() {
    return baseYield;
  }

  public int getAppliedFlatYield() {
    return appliedFlatYield;
  }

  public int getFlatYield() {
    return flatYield;
  }

  public int getMaxYield() {
    return maxYield;
  }

  @Override
  public int getBonus() {
    return maxYield;
  }

  /**
   * Yield of a linked element, scaled by the active card's cost (in millionths) and the
   * unit's percentage; at least 1 when that percentage is not zero.
   */
  public static int itemYield(World world, Unit unit, Element entry) {

    // The active card is read without a null check; apply calls sumItemYield only after confirming
    // the card is non-null.
    if (entry.hasSize() && unit.equals(entry.getSize().getOwner())
        || unit.equals(entry.getPosition().getOwner())) {
      if (entry.hasLink()) {
        int count = entry.getLink().getCount();
        int strength = entry.getLink().getType().getStrength();
        int resource = MathUtils.scaledCos(strength, strength - count);
        // The division by 1000000 happens before the percent step, so both truncations apply: 500
        // at cost 2000000 gives 1000, and 30 percent of that is 300.
        resource = (resource * world.findActiveMatter().getCost() / 1000000)
            * unit.getPrimaryStatValue().getPercent() / 100;
        if (resource == 0 && unit.getPrimaryStatValue().getPercent() != 0) {
          resource = 1;
        }
        return resource;
      }
    }
    return 0;
  }

  @Override
  public int computeTotal() {
    return appliedBaseYield + appliedFlatYield + percentYield;
  }

  /**
   * What the production leaves after the applied consumption and the decay.
   */
  public int getNetYield() {
    // With the numbers from the apply example, maxYield 30 minus a total of 80 gives -50.
    return maxYield - computeTotal();
  }

}
