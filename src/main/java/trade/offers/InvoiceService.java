/*
 * Remote-service contract for purchases keyed by purchase id and queried with InvoiceDetails. It
 * adds a default batch check that is built on the inherited range lookup.
 */
package trade.offers;

import app.cache.loader.callback.RemoteService;
import app.id.IdList;
import app.loader2.Loader2;
import app.render.task.Action;
import store.inventory.Purchase;

public interface InvoiceService extends RemoteService<Purchase, Purchase.PurchaseId, InvoiceDetails> {
	/** Per user, whether the user has any invoice: each user's invoices are looked up, all at once. */
	default void fetchFlags(final app.render.task.Callback<Boolean[]> callback, app.account.status.User[] users) {
		final Loader2.ResultHolder[] pages = new Loader2.ResultHolder[users.length];
		Loader2.RootLoader root = Loader2.RootLoader.createRoot();
		for (int i = 0; i < users.length; i++) {
			pages[i] = new Loader2.ResultHolder();
			// Each user's full range, 0 to Long.MAX_VALUE, is requested under one root loader, and
			// the result lands in that user's own holder.
			fetchRangeByKey(((Loader2) root).toValueFuture(pages[i]), 0, Long.MAX_VALUE, users[i]);
		}
		// Flags are built only when the root reports done; if the root reports an error, it goes
		// to the callback's error path instead.
		root.attachCallDone(new Action() {
			public void onDone() {
				Boolean[] flags = new Boolean[pages.length];
				for (int i = 0; i < pages.length; i++) {
					// A user is flagged true when the fetched list holds at least one element. For
					// two users whose lists hold 3 and 0 entries, the result is {true, false}.
					flags[i] = ((IdList) pages[i].value).size() > 0;
				}
				callback.onSuccess(flags);
			}

			public void onError(Exception err) {
				callback.onError(err);
			}
		});
	}
}
