/*
 * Logs whether an acknowledge request for one purchase succeeded, naming the SKU and order ID
 * given at construction; the cashier reference is stored but never read here.
 */
package app.backend.gdx;

import app.logging.Logs;

public class AcknowledgeListener implements b.a.a.a.b_2 {

    public final CashierGoogle cashier;
    public final String sku;
	public final String orderId;

    public AcknowledgeListener(CashierGoogle cashier, String sku, String orderId) {
    	this.cashier = cashier;
        this.sku = sku;
		this.orderId = orderId;
    }

	@Override
    public void a(b.a.a.a.g billingResult) {
        // Only a b() value of 0 is logged as success; any other value is logged as an error, and
        // nothing is retried.
        if (billingResult.b() == 0) {
            Logs.info("AndroidCashierGoogle: acknowledgement of purchase with SKU \"" + sku + "\" (order ID: " + orderId + ") successfully executed.");
        }
        else {
            Logs.error("AndroidCashierGoogle: failed to acknowledge SKU \"" + sku + "\" (order ID: " + orderId + ").");
        }
    }
}
