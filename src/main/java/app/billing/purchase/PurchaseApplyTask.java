package app.billing.purchase;

import app.glyph.error.GeneralError;
import app.logging.Logs;
import app.render.task.DelayedWorker;
import app.shop.model.Purchase;

/**
 * Applies a single purchase result when the posted task runs.
 */
public class PurchaseApplyTask extends DelayedWorker {
	public final PurchaseListener listener;
	public final Purchase purchase;

	public PurchaseApplyTask(PurchaseListener listener, Purchase purchase) {
		this.listener = listener;
		this.purchase = purchase;
	}

	@Override
	public void onReady() {
		// A null purchase means the request finished without a purchase, which is reported
		// separately through onFinished.
		if(this.purchase != null) {
			try {
				listener.callback.onPurchased(purchase);
			} catch (GeneralError e) {
				Logs.error("Error handling purchase (not applied).", e);
			}
		} else {
			listener.callback.onFinished();
		}
	}
}
