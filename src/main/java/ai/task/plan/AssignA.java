/*
 * Fills an action plan with up to two units whose element data is in a filtered schema list, then
 * reports the plan done. run drops schemas with a border, counts plan units already matching the
 * rest, and passes front-of-list candidates from two successive range searches to the inherited
 * assignUnit.
 */
package ai.task.plan;

import app.ai.plan.ActionPlan;
import app.ai.planner.AiContext;
import app.brain.planning.BrainUtility;
import app.civ.Element;
import app.civ.ElementData;
import app.game.save.World;
import app.loader2.AbstractSerializer;
import game.map.hex.HexCoordinate;

import java.util.List;

public class AssignA extends TaskAssignBase {

	public static final AbstractSerializer<AssignA> SERIALIZER = new AssignASerializer();

	public static AssignA create() {
		return new AssignA();
	}

	@Override
	public Result run(AiContext context, ActionPlan plan) {

		World world = context.getWorld();
		HexCoordinate target = plan.getTarget(world);
		List<ElementData> schemas = BrainUtility.findSchemas(world, Boolean.TRUE,Boolean.TRUE,Boolean.TRUE, null, Boolean.FALSE);
		// check and cleanup
		for(int i=0; i < schemas.size(); i++)
			if (schemas.get(i).hasBorder()) {
				schemas.remove(i);
				// Stepping i back rechecks the slot that the removal shifted the next schema into,
				// so adjacent bordered schemas are all dropped.
				i--;
			}
		if (schemas.size() == 0)
			return Result.SUCCESS;

		// count units of these schemas already in the plan
		int count = 0;
		for(int i=0; i < plan.getUnitCount(); i++) {
			Element unitA = plan.getUnit(world, i);
			if (schemas.contains(unitA.getRecord()))
				count++;
		}
		// Example: with one matching unit already in the plan, count starts at 1 and at most one
		// more unit is assigned; transports and hosted units that assignUnit pulls along are not
		// counted.
		if (count < 2) {
			// first search pass
			List<Element> units = BrainUtility.findUnitsInRange(context, schemas, target, Integer.MAX_VALUE, true);
			while(count < 2 && units.size() > 0) {
				assignUnit(context, plan, units.remove(0));
				count++;
			}
			// second search pass if still short
			if (count < 2) {
				units = BrainUtility.findUnitsInRange(context, schemas, target, Integer.MAX_VALUE, false);
				while(count < 2 && units.size() > 0) {
					assignUnit(context, plan, units.remove(0));
					count++;
				}
			}
		}

		return Result.SUCCESS;
	}

	// strings

	@Override
	public String toString() {
		return "Assign-A";
	}
}
