/*
 * Answers the product selection dialog opened after game creation: accepting confirms and
 * rejecting dismisses the presenter of the report flow, reached through the chain of owning
 * callbacks.
 */
package app.cache.report;

import store.purchase.ui.ProductSelectionDialog;

public class BetCallback implements ProductSelectionDialog.ProductSelectionListener 
{
	public final GameCreateCallback callback;
	
	public BetCallback(GameCreateCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onAccept() {
		ReportFlowImpl.presenterOf(callback.callback.flow).confirm();
	}

	@Override
	public void onReject() {
		ReportFlowImpl.presenterOf(callback.callback.flow).dismiss();
	}

}
