/*
 * Deferred worker posted by PurchaseListener.onCancelled. When ready it first reports onSuccess to
 * the task's InventoryListener, and only then registers an INFO alert about a pending purchase as
 * the inventory's store callback.
 */
package store.inventory;

import static app.phone.util.PhoneNumberFacade.normalize;

import app.render.task.DelayedWorker;
import app.ui.layouts.Alerts;
import app.ui.state.MessageType;

public class PendingPurchaseNotifier extends DelayedWorker {
  public PendingPurchaseNotifier(PurchaseListener listener) {
    this.listener = listener;
  }

  @Override public void onReady() {
    listener.task.listener.onSuccess();
    // Title and body both pass through normalize, and the value returned by showResultAlert
    // becomes the inventory's store callback.
    Inventory.setStoreCallback(listener.task.inventory, Alerts.showResultAlert(MessageType.INFO,normalize("PurchasePending[i18n]: Purchase Pending"),normalize("PurchasePendingPleaseCompleteETC[i18n]: The purchase is pending. Please take the necessary steps to complete the purchase. It will be applied to your account once it finishes. If you are having troubles, press the [Restore...] button in the game to force-apply it to your account.")));
  }

  public final PurchaseListener listener;
}
