/*
 * Receives the result of the StateLoad handle's load, which ProgressStep starts. Progress fills
 * the bar from the step's base share up to 1; for example, base 0.95 and progress 0.5 give 0.975.
 * Success hands the new state to the StateLoad, and an error shows an alert that can retry.
 */
package app.game.launch;

import app.ui.layouts.Alerts;
import app.render.task.Callback;

public class StepCallback extends Callback.Adapter<GameState> {
  public final ProgressStep step;

  public StepCallback(ProgressStep step) {
    this.step = step;
  }

  @Override
  public void onSuccess(GameState state) {
    step.delayedStep.owner.owner.onCreated(state);
  }

  public void onProgress(float progress) {
    ProgressStep step = this.step;
    StateLoad.setProgress(step.delayedStep.owner.owner,
        ProgressStep.getBaseProgress(step) + (1.0f - ProgressStep.getBaseProgress(this.step)) * progress);
  }

  public void onError(Exception e) {
    Alerts.showErrorAlertWithListener(e, new LoadRetry(this));
  }
}
