/*
 * Alert listener for a failed product load; retry refreshes the selection dialog base held by the
 * loader.
 */
package store.purchase.ui;

import app.ui.layouts.Alerts;
import app.ui.layouts.Dialogs;

public class LoadErrorHandler extends Alerts.OnceAlertListener {
	public final PurchaseCallbackLoader loader;

	public LoadErrorHandler(final PurchaseCallbackLoader purchaseCallbackLoader) {
		this.loader = purchaseCallbackLoader;
	}

	public void retry() {
		this.loader.base.refresh();
	}
}
