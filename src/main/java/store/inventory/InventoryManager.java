/*
 * Caches product definitions and per-product balances for an inventory backed by an external
 * billing store, saving products as serialized bytes and balances as a text settings file under
 * cacheDir. subscribe picks the path: with a connected billing store, loadBalance fetches records
 * and the ledger; otherwise resetBalance starts from the product file. configLock guards the
 * billing reference and dataLock guards the products and purchases lists. The balance file carries
 * a license string built from the session id and a sum over balances, and setBalance zeroes every
 * balance when it does not match. When billing is disconnected but chat is connected, several
 * requests fall back to queryPurchasedItems.
 */
package store.inventory;

import app.cash.store.CashStore;
import app.cache.Settings2;
import app.glyph.error.GeneralError;
import app.id.IdCodec;
import app.id.IdList;
import app.id.UniqueId;
import app.id.Uid;
import app.loader2.FileWriter;
import app.loader2.Loader2;
import app.loader2.Loader2.ResultHolder;
import app.loader2.Loader2.RootLoader;
import app.math.HashUtil;
import app.nav.AppContext;
import app.network.managers.CachingSource;
import app.render.task.Action;
import app.render.task.Callback;
import app.review.flow.ChatContext;
import app.shop.model.Purchase;
import app.shop.model.Store;
import app.storage.StorageFile;
import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.logging.Logs;
import app.io.buffer.CharsetWriter;
import java.util.ArrayList;
import java.util.List;
import store.inventory.Item.ProductRef;
import store.inventory.Purchase2.PurchaseId;
import store.inventory.Purchase2.ProductType;

public final class InventoryManager extends Inventory {
	/**
	 * Guards only billing; all reads go through getBillingStore.
	 */
	public final Object configLock = new Object();
	
	public CashStore billing;
	
	/**
	 * Returned by getBalance when non-null; reconnect clears it, and resetBalance replaces it only
	 * when it is already set.
	 */
	public CoinPricing loginHolder;
	/**
	 * Fallback returned by getBalance whenever loginHolder is null.
	 */
	public CoinPricing emptyBalance = CoinPricing.create(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L);
	
	public StorageFile cacheDir;
	
	public final Object dataLock = new Object();
	
	/**
	 * Null until loadProductFile or storeProducts runs, and again after reconnect; getProducts,
	 * setBalance and loadAllPurchases dereference it unchecked, so products must be loaded first.
	 */
	public IdList<Purchase2, PurchaseId> products;
	/**
	 * Per-product balances; getItem and findEntitlement(PurchaseId) dereference it unchecked.
	 */
	public IdList<CachedBalance, CachedBalance.Key> purchases;
	
	
	public InventoryManager(Store store, app.shop.model.Inventory.OfferIndex options, CashStore billing) {
		// Uses the core store named "cash" as the cache directory.
		this(store, options, billing, app.store.Store.getCoreStore("cash"));
	}
	
	public InventoryManager(Store store, app.shop.model.Inventory.OfferIndex options, CashStore billing, StorageFile cacheDir) {
		super(store, options);
		
		this.cacheDir = cacheDir;
		
		// Written under configLock so that getBillingStore, which reads under the same lock, sees
		// it from other threads.
		synchronized (configLock) {
			this.billing = billing;
		}
	}
	
	
	// Utils
	public final String licenseKey() {
		return "license";
	}
	
	/**
	 * For a product whose toString is X, this gives "balance-X-expiry" and amountKey gives
	 * "balance-X-amount".
	 */
	public final String expiryKey(PurchaseId product) {
		return balanceKey(product) + "-expiry";
	}
	
	public final String amountKey(PurchaseId product) {
		return balanceKey(product) + "-amount";
	}
	
	public final String balanceKey(PurchaseId product) {
		return "balance-" + product.toString();
	}
	
	public final StorageFile getProductFile() {
		return cacheDir.resolve("inventory_extern_product.conf");
	}
	
	public final StorageFile getBalanceFile() {
		return cacheDir.resolve("inventory_extern_balance.conf");
	}
	
	@Override
	public void reconnect() {
		// Drops all cached state, so the next subscribe rebuilds it from scratch.
		this.loginHolder = null;
		this.products = null;
		this.purchases = null;
	}
	
	@Override
	public void refresh(Action callback) {
		long time = AppContext.get().getCurrentTime();
		// Passes the current time along with the callback into the normal subscribe path.
		this.subscribe(new TimestampedCallback(this, time, callback));
	}
	
	@Override
	public void setActive(Action completit, boolean active) {
		if (active) {
			// Delayed reload
			AppContext.get().post(new DelayedReloadCallback(this, 10000L, completit));
		} else {
			// Going inactive reloads at once, while activation waits 10000 ms first.
			subscribe(completit);
		}
	}
	
	@Override
	public void subscribe(Action callback) {
		CachingSource source = this.getBillingStore();
		// A null or disconnected billing store leads to a reset from the local product file
		// instead of a remote fetch.
		if (source != null && source.isConnected()) {
			this.loadBalance(callback);
		} else {
			this.resetBalance(callback);
		}
	}
	
	/**
	 * Exceptions thrown while starting the load reach callback.onError instead of propagating.
	 */
	public final void loadBalanceFile(Action callback) {
		StorageFile file = this.getBalanceFile();
		
		try {
			if (file.exists()) {
				// Load settings
				Loader2.deliverText(new ProductRefreshCallback(this, callback), file, CharsetWriter.DEFAULT_ENCODER);
			} else {
				// A missing file counts as empty settings, which skips the license check in
				// setBalance and leaves every product with no expiry and amount zero.
				this.setBalance(new Settings2());
				callback.onDone();
			}
		} catch (Exception e) {
			callback.onError(e);
		}
	}
	
	public final void resetBalance(Action callback) {
		if (this.loginHolder != null) {
			this.loginHolder = CoinPricing.createDefaults();
		}
		
		// Load the products
		this.loadProductFile(new ProductFileLoadCallback(this, callback));
	}
	
	
	
	/**
	 * Registers both fetches on one root loader before attaching the progress callback, which
	 * receives both result holders.
	 */
	public final void loadBalance(Action callback) {
		ResultHolder loadedBalance = new ResultHolder();
		ResultHolder loadedPurchases = new ResultHolder();
		
		RootLoader root = RootLoader.createRoot();
		
		// Read
		this.getBillingStore().refreshRecords(root.toValueFuture(loadedBalance));
		this.getBillingStore().fetchLedger(root.toValueFuture(loadedPurchases), 0L, Long.MAX_VALUE, false);
		
		root.attachCallDone(new BalanceRefreshProgress(this, callback, loadedBalance, loadedPurchases));
	}
	
	public final void loadProductFile(Action callback) {
		StorageFile file = this.getProductFile();
		
		// Load cached entries
		try {
			if (file.exists()) {
				Loader2.deliverBytes(new ProductListDeserializer(this, callback), file);
			} else {
				synchronized (this.dataLock) {
					// A missing product file yields an empty list rather than null, so later loops
					// over products run zero times.
					this.products = new IdList<Purchase2, PurchaseId>(0L);
				}
				callback.onDone();
			}
		} catch (Exception e) {
			callback.onError(e);
		}
	}
	
	/**
	 * Counts the list as modified when there was no previous list or any incoming entry is new or
	 * has a different start date; only then is the file rewritten.
	 */
	public final void storeProducts(Action callback, IdList<Purchase2, PurchaseId> entities) {
		// Persist the entries
		boolean modified;
		synchronized(this.dataLock) {
			if (this.products == null) {
				modified = true;
			} else {
				modified = false;
				for (long i = 0; i < entities.size(); i++) {
					Purchase2 input = entities.get(i);
					Purchase2 ours = this.products.find(input.id());
					
					if (ours == null || !ours.getStartDate().isSame(input.getStartDate())) {
						modified = true;
						break;
					}
				}
			}
			
			// Replaces the list whether or not it changed, so memory always reflects the latest
			// input.
			this.products = entities;
		}
		
		if (modified) {
			// Save configuration
			try {
				Purchase2[] array = new Purchase2[(int)entities.size()];
				entities.toArray(array);
				byte[] data = Purchase2.SERIALIZER.toBytes(array);
				StorageFile file = this.getProductFile();
				
				// Create directory (optional)
				try {
					// A failure here is only logged, and the write is still attempted.
					this.cacheDir.create();
				} catch (Exception e) {
					Logs.error("Error creating directory.", e);
				}
				
				// Save configuration
				FileWriter.writeBytesAsync(new ProductListSaveCallback(this, callback), data, file);
			} catch (Exception e) {
				// Serialization failures reach the caller wrapped with a message instead of being
				// thrown.
				callback.onError(new GeneralError(e, "Error serializing product list."));
			}
		} else {
			callback.onDone();
		}
	}
	
	/**
	 * Builds one balance per product, reading expiry (-1 means none) and amount (default 0). The
	 * hash adds each product id's timestamp plus its expiry millis if set, else its amount:
	 * products at 100 and 200, the first expiring at 5000 and the second holding 3, give
	 * 100+5000+200+3 = 5303.
	 */
	public final void setBalance(Settings2 balance) {
		synchronized (this.dataLock) {
			boolean empty = balance.size() == 0;
			IdList<CachedBalance, CachedBalance.Key> loadedPurchases = new IdList<CachedBalance, CachedBalance.Key>(this.products.size());
			
			long hash = 0;
			for (long i = 0; i < this.products.size(); i++) {
				Purchase2 product = this.products.get(i);
				
				CachedBalance entity = new CachedBalance(User.empty, product.id());
				long expiry = balance.getLong(this.expiryKey(product.id()), -1L);
				entity.setExpiry((expiry != -1L) ? new DateFormatter(expiry) : null);
				entity.setAmount(balance.getLong(this.amountKey(product.id()), 0L));
				loadedPurchases.add(entity);
				
				// Update hash
				hash += product.id().getValue().getTimestamp() + ((entity.getExpiry() != null) ? entity.getExpiry().getMillis() : entity.getAmount());
			}
			
			this.purchases = loadedPurchases;
			
			if (!empty) {
				// Verify the stored license against the loaded balances
				String license = balance.getString(this.licenseKey());
				// The seed depends on the session id, so a file saved under a different session id
				// fails this check and is zeroed.
				int seed = HashUtil.hashCharSequence(AppContext.get().getSession().getId() + ":" + hash);
				if (license == null || seed != IdCodec.decode(license).sequence()) {
					Logs.warn("InventoryExtern: license key doesn't match --> resetting balances.");
					for (long i = 0; i < this.products.size(); i++) {
						// getItem searches the list just assigned above, so the reset applies to
						// the new balances; the lock is re-entrant.
						CachedBalance entity = this.getItem(this.products.get(i).id());
						entity.setExpiry((DateFormatter) null);
						entity.setAmount(0L);
					}
				}
			}
		}
	}
	
	public CoinPricing getBalance() {
		// Reads the field once, so a concurrent reconnect between the check and the return cannot
		// produce null.
		CoinPricing cached = this.loginHolder;
		if (cached != null) {
			return cached;
		}
		
		return this.emptyBalance;
	}
	
	public Purchase2 getProduct(PurchaseId id) {
		synchronized(this.dataLock) {
			return this.products.find(id);
		}
	}
	
	/**
	 * Tries an exact SKU match first; for SKUs starting with "official:#", compares the text after
	 * those 10 characters with the code after its first '#'. So SKU "official:#gold" matches
	 * "shop#gold" and also plain "gold", since indexOf gives -1 and the substring starts at 0.
	 */
	public Purchase2 findEntitlement(String code) {
		if (code != null) {
			synchronized(this.dataLock) {
				for (long i = 0, length = products.size(); i < length; i++) {
					Purchase2 entitlement = this.products.get(i);
					
					String productCode = entitlement.getSkuValue();
					if (code.equals(productCode)) {
						return entitlement;
					}
					
					if (productCode != null) {
						if (productCode.startsWith("official:#")) {
							String officialId = productCode.substring(10);
							String codeId = code.substring(code.indexOf('#')+1);
							
							if (codeId.equals(officialId)) {
								return entitlement;
							}
						}
					}
				}
			}
		}
		
		return null;
	}
	
	@Override
	public void giftItem(Action callback, String productId) {
		ChatContext chat = AppContext.getDefault().getChat();
		// With billing disconnected but chat connected, the gift is resolved by reloading balances
		// for this code rather than asking billing.
		if (!((CachingSource)this.getBillingStore()).isConnected() && chat != null && chat.isConnected()) {
			queryPurchasedItems(callback, productId);
		} else {
			this.getBillingStore().fetchByCode(new BalanceSaveCallback(this, callback), productId);
		}
	}
	
	public final void refreshPurchases(Action callback) {
		// A null gift array makes purchaseAll refresh the session and fetch everything.
		this.purchaseAll(callback, null);
	}
	
	/**
	 * Detects changes the same way as storeProducts but uses equals on the whole balance. Expiry
	 * is written as -1 when absent, matching the default that setBalance reads back.
	 */
	public final void storePurchases(Action callback, IdList<CachedBalance, CachedBalance.Key> entities) {
		boolean modified = false;
		synchronized (this.dataLock) {
			if (this.purchases == null) {
				modified = true;
			} else {
				for (long i = 0; i < entities.size(); i++) {
					CachedBalance input = entities.get(i);
					
					CachedBalance event = this.purchases.find(input.id());
					if (event == null || !event.equals(input)) {
						modified = true;
						break;
					}
				}
			}
			
			this.purchases = entities;
		}
		
		if (modified) {
			Settings2 balance = new Settings2();
			
			long hash = 0;
			synchronized(this.dataLock) {
				for (long i = 0; i < entities.size(); i++) {
					CachedBalance entity = entities.get(i);
					
					long expiry = (entity.getExpiry() != null) ? entity.getExpiry().getMillis() : -1;
					
					balance.setLong(this.expiryKey(entity.getProduct()), expiry);
					balance.setLong(this.amountKey(entity.getProduct()), entity.getAmount());
					
					// Update hash
					hash += entity.getProduct().getValue().getTimestamp() + ((entity.getExpiry()!=null)?entity.getExpiry().getMillis():entity.getAmount());
				}
			}
			
			int seed = HashUtil.hashCharSequence(AppContext.get().getSession().getId() + ":" + hash);
			// A fresh Uid wraps the seed; setBalance compares only the decoded sequence, so the
			// Uid part does not affect the check.
			String license = IdCodec.encode(new UniqueId(Uid.create(), seed));
			
			balance.setString(this.licenseKey(), license);
			
			StorageFile file = this.getBalanceFile();
			
			// Create directory
			try {
				this.cacheDir.create();
			} catch (Exception e) {
				Logs.error("Error creating directory.", e);
			}
			
			// Persist the entries
			FileWriter.writeTextAsyncWithOptions(new BalanceListSaveCallback(this, callback), balance.format(true), file, CharsetWriter.DEFAULT_ENCODER);
		} else {
			callback.onDone();
		}
	}
	
	@Override
	public void restore(Action callback) {
		this.getBillingStore().fetchAll(new BalanceRefreshCallback(this, callback));
	}
	
	@Override
	public void consume(Action callback, String productId) {
		// Forward the request to the external billing system
		this.getBillingStore().consumeProduct(new BalanceProgressCallback(this, callback, productId), new ProductRef(productId));
	}
	
	@Override
	public void purchase(Action callback, Purchase purchase) {
		
		if (purchase == null) {
			// A null purchase means refresh the full purchase list instead of recording one.
			this.refreshPurchases(callback);
		} else {
			ChatContext chat = AppContext.getDefault().getChat();
			
			if (!((CachingSource)this.getBillingStore()).isConnected() && chat != null && chat.isConnected()) {
				// In the chat fallback, only purchases with a product handle supply an exchange
				// code; others fail immediately.
				if (purchase.hasProductHandle()) {
					this.queryPurchasedItems(callback, purchase.getExchangeCode());
				} else {
					callback.onError(new GeneralError("Purchase not valid."));
				}
			} else {
				// Forward the request to the external billing system
				this.getBillingStore().savePurchase(new BalanceSaveFallback(this, callback), purchase);
			}
		}
	}
	
	@Override
	public void purchaseAll(Action callback, Purchase[] gifts) {
		// The billing session is refreshed before fetchAll so that the fetch runs against it.
		if (gifts == null) {
			((CachingSource)this.getBillingStore()).getSession().refresh();
			
			this.getBillingStore().fetchAll(new BalanceNamesFetch(this, callback));
		} else {
			ChatContext chat = AppContext.getDefault().getChat();
			
			if (!((CachingSource)this.getBillingStore()).isConnected() && chat != null && chat.isConnected()) {
				// Gifts without a product handle are skipped silently, so the query may receive an
				// empty array.
				List<String> ids = new ArrayList<String>(gifts.length);
				for (int i = 0; i < gifts.length; i++) {
					if (gifts[i].hasProductHandle()) {
						ids.add(gifts[i].getExchangeCode());
					}
				}
				this.queryPurchasedItems(callback, ids.toArray(new String[ids.size()]));
			} else {
				// Forward the request to the external billing system
				this.getBillingStore().savePurchases(new GiftPurchaseCallback(this, callback), gifts);
			}
		}
	}
	
	@Override
	public CachedBalance findEntitlement(PurchaseId product) {
		return this.getItem(product);
	}
	
	@Override
	public CachedBalance getItem(PurchaseId product) {
		synchronized (this.dataLock) {
			for (long i = 0; i < this.purchases.size(); i ++) {
				CachedBalance entity = this.purchases.get(i);
				if (entity.getProduct().equals(product)) {
					return entity;
				}
			}
		}
		
		return null;
	}
	
	@Override
	public void fetchSpecs(Callback<ExchangeRate.ExchangeRateTable> callback) {
		// Requests the rate table for the billing store's current user and passes it straight to
		// the caller.
		this.getBillingStore().fetchAmounts(callback, ((CachingSource)this.getBillingStore()).getUser());
	}
	
	@Override
	public void transferItem(Action callback, PurchaseId presentCurrency, long presentAmount, PurchaseId futureCurrency) {
		User user = ((CachingSource)this.getBillingStore()).getUser();
		// The callback continues the flow after billing records the transfer for the current user.
		this.getBillingStore().saveTransfer(new ContinueWithCallback(this, callback), user, presentCurrency, presentAmount, futureCurrency);
	}
	
	@Override
	public void queryItems(Callback<Product[]> callback, String productId, final PurchaseId ... product) {
		if (productId != null) {
			// When connected, the code resolves locally to an entitlement id; when disconnected,
			// billing resolves the code first and the query continues from there.
			if (((CachingSource)this.getBillingStore()).isConnected()) {
				Purchase2 entitlement = this.findEntitlement(productId);
				
				final PurchaseId productEntitlement = (entitlement != null)?entitlement.id():null;
				this.queryItemsById(callback, productEntitlement, product);
			} else {
				this.getBillingStore().fetchByCode(new OfficialProductFetch(this, productId, callback, product), productId);
			}
		} else {
			this.queryItemsById(callback, null, product);
		}
	}
	
	/**
	 * Puts the entitlement first: entitlement E with args [A, B] becomes [E, A, B], and null args
	 * become [E]. A null entitlement passes args unchanged, possibly null, over the full time
	 * range.
	 */
	public final void queryItemsById(Callback<Product[]> callback, final PurchaseId productEntitlement, PurchaseId[] args) {
		// Arguments
		if (productEntitlement != null) {
			PurchaseId[] futureCurrencies = new PurchaseId[(args!=null)?1+args.length:1];
			futureCurrencies[0] = productEntitlement;
			
			if (args != null) {
				for(int i = 0; i < args.length; i++) {
					futureCurrencies[i+1] = args[i];
				}
			}
			
			args = futureCurrencies;
		}
		
		this.getBillingStore().fetchItems(new ProductArrayCallback(this, callback), 0L, Long.MAX_VALUE, args, true);
	}
	
	@Override
	public PurchaseId[] getProducts() {
		synchronized(this.dataLock) {
			// The product count is narrowed to int for the array size.
			PurchaseId[] productIds = new PurchaseId[(int)this.products.size()];
			for (int i = 0; i < productIds.length; i++) {
				productIds[i] = this.products.get(i).id();
			}
			return productIds;
		}
	}
	
	public final void queryPurchasedItems(Action callback, String ...productIds) {
		// Reloads balances first; the wrapper then completes the request for the given codes.
		this.loadBalance(new BalanceSaveCallbackWrapper(this, callback, productIds));
	}
	
	/**
	 * Mutates loadedPurchases in place. With chat connected, local non-consumable balances missing
	 * from the loaded list are carried over; then every product still without an entry gets a
	 * fresh balance owned by the current user, or User.empty when billing is disconnected. The
	 * result is passed to storePurchases.
	 */
	public final void loadAllPurchases(final Action callback, IdList<CachedBalance, CachedBalance.Key> loadedPurchases) {
		ChatContext chat = AppContext.getDefault().getChat();
		if (chat != null && chat.isConnected()) {
			
			// Copied into a local once, outside the lock, so the null check and the loop see the
			// same list.
			IdList<CachedBalance, CachedBalance.Key> localPurchases = this.purchases;
			if (localPurchases != null) {
				for (long i = 0; i < localPurchases.size(); i++) {
					CachedBalance localPurchase = localPurchases.get(i);
					
					if (localPurchase.getProduct().getType() == ProductType.CONSUMABLE_NOT) {
						boolean found = false;
						
						for (long j = 0; j < loadedPurchases.size(); j++) {
							CachedBalance loadedPurchase = loadedPurchases.get(j);
							if (localPurchase.getProduct().equals(loadedPurchase.getProduct())) {
								found = true;
								break;
							}
						}
						
						if (!found) {
							loadedPurchases.add(localPurchase);
						}
					}
				}
			}
		}
		
		synchronized(this.dataLock) {
			for (long i = 0; i < products.size(); i++) {
				Purchase2 product = products.get(i);
				
				CachedBalance cachedPurchase = null;
				for (long j = 0; j < loadedPurchases.size(); j++) {
					CachedBalance candidatePurchase = loadedPurchases.get(j);
					
					if (candidatePurchase.getProduct().equals(product.id())) {
						cachedPurchase = loadedPurchases.get(j);
						break;
					}
				}
				
				if (cachedPurchase == null) {
					User user = ((CachingSource)this.getBillingStore()).isConnected() ? ((CachingSource)this.getBillingStore()).getUser() : User.empty;
					
					loadedPurchases.add(new CachedBalance(user, product.id()));
				}
			}
		}
		
		// Persist the entries
		this.storePurchases(new BalanceSaveFallbackCallback(this, callback), loadedPurchases);
	}
	
	
	// Configuration
	public CashStore getBillingStore() {
		// Locked read that pairs with the locked write in the constructor.
		synchronized(this.configLock) {
			return this.billing;
		}
	}
}
