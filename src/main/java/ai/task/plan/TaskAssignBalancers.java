/*
 * Adds units to a plan when the plan's elements matching the upper schemas number fewer than a
 * target taken from the plan's own unbordered UPPER units. run first filters candidate schemas and
 * checks that the plan holds at least one of them. It then uses needsAssign, countUpperUnits and
 * countMatching to size the gap, and takes units from the front of the
 * BrainUtility.findUnitsInRange list until the gap closes. Every path of run returns SUCCESS,
 * including those that assign nothing.
 */
package ai.task.plan;

import app.ai.plan.ActionPlan;
import app.ai.planner.AiContext;
import app.brain.planning.BrainUtility;
import app.civ.Element;
import app.civ.ElementData;
import app.game.map.Board;
import app.game.save.World;
import app.loader2.AbstractSerializer;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;

import java.util.List;

public class TaskAssignBalancers extends TaskAssignBase {

    public static final AbstractSerializer<TaskAssignBalancers> SERIALIZER = new BalancersFactory();

    public static TaskAssignBalancers create() {
        return new TaskAssignBalancers();
    }

    // -----------------------------------------------------------------------------------------------------------------

    public final boolean needsAssign(AiContext context, ActionPlan plan) {
        // True when the plan's location is a water tile, or when any plan element stands on a tile
        // that has an occupant; a plan with no elements on a land tile yields false.
        World world = context.getWorld();

        HexCoordinate location = plan.getLocation(world);
        Board board = world.getBoard();

        if (board.getTile(location).getTerrain().isWater()) {
            return true;
        }

        for (int index = 0; index < plan.size(); index++) {
            Element element = plan.getElement(world, index);

            if (element.getPosition().getTile().hasOccupant()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Counts plan elements on the UPPER layer that have no border, then halves the count with
     * integer division and never returns less than 1: 5 such elements give 2, 1 gives 0 which is
     * raised to 1, and none also gives 1.
     */
    public final int countUpperUnits(AiContext context, ActionPlan plan) {
        World world = context.getWorld();

        int count = 0;

        for (int index = 0; index < plan.size(); index++) {
            Element hosting = plan.getElement(world, index);

            if (hosting.getPosition().getLayer() == Level.UPPER) {
                if (!hosting.hasBorder()) {
                    count++;
                }
            }
        }

        count = count / 2;
        return count >= 1 ? count : 1;
    }

    /**
     * Counts plan elements whose record is in allowed; each element is tested once, so a repeated
     * entry in allowed does not count an element twice.
     */
    public final int countMatching(AiContext context, ActionPlan plan, List<ElementData> allowed) {
        World world = context.getWorld();

        int count = 0;

        for (int index = 0; index < plan.size(); index++) {
            if (allowed.contains(plan.getElement(world, index).getRecord())) {
                count++;
            }
        }

        return count;
    }

    // -----------------------------------------------------------------------------------------------------------------

    @Override
    public Task.Result run(AiContext context, ActionPlan plan) {
        World world = context.getWorld();

        HexCoordinate location = plan.getLocation(world);

        // With no upper schemas there is nothing to match or assign, so the task ends here.
        List<ElementData> parochial = BrainUtility.findUpperSchemas(world);
        if (parochial.size() == 0) {
            return Task.Result.SUCCESS;
        }

        List<ElementData> untouchable = BrainUtility.findSchemas(world, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, null, Boolean.FALSE);

        // Drops bordered schemas in place. index advances only when an entry is kept, because
        // remove shifts the next entry into the current slot; for [A bordered, B bordered, C] both
        // removals happen at index 0.
        for (int index = 0; index < untouchable.size(); ) {
            if (untouchable.get(index).hasBorder()) {
                untouchable.remove(index);
                continue;
            }

            index++;
        }

        boolean adhere = false;

        // The plan qualifies only if at least one of its elements has a record among the remaining
        // schemas.
        for (int index = 0; index < plan.size(); index++) {
            if (untouchable.contains(plan.getElement(world, index).getRecord())) {
                adhere = true;
                break;
            }
        }

        if (!adhere) {
            return Task.Result.SUCCESS;
        }

        if (!needsAssign(context, plan)) {
            return Task.Result.SUCCESS;
        }

        // The target is half the unbordered UPPER units, at least 1, measured against the plan
        // elements already matching the upper schemas; a target of 2 with 0 matching assigns up to
        // 2 walkers.
        int hostingCount = countUpperUnits(context, plan);
        int totalCount = countMatching(context, plan, parochial);

        if (totalCount < hostingCount) {
            List<Element> walkers = BrainUtility.findUnitsInRange(context, parochial, location, Integer.MAX_VALUE, true);

            while (totalCount < hostingCount && walkers.size() > 0) {
                assignUnit(context, plan, walkers.remove(0));

                // Raising totalCount closes the gap, so the loop stops once the required count is reached.
                totalCount++;
            }
        }

        return Task.Result.SUCCESS;
    }

    @Override
    public String toString() {
        return "Assign-B";
    }

}
