/*
 * Abstract task base that makes findLandingPoint and cleanup final no-ops, so findLandingPoint
 * always returns null, cleanup does nothing, and subclasses cannot override either one.
 */
package ai.task.plan;

import app.game.save.World;
import app.civ.Element;
import app.civ.ElementData;
import game.map.hex.HexCoordinate;
import app.diplomacy.Unit;
import app.pathfind.PathFinder;
import app.ai.planner.AiContext;
import app.ai.plan.ActionPlan;

public abstract class BaseTask extends Task {

  /** @inheritDoc */
  @Override
  public final HexCoordinate findLandingPoint(final World world, final PathFinder<Element, ElementData, Unit> finder, final ActionPlan analyze,
      final Element theEnemy) {
    return null; // no-op
  }

  /** @inheritDoc */
  @Override
  public final void cleanup(final AiContext context) {
    // no-op
  }
}
