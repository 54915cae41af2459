/*
 * Once the retry delay has passed, reruns the repeater that belongs to the given
 * RepeatingCallback, reporting to that same callback.
 */
package app.render.task;

public class RepeatDelayTask extends DelayedWorker {
  
  public final RepeatingCallback repeater;
  
  public RepeatDelayTask(RepeatingCallback repeater, long delay) {
    super(delay);
    this.repeater = repeater;
  }
  
  @Override
  public void onReady() {
    repeater.repeater.repeat(repeater);
  }
  
}
