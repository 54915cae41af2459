package app.game.launch;

import app.loader2.Loader;
import app.render.task.Action;
import app.ui.layouts.Alerts;

/**
 * Runs before the next state loads, then hands the loading to the LoadHandle.
 */
public class ProgressStep extends Action.ThreadSafeAction {
  public final DelayedStep delayedStep;
  // Share of the progress bar already covered before the next state starts loading.
  public float baseProgress = Loader.isLoading() ? 0.95f : 0.0f;

  public ProgressStep(DelayedStep delayedStep) {
    this.delayedStep = delayedStep;
  }

  public static float getBaseProgress(ProgressStep step) {
    return step.baseProgress;
  }

  @Override
  public void handleProgress(float progress) {
    // Fills 0 to baseProgress; when no background load runs the base is 0 and the bar stays at 0
    // here.
    StateLoad.setProgress(delayedStep.owner.owner, baseProgress * progress);
  }

  @Override
  public void handleDone() {
    // The next state loads through the cache, and StepCallback continues the bar from
    // baseProgress.
    StateLoad.getCache(delayedStep.owner.owner).load(new StepCallback(this));
  }

  @Override
  public void handleError(Exception e) {
    Alerts.showErrorAlertWithListener(e, new BootRetry(this));
  }
}
