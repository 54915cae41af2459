/*
 * Ensures a plan holds at least one harvester unit, choosing harvester schemas by whether the
 * plan's location is water. findHarvesterSchemas supplies the list, and run counts matching plan
 * elements. If there are none, run assigns one unit from findUnitsInRange with its final flag
 * true, and falls back to a search with the flag false. Returns FAILURE when the schema list is
 * empty, otherwise SUCCESS.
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
import app.logging.Logs;
import app.nav.AppContext;
import game.map.hex.HexCoordinate;

import java.util.List;

public class TaskAssignHarvesters extends TaskAssignBase {

    public static final AbstractSerializer<TaskAssignHarvesters> SERIALIZER = new HarvestersFactory();

    public static TaskAssignHarvesters create() {
        return new TaskAssignHarvesters();
    }

    // -----------------------------------------------------------------------------------------------------------------

    public static List<ElementData> findHarvesterSchemas(AiContext context, ActionPlan plan) {

        World world = context.getWorld();

        HexCoordinate location = plan.getLocation(world);
        Board board = world.getBoard();

        // On water the first two schema filters are TRUE and the third FALSE; on land they become
        // FALSE, FALSE, TRUE. The fourth is always null and the fifth always TRUE.
        boolean impassable = board.getTile(location).getTerrain().isWater();

        return BrainUtility.findSchemas(world,Boolean.valueOf(impassable), Boolean.valueOf(impassable), Boolean.valueOf(!impassable), null, Boolean.TRUE);
    }

    // -----------------------------------------------------------------------------------------------------------------

    @Override
    public Task.Result run(AiContext context, ActionPlan plan) {
        World world = context.getWorld();

        HexCoordinate location = plan.getLocation(world);

        List<ElementData> harvesters = findHarvesterSchemas(context, plan);

        if (harvesters.size() == 0) {

            if (AppContext.getInstance().isDebugEnabled()) {
                Logs.debug("TaskAssignHarvesters (" + plan + "): coding error: no harvester schemas found.");
            }

            return Task.Result.FAILURE;
        }

        int harvesterCount = 0;

        for (int index = 0; index < plan.size(); index++) {
            if (harvesters.contains(plan.getElement(world, index).getRecord())) {
                harvesterCount++;
            }
        }

        if (harvesterCount < 1) {
            List<Element> units = BrainUtility.findUnitsInRange(context, harvesters, location, Integer.MAX_VALUE, true);

            while (harvesterCount < 1 && units.size() > 0) {
                assignUnit(context, plan, units.remove(0));

                harvesterCount++;
            }

            // The fallback search runs whenever the first one yields nothing, with no base-schema
            // condition.
            if (harvesterCount < 1) {
                units = BrainUtility.findUnitsInRange(context, harvesters, location, Integer.MAX_VALUE, false);

                while (harvesterCount < 1 && units.size() > 0) {
                    assignUnit(context, plan, units.remove(0));

                    harvesterCount++;
                }
            }
        }

        return Task.Result.SUCCESS;
    }

    @Override
    public String toString() {
        return "Assign-H";
    }

}
