/*
 * Base for tasks that only hand units over to a plan. assignUnit moves a unit from the context's
 * free entries into the plan and, for a hosted unit, brings its transport and the transport's
 * other hosted units along. Landing points and cleanup are fixed to nothing for every subclass.
 */
package ai.task.plan;

import app.ai.plan.ActionPlan;
import app.ai.planner.AiContext;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.logging.Logs;
import app.nav.AppContext;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

public abstract class TaskAssignBase extends Task {

	public final void assignUnit(AiContext context, ActionPlan plan, Element e) {
		// assign unit to plan
		context.removeEntry(e);
		plan.addUnit(e);

		// assignment of transports
		if (!e.getPosition().isHosted())
			return;
		// not only get hosting unit but also all hosted units
		Element transport = e.getPosition().getHost();
		// A transport already in this plan or unavailable is left as is, so only the unit itself
		// was moved.
		if (plan.containsUnit(transport) || !transport.isAvailable())
			return;
		if (context.containsEntry(transport)) {
			context.removeEntry(transport);
			plan.addUnit(transport);
			// The other hosted units follow their transport only if they are still free entries;
			// the unit e was already added above, so it is skipped.
			for(int j=0; j < transport.getBorder().size(); j++) {
				Element hosted = transport.getBorder().get(j);
				// skip the unit that is being assigned
				if (hosted == e) 
					continue;
				if (context.containsEntry(hosted)) {
					context.removeEntry(hosted);
					plan.addUnit(hosted);
				} else if (AppContext.getInstance().isDebugEnabled())
					Logs.debug("TaskAssign ("+plan.toString()+"): coding error: our transport has units hosted belonging to other plan!");
			}
		} else if (AppContext.getInstance().isDebugEnabled())
			Logs.debug("TaskAssign ("+plan.toString()+"): coding error: our unit is hosted in a assigned host!");
	}


	// must be final

	@Override
	public final HexCoordinate findLandingPoint(World world, PathFinder<Element, ElementData, Unit> pathfinder, ActionPlan plan, Element stalker) {
		return null;
	}
	@Override
	public final void cleanup(AiContext context) {

	}

}
