/*
 * Second step of ShopManager.requestPurchaseOn. Once the cash store delivers the exchange-rate
 * table, it asks the room client, cast to CachingSource, to load the user's permissions. That load
 * reports to a PurchaseCallback that carries this step's parameters and the table. Errors at this
 * step go to the original callback.
 */
package app.map.download;

import app.account.status.User;
import app.betting.offer.Competition;
import app.betting.offer.OfferBundle;
import app.game.session.RoomClient;
import app.network.managers.CachingSource;
import app.render.task.Callback;
import store.inventory.ExchangeRate.ExchangeRateTable;

/**
 * Receives registry on balance check step.
 */
public class PaymentStepCallback extends Callback<ExchangeRateTable> {
	public final ShopManager manager;
	public final RoomClient cashier;
	public final Callback callback;
	public final boolean free;
	public final Competition playType;
	public final OfferBundle offer;
	public final User thread;

	public PaymentStepCallback(ShopManager manager, RoomClient cashier, Callback callback, boolean free, Competition playType, OfferBundle offer, User thread) {
		this.manager = manager;
		this.cashier = cashier;
		this.callback = callback;
		this.free = free;
		this.playType = playType;
		this.offer = offer;
		this.thread = thread;
	}

	/**
	 * The cast throws ClassCastException if the room client is not a CachingSource.
	 */
	@Override
	public void onSuccess(ExchangeRateTable signal) {
		((CachingSource) cashier).load(new PurchaseCallback(this, signal), this.thread);
	}

	@Override
	public void onError(Exception ex) {
		this.callback.onError(ex);
	}
}
