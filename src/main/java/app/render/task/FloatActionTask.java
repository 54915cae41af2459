/*
 * Posted by ThreadSafeAction.onProgress from outside the render thread; keeps the progress value
 * until onReady passes it to handleProgress.
 */
package app.render.task;

public class FloatActionTask extends DelayedWorker {
  public final Action.ThreadSafeAction action;
  public final float progress;
  
  public FloatActionTask(Action.ThreadSafeAction action, float progress) {
    this.action = action;
    this.progress = progress;
  }
  
  @Override
  public void onReady() {
    action.handleProgress(progress);
  }
  
}
