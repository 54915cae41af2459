/*
 * Plan task that keeps, in their original order, only the plan entries whose element has a
 * tooltip, removes the rest, and always reports success.
 */
package ai.task.plan;

import app.loader2.AbstractSerializer;
import app.civ.Element;
import app.ai.planner.AiContext;
import app.ai.plan.ActionPlan;

public class ClearNonHarvesterTask extends BaseTask {

  public static ClearNonHarvesterTask create() {
    return new ClearNonHarvesterTask();
  }

  /** @inheritDoc */
  @Override
  public Task.Result run(final AiContext context, final ActionPlan plan) {
    int i = 0;
    // i advances only when the entry is kept, because removeAt shifts the next entry down into
    // slot i. For [A, B, C] where only B lacks a tooltip, A is kept, B is removed, and C moves to
    // index 1 and is checked next.
    while (i < plan.size()) {
      final Element piece = plan.get(context.getWorld(), i);
      if (!piece.hasTooltip()) {
        plan.removeAt(i);
      } else {
        i += 1;
      }
    }
    return Task.Result.SUCCESS;
  }

  /** @inheritDoc */
  @Override
  public String toString() {
    return "Clear-NH";
  }

  public static final AbstractSerializer<ClearNonHarvesterTask> SERIALIZER = new ClearNhTaskSerializer();
}
