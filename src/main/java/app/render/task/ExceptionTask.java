/*
 * Posted by ThreadSafeCallback.onError from outside the render thread; keeps the error until
 * onReady passes it to handleError.
 */
package app.render.task;

public class ExceptionTask extends DelayedWorker {
  public final Callback.ThreadSafeCallback callback;
  public final Exception error;
  
  public ExceptionTask(Callback.ThreadSafeCallback callback, Exception error) {
    this.callback = callback;
    this.error = error;
  }
  
  @Override
  public void onReady() {
    callback.handleError(error);
  }
  
}
