/*
 * Picks a map coordinate to fight over from the analysis grid's scaled difference and returns the
 * tasks that gather forces there. findBestLocation scores 2x2 blocks of the grid, first in a
 * window around the previous target on the same kind of terrain and then across the whole grid. It
 * favours blocks far from the targets of the other PlanCombat nodes in the shared Plan. Both
 * check() and plan() rerun this search and overwrite target, so the location can move between
 * calls.
 */
package app.ai.plan;

import ai.task.plan.AssignA;
import ai.task.plan.LoadOut;
import com.game.core.logic.ai.brain.planner.strategy.tasks.TaskLoad;
import ai.task.plan.Task;
import ai.task.plan.TaskAssignBalancers;
import ai.task.plan.TaskAssignBuilders;
import ai.task.plan.TaskAssignCapturers;
import ai.task.plan.TaskAssignTransport;
import ai.task.plan.Wait;
import app.ai.planner.AiContext;
import app.cache.ListCache;
import app.game.map.Board;
import app.game.map.Tile;
import app.game.save.World;
import app.loader2.AbstractSerializer;
import app.logging.Logs;
import app.nav.AppContext;
import app.plan.codec.Plan;
import game.map.hex.HexCoordinate;
import app.grid.scoring.Grid;

import java.util.Arrays;
import java.util.List;

public final class PlanCombat extends ActionPlan
{
    public static final AbstractSerializer<PlanCombat> ADAPTER = new CombatAdapter();
    /**
     * Chosen coordinate; null before the first search and whenever a search finds nothing.
     */
    public HexCoordinate target;

    public PlanCombat(CombatAdapter adapter)
    {
        this();
    }

    public PlanCombat()
    {
    }

    /**
     * Reruns the search and stores its result. No location left means success; a location with at
     * least one node returns null, since the plan is still running; a location with no nodes
     * fails.
     */
    @Override
    public Result check(AiContext aiContext)
    {
        target = findBestLocation(aiContext);
        if (target != null)
        {
            if (getNodeCount() >= 1) return null;

            return Result.FAILURE;
        }

        return Result.SUCCESS;
    }

    /**
     * Returns null when there is no target, otherwise whether the target tile's terrain is land.
     */
    public Boolean evaluateTarget(World world)
    {
        if (target == null) return null;

        Board board = world.getBoard();
        Tile tile = board.getTile(target);

        return tile.getTerrain().isLand();
    }

    @Override
    public List<Task> plan(AiContext aiContext)
    {
        World world = aiContext.getWorld();
        // Clearing target before the search makes findBestLocation skip the local window and scan
        // the whole grid.
        target = null;

        target = findBestLocation(aiContext);

        if (target != null)
        {
            Tile tile = world.getBoard().getTile(target);
            boolean isLand = tile.getTerrain().isLand();

            // A land target gets capturers, transport and loading; a water target gets only
            // builders, AssignA and balancers before Wait.
            if (isLand)
                return Arrays.asList(
                    TaskAssignCapturers.create(),
                    TaskAssignTransport.create(),
                    TaskAssignBuilders.create(), AssignA.create(), TaskAssignBalancers.create(),
                    TaskLoad.create(),
                    LoadOut.create(),
                    Wait.create()
                );
            else
                return Arrays.asList(
                    TaskAssignBuilders.create(),
                    AssignA.create(), TaskAssignBalancers.create(),
                    Wait.create()
                );
        }
        else
        {
            if (AppContext.getConfig().isLoggingEnabled()) Logs.debug("PlanCombat: no combat location found (something is fishy!?).");

            return null;
        }
    }

    public final HexCoordinate findBestLocation(AiContext aiContext)
    {
        World world = aiContext.getWorld();
        Board board = world.getBoard();
        Plan state = aiContext.getState();
        // Targets of every other PlanCombat node; distance from them earns a bonus below.
        ListCache<HexCoordinate> targets = new ListCache<>(state.getNodeCount());
        for (int i1 = 0; i1 < state.getNodeCount(); i1++)
        {
            ActionPlan planNode = state.getNode(i1);
            if (planNode instanceof PlanCombat)
            {
                if (this == planNode) continue;

                PlanCombat plan = (PlanCombat) planNode;
                HexCoordinate targetCoord = plan.target;
                if (targetCoord != null) targets.add(targetCoord);
            }
        }
        // The previous target, if any, centres the local search; it is replaced by whatever the
        // search finds.
        HexCoordinate newTarget = target;

        Grid grid = aiContext.getAnalysis().getScaledDifference();

        // first look near the previous target, on the same kind of terrain, in 2x2 blocks
        if (newTarget != null)
        {
            // The window origins start at sx-5 and sy-5 and step by 2 while below sx+5 and sy+5,
            // giving offsets -5, -3, -1, +1 and +3 on each axis, which makes 25 blocks.
            int sx = newTarget.getX(), sy = newTarget.getY();
            Tile tile = board.tileAt(sx, sy);
            boolean isLand = tile.getTerrain().isLand();
            newTarget = null;

            int max = Integer.MIN_VALUE;

            int dist = 5;
            for (int y = sy - dist; y < sy + dist; y += 2)
            {
                for (int x = sx - dist; x < sx + dist; x+=2)
                {
                    if (!grid.inBounds(x, y)) continue;

                    tile = board.tileAt(x, y);
                    boolean isLand2 = tile.getTerrain().isLand();
                    // A block counts only if its origin tile has the same land or water kind as
                    // the previous target.
                    if (isLand2 != isLand) continue;

                    int count = 0;
                    for (int y1 = 0; y1 < 2; y1++)
                    {
                        int y2 = y + y1;
                        for (int x1 = 0; x1 < 2; x1++)
                        {
                            int x2 = x + x1;
                            if (!grid.inBounds(x2, y2)) continue;

                            int value2 = grid.get(x2, y2);
                            count += value2;
                        }
                    }
                    // The sum is always divided by 4, even when cells are out of bounds: values 3,
                    // 2 and 1 plus one missing cell give 6/4 = 1.
                    count = count / 4;
                    // Blocks whose average is not positive are dropped before any distance bonus
                    // is added.
                    if (count <= 0) continue;

                    if (targets.size() > 0)
                    {
                        int minDist = Integer.MAX_VALUE;
                        for (int i1 = 0; i1 < targets.size(); i1++)
                        {
                            HexCoordinate otherCoord = targets.getItem(i1);
                            int dist2 = otherCoord.distanceTo(x, y);
                            if (dist2 < minDist) minDist = dist2;
                        }
                        // Bonus of 10 times the squared distance to the nearest other combat
                        // target: a block 3 away gains 90, which pushes targets apart.
                        int cost = (minDist * minDist) * 10;
                        count += cost;
                    }

                    // A new best block resets newTarget to its highest-valued in-bounds cell of
                    // the matching terrain.
                    if (count > max)
                    {
                        int max1 = Integer.MIN_VALUE;
                        newTarget = null;
                        for (int y1 = 0; y1 < 2; y1++)
                        {
                            int y2 = y + y1;
                            for (int x1 = 0; x1 < 2; x1++)
                            {
                                int x2 = x + x1;
                                if (!grid.inBounds(x2, y2)) continue;

                                tile = board.tileAt(x2, y2);
                                isLand2 = tile.getTerrain().isLand();
                                if (isLand2 != isLand) continue;

                                int value2 = grid.get(x2, y2);
                                if (value2 > max1)
                                {
                                    newTarget = board.tileAt(x2, y2).getPosition();
                                    max1 = value2;
                                }
                            }
                        }
                        max = count;
                    }
                }
            }
        }

        // otherwise scan the whole grid
        if (newTarget == null)
        {
            // Whole-grid scan, also reached when the local window accepted no block; it has no
            // terrain test and no positivity filter.
            int max = Integer.MIN_VALUE;

            // Origins step by 2 from 0, so the grid is split into 2x2 blocks that do not overlap;
            // on an odd width or height the last block is partly out of bounds.
            for (int y = 0; y < grid.getHeight(); y += 2)
            {
                for (int x = 0; x < grid.getWidth(); x += 2)
                {
                    int count = 0;
                    for (int y1 = 0; y1 < 2; y1++)
                    {
                        int y2 = y + y1;
                        for (int x1 = 0; x1 < 2; x1++)
                        {
                            int x2 = x + x1;
                            if (!grid.inBounds(x2, y2)) continue;

                            int value2 = grid.get(x2, y2);
                            count += value2;
                        }
                    }
                    count /=4;
                    if (targets.size() > 0)
                    {
                        int minDist = Integer.MAX_VALUE;
                        for (int i1 = 0; i1 < targets.size(); i1++)
                        {
                            HexCoordinate otherCoord = targets.getItem(i1);
                            int dist2 = otherCoord.distanceTo(x, y);
                            if (dist2 < minDist) minDist = dist2;
                        }
                        int cost = (minDist * minDist) * 10;
                        count += cost;
                    }

                    if (count > max)
                    {
                        // The best block's highest-valued in-bounds cell becomes the target,
                        // whatever its terrain.
                        int max1 = Integer.MIN_VALUE;
                        newTarget = null;
                        for (int y1 = 0; y1 < 2; y1++)
                        {
                            int y2 = y + y1;
                            for (int x1 = 0; x1 < 2; x1++)
                            {
                                int x2 = x + x1;
                                if (!grid.inBounds(x2, y2)) continue;

                                int value2 = grid.get(x2, y2);
                                if (value2 > max1)
                                {
                                    newTarget = board.tileAt(x2, y2).getPosition();
                                    max1 = value2;
                                }
                            }
                        }
                        max = count;
                    }
                }
            }
        }

        // null only when neither scan accepted a block.
        return newTarget;
    }

    @Override
    public HexCoordinate getLocation(World world)
    {
        // Returns the stored coordinate without searching again.
        return target;
    }

    @Override
    public String toString()
    {
        return "Combat";
    }

    public static PlanCombat create()
    {
        return new PlanCombat();
    }

    public static HexCoordinate getTarget(PlanCombat plan)
    {
        return plan.target;
    }

    public static HexCoordinate setTarget(PlanCombat plan, HexCoordinate target)
    {
        // Returns the value it stored, so a caller can chain the assignment.
        plan.target = target;

        return target;
    }
}
