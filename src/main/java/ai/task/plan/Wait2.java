/*
 * Like Wait, keeps units headed for the plan target and never finishes the plan by itself, with
 * run always returning null. It is a separate class with its own serializer tag.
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

public class Wait2 extends Task {

	public static final AbstractSerializer<Wait2> SERIALIZER = new Wait2Serializer();

	public static Wait2 create() {
		return new Wait2();
	}


	@Override
	public final HexCoordinate findLandingPoint(World world, PathFinder<Element, ElementData, Unit> pathfinder, ActionPlan plan, Element stalker) {
		return plan.getTarget(world);
	}


	@Override
	public Result run(AiContext context, ActionPlan plan) {
		return null;
	}

	@Override
	public final void cleanup(AiContext context) {

	}

	// strings

	@Override
	public String toString() {
		// The same text as Wait, so in logs only the class tells the two apart.
		return "Wait";
	}
}
