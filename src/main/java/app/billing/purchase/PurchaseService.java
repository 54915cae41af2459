/*
 * Implements the store on top of a Delegate that performs the requests. startPurchase hands the
 * Delegate a PurchaseListener tied to the caller's PaymentCallback, and close asks the Delegate to
 * load purchases with a PurchasesListener. The listener classes report back through the static
 * dispatch methods, which call the inherited notifyPurchases, closeObservers and notifyError.
 */
package app.billing.purchase;

import app.render.task.Action;
import app.render.task.Callback;
import app.shop.model.Inventory;
import app.shop.model.Purchase;
import app.shop.model.Store;

public final class PurchaseService extends Store.AbstractStore {
	public Delegate callback;

	/**
	 * onPurchaseRequested starts one purchase and onPurchasesLoaded fetches the current purchases;
	 * both answer through the Callback they are given.
	 */
	public interface Delegate {
		void onPurchasesLoaded(Callback<Purchase[]> callback);

		void onPurchaseRequested(Callback<Purchase> callback, String itemId, String notifyEmail);
	}

	public PurchaseService(Delegate callback) {
		this.callback = callback;
	}

	// Static entry points so the listener classes can reach the inherited handlers
	public static void dispatchPurchases(PurchaseService service, Purchase[] purchases) {
		service.notifyPurchases(purchases);
	}

	public static void dispatchPurchaseRefresh(PurchaseService service) {
		service.closeObservers();
	}

	public static void dispatchError(PurchaseService service, Exception error) {
		service.notifyError(error);
	}

	public void initialize(Inventory info) {
	}

	public void initialize(Action result) {
		// Completes at once, with no setup performed before onDone.
		result.onDone();
	}

	public void startPurchase(final Store.PaymentCallback callback, String itemId, String notifyEmail) {
		this.callback.onPurchaseRequested(new PurchaseListener(this, callback), itemId, notifyEmail);
	}

	public void close() {
		this.callback.onPurchasesLoaded(new PurchasesListener(this));
	}

	public boolean isSupported() {
		// Reports support regardless of the delegate.
		return true;
	}

	public void onNoObservers() {}
}
