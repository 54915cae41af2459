/*
 * Deferred worker posted by PurchaseListener.onFinished that reports onSuccess to the purchase
 * task's InventoryListener.
 */
package store.inventory;

import app.render.task.DelayedWorker;

public class SuccessDispatcher extends DelayedWorker {
  public SuccessDispatcher(PurchaseListener callback) {
    this.listener = callback;
  }

  @Override public void onReady() {
    listener.task.listener.onSuccess();
  }

  public final PurchaseListener listener;
}
