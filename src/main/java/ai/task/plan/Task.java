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

/**
 * Actions taking in different ai plans.
 */
public abstract class Task {

	/**
	 * Reads and writes any Task through its type tag.
	 */
	public static final AbstractSerializer<Task> serializer = new TaskSerializer();

	public enum Result {

		SUCCESS, FAILURE;
	}

	/**
	 * @return non-null if plan is done (regardless of success) else null
	 */
	public abstract Result run(AiContext context, ActionPlan plan);

	/**
	 * Called to drop cached state that refers to units no longer in the world.
	 */
	public abstract void cleanup(AiContext context);

	/**
	 * Returns the tile unit e should head for in this plan, or null to give no destination.
	 */
	public abstract HexCoordinate findLandingPoint(World world,  PathFinder<Element, ElementData, Unit> pathfinder, ActionPlan plan, Element e);

	@Override
	public abstract String toString();

}
