package store.inventory;

import app.cache.Settings2;
import app.render.task.Action;
import app.render.task.Callback;

/**
 * Parses the stored balance file and applies it to the inventory.
 */
public class ProductRefreshCallback extends Callback<String> {
	public final InventoryManager inventory;
	public final Action callback;

	public ProductRefreshCallback(InventoryManager inventory, Action callback) {
		this.inventory = inventory;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String text) {
		try {
			inventory.setBalance(Settings2.parse(text));
		} catch (Exception e) {
			callback.onError(e);
			return;
		}
		callback.onDone();
	}

	@Override
	public void onError(Exception err) {
		callback.onError(err);
	}
}
