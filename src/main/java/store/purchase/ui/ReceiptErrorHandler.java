/*
 * Alert listener for a failed product list load; retry refreshes the selection dialog base through
 * the callback's loader.
 */
package store.purchase.ui;

import app.ui.layouts.Alerts;
import app.ui.layouts.Dialogs;

public class ReceiptErrorHandler extends Alerts.OnceAlertListener {
	public final ReceiptsCallback callback;

	public ReceiptErrorHandler(final ReceiptsCallback receiptsCallback) {
		this.callback = receiptsCallback;
	}

	public void retry() {
		this.callback.loader.base.refresh();
	}
}
