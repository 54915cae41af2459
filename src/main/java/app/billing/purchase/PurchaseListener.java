/*
 * Forwards the outcome of one purchase request to the store's PaymentCallback. A result is wrapped
 * in a PurchaseApplyTask and posted to AppContext, while an error goes straight to onFailed
 * without being posted.
 */
package app.billing.purchase;

import app.nav.AppContext;
import app.render.task.Callback;
import app.shop.model.Purchase;
import app.shop.model.Store;

/**
 * Bridges a purchase request back to the store's PaymentCallback.
 */
public class PurchaseListener extends Callback<Purchase> {
	public final PurchaseService manager;
	public final Store.PaymentCallback callback;

	public PurchaseListener(PurchaseService s, Store.PaymentCallback callback) {
		this.manager = s;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Purchase data) {
		// Posting defers onPurchased or onFinished until the task runs; a null purchase is passed
		// along for the task to handle.
		AppContext.getInstance().post(new PurchaseApplyTask(this, data));
	}

	@Override
	public void onError(Exception error) {
		callback.onFailed(error);
	}
}
