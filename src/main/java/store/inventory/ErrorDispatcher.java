/*
 * Deferred worker posted by PurchaseTask.onError; when ready it hands the stored exception to the
 * task's InventoryListener.onError.
 */
package store.inventory;

import app.render.task.DelayedWorker;

public class ErrorDispatcher extends DelayedWorker {
  public ErrorDispatcher(PurchaseTask task, Exception error) {
    this.task = task;
    this.error = error;
  }

  @Override public void onReady() {
    task.listener.onError(error);
  }

  public final PurchaseTask task;
  public final Exception error;
}
