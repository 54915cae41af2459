/*
 * Store payment callback bound to one PurchaseTask: a completed purchase is added to the inventory
 * as a bargain, while finish, cancel and failure each post a DelayedWorker through AppContext to
 * notify the task's InventoryListener.
 */
package store.inventory;

import app.nav.AppContext;
import app.shop.model.Purchase;
import app.shop.model.Store;

public class PurchaseListener implements Store.PaymentCallback {
  public PurchaseListener(PurchaseTask task) {
    this.task = task;
  }

  @Override public void onPurchased(Purchase purchase) {
    task.inventory.addBargain(new FailureCallback(this), purchase);
  }

  @Override
  public void onFinished() {
    AppContext.get().post(new SuccessDispatcher(this));
  }


  @Override
  public void onCancelled() {
    // Cancellation posts PendingPurchaseNotifier, which reports onSuccess plus an alert, not
    // onCancel.
    AppContext.get().post(new PendingPurchaseNotifier(this));
  }


  @Override public void onFailed(Exception x) {
    AppContext.get().post(new FailureDispatcher(this, x));
  }
  
  public final PurchaseTask task;
}
