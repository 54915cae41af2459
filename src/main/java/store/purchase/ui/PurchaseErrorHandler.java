/*
 * Alert listener for a failed balance fetch; retry goes through the callback's loader and
 * refreshes its selection dialog base.
 */
package store.purchase.ui;

import app.ui.layouts.Alerts;
import app.ui.layouts.Dialogs;

public class PurchaseErrorHandler extends Alerts.OnceAlertListener {
	public final PurchaseLoadCallback callback;

	public PurchaseErrorHandler(final PurchaseLoadCallback purchaseLoadCallback) {
		this.callback = purchaseLoadCallback;
	}

	public void retry() {
		this.callback.loader.base.refresh();
	}
}
