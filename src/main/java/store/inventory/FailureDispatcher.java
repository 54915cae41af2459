/*
 * Deferred worker posted by PurchaseListener.onFailed; when ready it forwards the payment
 * exception to the purchase task's InventoryListener.onError.
 */
package store.inventory;

import app.render.task.DelayedWorker;

public class FailureDispatcher extends DelayedWorker {
  public FailureDispatcher(PurchaseListener listener, Exception error) {
    this.listener = listener;
    this.error = error;
  }

  @Override public void onReady() {
    listener.task.listener.onError(error);
  }

  public final PurchaseListener listener;
  public final Exception error;
}
