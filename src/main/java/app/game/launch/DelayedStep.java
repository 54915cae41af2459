package app.game.launch;

import app.loader2.Loader;
import app.render.task.DelayedWorker;

public class DelayedStep extends DelayedWorker {
  public final LoadState owner;

  public DelayedStep(LoadState owner, long delayMillis) {
    super(delayMillis);
    this.owner = owner;
  }

  @Override
  public void onReady() {
    // Once the delay has passed, the progress step runs when the background load is done.
    Loader.addListener(new ProgressStep(this));
  }
}
