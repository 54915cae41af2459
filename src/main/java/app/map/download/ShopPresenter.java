/*
 * Interface the shop screens use: offer getters returning a ProductSpec, the cashier and its
 * pricing, a fixed coin catalogue, and startPurchase. ShopManager implements these; getLifecycle
 * defaults to the cashier.
 */
package app.map.download;

import app.betting.offer.Competition;
import app.betting.offer.OfferBundle;
import app.bundle.download.DownloadItem2;
import app.cash.store.CashStore;
import app.game.session.RoomClient;
import app.id.Level;
import app.idol.sprite.IdolId;
import app.render.task.Callback;
import store.inventory.CoinPricing;
import store.inventory.Inventory;
import store.inventory.PurchaseRecord;

public interface ShopPresenter extends Disposable {
	public Inventory getCashier();

	public Inventory.ProductSpec getMembershipOffer();

	public Inventory.ProductSpec getSubscriptionOffer();

	public Inventory.ProductSpec getBundleOffer();

	public Inventory.ProductSpec getDefaultOffer();

	public Inventory.ProductSpec findProductOffer(IdolId id);

	public Inventory.ProductSpec getRestoreOffer();

	public Inventory.ProductSpec getPlayOffer(DownloadItem2 item);

	/**
	 * The play cost is not returned here; it arrives later through the callback's onSuccess or
	 * onError.
	 */
	public void startPurchase(Callback<Long> callback, CashStore store, RoomClient client, boolean playAlone, Competition match, OfferBundle event);

	public CoinPricing getCashierInfo();

	/**
	 * Catalogue entry with a level id, a display title and the grants it yields. getParts returns
	 * the stored array itself, so callers can change its contents.
	 */
	public final static class ProductEntry {
		public final Level id;
		public final String title;
		public final PurchaseRecord.Entry[] parts;

		public ProductEntry(Level id, String title, PurchaseRecord.Entry[] parts) {
			this.id = id;
			this.title = title;
			this.parts = parts;
		}

		public PurchaseRecord.Entry[] getParts() {
			return parts;
		}

		public Level getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}
	}

	public ProductEntry[] getProducts();

	/**
	 * The cashier, as the enrollment callbacks reload its coins once a join, a leave or a game
	 * report went through (setAction(callback, true): Inventory.setActive, a delayed reload).
	 */
	public default Inventory getLifecycle() {
		return getCashier();
	}
}
