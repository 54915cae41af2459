/*
 * Builds and supervises a harvest plan that sends units to the nearest tile whose structure
 * matches an enabled condition. plan gathers the conditions with an enabled tooltip, finds units
 * matching them, and excludes coordinates already held by other HarvestTask nodes in the plan
 * state. It then scans every board tile for the smallest unit-to-tile distance and returns a fixed
 * sequence of tasks. check later judges the plan by who owns the tile and whether any of its units
 * is alive.
 */
package app.ai.plan;

import app.loader2.AbstractSerializer;
import app.cache.TileSet;
import app.ai.planner.AiContext;
import app.plan.codec.Plan;
import ai.task.plan.ClearNonHarvesterTask;
import ai.task.plan.LoadOut;
import ai.task.plan.Move;
import ai.task.plan.Task;
import ai.task.plan.TaskAssignHarvesters;
import ai.task.plan.TaskAssignTransport;
import ai.task.plan.TaskBuildHarvesters;
import com.game.core.logic.ai.brain.planner.strategy.tasks.TaskLoad;
import ai.task.plan.Wait2;
import app.brain.planning.BrainUtility;
import app.game.save.World;
import app.game.map.Board;
import app.game.map.Tile;
import app.climate.biome.Layer;
import app.diplomacy.Batch;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.civ.Element;
import app.civ.ElementData;
import game.map.hex.HexCoordinate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Harvest plan: picks the closest structure, not yet targeted by another harvest plan,
 * that a matching unit can reach.
 */
public final class HarvestTask extends ActionPlan {

    /**
     * Only the target coordinate goes through this serializer; no other plan state is written by
     * it.
     */
    public static final AbstractSerializer<HarvestTask> SERIALIZER = new HarvestSerializer();

    /**
     * Set by plan to the chosen tile, or null when no tile qualified; getLocation returns it
     * unchanged.
     */
    public HexCoordinate target;

    /**
     * Used by HarvestSerializer.readObject with a null argument, which is ignored.
     */
    public HarvestTask(
        HarvestSerializer serializer)
    {
        this();
    }

    public static HexCoordinate targetOf(
        HarvestTask task)
    {
        return task.target;
    }

    public static HarvestTask create() {

        return new HarvestTask();

    }

    /**
     * Ownership decides first: our own tile, or a tile of an at-war unit in our own batch, gives
     * SUCCESS, and a tile of any unit we are not at war with gives FAILURE. Otherwise the result
     * depends on the current task and on unit liveness, and null means no result yet.
     */
    @Override
    public Result check(
        AiContext context)
    {
        World world = context.getWorld();
        Unit  owner = context.getRules();
        /*
            Check who owns the targeted tile.
         */
        HexCoordinate searched = getTarget(world);
        Tile          tile     = world.getBoard().getTile(searched);
        Unit          enemy    = tile.getOwner();
        if (enemy != null) {
            if (enemy.equals(owner)) {
                return Result.SUCCESS;
            }
            else if (owner.getVisual().getStance(enemy) != Stance.AT_WAR) {
                return Result.FAILURE;
            }
            else {
                /*
                    At war, but with the same batch as ours.
                 */
                Batch sector = enemy.getContainerValue();
                // An at-war owner with no batch, or with a different one, falls through to the
                // unit check below.
                if ((sector != null) &&
                    sector.equals(owner.getContainerValue()))
                {
                    return Result.SUCCESS;
                }
            }
        }
        /*
            Outside of the assignment and building stages, at least one unit must still be active.
         */
        Task current = currentTask();
        boolean starting =
            (current instanceof TaskAssignHarvesters) ||
            (current instanceof TaskBuildHarvesters);
        if (!starting) {
            // One live unit is enough to return null; with zero units, or only dead ones, the loop
            // ends and FAILURE follows.
            for (int h = 0; h < getUnitCount(); ++h) {
                Element prev = getUnit(world, h);
                if (prev.isAlive()) {
                    return null;
                }
            }
            return Result.FAILURE;
        }
        else {
            return null;
        }
    }

    public HarvestTask() {}

    public static HexCoordinate setTarget(
        HarvestTask   task,
        HexCoordinate target)
    {
        task.target = target;

        return target;
    }

    @Override
    public List<Task> plan(
        AiContext context)
    {
        // Cleared first so that a search that finds nothing leaves the plan without a target.
        target = null;
        World     world = context.getWorld();
        Board     board = world.getBoard();
        Unit      rules = context.getRules();
        Plan      state = context.getState();
        // A condition counts as a model only when it has text, has a tooltip, and that tooltip is
        // enabled; the effect type of its tooltip is later matched against tile structures.
        List<ElementData> models = new ArrayList<>(world.getConditionCount());
        for (int c = 0; c < world.getConditionCount(); ++c) {
            ElementData condition = world.getConditionAt(c);
            if (condition.hasText() && condition.hasTooltip()) {
                if (condition.getTooltip().isEnabled()) {
                    models.add(condition);
                }
            }
        }
        List<Element> transports =
            BrainUtility.findUnitsMatchingSchemas(
                context,
                models
            );
        /*
            Skip locations already targeted by other harvest plans.
         */
        TileSet<HexCoordinate> disabled = new TileSet<>(state.getNodeCount() * 2);
        for (int s = 0; s < state.getNodeCount(); ++s) {
            ActionPlan entry = state.getNode(s);
            if (entry instanceof HarvestTask) {
                HexCoordinate prev =
                    entry.getTarget(world);
                if (prev != null) {
                    disabled.add(prev);
                }
            }
        }
        /*
            Search for the structure closest to a unit that can work it.
         */
        HexCoordinate location = null;
        // Starting at MAX_VALUE lets the first qualifying unit-tile pair always win the first
        // comparison.
        int           fastest  = Integer.MAX_VALUE;
        int           width    = board.getWidth();
        int           height   = board.getHeight();
        Layer              structure;
        int                id1;
        int                id2;
        int                distance;
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                Tile center = board.tileAt(x, y);
                HexCoordinate target  = center.getPosition();
                // Land tiles are skipped unless their owner is the same object as rules; water
                // tiles are never skipped for ownership.
                if (disabled.contains(target) ||
                    (center.isLand() &&
                     (rules != center.getOwner())))
                {
                    continue;
                }
                structure = center.getStructureType();
                if (structure == null) {
                    continue;
                }
                // The same land flag is used for both region lookups, so the tile and each unit
                // are compared in the same kind of region.
                boolean open = center.getTerrain().isLand();
                id1 = board.getRegion(target, open);
                for (int c = 0; c < models.size(); ++c) {
                    ElementData condition = models.get(c);
                    if (!structure.equals(condition.getTooltip().getEffectType())) {
                        continue;
                    }
                    /*
                        Units in the same region that this model accepts.
                     */
                    for (int t = 0; t < transports.size(); ++t) {
                        Element transport = transports.get(t);
                        id2 = board.getRegion(transport.getPosition().getCoordinate(), open);
                        // A unit qualifies only if it shares the tile's region and the model has a
                        // border that can host the unit's data.
                        if ((id1 != id2) ||
                            !condition.hasBorder() ||
                            !condition.getBorder().canHostUnit(transport.getData()))
                        {
                            continue;
                        }
                        /*
                            Occupied tiles count as 10 further away.
                         */
                        distance = target.distanceTo(transport.getPosition().getCoordinate());
                        // Example: a free tile 3 hexes from a unit scores 3, while an occupied
                        // tile 2 hexes away scores 12, so the free tile is chosen.
                        if (center.hasAnyUnit()) {
                            distance += 10;
                        }
                        // Strict comparison keeps the first pair found on ties, scanning rows by y
                        // and then columns by x.
                        if (distance < fastest) {
                            location = target;
                            fastest  = distance;
                        }
                    }
                }
            }
        }
        target = location;
        if (target != null) {
            // The task order is fixed: harvester assignment and building come first, which is why
            // check treats those two tasks as the starting stage.
            return Arrays.asList(
                TaskAssignHarvesters.create(),
                TaskBuildHarvesters.create(),
                TaskAssignTransport.create(),
                TaskLoad.create(),
                LoadOut.create(),
                Move.create(),
                ClearNonHarvesterTask.create(),
                Wait2.create()
            );
        }
        else {
            // Null signals that no harvest target exists for this plan.
            return null;
        }
    }

    @Override
    public HexCoordinate getLocation(
        World world)
    {
        return target;
    }

    @Override
    public String toString() {

        return "Harvest";

    }

}
