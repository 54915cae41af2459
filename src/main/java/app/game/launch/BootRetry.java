/*
 * Alert listener for a failed ProgressStep. Its retry finds the owning StateLoad through the step
 * chain and restarts it with the load handle's current result.
 */
package app.game.launch;

import app.ui.layouts.Alerts;

public class BootRetry extends Alerts.OnceAlertListener {
  public final ProgressStep step;

  public BootRetry(ProgressStep step) {
    this.step = step;
  }

  public void retry() {
    StateLoad loadGame = step.delayedStep.owner.owner;
    loadGame.onCreated(StateLoad.getCache(loadGame).getResult());
  }
}
