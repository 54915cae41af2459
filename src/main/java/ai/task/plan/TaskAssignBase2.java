/*
 * Abstract task base whose findLandingPoint always returns null and whose cleanup does nothing;
 * both are final, so subclasses cannot override them.
 */
package ai.task.plan;

import app.ai.plan.ActionPlan;
import app.ai.planner.AiContext;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

public abstract class TaskAssignBase2 extends Task {

    @Override
    public final HexCoordinate findLandingPoint(World world, PathFinder<Element, ElementData, Unit> evaluator, ActionPlan plan, Element injected) {
        return null; /* is a dummy */
    }

    @Override
    public final void cleanup(AiContext context) {
    } /* is a dummy */

}
