package app.render.task;

/**
 * Special implementation of <code>Worker</code> that will be called back once after a given
 * delay. The time that has passed is not revealed to the implementor.
 */
public abstract class DelayedWorker implements Worker {
  public final long delay;
  
  public DelayedWorker() {
    this(0);
  }
  public DelayedWorker(long delay) {
    this.delay = delay;
  }
  
  
  /**
   * Method that will be called when the delay has passed.
   */
  public abstract void onReady();
  
  
  /** {@inheritDoc} */
  @Override
  public final long execute(long time) {
    // Returns the delay until it has passed: with delay 200, a call at time 0 returns 200 and the
    // call at 200 runs onReady.
    if (delay > time) return delay;
    onReady();
    // Always done after one run.
    return -1;
  }
  
}
