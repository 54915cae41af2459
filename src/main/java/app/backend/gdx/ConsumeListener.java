/*
 * Logs whether a consume request for one purchase succeeded, naming the SKU and order ID given at
 * construction; the returned purchase token and the cashier reference go unused.
 */
package app.backend.gdx;

import app.logging.Logs;

public class ConsumeListener implements b.a.a.a.i {

    public final CashierGoogle cashier;
    public final String sku;
	public final String orderId;

    public ConsumeListener(CashierGoogle cashier, String sku, String orderId) {
    	this.cashier = cashier;
        this.sku = sku;
		this.orderId = orderId;
    }

	@Override
    public void a(b.a.a.a.g billingResult, String purchaseToken) {
        // Only a b() value of 0 is logged as success; any other value is logged as an error, and
        // nothing is retried.
        if (billingResult.b() == 0) {
            Logs.info("AndroidCashierGoogle: consumption of purchase with SKU \"" + sku + "\" (order ID: " + orderId + ") successfully executed.");
        }
        else {
            Logs.error("AndroidCashierGoogle: failed to consume SKU \"" + sku + "\" (order ID: " + orderId+ ").");
        }
    }
}
