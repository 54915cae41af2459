/*
 * Calls CashierGoogle.handlePurchase on each entry of a raw purchase list, in order, on its own
 * thread instead of the caller's.
 */
package app.backend.gdx;

import java.util.List;

public class PurchaseRestoreThread extends Thread {

	public final CashierGoogle cashier;
	public final List purchases;
	
	public PurchaseRestoreThread(CashierGoogle cashier, List purchases) {
		this.cashier = cashier;
		this.purchases = purchases;
	}
	
	@Override
	public void run() {
		// consume or acknowledge each purchase
		for (int i = 0; i < purchases.size(); i++) {
			b.a.a.a.k p = (b.a.a.a.k)purchases.get(i);
			cashier.handlePurchase(p);
		}
	}
	
}
