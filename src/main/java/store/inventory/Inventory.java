/*
 * Abstract store client that routes purchases, gifts and restores through one shared cashier via
 * requestCashier. That method installs the cashier directly, consumes the SKU first, or runs a
 * restore. Install requests, restores and queued callbacks are each coalesced under their own lock
 * into a single composite, so only the first caller starts the work and later callers are chained
 * behind it. addBargain and exeRestore make the asynchronous purchase calls blocking by polling a
 * result slot that their callback classes fill in. Subclasses supply the platform operations
 * through the abstract methods.
 */
package store.inventory;

import app.account.status.User;
import app.glyph.error.GeneralError;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.Action;
import app.render.task.Callback;
import app.render.task.CompositeAction;
import app.render.task.CompositeCallback;
import app.shop.model.Purchase;
import app.shop.model.Store;
import app.ui.control.RadioGroup;

public abstract class Inventory {
	/**
	 * Guards pendingInstall, installable and cashierInstalled; installCashier and disposeCashier
	 * read and change these only while holding it.
	 */
	public final Object lock = new Object();
	/**
	 * Once an install has started, new install requests are chained onto this instead of starting
	 * another.
	 */
	public Action pendingInstall = null;
	public boolean installable = true;
	public boolean cashierInstalled = false;
	public Store.StoreObserver cashierListener = null;

	public Store cashier;
	public app.shop.model.Inventory.OfferIndex config;

	/**
	 * Guards pendingRestore and restoreInProgress in queueRestore and disposeCashier.
	 */
	public final Object restoreLock = new Object();
	public Action pendingRestore = null;
	public boolean restoreInProgress = false;

	public RadioGroup storeCallback = null;

	/**
	 * Guards pendingCallbacks; queueCallback chains into it and PendingCallback takes it out on
	 * failure.
	 */
	public final Object pendingLock = new Object();
	public Callback<Boolean> pendingCallbacks = null;

	public Inventory(Store cashier, app.shop.model.Inventory.OfferIndex config) {
		// Rejecting null here lets isGiftingEnabled, disposeCashier and the install path call the
		// cashier without null checks.
		if (cashier == null) throw new RuntimeWrapperException("Cashier cannot be null: use Cashier.None as replacement.");
		this.cashier = cashier;
		this.config = config;
	}

	public app.shop.model.Inventory.OfferIndex getConfig() {
		return config;
	}

	// static accessors used by the callback classes of this package
	public static void callInstallCashier(Inventory inventory, Action pending) {
		inventory.installCashier(pending);
	}

	public static Callback getPendingCallbacks(Inventory inventory) {
		return inventory.pendingCallbacks;
	}

	public static Object getRestoreLock(Inventory inventory) {
		return inventory.restoreLock;
	}

	public static Action getPendingRestore(Inventory inventory) {
		return inventory.pendingRestore;
	}

	public static Action getPendingInstall(Inventory inventory) {
		return inventory.pendingInstall;
	}

	public static boolean isInstallable(Inventory inventory) {
		return inventory.installable;
	}

	public static Store.StoreObserver getCashierListener(Inventory inventory) {
		return inventory.cashierListener;
	}

	public static Store getCashier(Inventory inventory) {
		return inventory.cashier;
	}

	public static RadioGroup getStoreCallback(Inventory inventory) {
		return inventory.storeCallback;
	}

	public static Object getPendingLock(Inventory inventory) {
		return inventory.pendingLock;
	}

	public static Object getLock(Inventory inventory) {
		return inventory.lock;
	}

	/**
	 * Each setter returns the value it stored, so a callback can assign and use it in one
	 * expression.
	 */
	public static Action setPendingRestore(Inventory inventory, Action pending) {
		inventory.pendingRestore = pending;
		return pending;
	}

	public static Action setPendingInstall(Inventory inventory, Action pending) {
		inventory.pendingInstall = pending;
		return pending;
	}

	public static Callback setPendingCallbacks(Inventory inventory, Callback callbacks) {
		inventory.pendingCallbacks = callbacks;
		return callbacks;
	}

	public static boolean setInstallable(Inventory inventory, boolean installable) {
		inventory.installable = installable;
		return installable;
	}

	public static boolean setCashierInstalled(Inventory inventory, boolean installed) {
		inventory.cashierInstalled = installed;
		return installed;
	}

	public static void callExeRestore(Inventory inventory, Action callback, Purchase[] purchases) {
		inventory.exeRestore(callback, purchases);
	}

	public static boolean setRestoreInProgress(Inventory inventory, boolean inProgress) {
		inventory.restoreInProgress = inProgress;
		return inProgress;
	}

	public static Store.StoreObserver setCashierListener(Inventory inventory, Store.StoreObserver listener) {
		inventory.cashierListener = listener;
		return listener;
	}

	public static RadioGroup setStoreCallback(Inventory inventory, RadioGroup storeCallback) {
		inventory.storeCallback = storeCallback;
		return storeCallback;
	}

	public static void callAddBargain(Inventory inventory, Action callback, Purchase purchase) {
		inventory.addBargain(callback, purchase);
	}

	public abstract void fetchSpecs(Callback<ExchangeRate.ExchangeRateTable> t);

	public final void queryProducts(Callback<Product[]> callback, ProductSpec spec) {
		queryItems(callback, spec.getSku(), spec.getItems());
	}

	public abstract void queryItems(Callback<Product[]> callback, String sku, Purchase2.PurchaseId... sourceOfTruth);

	/**
	 * Disabled items are never purchasable. For enabled items, CONSUMABLE and MEMBERSHIP always
	 * pass. CONSUMABLE_NOT passes for a gift to another user, and for the caller only if it is not
	 * already purchased. Any other type throws. Example: an enabled CONSUMABLE_NOT item already
	 * held, with forUser null, gives false, and purchaseItem reports it as already purchased.
	 */
	public final boolean canPurchase(Product item, User forUser) {
		if (item.isEnabledFlag()) {
			switch (item.getPriceValue().getType()) {
				case CONSUMABLE:
					break;
				case CONSUMABLE_NOT:
					if (forUser == null) return !isPurchased(item.getPriceValue());
					break;
				case MEMBERSHIP:
					return true;
				default:
					throw new RuntimeWrapperException("Product type not implemented: " + item.getPriceValue().getType());
			}
			return true;
		}
		return false;
	}

	/**
	 * Every rejection is reported through the listener before any cashier work. Only allowed paid
	 * purchases reach requestCashier, with the item's identifier as the SKU.
	 */
	public final void purchaseItem(InventoryListener listener, Product item, User forUser) {
		if (canPurchase(item, forUser)) {
			// Free items skip the cashier and go through giftItem, but only for the caller's own
			// account.
			if (item.isFree()) {
				if (forUser != null) {
					listener.onError(new RecoverableError("FreeProductsCannotBeGiftedETC[i18n]: Free products cannot be gifted to other users."));
				} else {
					giftItem(new ResultCallback2(this, listener), item.getKeyValue().getIdentifier());
				}
			} else if (forUser != null && !isGiftingEnabled()) {
				listener.onError(new RecoverableError("TheStoreDoesNotAllowGiftingETC[i18n]: The store does not allow gifting products to other users."));
			} else {
				Logs.debug("Inventory.cashierInstall: running...");
				requestCashier(new PurchaseTask(this, listener, item, forUser), item.getKeyValue().getIdentifier());
			}
		} else {
			listener.onError(new RecoverableError("Already purchased or disabled: " + item.id() + "."));
		}
	}

	/**
	 * True only when an entitlement exists and still has time remaining; a missing entitlement
	 * counts as not purchased.
	 */
	public final boolean isPurchased(Purchase2.PurchaseId item) {
		CachedBalance ent = findEntitlement(item);
		if (ent != null) {
			return ent.hasTimeRemaining();
		}
		return false;
	}

	/**
	 * Remaining milliseconds of the entitlement, or 0 when none is found.
	 */
	public final long getExpiry(Purchase2.PurchaseId item) {
		CachedBalance ent = findEntitlement(item);
		if (ent != null) {
			return ent.getRemainingMillis();
		}
		return 0;
	}

	public final boolean isGiftingEnabled() {
		return cashier.isSupported();
	}

	/**
	 * The lock selects one of three cases. If the cashier is already installed, pending runs at
	 * once. If an install is in flight, pending is chained onto pendingInstall. Otherwise pending
	 * becomes pendingInstall and this caller registers the install observer. Example: two calls
	 * before the install completes leave one CompositeAction of both and register a single
	 * observer.
	 */
	public final void installCashier(Action pending) {
		boolean install;
		synchronized (lock) {
			if (cashierInstalled) {
				pending.onDone();
				install = false;
			} else {
				if (pendingInstall != null) {
					pendingInstall = new CompositeAction(new Action[]{pendingInstall, pending});
					install = false;
				} else {
					pendingInstall = pending;
					install = true;
				}
				// Set back to true by disposeCashier.
				installable = false;
			}
		}
		// The observer is registered after the lock is released, so the lock is not held while
		// calling into the cashier.
		if (install) {
			Logs.info("Inventory: installing cashier...");
			cashierListener = new CashierInstallListener(this);
			cashier.addObserver(cashierListener);
		}
	}

	/**
	 * Coalesces restores the same way installCashier coalesces installs. While restoreInProgress
	 * is set, pending runs immediately. Otherwise only the first queued action triggers refresh,
	 * and later ones are chained onto pendingRestore.
	 */
	public final void queueRestore(Action pending) {
		boolean reconnect;
		synchronized (restoreLock) {
			if (restoreInProgress) {
				pending.onDone();
				reconnect = false;
			} else if (pendingRestore != null) {
				pendingRestore = new CompositeAction(new Action[]{pendingRestore, pending});
				reconnect = false;
			} else {
				pendingRestore = pending;
				reconnect = true;
			}
		}
		if (reconnect) {
			refresh(new SafeCallback(this));
		}
	}

	/**
	 * Detaches the install observer only if one was installed, and re-enables installation in
	 * every case. If a restore was in progress, it clears the flag and calls reconnect while still
	 * holding restoreLock.
	 */
	public final void disposeCashier() {
		synchronized (lock) {
			if (cashierInstalled) {
				Logs.debug("Inventory: disposing cashier...");
				cashierInstalled = false;
				cashier.removeObserver(cashierListener);
				cashierListener = null;
			}
			installable = true;
		}
		synchronized (restoreLock) {
			if (restoreInProgress) {
				restoreInProgress = false;
				reconnect();
			}
		}
	}

	/**
	 * Only the first queued callback starts a cashier request; the null SKU sends it down the
	 * restore path. PendingCallback later closes the cashier or fails all queued callbacks at
	 * once.
	 */
	public final void queueCallback(Callback<Boolean> callback) {
		boolean request;
		synchronized (pendingLock) {
			if (pendingCallbacks != null) {
				pendingCallbacks = new CompositeCallback<>(new Callback[]{pendingCallbacks, callback});
				request = false;
			} else {
				pendingCallbacks = callback;
				request = true;
			}
		}
		if (request) {
			requestCashier(new PendingCallback(this), null);
		}
	}

	public abstract CachedBalance findEntitlement(Purchase2.PurchaseId item);

	public abstract void purchaseAll(Action callback, Purchase[] purchases);

	/**
	 * Blocking form of purchase: AddBargainCallback stores the outcome in the one-slot array, and
	 * the caller polls it every 100 ms. Off the render thread it returns only once the outcome is
	 * known and throws GeneralError on failure. On the render thread it logs a warning and returns
	 * at once.
	 */
	public final void addBargain(Action callback, Purchase purchase) {
		Boolean[] result = new Boolean[]{null};
		Object lock = new Object();
		Logs.debug("Inventory.addBargain: running...");
		purchase(new AddBargainCallback(this, lock, result, callback), purchase);
		Logs.debug("Inventory.addBargain: waiting...");
		if (AppContext.getCurrent().isRenderThread()) {
			Logs.warn("Inventory.addBargain: called from the render-thread (improper handling of purchases)!");
		} else {
			// poll until the callback has stored its result
			while (result[0] == null) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException err) {
					Logs.error("Interrupted during Sleep.", err);
				}
			}
			if (result[0] == Boolean.FALSE) {
				throw new GeneralError("Error handling purchase.");
			}
		}
	}

	/**
	 * Same blocking pattern as addBargain, over purchaseAll, with RestoreCallback setting the
	 * result.
	 */
	public final void exeRestore(Action callback, Purchase[] purchases) {
		Boolean[] result = new Boolean[]{null};
		Object lock = new Object();
		Logs.debug("Inventory.exeRestore: running...");
		purchaseAll(new RestoreCallback(this, lock, result, callback), purchases);
		Logs.debug("Inventory.exeRestore: waiting...");
		if (AppContext.getCurrent().isRenderThread()) {
			Logs.warn("Inventory.exeRestore: called from the render-thread (improper handling of purchases)!");
		} else {
			// poll until the callback has stored its result
			while (result[0] == null) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException err) {
					Logs.error("Interrupted during Sleep.", err);
				}
			}
			if (result[0] == Boolean.FALSE) {
				throw new GeneralError("Error handling purchase.");
			}
		}
	}

	public abstract void purchase(Action callback, Purchase purchase);

	public abstract void consume(Action callback, String sku);

	public abstract void transferItem(Action callback, Purchase2.PurchaseId from, long amount, Purchase2.PurchaseId to);

	public abstract Purchase2.PurchaseId[] getProducts();

	public abstract CachedBalance getItem(Purchase2.PurchaseId key);

	public abstract void giftItem(Action t, String sku);

	public abstract void reconnect();

	/**
	 * The null SKU routes this through restore, followed by an action that does nothing.
	 */
	public final void flush() {
		requestCashier(Action.EMPTY, null);
	}

	// installs the cashier directly when the SKU is configured, otherwise goes through consume or restore first
	public final void requestCashier(Action callback, String sku) {
		if (sku != null) {
			if (getConfig().getOffer(sku) != null) {
				installCashier(callback);
			} else {
				consume(new CashierInstallCallback(this, callback), sku);
			}
		} else {
			restore(new CashierRestoreCallback(this, callback));
		}
	}

	public abstract void restore(Action callback);

	public abstract void subscribe(Action callback);

	public abstract void refresh(Action callback);

	public abstract void setActive(Action callback, boolean active);

	/** Same as setActive (the enrollment callbacks reload the coins by it). */
	public final void setAction(Action callback, boolean active) {
		setActive(callback, active);
	}

	/**
	 * Receives the outcome of purchaseItem; validation failures arrive through onError as
	 * RecoverableError.
	 */
	public interface InventoryListener {
		void onSuccess();

		void onError(Exception e);

		void onCancel();
	}

	/**
	 * Pairs a SKU with the item ids that queryProducts passes on to queryItems; getItems returns
	 * the stored array itself.
	 */
	public static final class ProductSpec {
		public String sku;
		public Purchase2.PurchaseId[] items;

		public ProductSpec(String sku, Purchase2.PurchaseId... items) {
			this.sku = sku;
			this.items = items;
		}

		public String getSku() {
			return sku;
		}

		public Purchase2.PurchaseId[] getItems() {
			return items;
		}
	}
}
