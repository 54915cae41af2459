/*
 * Last step of the purchase chain. With the permissions loaded, it computes the play cost from the
 * owner's flags, play type and offer, the exchange-rate table and the manager's coin pricing. The
 * result goes to the owner's callback as a Long.
 */
package app.map.download;

import app.crypto.identity.Permissions;
import app.render.task.Callback;
import store.inventory.ExchangeRate.ExchangeRateTable;

/**
 * Computes the play cost once the player's permissions are loaded.
 */
public class PurchaseCallback extends Callback<Permissions> {

	public final PaymentStepCallback owner;
	public final ExchangeRateTable receipt;

	public PurchaseCallback(PaymentStepCallback owner, ExchangeRateTable receipt) {
		this.owner = owner;
		this.receipt = receipt;
	}

	@Override
	public void onSuccess(Permissions signal) {
		owner.callback.onSuccess(Long.valueOf(ShopManager.computePlayCost(signal,
				owner.free, owner.playType, owner.offer, receipt, owner.manager.getCashierInfo())));
	}

	@Override
	public void onError(Exception ex) {
		this.owner.callback.onError(ex);
	}
}
