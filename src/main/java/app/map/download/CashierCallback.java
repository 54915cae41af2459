/*
 * Finishes the shop-model load. When the cashier's restore, queued by ShopManager.createShopModel,
 * completes, it puts the manager into the shared holder and passes it to the callback. Restore
 * errors go straight to the callback.
 */
package app.map.download;

import app.loader2.Loader2;
import app.render.task.Action;
import app.render.task.Callback;

/**
 * Publishes the shop model once its cashier has finished initializing.
 */
public final class CashierCallback extends Action {

	public final Loader2.Holder model;
	public final ShopManager gateway;
	public final Callback callback;

	public CashierCallback(Loader2.Holder model, ShopManager gateway, Callback callback) {
		this.model = model;
		this.gateway = gateway;
		this.callback = callback;
	}

	@Override
	public void onDone() {
		this.model.value = gateway;
		this.callback.onSuccess(this.model.value);
	}

	@Override
	public void onError(Exception ex) {
		this.callback.onError(ex);
	}
}
