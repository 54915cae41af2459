/*
 * Action that starts a store purchase of one product for an optional user. When the action
 * completes, onDone asks the inventory's cashier to start the purchase with a new PurchaseListener
 * bound to this task and the product's key identifier. Errors are posted as an ErrorDispatcher so
 * the InventoryListener hears of them.
 */
package store.inventory;

import store.inventory.Inventory.InventoryListener;
import app.account.status.User;
import app.nav.AppContext;
import app.render.task.Action;
import app.logging.Logs;

public class PurchaseTask extends Action {
  public PurchaseTask(Inventory inventory, InventoryListener listener, Product product,
                      User user) {
    this.inventory = inventory;
    this.listener = listener;
    this.product = product;
    this.user = user;
  }
    
  @Override public void onDone() {
    Logs.debug("Inventory.cashier.requestPurchase: running...");
    // A null user sends a null user string; otherwise the user's value is passed through toString.
    inventory.cashier.startPurchase(new PurchaseListener(this),
                          product.getKeyValue().getIdentifier(),
                          (user != null) ? user.getValue().toString() : null);
  }

  @Override public void onError(Exception x) {
    AppContext.get().post(new ErrorDispatcher(this, x));
  }

  public final Inventory inventory;
  public final InventoryListener listener;
  public final Product product;
  public final User user;
}
