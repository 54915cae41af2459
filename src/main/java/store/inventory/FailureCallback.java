/*
 * Thread-safe action built by PurchaseListener.onPurchased: plain completion reaches the task's
 * InventoryListener as onCancel, and a failure reaches it as onError with the exception.
 */
package store.inventory;

import app.render.task.Action.ThreadSafeAction;

public class FailureCallback extends ThreadSafeAction {

  public FailureCallback(PurchaseListener callback) {
    this.listener = callback;
  }

  public void handleDone() {
    listener.task.listener.onCancel();
  }

  public void handleError(Exception x) {
    listener.task.listener.onError(x);
  }

  public final PurchaseListener listener;
}
