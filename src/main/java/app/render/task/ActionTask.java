/*
 * Posted by ThreadSafeAction.onDone from outside the render thread; its first execute calls
 * handleDone.
 */
package app.render.task;

public class ActionTask extends DelayedWorker {
  public final Action.ThreadSafeAction action;
  
  public ActionTask(Action.ThreadSafeAction action) {
    this.action = action;
  }
  
  @Override
  public void onReady() {
    action.handleDone();
  }
  
}
