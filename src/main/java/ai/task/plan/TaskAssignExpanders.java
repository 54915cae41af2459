/*
 * Ensures a plan holds at least one expander unit. Plan elements whose record matches the expander
 * schemas count as present. If none do, one unit is taken from findUnitsInRange with its final
 * flag true; only when a base-schema unit exists is a second search run with the flag false.
 * Returns FAILURE when no expander schema exists, otherwise SUCCESS.
 */
package ai.task.plan;

import app.ai.plan.ActionPlan;
import app.ai.planner.AiContext;
import app.brain.planning.BrainUtility;
import app.civ.Element;
import app.civ.ElementData;
import app.game.save.World;
import app.loader2.AbstractSerializer;
import app.logging.Logs;
import app.nav.AppContext;
import game.map.hex.HexCoordinate;

import java.util.List;

public class TaskAssignExpanders extends TaskAssignBase {

    public static final AbstractSerializer<TaskAssignExpanders> SERIALIZER = new ExpandersFactory();

    public static TaskAssignExpanders create() {
        return new TaskAssignExpanders();
    }

    // -----------------------------------------------------------------------------------------------------------------

    @Override
    public Task.Result run(AiContext context, ActionPlan plan) {
        World world = context.getWorld();

        HexCoordinate location = plan.getLocation(world);
        boolean allowSwarm = BrainUtility.findUnitsBySchemas(context, BrainUtility.findBaseSchemas(world)).size() > 0;

        List<ElementData> expanders = BrainUtility.findSchemas(world, Boolean.FALSE, Boolean.FALSE, Boolean.TRUE, Boolean.TRUE, null);

        if (expanders.size() == 0) {

            if (AppContext.getInstance().isDebugEnabled()) {
                Logs.debug("TaskAssignExpanders (" + plan.toString() + "): no expander schemas found (seriously broken?).");
            }

            return Task.Result.FAILURE;
        }

        // The target is fixed at one, so each loop below assigns at most one unit, and a plan that
        // already holds an expander is left as it is.
        int expandersMax = 1;
        int expandersFound = 0;

        for (int index = 0; index < plan.size(); index++) {
            if (expanders.contains(plan.getElement(world, index).getRecord())) {
                expandersFound++;
            }
        }

        if (expandersFound < expandersMax) {
            List<Element> refugee = BrainUtility.findUnitsInRange(context, expanders, location, Integer.MAX_VALUE, true);

            while (expandersFound < expandersMax && refugee.size() > 0) {
                assignUnit(context, plan, refugee.remove(0));

                expandersFound++;
            }

            // Since the target is one, this second search runs only when the first returned no
            // unit and allowSwarm holds.
            if (allowSwarm && expandersFound < expandersMax ) {
                refugee = BrainUtility.findUnitsInRange(context, expanders, location, Integer.MAX_VALUE, false);

                while (expandersFound < expandersMax && refugee.size() > 0) {
                    assignUnit(context, plan, refugee.remove(0));

                    expandersFound++;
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
