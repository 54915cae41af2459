/*
 * Moves a plan's units toward its target: every unit is sent straight to the target, and the plan
 * ends once any of them stands there. No cached state is held, so cleanup has nothing to do.
 */
package ai.task.plan;

import app.ai.plan.ActionPlan;
import app.ai.planner.AiContext;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.loader2.AbstractSerializer;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

public class Move extends Task {

	public static final AbstractSerializer<Move> SERIALIZER = new MoveSerializer();

	public static Move create() {
		return new Move();
	}


	@Override
	public final void cleanup(AiContext context) {

	}


	@Override
	public Result run(AiContext context, ActionPlan plan) {

		World world = context.getWorld();
		HexCoordinate target = plan.getTarget(world);
		// check if plan is finished
		for(int i=0; i < plan.getUnitCount(); i++) {
			HexCoordinate position = plan.getUnit(world, i).getPosition().getCoordinate();
			// One unit on the target is enough; with three units and one there, run returns
			// SUCCESS, and otherwise null keeps the plan running.
			if (position.sameAs(target)) {
				return Result.SUCCESS;
			}
		}
		return null;
	}


	@Override
	public HexCoordinate findLandingPoint(World world, PathFinder<Element, ElementData, Unit> pathfinder, ActionPlan plan, Element stalker) {
		return plan.getTarget(world);
	}


	// strings

	@Override
	public String toString() {
		return "Move";
	}
}
