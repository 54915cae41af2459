package app.billing.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.App;
import app.shop.model.CompositeStore;
import app.shop.model.Purchase;
import app.shop.model.Store;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The started app's gateway cashier (the shop's PurchaseService, whose delegate PurchaseController
 * asks the sale service): a signed-in user's restore (nothing bought) reaches the store's observers as
 * no purchases, and a purchase request's refusal reaches the payment's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseServiceTest {

	/** Records what the store tells its observer. */
	static final class Observer implements Store.StoreObserver {
		int installs;
		Purchase[] restored;
		Exception failure;

		public void onStarted() { }
		public void onPurchased(Purchase purchase) { }
		public void onPurchases(Purchase... purchases) { restored = purchases; }
		public void onError(Exception error) { failure = error; }
		public void onFailure(Exception error) { failure = error; }
		public void handleInstall() { installs++; }
	}

	/** Records what a purchase request ends with. */
	static final class Payment implements Store.PaymentCallback {
		Purchase purchased;
		boolean finished;
		Exception failed;

		public void onPurchased(Purchase purchase) { purchased = purchase; }
		public void onFailed(Exception error) { failed = error; }
		public void onCancelled() { }
		public void onFinished() { finished = true; }
	}

	@Test
	public void restoreAndPurchaseRequestReachTheSaleServiceAndItsAnswerComesBack() throws Exception {
		Frames.menu();
		Frames.until(() -> App.get().getShopPresenter().getCashier() != null);
		PurchaseService service = (PurchaseService) ((CompositeStore) ((store.inventory.Inventory) App.get().getShopPresenter().getCashier()).cashier).stores[0];
		Frames.signIn("buyer");
		Observer observer = new Observer();

		service.addObserver(observer);
		service.close();
		Frames.until(() -> observer.failure != null || observer.restored != null);
		assertEquals(1, observer.installs);
		assertEquals(0, observer.restored.length); // nothing bought: the store tells its observers so
		assertNull(observer.failure);

		Payment payment = new Payment();
		service.startPurchase(payment, "coins_100", "buyer@example.org");
		Frames.until(() -> payment.failed != null || payment.purchased != null || payment.finished);
		assertNotNull(payment.failed); // the sale service knows no product "coins_100"
		assertNull(payment.purchased);
	}
}
