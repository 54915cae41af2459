package app.game.launch;

import app.render.task.Action;
import app.render.task.DelayedWorker;

public class DelayedStep extends DelayedWorker {
  public final LoadState owner;

  public DelayedStep(LoadState owner, long delayMillis) {
    super(delayMillis);
    this.owner = owner;
  }

  @Override
  public void onReady() {
    // Once the delay has passed, the progress step runs through Action.execute.
    Action.execute(new ProgressStep(this));
  }
}
