/*
 * Chooses a free land tile to expand onto and returns the tasks that send expanders there. plan()
 * scans every land tile on the board and maps it to an unblocked tile through findExpansionTile.
 * It scores that tile by its distance to existing capturer units and to the targets of the
 * PlanExpand nodes in the shared Plan. Tiles that are unowned or held by an enemy at war are
 * preferred over tiles that are merely unexplored. check() then tests who owns the chosen tile to
 * decide whether the expansion succeeded, failed or is still running.
 */
package app.ai.plan;

import ai.task.plan.AssignA;
import ai.task.plan.ClearAllTask;
import ai.task.plan.LoadOut;
import ai.task.plan.Move;
import com.game.core.logic.ai.brain.planner.strategy.tasks.TaskLoad;
import ai.task.plan.Task;
import ai.task.plan.TaskAssignBalancers;
import ai.task.plan.TaskAssignExpanders;
import ai.task.plan.TaskAssignTransport;
import app.ai.genome.EvolvedWeights;
import app.ai.planner.AiContext;
import app.brain.planning.BrainUtility;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Batch;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.map.Board;
import app.game.map.Tile;
import app.game.save.World;
import app.cache.TileSet;
import app.loader2.AbstractSerializer;
import app.logging.Logs;
import app.nav.AppContext;
import app.plan.codec.Plan;
import game.map.hex.Direction;
import game.map.hex.HexCoordinate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PlanExpand extends ActionPlan
{
    public static final AbstractSerializer<PlanExpand> ADAPTER = new ExpandAdapter();
    /**
     * Coordinate of the expansion tile; cleared at the start of plan() and left null when no tile
     * qualifies.
     */
    public HexCoordinate target;

    public PlanExpand(ExpandAdapter adapter)
    {
        this();
    }

    public PlanExpand()
    {
    }

    /**
     * Differs from PlanCapture.check in one step: a tile owned by a unit not at war with the
     * context's unit fails only if it is already in the explored set; otherwise the
     * shared-container test still runs.
     */
    @Override
    public Result check(AiContext aiContext)
    {
        World world = aiContext.getWorld();
        Unit unit = aiContext.getRules();
        Board board = world.getBoard();

        HexCoordinate location = getLocation(world);
        Tile target = board.getTile(location);

        Unit owner = target.getOwner();
        if (owner != null)
        {
            if (owner.equals(unit)) return Result.SUCCESS;

            if (unit.getVisual().getStanceToward(owner) != Stance.AT_WAR)
            {
                if (unit.getExplored().contains(location)) return Result.FAILURE;
            }

            Batch containerR = owner.getContainerValue();
            if (containerR != null && containerR.equals(unit.getContainerValue())) return Result.SUCCESS;
        }

        Task task = getTask();
        if (task instanceof TaskAssignExpanders) return null;
        for (int i2 = 0; i2 < getNodeCount(); i2++)
        {
            Element target2 = getUnit(world, i2);
            if (target2.getPosition().getTile().hasOccupant()) return null;
        }

        return Result.FAILURE;
    }

    @Override
    public List<Task> plan(AiContext aiContext)
    {
        // Clearing target first also keeps this plan's own old location out of the locations list
        // built below.
        target = null;
        World world = aiContext.getWorld();
        Board board = world.getBoard();
        Unit dude = aiContext.getRules();
        EvolvedWeights profile = aiContext.getTreasury();
        Plan state = aiContext.getState();
        List<ElementData> schemas = BrainUtility.findSchemas(world, false, false, true, true, null);
        if (schemas.size() == 0)
        {
            if (AppContext.getConfig().isLoggingEnabled()) Logs.debug("PlanExpand: no capturer schemas found (need research items or seriously broken?).");
            return null;
        }

        // Tiles where capturer-schema units stand; when there is nothing to build from, candidates
        // must be among them.
        List<Element> existingUnits = BrainUtility.findUnitsBySchemas(aiContext, schemas);
        TileSet captureSet = new TileSet(existingUnits.size());
        for (int i1 = 0; i1 < existingUnits.size(); i1++)
        {
            Element unit = existingUnits.get(i1);
            Tile tile = board.getTileAt(unit.getPosition().getCoordinate());
            captureSet.add(tile);
        }

        List<ElementData> baseSchemas = BrainUtility.findBaseSchemas(world);
        List<?> baseUnits = BrainUtility.findUnitsMatchingSchemas(aiContext, baseSchemas);
        List<Element> units = BrainUtility.findUnitsBySchemas(aiContext, baseSchemas);
        boolean buildUnits = baseUnits.size() > 0 || units.size() > 0;

        // Targets of all PlanExpand nodes in the shared state; this plan's own target is already
        // null, so it adds nothing.
        List<HexCoordinate> locations = new ArrayList<>(state.getNodeCount());
        for (int i1 = 0; i1 < state.getNodeCount(); i1++)
        {
            ActionPlan planNode = state.getNode(i1);

            if (planNode instanceof PlanExpand)
            {
                HexCoordinate loc = planNode.getLocation(world);
                if (loc != null) locations.add(loc);
            }
        }

        int width = board.getWidth();
        int height = board.getHeight();
        // Fallback distance, used when there are no capturer units or no other expansion targets
        // to measure against.
        int maxDist = (width + height) * 2;

        int targetScore0 = Integer.MIN_VALUE;
        HexCoordinate target0 = null;

        int targetScore1 = Integer.MIN_VALUE;
        HexCoordinate target1 = null;

        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                Tile tile = board.tileAt(x, y);
                if (!tile.isLand()) continue;

                Tile root = findExpansionTile(board, tile);
                // Tiles with no free spot on them or next to them are skipped.
                if (root == null) continue;

                // without anything to build from, stay where existing capturers can get to
                if (!buildUnits)
                {
                    // Without base units, the expansion tile must be one a capturer already stands
                    // on.
                    Tile fringe = board.getTileAt(root.getPosition());
                    if (!captureSet.contains(fringe)) continue;
                }

                int minCapture = maxDist;
                for (int i1 = 0; i1 < existingUnits.size(); i1++)
                {
                    Element unit = existingUnits.get(i1);
                    HexCoordinate unitCoord = unit.getPosition().getCoordinate();
                    int dist = unitCoord.distanceTo(x, y);
                    if (dist < minCapture) minCapture = dist;
                }

                int minLoc = maxDist;
                for (int i1 = 0; i1 < locations.size(); i1++)
                {
                    HexCoordinate loc = locations.get(i1);
                    int dist = loc.distanceTo(x, y);
                    if (dist < minLoc) minLoc = dist;
                }

                // Higher scores win. With gene120 at 2 and gene121 at 3, a tile 4 from the nearest
                // capturer and 10 from the nearest other target scores 2*4+3*10=38. Distances are
                // measured from the scanned tile, but the recorded target is its expansion tile.
                int score = profile.getGene120() * minCapture + profile.getGene121() * minLoc;

                Unit owner = tile.getOwner();
                // Primary candidate: the scanned tile is unowned or owned by a unit the context's
                // unit is at war with.
                if ((owner == null) || dude.getVisual().getStanceToward(owner) == Stance.AT_WAR)
                {
                    if (score > targetScore0)
                    {
                        target0 = root.getPosition();
                        targetScore0 = score;
                    }
                }

                // Secondary candidate: the scanned tile is not yet explored; it is used only when
                // there is no primary candidate.
                if (!dude.getExplored().contains(tile.getPosition()))
                {
                    if (score > targetScore1)
                    {
                        target1 = root.getPosition();
                        targetScore1 = score;
                    }
                }
            }
        }

        if (target0 != null)
        {
            target = target0;
        }
        else if (target1 != null)
        {
            target = target1;
        }

        if (target != null)
        {
            // Same order as PlanCapture's list, but with expanders in place of capturers and no
            // builder task.
            return Arrays.asList(
                TaskAssignExpanders.create(),
                TaskAssignTransport.create(),
                AssignA.create(),
                TaskAssignBalancers.create(),
                TaskLoad.create(),
                LoadOut.create(),
                Move.create(), ClearAllTask.create()
            );
        }
        else
        {
            if (AppContext.getConfig().isLoggingEnabled()) Logs.debug("PlanExpand: no expand location found (fully expanded already?).");

            return null;
        }
    }

    /**
     * Returns root itself when it has neither a land feature nor a military unit. Otherwise it
     * returns the first neighbour, in Direction.getValues() order, that exists on the board and is
     * free of both, or null when there is none.
     */
    public final Tile findExpansionTile(Board board, Tile root)
    {
        if (!(root.hasLandFeature() || root.hasMilitaryUnit()))
        {
            return root;
        }

        HexCoordinate pos = root.getPosition();
        for (int i2 = 0; i2 < Direction.getValues().length; i2++)
        {
            Direction dir = Direction.getValues()[i2];
            if (board.hasNeighborIn(pos, dir))
            {
                Tile tile = board.getNeighbor(pos, dir);
                if (!(tile.hasLandFeature() || tile.hasMilitaryUnit()))
                {
                    return tile;
                }
            }
        }

        return null;
    }

    @Override
    public HexCoordinate getLocation(World world)
    {
        // Returns the stored target; the world is not consulted.
        return target;
    }

    @Override
    public String toString()
    {
        return "Expand";
    }

    public static PlanExpand create()
    {
        return new PlanExpand();
    }

    public static HexCoordinate getTarget(PlanExpand plan)
    {
        return plan.target;
    }

    public static HexCoordinate setTarget(PlanExpand plan, HexCoordinate target)
    {
        plan.target = target;

        return target;
    }
}
