package app.billing.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.distribution.Market;
import app.nav.AppContext;
import app.render.task.Callback;
import app.render.task.Worker;
import app.shop.model.Purchase;
import app.shop.model.Store;
import app.workspace.Workspace;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class PurchaseServiceTest {

	// Results are applied from workers posted to the host; the host here queues them and the test
	// runs the queue the way the render loop would.
	private static final List<Worker> queue = new ArrayList<>();
	private static Workspace previous;

	@BeforeClass
	public static void installHost() {
		previous = AppContext.getInstance();
		AppContext.install((Workspace) Proxy.newProxyInstance(Workspace.class.getClassLoader(),
				new Class<?>[] {Workspace.class}, (proxy, method, args) -> {
					switch (method.getName()) {
						case "currentTimeMillis": return System.currentTimeMillis();
						case "monotonicNanos": return System.nanoTime();
						case "post":
						case "enqueue": queue.add((Worker) args[0]); return null;
						default: throw new UnsupportedOperationException(method.getName());
					}
				}));
	}

	@AfterClass
	public static void restoreHost() {
		AppContext.install(previous);
	}

	private static void runQueue() {
		while (!queue.isEmpty()) {
			queue.remove(0).execute(Long.MAX_VALUE);
		}
	}

	/** Records what the store tells its observer. */
	static final class Observer implements Store.StoreObserver {
		int installs;
		int started;
		Purchase[] restored;
		Purchase bought;
		Exception failure;

		public void onStarted() { started++; }
		public void onPurchased(Purchase purchase) { bought = purchase; }
		public void onPurchases(Purchase... purchases) { restored = purchases; }
		public void onError(Exception error) { failure = error; }
		public void onFailure(Exception error) { failure = error; }
		public void handleInstall() { installs++; }
	}

	/** Answers from fixed purchases, the way the checkout flow answers once paid. */
	static final class Delegate implements PurchaseService.Delegate {
		Purchase[] owned;
		Exception error;
		String requestedItem;

		public void onPurchasesLoaded(Callback<Purchase[]> callback) {
			if (error != null) callback.onError(error); else callback.onSuccess(owned);
		}

		public void onPurchaseRequested(Callback<Purchase> callback, String itemId, String notifyEmail) {
			requestedItem = itemId;
			if (error != null) callback.onError(error); else callback.onSuccess(owned.length > 0 ? owned[0] : null);
		}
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
	public void restoreDeliversOwnedPurchasesToObservers() {
		Delegate delegate = new Delegate();
		delegate.owned = new Purchase[] { new Purchase(Market.GOOGLE, "order-1"), new Purchase(Market.GOOGLE, "order-2") };
		PurchaseService service = new PurchaseService(delegate);
		Observer observer = new Observer();

		service.addObserver(observer);
		service.close();
		runQueue();

		assertEquals(1, observer.installs);
		assertSame(delegate.owned, observer.restored);
	}

	@Test
	public void restoreWithNothingOwnedOnlySignalsStart() {
		Delegate delegate = new Delegate();
		PurchaseService service = new PurchaseService(delegate);
		Observer observer = new Observer();

		service.addObserver(observer);
		service.close();
		runQueue();

		assertNull(observer.restored);
		assertEquals(1, observer.started);
	}

	@Test
	public void failedRestoreReachesObservers() {
		Delegate delegate = new Delegate();
		delegate.error = new IllegalStateException("offline");
		PurchaseService service = new PurchaseService(delegate);
		Observer observer = new Observer();

		service.addObserver(observer);
		service.close();

		assertSame(delegate.error, observer.failure);
	}

	@Test
	public void purchaseRequestAppliesTheBoughtPurchase() {
		Delegate delegate = new Delegate();
		delegate.owned = new Purchase[] { new Purchase(Market.GOOGLE, "order-3") };
		PurchaseService service = new PurchaseService(delegate);
		Payment payment = new Payment();

		service.startPurchase(payment, "coins_100", "buyer@example.org");
		runQueue();

		assertEquals("coins_100", delegate.requestedItem);
		assertSame(delegate.owned[0], payment.purchased);
	}

	@Test
	public void purchaseRequestWithoutPurchaseFinishes() {
		Delegate delegate = new Delegate();
		delegate.owned = new Purchase[0];
		PurchaseService service = new PurchaseService(delegate);
		Payment payment = new Payment();

		service.startPurchase(payment, "coins_100", null);
		runQueue();

		assertNull(payment.purchased);
		assertEquals(true, payment.finished);
	}
}
