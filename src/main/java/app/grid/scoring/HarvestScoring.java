/*
 * Builds two board-sized count grids and three derived views over them: start minus end, start
 * plus end, and sum minus the absolute difference. The derived grids compute each cell on every
 * get, so they reflect whatever the counts hold after scoreFromStart and scoreFromEachSource
 * refill them.
 */
package app.grid.scoring;

import app.game.save.World;
import app.diplomacy.Unit;
import app.game.map.Board;
import app.ai.planner.AiContext;

public final class HarvestScoring {

  public Grid.CountGrid startCounts;
  public Grid.CountGrid endCounts;
  public Grid.CompositeGrid difference;
  public Grid.CompositeGrid sum;
  public Grid.CompositeGrid scaledDifference;

  public static HarvestScoring create(final AiContext context) {
    final HarvestScoring result = new HarvestScoring();
    final Board board = context.getWorld().getBoard();
    final int w = board.getWidth();
    final int h = board.getHeight();

    result.startCounts = new Grid.CountGrid(w, h);
    result.endCounts = new Grid.CountGrid(w, h);
    result.difference = new SubtractGrid(result.startCounts, result.endCounts);
    result.sum = new SumGrid(result.startCounts, result.endCounts);
    // sum minus |difference| equals twice the smaller of the two counts. For start 10 and end 4,
    // that is 14 - 6 = 8.
    result.scaledDifference = new SubtractScaledGrid(result.sum, result.difference);

    return result;
  }

  public void scoreFromStart(final AiContext context) {
    final World world = context.getWorld();
    final Unit myCiv = context.getRules();
    startCounts.clear();
    // With a null target civ the stance check is skipped, so weights are always added around this
    // civ's own land and pieces.
    startCounts.addWeights(world, myCiv, null);
  }

  public void scoreFromEachSource(final AiContext context) {
    final World world = context.getWorld();
    final Unit myCiv = context.getRules();
    endCounts.clear();
    // The first pass weights unowned land and pieces. Each other civ then adds weight only if it
    // is at war with this civ.
    endCounts.addWeights(world, null, myCiv);
    for (int i=0; i<world.getSessionCount(); i++) {
      final Unit owner = world.getCivAt(i);
      if (!myCiv.equals(owner)) {
        endCounts.addWeights(world, owner, myCiv);
      }
    }
  }

  public Grid getSum() {
    return sum;
  }

  public Grid getScaledDifference() {
    return scaledDifference;
  }

  public Grid getDifference() {
    return difference;
  }
}
