package app.game.launch;

import app.layout.wrap.StackGroup;
import app.nav.AppContext;

/**
 * Pager shown while loading. Once it becomes visible it schedules the load of the next state,
 * right away when loading is skipped and after a short delay otherwise.
 */
public class LoadState extends StackGroup {
  public final StateLoad owner;

  public LoadState(StateLoad owner) {
    this.owner = owner;
  }

  @Override
  public void setSelected(boolean nowVisible) {
    super.setSelected(nowVisible);
    if (nowVisible) {
      // No wait when loading is skipped, 250 ms on the other thread and 1500 ms otherwise.
      long delayMillis = StateLoad.isSkipLoad(owner) ? 0L : AppContext.getCurrent().isOnOtherThread() ? 250L : 1500L;
      // A new step is scheduled on every change to visible, not only the first.
      AppContext.getCurrent().addWorker(new DelayedStep(this, delayMillis));
    }
  }
}
