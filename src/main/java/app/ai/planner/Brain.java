package app.ai.planner;

import app.ai.genome.EvolvedWeights;
import app.ai.plan.ActionPlan;
import app.ai.plan.HarvestTask;
import app.ai.plan.PlanCapture;
import app.ai.plan.PlanCombat;
import app.ai.plan.PlanExpand;
import app.ai.plan.RogueTask;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.players.AiLevel;
import app.game.save.World;
import app.game.undo.InputState;
import app.grid.scoring.TacticalActionPlanner;
import app.pathfind.PathFinder;
import app.plan.codec.Plan;

import java.util.ArrayList;
import java.util.List;

/**
 * Plans one AI player's turn: the mind's running plans go on, the units no plan holds form the
 * pool that new plans draw from, and the tactical planner gives the remaining orders.
 */
public final class Brain {

    /**
     * Strength the treasury is scaled to, in percent of the player's own values.
     */
    public static final int STRENGTH_PERCENT = 100;

    public static void plan(InputState game, PathFinder<Element, ElementData, Unit> planner, AiLevel level, EvolvedWeights weights, Plan mind) {
        AiContext context = new AiContext(game, planner, level, weights, mind);
        World world = context.getWorld();
        Unit player = context.getRules();

        // Carried units first, then the player's pieces on the board, as the tactical planner
        // orders them; a unit held by a running plan stays out of the pool.
        List<Element> units = new ArrayList<>(player.getLoad(world));
        for (int i = 0; i < world.getPieceCount(); i++) {
            Element piece = world.getPieceAt(i);
            if (piece.hasText() && piece.hasSize() && player.equals(piece.getSize().getOwner())) {
                units.add(piece);
            }
        }
        for (int i = 0; i < units.size(); i++) {
            if (mind.findNode(units.get(i)) == null) {
                context.addEntry(units.get(i));
            }
        }
        context.computeAnalysis();

        // A plan that ends, with success or failure, leaves the mind; its units were handed back
        // to the pool by its tasks.
        for (int i = 0; i < mind.getNodeCount(); ) {
            if (mind.getNode(i).execute(context) != null) {
                mind.removeNode(i);
            } else {
                i++;
            }
        }

        // New plans draw on the pool while it has units; one that is still running after its
        // first step is kept.
        ActionPlan[] candidates = new ActionPlan[] {
            HarvestTask.create(), PlanExpand.create(), PlanCapture.create(), PlanCombat.create(), RogueTask.create()
        };
        for (int i = 0; i < candidates.length && context.size() > 0; i++) {
            if (candidates[i].execute(context) == null) {
                mind.addNode(candidates[i]);
            }
        }

        TacticalActionPlanner.planTurn(context, new Treasury(context, STRENGTH_PERCENT));
    }
}
