/*
 * Receives the Delegate's list of purchases. On success it posts a PurchasesApplyTask to
 * AppContext, while an error is passed at once to the service's notifyError.
 */
package app.billing.purchase;

import app.nav.AppContext;
import app.render.task.Callback;
import app.shop.model.Purchase;

public class PurchasesListener extends Callback<Purchase[]> {
	public final PurchaseService manager;

	public PurchasesListener(PurchaseService manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(Purchase[] data) {
		AppContext.getInstance().post(new PurchasesApplyTask(this, data));
	}

	@Override
	public void onError(Exception e) {
		PurchaseService.dispatchError(manager, e);
	}
}
