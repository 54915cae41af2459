/*
 * Task that makes sure the plan holds at least one element whose record is one of the harvester
 * schemas found for the plan. If none is present, it picks a unit near the plan position as the
 * best direct or indirect choice, chooses the highest-priority schema that applies to it, and asks
 * the context settings to create one element, which is then added to the plan. It fails only when
 * no schemas exist and otherwise reports success, even if nothing could be built.
 */
package ai.task.plan;

import app.loader2.AbstractSerializer;
import app.id.Count;
import app.id.Pair;
import app.nav.AppContext;
import app.logging.Logs;
import app.game.save.World;
import app.civ.Element;
import app.civ.ElementData;
import game.map.hex.AttackMode;
import game.map.hex.HexCoordinate;
import app.diplomacy.Unit;
import app.ai.planner.AiContext;
import app.brain.planning.BrainUtility;
import app.ai.genome.EvolvedWeights;
import app.ai.plan.ActionPlan;

import java.util.List;

public class TaskBuildHarvesters extends TaskAssignBase2 {

  public static TaskBuildHarvesters create() {
    return new TaskBuildHarvesters();
  }

  /** @inheritDoc */
  @Override
  public Task.Result run(final AiContext context, final ActionPlan plan) {
    final World world = context.getWorld();
    final Unit myCiv = context.getRules();
    final EvolvedWeights treasury = context.getTreasury();
    final HexCoordinate position = plan.getPosition(world);
    final List<ElementData> schemas = TaskAssignHarvesters.findHarvesterSchemas(context, plan);
    // An empty schema list is logged as a coding error, and the task fails before the plan is
    // touched.
    if (schemas.size() == 0) {
      if (AppContext.getInstance().isDebugEnabled()) {
        Logs.debug("TaskBuildHarvesters (" + plan + "): coding error: no harvester schemas found.");
      }
      return Task.Result.FAILURE;
    }

    int buildCount = 0;
    // Counts the plan entries whose record matches any schema, so existing members already satisfy
    // the goal.
    for (int i=0; i<plan.size(); i++) {
      if (schemas.contains(plan.get(world, i).getRecord())) {
        buildCount++;
      }
    }

    if (buildCount < 1) {
      final Pair<Element, Integer> directVal =
          BrainUtility.findBestUnitForSchemas(context, position, AttackMode.DIRECT, schemas);
      final Pair<Element, Integer> indirectVal =
          BrainUtility.findBestUnitForSchemas(context, position, AttackMode.INDIRECT, schemas);

      final Element specialist;
      // If only one mode found a unit, that unit is used. If neither did, specialist stays null
      // and nothing is built.
      if (directVal == null || indirectVal == null) {
        specialist = directVal != null ? directVal.getFirst() : indirectVal != null ? indirectVal.getFirst() : null;
      } else {
        int dv = directVal.getSecond();
        int iv = indirectVal.getSecond();
        // Only the direct score is scaled by the gene, and the smaller product wins. For example,
        // with dv 5, gene 30 and iv 2, 150 < 200, so the direct unit is chosen.
        dv = dv * treasury.getGene130();
        iv = iv * 100;
        specialist = dv < iv ? directVal.getFirst() : indirectVal.getFirst();
      }

      if (specialist != null) {
        final List<ElementData> apply = BrainUtility.filterApplicableSchemas(world, specialist, schemas);
        final ElementData schema = BrainUtility.findHighestPrioritySchema(context, apply);
        // At most one element is added, since a success raises buildCount to 1. The loop is also
        // skipped when the tile cannot take the schema or the civ lacks its requirements.
        while (buildCount < 1 && specialist.getPosition().getTile().canPlaceUnitOn(world, specialist, schema)
            && schema.getImage().hasRequirements(myCiv)) {
          final Count theID = context.getSettings().makeTitleLabel(
              specialist, schema, null);
          // makeTitleLabel prepares the creation and apply commits it, and only a true result
          // yields a piece to add. On false, the loop stops instead of retrying.
          if (context.getSettings().apply()) {
            final Element unitPiece = world.getPieceFor(theID);
            plan.add(unitPiece);
            buildCount++;
          } else {
            if (AppContext.getInstance().isDebugEnabled()) {
              Logs.debug("TaskBuildHarvesters (" + plan + "): unexpected error during apply() while creating unit.");
            }
            break;
          }
        }
      }
    }

    return Task.Result.SUCCESS;
  }

  /** @inheritDoc */
  @Override
  public String toString() {
    return "Build-H";
  }

  public static final AbstractSerializer<TaskBuildHarvesters> SERIALIZER = new TaskFactory();
}
