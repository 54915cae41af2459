package store.inventory;

import app.render.task.Action;
import app.render.task.Callback;

/**
 * Refreshes the purchases once the billing store has granted the product by its code.
 */
public class BalanceSaveCallback extends Callback<Purchase2.PurchaseId> {
	public final InventoryManager inventory;
	public final Action callback;

	public BalanceSaveCallback(InventoryManager inventory, Action callback) {
		this.inventory = inventory;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Purchase2.PurchaseId product) {
		inventory.refreshPurchases(callback);
	}

	@Override
	public void onError(Exception err) {
		callback.onError(err);
	}
}
