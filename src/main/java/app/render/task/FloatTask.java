/*
 * Posted by ThreadSafeCallback.onProgress from outside the render thread; keeps the progress value
 * until onReady passes it to handleProgress unchanged.
 */
package app.render.task;

public class FloatTask extends DelayedWorker {
  public final Callback.ThreadSafeCallback callback;
  public final float progress;
  
  public FloatTask(Callback.ThreadSafeCallback callback, float progress) {
    this.callback = callback;
    this.progress = progress;
  }
  
  @Override
  public void onReady() {
    callback.handleProgress(progress);
  }
  
}
