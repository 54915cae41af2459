package store.inventory;

import app.nav.AppContext;
import app.shop.model.Purchase;
import app.shop.model.PurchaseCallback;

public class PurchaseListener implements PurchaseCallback {
  public PurchaseListener(PurchaseTask task) {
    this.task = task;
  }

  /**
   * A bargain found during the purchase is run by the inventory, and its outcome is reported
   * through FailureCallback.
   */
  @Override public void onPurchase(Purchase purchase) {
    task.inventory.runBargain(new FailureCallback(this), purchase);
  }

  @Override
  public void onSuccess() {
    // Each outcome is posted through AppContext instead of calling the listener directly, so the
    // listener always runs from the posted worker.
    AppContext.get().post(new SuccessDispatcher(this));
  }


  public void onPending() {
    AppContext.get().post(new PendingPurchaseNotifier(this));
  }


  @Override public void onError(Exception x) {
    AppContext.get().post(new FailureDispatcher(this, x));
  }
  
  public final PurchaseTask task;
}
