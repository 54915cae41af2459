package ai.task.plan;

import app.ai.plan.ActionPlan;
import app.ai.planner.AiContext;
import app.brain.planning.BrainUtility;
import app.cache.StringMap;
import app.cache.TileSet;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.map.Board;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.logging.Logs;
import app.nav.AppContext;
import app.pathfind.PathFinder;
import com.game.core.logic.ai.brain.planner.strategy.tasks.LoadOutSerializer;
import game.map.hex.Direction;
import game.map.hex.HexCoordinate;

import java.util.List;

/**
 * Task that unloads hosted units from transports: each transport gets a landing tile near the plan
 * target, and hosted units unload once their transport stands on it.
 */
public class LoadOut extends Task {

	public static final AbstractSerializer<LoadOut> SERIALIZER = new LoadOutSerializer();

	// cache
	public StringMap<Count,HexCoordinate> landingPoints;

	public static LoadOut create() {
		return new LoadOut();
	}

	public static StringMap<Count,HexCoordinate> getLandingPoints(LoadOut target) {
		return target.landingPoints;
	}

	public static StringMap<Count,HexCoordinate> setLandingPoints(LoadOut target, StringMap<Count,HexCoordinate> value) {
		target.landingPoints = value;
		return value;
	}


	@Override
	public final void cleanup(AiContext context) {
		// invalidate landing points of units that no longer exist
		if (landingPoints != null) {
			// Index only advances when nothing is removed, because a removal shifts the next key
			// into the current slot.
			int i = 0;
			while (i < landingPoints.size()) {
				Count id = landingPoints.keyAt(i);
				if (context.getWorld().findElement(id) == null)
					landingPoints.remove(id);
				else i++;
			}
		}
	}


	@Override
	public Result run(AiContext context, ActionPlan plan) {

		World world = context.getWorld();
		final HexCoordinate target = plan.getTarget(world);

		// remove transporters that have no hosted units left
		List<Element> candidates = BrainUtility.findPlanUnits(context, plan);
		// A transport with an empty border hosts nothing, so it leaves the plan and returns to the
		// context pool.
		int index = 0;
		while (index < candidates.size()) {
			Element e = candidates.get(index);
			if (e.getBorder().size() > 0) {
				index++;
				continue;
			}
			// remove the transport from this plan and make it available for other plans
			candidates.remove(index);
			plan.removeUnit(e);
			context.addEntry(e);
			if (landingPoints != null) landingPoints.remove(e.getId());
		}

		// *** initialize ***
		if (landingPoints == null) {
			// Built once; later runs only trim and repair it, so tiles stay stable across turns.
			landingPoints = new StringMap<Count,HexCoordinate>(16);
			// select a landing point for all units to load
			TileSet<HexCoordinate> exceptions = new TileSet<HexCoordinate>(16);
			int i = 0;
			while (i < candidates.size()) {
				Element e = candidates.get(i);
				// Tiles already handed out are passed as exceptions so no two transports get the
				// same landing tile.
				HexCoordinate possible = BrainUtility.findTileCost(context, e, target, exceptions).getFirst();
				if (possible != null) {
					landingPoints.put(e.getId(), possible);
					exceptions.add(possible);
					i++;
					continue;
				}
				// With no tile, the transport and its whole cargo go back to the pool; i is not
				// advanced because the removal shifts the list.
				if (AppContext.getInstance().isDebugEnabled())
					Logs.debug("TaskLoadOut ("+plan.toString()+"): no landing point found (anymore). Small access area?");
				// remove all hosted units too
				for(int ii=0; ii < e.getBorder().size(); ii++) {
					plan.removeUnit(e.getBorder().get(ii));
					context.addEntry(e.getBorder().get(ii));
				}
				// remove the transporter
				plan.removeUnit(e);
				context.addEntry(e);
				candidates.remove(e);
			}
		} else {
			// *** drop landing points of units no longer in this plan ***
			int i = 0;
			// Keeps the map in step with the plan after units were taken out elsewhere.
			while (i < landingPoints.size()) {
				Count unit = landingPoints.keyAt(i);
				if (plan.hasUnit(unit))
					i++;
				else
					landingPoints.remove(unit);
			}
		}

		// build a table of already occupied tiles
		TileSet<HexCoordinate> taken = new TileSet<HexCoordinate>(landingPoints.size()+4);
		// Sized with four slots of headroom over the current landing points.
		for(int i=0; i < landingPoints.size(); i++)
			taken.add(landingPoints.get(landingPoints.keyAt(i)));
		// account for moved transports
		// this will replace not accessible landing point with new values
		for(int i=0; i < candidates.size(); i++) {
			Element transporter = candidates.get(i);
			HexCoordinate position = transporter.getPosition().getCoordinate();
			HexCoordinate home = landingPoints.get(transporter.getId());
			// skip transports at their landing point, far away from it or still able to access it
			int distance = position.distanceTo(home);
			// Only transports within 1 to 4 tiles that cannot reach their tile are repaired; at
			// distance 0 or beyond 4 the tile is kept.
			if (distance == 0 || distance > 4 || transporter.getPosition().canPlaceAt(world, home))
				continue;
			// find a new landing spot that can be accessed from transport
			HexCoordinate possible = BrainUtility.findAccessibleTileCost(context, transporter, target, taken).getFirst();
			if (possible != null) {
				landingPoints.put(transporter.getId(), possible);
				taken.add(possible);
				continue;
			}
			// no accessible landing point
			landingPoints.remove(transporter.getId());
			if (AppContext.getInstance().isDebugEnabled())
				Logs.debug("TaskLoadOut ("+plan.toString()+"): no accessible landing point found. Everywhere blocked!");
			// remove all hosted units too
			for(int ii=0; ii < transporter.getBorder().size(); ii++) {
				plan.removeUnit(transporter.getBorder().get(ii));
				context.addEntry(transporter.getBorder().get(ii));
			}
			plan.removeUnit(transporter);
			context.addEntry(transporter);
		}

		// Done once every transport has unloaded and dropped out in the filter above.
		if (candidates.size() == 0)
			return Result.SUCCESS;
		return null;
	}

	@Override
	public HexCoordinate findLandingPoint(World world, PathFinder<Element, ElementData, Unit> pathfinder, ActionPlan plan, Element stalker) {
		// *** check if this units has already an assigned landing spot ***
		HexCoordinate landingPoint = landingPoints.get(stalker.getId());
		if (landingPoint != null)
			return landingPoint;
		// hosted units: unload once the transport is at its landing point
		if (stalker.getPosition().isHosted()) {
			Element transport = stalker.getPosition().getHost();
			landingPoint = landingPoints.get(transport.getId());
			// A hosted unit waits (null) until its transport sits exactly on its landing tile.
			if (!transport.getPosition().getCoordinate().sameAs(landingPoint))
				return null;
			// Unloads onto a tile next to the transport's landing point, in the unit's region.
			landingPoint = BrainUtility.findNearbyTile(world, pathfinder, stalker, landingPoint);
			if (landingPoint != null)
				return landingPoint;
			if (AppContext.getInstance().isDebugEnabled())
				Logs.debug("TaskLoadOut ("+plan.toString()+"): cannot unload because blocked from "+stalker.getPosition().getCoordinate().toString()+".");
			return null;
		}
		// Inactive, finished or cancelled units get no tile.
		if (!stalker.getPosition().getStatus().isActive() || stalker.getPosition().getStatus().isFinished() || stalker.getPosition().getStatus().isCancelled())
			return null;
		Board board = world.getBoard();

		// stay in place when no neighbor of the current location is accessible
		HexCoordinate home = stalker.getPosition().getCoordinate();
		// If no neighbour is accessible terrain, the unit stays put.
		boolean blocked = true;
		for(int i=0; i < Direction.getValues().length; i++) {
			Direction direction = Direction.getValues()[i];
			if (board.hasNeighborIn(home, direction) && board.getNeighbor(home, direction).getTerrain().isLand()) {
				blocked = false;
				break;
			}
		}
		if (blocked)
			return null;

		// *** find unload location ***
		for(int k=0; k < Direction.getValues().length; k++) {
			Direction direction = Direction.getValues()[k];
			// is there a blocked area adjacent to transport?
			if (board.hasNeighborIn(home, direction)) {
				// Only blocked neighbours are candidates for unloading.
				if (!board.getNeighbor(home, direction).getTerrain().isWater()) continue;
				// use it if none of its neighbors is accessible
				HexCoordinate target = board.getNeighbor(home, direction).getCoordinate();
				int ii=0;
				while(ii < Direction.getValues().length) {
					Direction direct = Direction.getValues()[ii];
					if (board.hasNeighborIn(target, direct) && board.getNeighbor(target, direct).getTerrain().isLand())
						break;
					ii++;
				}
				// The loop ran through every direction without a break, so no neighbour of the
				// blocked tile is accessible.
				if (ii == Direction.getValues().length) {
					return target;
				}
			}
		}

		// there is no simple way to load out the transported unit
		return null;
	}

	// strings

	@Override
	public String toString() {
		return "LoadOut";
	}
}
