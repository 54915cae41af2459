package store.inventory;

import app.id.IdList;
import app.loader2.Loader2.ResultHolder;
import app.render.task.Action;

/**
 * Runs when the billing store has sent the balance and the product list: the balance is kept, the
 * products are stored, and the purchases are refreshed after that.
 */
public class BalanceRefreshProgress extends Action {
	public final InventoryManager inventory;
	public final Action callback;
	public final ResultHolder balance;
	public final ResultHolder products;

	public BalanceRefreshProgress(InventoryManager inventory, Action callback, ResultHolder balance, ResultHolder products) {
		this.inventory = inventory;
		this.callback = callback;
		this.balance = balance;
		this.products = products;
	}

	@Override
	public void onDone() {
		inventory.loginHolder = (CoinPricing) balance.value;
		inventory.storeProducts(new ContinueWithCallback(inventory, callback), (IdList<Purchase2, Purchase2.PurchaseId>) products.value);
	}

	@Override
	public void onError(Exception err) {
		callback.onError(err);
	}
}
