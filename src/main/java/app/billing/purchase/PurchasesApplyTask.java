/*
 * Runs after PurchasesListener posts it and delivers the loaded purchases to the service. A
 * non-null array, even an empty one, goes to notifyPurchases, and a GeneralError raised there is
 * logged but not rethrown. A null array instead makes the service close its observers.
 */
package app.billing.purchase;

import app.glyph.error.GeneralError;
import app.logging.Logs;
import app.render.task.DelayedWorker;
import app.shop.model.Purchase;

public class PurchasesApplyTask extends DelayedWorker {
	public final PurchasesListener manager;
	public final Purchase[] purchases;

	public PurchasesApplyTask(PurchasesListener manager, Purchase[] purchases) {
		this.manager = manager;
		this.purchases = purchases;
	}

	@Override
	public void onReady() {
		if(purchases != null) {
			try {
				PurchaseService.dispatchPurchases(manager.manager, purchases);
			} catch (GeneralError e) {
				Logs.error("Error handling purchases (not applied).", e);
			}
		} else {
			PurchaseService.dispatchPurchaseRefresh(manager.manager);
		}
	}
}
