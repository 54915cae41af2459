/*
 * Plan task that empties an ActionPlan by removing entries one at a time from the end and always
 * reports success, including when the plan is already empty.
 */
package ai.task.plan;

import app.loader2.AbstractSerializer;
import app.ai.planner.AiContext;
import app.ai.plan.ActionPlan;

public class ClearAllTask extends BaseTask {

  public static ClearAllTask create() {
    return new ClearAllTask();
  }

  /** @inheritDoc */
  @Override
  public Task.Result run(final AiContext context, final ActionPlan plan) {
    // Removing the last index each pass keeps every removeAt on a valid index while the size
    // shrinks to zero.
    while (plan.size() > 0) {
      plan.removeAt(plan.size() - 1);
    }
    return Task.Result.SUCCESS;
  }

  /** @inheritDoc */
  @Override
  public String toString() {
    return "Clear-A";
  }

  public static final AbstractSerializer<ClearAllTask> SERIALIZER = new ClearATaskSerializer();
}
