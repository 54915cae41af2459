/*
 * Tops up a plan when its busy count is below its idle count. Busy elements stand on occupied
 * tiles and have a border; idle ones stand on occupied tiles and have neither a border nor a
 * tooltip. run checks needsAssign first, then compares countBusy with countIdle and assigns
 * candidates from BrainUtility.findUnitsInRange in list order. Every path returns SUCCESS.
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

import java.util.List;

public class TaskAssignBuilders extends TaskAssignBase {

    public static final AbstractSerializer<TaskAssignBuilders> SERIALIZER = new PlaceholderSerializer();

    public static TaskAssignBuilders create() {
        return new TaskAssignBuilders();
    }

    // -----------------------------------------------------------------------------------------------------------------

    public final boolean needsAssign(AiContext context, ActionPlan plan) {
        // Same test as run's guard: true for a water tile at the plan location or for any element
        // on an occupied tile, otherwise false.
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
     * Elements on empty tiles are skipped first; of the rest, only those with neither a border nor
     * a tooltip count.
     */
    public final int countIdle(AiContext context, ActionPlan plan) {
        World world = context.getWorld();

        int count = 0;

        for (int index = 0; index < plan.size(); index++) {
            Element hosting = plan.getElement(world, index);

            if (!hosting.getPosition().getTile().hasOccupant()) {
                continue;
            }

            if (hosting.hasBorder() || hosting.hasTooltip()) {
                continue;
            }

            count++;
        }

        return count;
    }

    /**
     * Counts elements on occupied tiles that have a border and returns at least 1, so a plan with
     * none still counts as 1.
     */
    public final int countBusy(AiContext context, ActionPlan plan) {
        World world = context.getWorld();

        int count = 0;

        for (int index = 0; index < plan.size(); index++) {
            Element hosting = plan.getElement(world, index);

            if (!hosting.getPosition().getTile().hasOccupant()) {
                continue;
            }

            if (hosting.hasBorder()) {
                count++;
            }
        }

        return (count >= 1 ? count : 1);
    }

    // -----------------------------------------------------------------------------------------------------------------

    @Override
    public Task.Result run(AiContext context, ActionPlan plan) {
        World world = context.getWorld();

        HexCoordinate location = plan.getLocation(world);

        if (!needsAssign(context, plan)) {
            return Task.Result.SUCCESS;
        }

        // With 3 idle and 0 busy (raised to 1), the loop below assigns up to 2 builders before the
        // counts meet.
        int hostingCount = countBusy(context, plan);
        int totalCount = countIdle(context, plan);

        if (hostingCount < totalCount) {
            // Candidate schemas come from findSchemas with bordered ones removed; index advances
            // only on kept entries, since remove shifts the rest down.
            List<ElementData> untouchable = BrainUtility.findSchemas(world, Boolean.TRUE, Boolean.TRUE, Boolean.FALSE, null, Boolean.FALSE);

            for (int index = 0; index < untouchable.size(); ) {
                if (untouchable.get(index).hasBorder()) {
                    untouchable.remove(index);
                    continue;
                }

                index++;
            }

            List<Element> builders = BrainUtility.findUnitsInRange(context, untouchable, location, Integer.MAX_VALUE, true);

            while (hostingCount < totalCount && builders.size() > 0) {
                assignUnit(context, plan, builders.remove(0));

                // Each assignment raises hostingCount, so the loop ends once the gap is closed or
                // the candidate list is exhausted.
                hostingCount++;
            }
        }

        return Task.Result.SUCCESS;
    }

    @Override
    public String toString() {
        return "Assign-B";
    }

}
