/*
 * Assigns capturing units to a plan, sizing the target from how many units findOwnedUnitsBySchemas
 * returns and how many expand and capture plans the context's state holds. The target is
 * (available minus expansions) divided by captures, at least 1. Units already in the plan count
 * toward it, and the rest come from findUnitsInRange, first with its final flag true, then with it
 * false when any base-schema unit exists. FAILURE is returned only when no capturer schema is
 * found.
 */
package ai.task.plan;

import app.ai.plan.ActionPlan;
import app.ai.plan.PlanCapture;
import app.ai.plan.PlanCombat;
import app.ai.plan.PlanExpand;
import app.ai.planner.AiContext;
import app.brain.planning.BrainUtility;
import app.civ.Element;
import app.civ.ElementData;
import app.game.save.World;
import app.loader2.AbstractSerializer;
import app.logging.Logs;
import app.nav.AppContext;
import app.plan.codec.Plan;
import game.map.hex.HexCoordinate;

import java.util.List;

public class TaskAssignCapturers extends TaskAssignBase {

    public static final AbstractSerializer<TaskAssignCapturers> SERIALIZER = new CapturersFactory();

    public static TaskAssignCapturers create() {
        return new TaskAssignCapturers();
    }

    // -----------------------------------------------------------------------------------------------------------------

    @Override
    public Task.Result run(AiContext context, ActionPlan plan) {
        World world = context.getWorld();

        Plan source = context.getState();

        HexCoordinate location = plan.getLocation(world);
        // allowSwarm is true when at least one unit matches the base schemas, and it gates the
        // second search below.
        boolean allowSwarm = BrainUtility.findUnitsBySchemas(context, BrainUtility.findBaseSchemas(world)).size() > 0;

        List<ElementData> capturers = BrainUtility.findSchemas(world, Boolean.FALSE, Boolean.FALSE, Boolean.TRUE, Boolean.TRUE, null);

        if (capturers.size() == 0) {

            if (AppContext.getInstance().isDebugEnabled()) {
                Logs.debug("TaskAssignCapturers (" + plan + "): no capturer schemas found (seriously broken?).");
            }

            return Task.Result.FAILURE;
        }

        int capturersAvailable = BrainUtility.findOwnedUnitsBySchemas(context, capturers).size();

        int expansionCount = 0;
        int captureCount = 0;

        // PlanExpand nodes add to expansions. PlanCapture nodes, and PlanCombat nodes whose
        // evaluateTarget gives TRUE, add to captures. A null or FALSE result and any other node
        // type are ignored.
        for (int index = 0; index < source.getNodeCount(); index++) {
            ActionPlan item = source.getNode(index);

            if (item instanceof PlanExpand) {
                expansionCount++;
            } else if (item instanceof PlanCapture) {
                captureCount++;
            } else if (item instanceof PlanCombat) {
                Boolean capturing = ((PlanCombat)item).evaluateTarget(world);

                if (capturing != null && capturing.booleanValue()) {
                    captureCount++;
                } else {
                    continue;
                }
            } else { /* only capturing and expanding plans are counted */ continue; }
        }

        // 7 available, 2 expansions and 2 captures give (7 - 2) / 2 = 2; 1 available with 3
        // expansions gives -1, which is raised to 1.
        int capturersMax = (capturersAvailable - expansionCount) / captureCount;
        if (capturersMax < 1) {
            capturersMax = 1;
        }

        int capturersFound = 0;

        for (int index = 0; index < plan.size(); index++) {
            if (capturers.contains(plan.getElement(world, index).getRecord())) {
                capturersFound++;
            }
        }

        // Only the shortfall is filled; a plan that already meets capturersMax gets nothing.
        if (capturersFound < capturersMax) {
            List<Element> refugee = BrainUtility.findUnitsInRange(context, capturers, location, Integer.MAX_VALUE, true);

            while (capturersFound < capturersMax && refugee.size() > 0) {
                assignUnit(context, plan, refugee.remove(0));

                capturersFound++;
            }

            if (allowSwarm && capturersFound < capturersMax ) {
                refugee = BrainUtility.findUnitsInRange(context, capturers, location, Integer.MAX_VALUE, false);

                while (capturersFound < capturersMax && refugee.size() > 0) {
                    assignUnit(context, plan, refugee.remove(0));

                    capturersFound++;
                }
            }
        }

        return Task.Result.SUCCESS;
    }

    @Override
    public String toString() {
        return "Assign-C";
    }

}
