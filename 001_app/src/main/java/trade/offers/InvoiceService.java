package trade.offers;

import app.cache.loader.callback.RemoteService;
import store.inventory.Purchase;

/**
 * Remote cache for purchases, queried with InvoiceDetails.
 */
public interface InvoiceService extends RemoteService<Purchase, Purchase.PurchaseId, InvoiceDetails> {
	/** The invoice service has no per-user flag call: this reports failure. */
	default void fetchFlags(app.render.task.Callback<Boolean[]> callback, app.account.status.User[] users) {
		callback.onError(new UnsupportedOperationException("Per-user invoice flags are not supported."));
	}
}
