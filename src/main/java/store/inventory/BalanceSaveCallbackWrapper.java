package store.inventory;

import app.glyph.error.GeneralError;
import app.render.task.Action;

/**
 * After the balances are loaded, succeeds only when every requested product code is known.
 */
public class BalanceSaveCallbackWrapper extends Action {
	public final InventoryManager inventory;
	public final Action callback;
	public final String[] codes;

	public BalanceSaveCallbackWrapper(InventoryManager inventory, Action callback, String[] codes) {
		this.inventory = inventory;
		this.callback = callback;
		this.codes = codes;
	}

	@Override
	public void onDone() {
		for (int i = 0; i < codes.length; i++) {
			if (inventory.findEntitlement(codes[i]) == null) {
				callback.onError(new GeneralError("Product not found: " + codes[i] + "."));
				return;
			}
		}
		callback.onDone();
	}

	@Override
	public void onError(Exception err) {
		callback.onError(err);
	}
}
