/*
 * Posted by ThreadSafeCallback.onSuccess from outside the render thread; keeps the result until
 * onReady passes it to handleSuccess.
 */
package app.render.task;

public class ObjectTask extends DelayedWorker {
  public final Callback.ThreadSafeCallback callback;
  public final Object value;
  
  public ObjectTask(Callback.ThreadSafeCallback callback, Object value) {
    this.callback = callback;
    this.value = value;
  }
  
  @Override
  public void onReady() {
    callback.handleSuccess(value);
  }
  
}
