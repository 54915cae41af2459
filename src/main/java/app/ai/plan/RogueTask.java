/*
 * Plans a random outward walk for one unit. plan keeps the plan's first unit, or else draws a
 * random unit from the schemas without a border and moves it from the context into the plan. It
 * then steps to random neighbouring hexes, each exactly one hex further from the start, for up to
 * 15 steps, using the state's history generator for every random choice. The end hex becomes
 * target, and the plan returns a move followed by ClearAllTask. check fails the plan once it holds
 * no unit.
 */
package app.ai.plan;

import app.nav.AppContext;
import app.logging.Logs;
import app.loader2.AbstractSerializer;
import app.ai.planner.AiContext;
import ai.task.plan.ClearAllTask;
import ai.task.plan.Move;
import ai.task.plan.Task;
import app.brain.planning.BrainUtility;
import app.game.save.World;
import app.game.map.Board;
import app.civ.Element;
import app.civ.ElementData;
import game.map.hex.Direction;
import game.map.hex.HexCoordinate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rogue plan: walks a randomly chosen free unit away from its position.
 */
public final class RogueTask extends ActionPlan {

    public static final AbstractSerializer<RogueTask> SERIALIZER = new RogueSerializer();

    public HexCoordinate target;

    public RogueTask(
        RogueSerializer serializer)
    {
        this();
    }

    public static HexCoordinate targetOf(
        RogueTask task)
    {
        return task.target;
    }

    public static RogueTask create() {

        return new RogueTask();

    }

    @Override
    public Result check(
        AiContext context)
    {
        /*
            Fails once no unit is assigned anymore.
         */
        if (getUnitCount() >= 1) {
            // Null means no result yet, so the plan keeps running while any unit is assigned.
            return null;
        }
        else {
            return Result.FAILURE;
        }
    }

    public RogueTask() {}

    public static HexCoordinate setTarget(
        RogueTask     task,
        HexCoordinate target)
    {
        task.target = target;

        return target;
    }

    @Override
    public List<Task> plan(
        AiContext context)
    {
        World world = context.getWorld();
        // Cleared first so that an early return leaves no stale target.
        target = null;
        /*
            Reuse the unit already assigned, or pick a random free one.
         */
        Element rogue;
        if (getUnitCount() > 0) {
            rogue =
                getUnit(
                    context.getWorld(),
                    0
                );
        }
        else {
            List<ElementData> schemas =
                BrainUtility.findSchemas(
                    world,
                    Boolean.TRUE,
                    Boolean.TRUE,
                    Boolean.FALSE,
                    null,
                    Boolean.FALSE
                );
            // Removal happens in place, so the index advances only when a schema is kept.
            for (int i = 0; i < schemas.size(); ) {
                ElementData schema = schemas.get(i);
                if (schema.hasBorder()) {
                    schemas.remove(i);
                }
                else {
                    ++i;
                }
            }
            List<Element> units =
                BrainUtility.findUnitsBySchemas(
                    context,
                    schemas
                );
            if (units.size() > 0) {
                // The random index lies between zero and the list size minus one.
                int selected =
                    context.getState().getHistory().nextInt(units.size());
                rogue = units.remove(selected);
                // The chosen unit is taken out of the context and added to this plan, so later
                // plan calls reuse it at index 0.
                context.removeEntry(rogue);
                addUnit(rogue);
            }
            else {
                rogue = null;
            }
        }
        if (rogue == null) {
            return null;
        }
        /*
            Walk outwards in random directions, each step one further away from the start,
            for at most 15 steps.
         */
        Board           board     = context.getWorld().getBoard();
        HexCoordinate   start     = rogue.getPosition().getCoordinate();
        List<Direction> preferred =
            new ArrayList<>(Direction.getValues().length);
        HexCoordinate   current   = start;
        HexCoordinate   probe;
        boolean         found;
        // freedom is the distance from start the next step must reach; a successful step raises it
        // by one.
        int             freedom   = 1;
        while (freedom < 16) {
            // All directions are restored each round and then drawn at random without replacement,
            // so each direction is tried at most once per step.
            preferred.clear();
            for (int p = 0; p < Direction.getValues().length; ++p) {
                preferred.add(Direction.getValues()[p]);
            }
            for (found = false; ; ) {
                if (preferred.size() <= 0) {
                    // With every direction exhausted, the probe falls back to the current hex.
                    probe = current;
                    break;
                }
                Direction candidate = preferred.remove(
                    context.getState().getHistory().nextInt(preferred.size())
                );
                if (!board.hasNeighborIn(current, candidate)) {
                    continue;
                }
                probe = board.getNeighbor(current, candidate).getPosition();
                // Only a neighbour exactly freedom hexes from start counts, so the walk never
                // turns back or sideways.
                if ((start.distanceTo(probe) == freedom) &&
                    rogue.getPosition().canPlaceAt(context.getWorld(), probe))
                {
                    found = true;
                    break;
                }
            }
            /*
                If we were successful, increase our limit, and try again.
             */
            if (found) {
                freedom += 1;
                current  = probe;
                continue;
            }
            // A probe at distance 0 means the very first step failed, so the unit cannot move and
            // the plan yields nothing.
            if (start.distanceTo(probe) == 0) {
                if (AppContext.getInstance().isDebugEnabled()) {
                    Logs.debug(
                        "PlanRogue: cannot move unit " +
                        rogue.toString() +
                        " (no movement location place found)."
                    );
                }
                return null;
            }
            // Example: after three successful steps freedom is 4; if no neighbour lies 4 hexes
            // from start, the walk ends on the third hex.
            current = probe;
            break;
        }
        // Reaching freedom 16 means 15 steps were taken, and target is the last hex reached.
        target = current;
        return Arrays.asList(
            Move.create(),
            ClearAllTask.create()
        );
    }

    @Override
    public HexCoordinate getLocation(
        World world)
    {
        return target;
    }

    @Override
    public String toString() {

        return "Rogue";

    }

}
