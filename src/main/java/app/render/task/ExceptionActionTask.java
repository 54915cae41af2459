/*
 * Posted by ThreadSafeAction.onError from outside the render thread; keeps the error until onReady
 * passes it to handleError.
 */
package app.render.task;

public class ExceptionActionTask extends DelayedWorker {
  public final Action.ThreadSafeAction action;
  public final Exception error;
  
  public ExceptionActionTask(Action.ThreadSafeAction action, Exception error) {
    this.action = action;
    this.error = error;
  }
  
  @Override
  public void onReady() {
    action.handleError(error);
  }
  
}
