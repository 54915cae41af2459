/*
 * Runs in-app purchases through the billing client against an Inventory. initialize(Inventory)
 * must run first because every offer lookup goes through verifier, and initialize(Action) builds
 * billingClient with a PurchaseListener and a BillingSetupListener. startPurchase lets only one
 * purchase run at a time by guarding purchaseListener with purchaseLock, then hands the listener
 * to a SkuDetailsListener. handlePurchase consumes or acknowledges purchased items, and close
 * loads unconsumed purchases, delivers them, then passes them to PurchaseRestoreThread.
 */
package app.backend.gdx;

import android.app.Activity;

import app.clock.sync.DateFormatter;
import app.distribution.Market;
import app.glyph.error.GeneralError;
import app.logging.Logs;
import app.render.task.Action;
import app.shop.model.Inventory;
import app.shop.model.ProductItem;
import app.shop.model.Purchase;
import app.shop.model.Store.PaymentCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CashierGoogle extends ActivityBase {

	/**
	 * Null until initialize(Action) builds it. startPurchase, close and handlePurchase use it
	 * without a null check, so each relies on its own catch when it is missing.
	 */
	public b.a.a.a.c billingClient;
	
	/**
	 * Set by initialize(Inventory); its offer index maps resource identifiers to SKUs and back, so
	 * it must be set before any purchase is started, converted or handled.
	 */
	public Inventory verifier;

	// synchronize on this
	public final Object purchaseLock = new Object();
	/**
	 * Non-null while a purchase is in progress; startPurchase rejects new purchases while it is
	 * set.
	 */
	public PaymentCallback purchaseListener;
	
	public CashierGoogle(Activity activity, int writeExternalStoragePermission) {
		super(Market.GOOGLE, activity, writeExternalStoragePermission);
	}

	/**
	 * These static accessors and forwarders let the separate listener and thread classes reach
	 * this cashier's client, lock, pending listener and delivery methods.
	 */
	public static b.a.a.a.c getBillingClient(CashierGoogle cashier) {
		return cashier.billingClient;
	}

	public static Object getPurchaseLock(CashierGoogle cashier) {
		return cashier.purchaseLock;
	}

	public static PaymentCallback getPurchaseListener(CashierGoogle cashier) {
		return cashier.purchaseListener;
	}

	public static void setPurchaseListener(CashierGoogle cashier, PaymentCallback listener) {
		cashier.purchaseListener = listener;
	}

	public static Purchase convertPurchase(CashierGoogle cashier, b.a.a.a.k purchase) {
		return cashier.convertPurchase(purchase);
	}

	public static void handlePurchase(CashierGoogle cashier, b.a.a.a.k purchase) {
		cashier.handlePurchase(purchase);
	}

	public static void deliverPurchase(CashierGoogle cashier, Purchase purchase) throws GeneralError {
		cashier.notifyPurchased(purchase);
	}

	public static void deliverRestoredPurchase(CashierGoogle cashier, Purchase... purchases) throws GeneralError {
		cashier.notifyPurchases(purchases);
	}

	@Override
	public void onNoObservers() {
		// disconnect
		if ((billingClient != null) && (billingClient.b())) {
			Logs.info("AndroidCashierGoogle: disconnecting service...");
			billingClient.a();
			// Cleared only after a disconnect, so a later initialize(Action) builds a fresh
			// client.
			billingClient = null;
		}
	}
	
	public final void handlePurchase(b.a.a.a.k purchase) {
		// state 1: purchased
		if (purchase.c() == 1) {
			try {
				String orderId = purchase.a();
				String sku = purchase.g();
				String purchaseToken = purchase.e();
				
				// consume -or- acknowledge purchase
				ProductItem offer = verifier.getIndex().getOffer(convertPurchase(purchase).getOrderId());
				// The offer is found through the converted purchase's orderId, which holds the
				// offer identifier. A missing offer throws, and the catch below only logs it.
				if (offer.getType() == ProductItem.OfferType.CONSUMABLE) {
					// [android] consume the purchase such that it can be used again
					Logs.debug("AndroidCashierGoogle: consuming purchase with SKU \"" + sku + "\" (order ID: " + orderId + ") started...");
					b.a.a.a.h.a_2 consumeBuilder = b.a.a.a.h.b();
					consumeBuilder.a(purchaseToken);
					billingClient.a(consumeBuilder.a(), new ConsumeListener(this, sku, orderId));
				}
				else {
					// When h() is true, nothing is sent. Otherwise an acknowledge request carrying
					// the purchase token goes out, and AcknowledgeListener logs the outcome.
					if (purchase.h() == true) {
						Logs.info("AndroidCashierGoogle: acknowledgement of purchase with SKU \"" + sku + "\" (order ID: " + orderId + ") already executed.");
					}
					else {
						b.a.a.a.a_2.a_3 acknowledgeBuilder = b.a.a.a.a_2.b();
						acknowledgeBuilder.a(purchaseToken);
						billingClient.a(acknowledgeBuilder.a(), new AcknowledgeListener(this, sku, orderId));
					}
				}
			}
			catch (Exception e) {
				Logs.error("AndroidCashierGoogle: error while consuming or acknowledging purchase.", e);
			}
		}
	}
	
	@Override
	public void initialize(Inventory inventory) {
		this.verifier = inventory;
		
		// public key for this store (if any)
		String key = (String) inventory.getValue(this.getExchange());
		if (key != null) {
			Logs.warn("AndroidCashierGoogle: we ignore the public-key and do not verify purchase! We have to do server-side verification!");
		}
	}
	
	@Override
	public boolean isSupported() {
		return false;
	}

	@Override
	public void initialize(final Action action) {
		try {
			// setting up the in-app billing service
			b.a.a.a.c.a_2 builder = b.a.a.a.c.a(this.getActivity());
			builder.b();
			builder.a(new PurchaseListener(this));
			
			billingClient = builder.a();
			// The action is not completed here; BillingSetupListener receives it, and only an
			// exception while building reaches action.onError below.
			billingClient.a(new BillingSetupListener(this, action));
		}
		catch (Exception e) {
			Logs.error("AndroidCashierGoogle: failed to connect to service.", e);
			action.onError(new GeneralError(e, "Failed to connect to service."));
		}
	}

	@Override
	public void startPurchase(PaymentCallback listener, String resourceIdentifier, String product) {
		// determine if we have ongoing payment
		boolean ongoing = false;
		synchronized (purchaseLock) {
			if (purchaseListener != null) {
				ongoing = true;
			}
		}
		
		// handle "ongoing" payment error -or- initiate next step of purchase...
		if (ongoing == true) {
			// Example: a second call made while the first purchase's listener is still set fails
			// at once, and no request is sent.
			listener.onFailed(new GeneralError("We already have an ongoing purchase (listener is active)."));
			return;
		}
		else {
			ProductItem offer = verifier.getIndex().getOffer(resourceIdentifier);
			if (offer == null) {
				listener.onFailed(new GeneralError("No offer found for resource identifier \"" + resourceIdentifier + "\"."));
				return;
			}
			else {
				String productIdentifier = offer.getIdentifierFor(this.getExchange());
				Logs.info("AndroidCashierGoogle: purchasing \"" + resourceIdentifier + "\"...");
				
				try {
					// set purchase listener as expected ongoing purchase
					synchronized (purchaseLock) {
						purchaseListener = listener;
					}
	
					// get SKU details of this product
					b.a.a.a.n.a_2 builder = b.a.a.a.n.c();
					builder.a(Arrays.asList(productIdentifier));
					builder.a("inapp");
					
					billingClient.a(builder.a(), new SkuDetailsListener(this, listener));
				}
				catch (Exception e) {
					// Any failure here, including a null billingClient, is reported to the
					// listener, and purchaseListener is cleared so the next call is not rejected
					// as ongoing.
					Logs.error("AndroidCashierGoogle: error requesting a purchase.", e);
					listener.onFailed(new GeneralError(e, "Error requesting a purchase."));
					// reset the purchase listener
					purchaseListener = null;
				}
			}
		}
	}
	
	@Override
	public void close() {
		try {
			Logs.debug("AndroidCashierGoogle: purchase restore...");
			
			// load all purchases not consumed yet so they can be handled again
			b.a.a.a.k.a_2 purchasesResult = billingClient.a("inapp");
			// Restoring goes ahead only when c() is 0 and the list is non-null; any other result
			// goes to notifyError with the result's string form.
			if ((purchasesResult.c() == 0) && (purchasesResult.b() != null)) {
				final List purchases = purchasesResult.b();
				List<Purchase> restoredPurchases = new ArrayList<Purchase>(purchases.size());
				
				for (int i = 0; i < purchases.size(); i++) {
					restoredPurchases.add(convertPurchase((b.a.a.a.k)purchases.get(i)));
				}
				Logs.info("AndroidCashierGoogle: " + restoredPurchases.size() + " purchases to restore!");

				try {
					// provide all known purchases for handling
					Purchase[] array = restoredPurchases.toArray(new Purchase[restoredPurchases.size()]);
					// Delivery comes before consumption, so if it throws, the thread never starts
					// and nothing is consumed or acknowledged. An empty list delivers a
					// zero-length array and starts a thread that does nothing.
					deliverRestoredPurchase(this, array);
	
					// consume or acknowledge the purchases in a background thread
					(new PurchaseRestoreThread(this, purchases)).start();
				}
				catch (GeneralError e) {
					// error handling... which we're unable to do anything
					Logs.error("AndroidCashierGoogle: error handling purchase (not applied).", e);
				}
			}
			else {
				Logs.error("AndroidCashierGoogle: failed to restore items /w error " + purchasesResult + ".");
				notifyError(new GeneralError("Failed to restore items /w error " + purchasesResult + "."));
			}
		}
		catch (Exception e) {
			// error restoring -- but there is not much we can do...
			Logs.error("AndroidCashierGoogle: error restoring purchases.", e);
			notifyError(new GeneralError(e, "Error restoring purchases."));
		}
	}

	/**
	 * Maps the SKU back to its offer through the verifier and copies the offer identifier, SKU,
	 * time, receipt data, token and state text into the setters below. If findOffer returns null,
	 * getIdentifier throws.
	 */
	public final Purchase convertPurchase(b.a.a.a.k purchase) {
		Logs.info("AndroidCashierGoogle: finishing Purchase for SKU " + purchase.g() + " (STATE: "+purchase.c()+").");
		String instanceId = purchase.a();
		String productId = purchase.g();
		
		// determine resources
		ProductItem offer = verifier.getIndex().findOffer(productId, this.getExchange());
		String resourceId = offer.getIdentifier();
		
		DateFormatter purchaseTime = new DateFormatter(purchase.d());
		String purchaseToken = purchase.e();
		int purchaseState = purchase.c();
		
		String state = null;
		// State 1 becomes "Purchased", state 2 becomes "Pending", and any other value, such as 0,
		// becomes "Unspecified State".
		switch (purchaseState) {
			case 1:
				state = "Purchased";
				break;
			case 2:
				state = "Pending";
				break;
			default:
				state = "Unspecified State";
				break;
		}

		DateFormatter refundDate = null;
		// Example: a pending purchase made at 5000 ms gets a refund handle of 6000 ms, while a
		// purchased one keeps a null refund handle.
		if (purchase.c() != 1) {
			// not purchased: refund date set shortly after the purchase time
			long expiryDateMillis = purchaseTime.getTime() + (1000 * 1);
			refundDate = new DateFormatter(expiryDateMillis);
		}
		
		// create new purchase data object
		Purchase result = new Purchase(this.getExchange(), instanceId);

		result.setOrderId(resourceId);
		result.setSignature(productId);
		result.setProductHandle(purchaseTime);
		Purchase.setReceiptData(result, purchase.b());
		result.setCurrency(purchaseToken);
		result.setToken(null);
		result.setDescription(state);
		result.setRefundHandle(refundDate);
		
		result.setRefundId(null);
		result.setRefundSignature(null);
		result.setRefundToken(null);
		result.setRefundReason(null);
		
		return result;
	}
}
