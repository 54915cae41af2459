package store.inventory;

import app.id.IdList;
import app.render.task.Action;
import app.render.task.Callback;

/**
 * Merges the balances the billing store sent with the known products and stores them.
 */
public class BalanceNamesFetch extends Callback<IdList<CachedBalance, CachedBalance.Key>> {
	public final InventoryManager inventory;
	public final Action callback;

	public BalanceNamesFetch(InventoryManager inventory, Action callback) {
		this.inventory = inventory;
		this.callback = callback;
	}

	@Override
	public void onSuccess(IdList<CachedBalance, CachedBalance.Key> balances) {
		inventory.loadAllPurchases(callback, balances);
	}

	@Override
	public void onError(Exception err) {
		callback.onError(err);
	}
}
