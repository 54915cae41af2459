/*
 * Alert listener for a failed StepCallback load. Its retry finds the owning StateLoad through the
 * callback's step chain and restarts it with the handle's current result.
 */
package app.game.launch;

import app.ui.layouts.Alerts;

public class LoadRetry extends Alerts.OnceAlertListener {
  public final StepCallback callback;

  public LoadRetry(StepCallback callback) {
    this.callback = callback;
  }

  public void retry() {
    StateLoad loadGame = callback.step.delayedStep.owner.owner;
    loadGame.onCreated(StateLoad.getCache(loadGame).getResult());
  }
}
