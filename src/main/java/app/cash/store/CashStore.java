/*
 * Gathers the cash service's remote operations behind one object. A factory builds a set of
 * clients from the discovery entry under the "cash" key, and each public method forwards its
 * arguments to one of those clients or to the backend kept by CachingSource. Data comes back
 * through the Callback or Action passed in. The multi-balance item fetch is the one with logic of
 * its own: it sends one request per balance and joins the answers with CashMergeTask.
 */
package app.cash.store;

import app.account.status.User;
import app.api.docs.DiscoveryHolder;
import app.api.docs.RotaEntry;
import app.api.docs.ServiceType;
import app.chat.roster.UserManager;
import app.id.IdList;
import app.id.Level;
import app.loader2.Loader2;
import app.network.managers.CachingSource;
import app.render.task.Action;
import app.render.task.Callback;
import app.rpc.call.RemoteCallApi;
import app.rpc.call.RemoteClient;
import app.shop.model.Purchase;
import feed.news.NewsFeed;
import store.inventory.CachedBalance;
import store.inventory.CoinPricing;
import store.inventory.ExchangeRate;
import store.inventory.Product;
import store.inventory.Purchase2;
import store.inventory.PurchaseRecord;
import trade.offers.BalanceClient;
import trade.offers.BalanceService;
import trade.offers.BargainClient;
import trade.offers.BargainService;
import trade.offers.InvoiceClient;
import trade.offers.InvoiceService;
import trade.offers.ProductClient;
import trade.offers.ProductService;
import trade.offers.VoucherClient;
import trade.offers.VoucherService;

public final class CashStore extends CachingSource {
    /**
     * Key under which the cash service's entry is looked up in the discovery table.
     */
    public static final ServiceType CASH_KEY = new ServiceType("cash");
    /**
     * Clients built by fromTable. Each is public and non-final, so it can be replaced after
     * construction.
     */
    public BalanceService accountStore;
    public ProductService itemStore;
    public InvoiceService ledgerStore;
    public BargainService priceStore;
    public VoucherService purchaseStore;
    public NewsFeed transactionStore;

    /**
     * Reads the current discovery table and builds the store from the entry registered under
     * CASH_KEY.
     */
    public static CashStore fromSession(UserManager userManager, DiscoveryHolder discovery) {
        return fromTable(userManager, discovery.peekDiscovery().get(CASH_KEY));
    }

    /**
     * The remote call backend goes to CachingSource, where getBackend reads it back. The other
     * clients are kept in the fields that the methods below call.
     */
    public CashStore(UserManager userManager, RemoteCallApi timeLineBackend, ProductService itemStore, BalanceService lineItemBackend, BargainService priceBackend, InvoiceService ledgerStore, VoucherService purchaseStore, NewsFeed transactionStore) {
        super(userManager, timeLineBackend);
        this.itemStore = itemStore;
        this.accountStore = lineItemBackend;
        this.priceStore = priceBackend;
        this.ledgerStore = ledgerStore;
        this.purchaseStore = purchaseStore;
        this.transactionStore = transactionStore;
    }

    public static CashStore fromTable(UserManager userManager, RotaEntry entry) {
        // Every client is made from the same entry, service name "cash", salt and user manager, so
        // they all share one configuration.
        return new CashStore(userManager, RemoteClient.create(entry, "cash", entry.getSalt(), userManager), ProductClient.create(entry, "cash", entry.getSalt(), userManager), BalanceClient.create(entry, "cash", entry.getSalt(), userManager), BargainClient.create(entry, "cash", entry.getSalt(), userManager), InvoiceClient.create(entry, "cash", entry.getSalt(), userManager), VoucherClient.create(entry, "cash", entry.getSalt(), userManager), NewsFeed.create(userManager, entry));
    }

    @Override
    public RemoteCallApi getBackend() {
        // The constructor hands a RemoteCallApi to the superclass, and that is what makes this
        // cast hold for instances built here.
        return (RemoteCallApi) super.getBackend();
    }

    /**
     * Frees nothing. The clients are not closed here.
     */
    public void release() {
    }

    public String getName() {
        return "cash";
    }

    public void refreshRecords(Callback<CoinPricing> callback) {
        // Fetches the coin pricing header from the backend and delivers it to the callback.
        getBackend().fetchHeader(callback);
    }

    public void queryKinds(Callback<Purchase2.PurchaseId> callback, Purchase2.ProductType kind) {
        getBackend().queryState(callback, kind);
    }

    public void fetchLedger(Callback<IdList<Purchase2, Purchase2.PurchaseId>> callback, long from, long to, boolean flag) {
        // Ledger entries are Purchase2 items served by itemStore. The bounds from and to and the
        // flag are passed through unchanged.
        this.itemStore.fetchRangeFlag(callback, from, to, flag);
    }

    public void fetchLedgerEntry(Callback<Purchase2> callback, Purchase2.PurchaseId balance) {
        this.itemStore.refreshEntry(callback, balance);
    }

    public void fetchLedgerEntryFlagged(Callback<Purchase2> callback, Purchase2.PurchaseId balance, boolean flag) {
        // Forwards to itemStore.saveEntry with the flag. The callback receives a Purchase2.
        this.itemStore.saveEntry(callback, balance, flag);
    }

    public void fetchByCode(Callback<Purchase2.PurchaseId> callback, String code) {
        this.itemStore.fetchByCode(callback, code);
    }

    public void addLedger(Purchase2 purchase) {
        // Inserts directly into itemStore without a callback. saveLedger and updateLedger, by
        // contrast, go through the backend with an Action that reports completion.
        this.itemStore.insertItem(purchase);
    }

    public void saveLedger(Action action, Purchase2 purchase) {
        getBackend().writeState(action, purchase);
    }

    public void updateLedger(Action action, Purchase2 purchase) {
        getBackend().sendState(action, purchase);
    }

    public void fetchLedgerFlag(Callback<Boolean> callback, Purchase2.PurchaseId balance) {
        getBackend().fetchItems(callback, balance);
    }

    public void fetchItem(Callback<Product> callback, Product.ProductId id) {
        this.priceStore.refreshEntry(callback, id);
    }

    public void fetchItemFlag(Callback<Boolean> callback, Product.ProductId id) {
        getBackend().checkProductId(callback, id);
    }

    public void listItems(Callback<IdList<Product, Product.ProductId>> callback, IdList.ObjectListCopy<Product.ProductId> ids) {
        // Fetches the products for a whole copied id list in one call, unlike the per-id
        // fetchItem.
        this.priceStore.refreshEntries(callback, ids);
    }

    public void fetchItems(Callback<IdList<Product, Product.ProductId>> callback, long from, long to) {
        this.priceStore.fetchRange(callback, from, to);
    }

    public void fetchItems(Callback<IdList<Product, Product.ProductId>> callback, long from, long to, boolean flag) {
        this.priceStore.fetchRangeFlag(callback, from, to, flag);
    }

    public void fetchItems(Callback<IdList<Product, Product.ProductId>> callback, long from, long to, Purchase2.PurchaseId balance, boolean flag) {
        // Single-balance variant. The array overload below calls it once for each balance.
        this.priceStore.sendBargain(callback, from, to, balance, flag);
    }

    /** Queries every balance separately and merges the lists once all queries have finished. */
    public void fetchItems(Callback<IdList<Product, Product.ProductId>> callback, long from, long to, Purchase2.PurchaseId[] balances, boolean flag) {
        // Creates one holder per balance. Each single-balance request is bound to its holder
        // through a value future of the shared root loader, so holders line up with balances by
        // index.
        Loader2.ResultHolder[] results = new Loader2.ResultHolder[balances.length];
        Loader2.RootLoader loader = Loader2.RootLoader.createRoot();
        for (int i = 0; i < balances.length; i++) {
            results[i] = new Loader2.ResultHolder();
            fetchItems(((Loader2) loader).toValueFuture(results[i]), from, to, balances[i], flag);
        }
        // Attached only after every request has been issued. When the loader reports done,
        // CashMergeTask merges the holders. On error, it passes the exception on to callback.
        loader.attachCallDone(new CashMergeTask(this, results, callback));
    }

    public void storeItem(Action action, Product product) {
        getBackend().writeDescriptor(action, product);
    }

    public void removeItem(Action action, Product product) {
        getBackend().sendDescriptor(action, product);
    }

    public void fetchNote(Callback<String[]> callback, Level level, PurchaseRecord.Entry[] entries, String text, int count) {
        getBackend().sendStreamRequest(callback, level, entries, text, count);
    }

    public void storeNote(Action action, String note) {
        // Sends the note together with the current user, while removeNote sends the note alone.
        getBackend().writeNamedValue(action, note, ((CachingSource) this).getUser());
    }

    public void removeNote(Action action, String note) {
        getBackend().writeStringValue(action, note);
    }

    public void fetchAll(Callback<IdList<CachedBalance, CachedBalance.Key>> callback) {
        // Covers the whole range, 0 to Long.MAX_VALUE, for the user of this CachingSource.
        fetchRange(callback, 0, Long.MAX_VALUE, ((CachingSource) this).getUser());
    }

    public void fetchRange(Callback<IdList<CachedBalance, CachedBalance.Key>> callback, long from, long to, User user) {
        this.accountStore.fetchRangeByKey(callback, from, to, user);
    }

    /**
     * The cash service has no consume call: this reports failure and changes nothing.
     */
    public void consumeProduct(Action callback, store.inventory.Item.ProductRef product) {
        callback.onError(new UnsupportedOperationException("Consuming a product is not supported."));
    }

    /** A new product is written as saveLedger writes a ledger entry (writeDescriptor, as storeItem). */
    public void insertProduct(Action callback, Product product) {
        getBackend().writeDescriptor(callback, product);
    }

    /** A known product is sent as updateLedger sends a ledger entry (sendDescriptor). */
    public void updateProduct(Action callback, Product product) {
        getBackend().sendDescriptor(callback, product);
    }

    public void refreshTradeQueue(Callback<Boolean[]> callback, User[] users) {
        // One flag query covers many users. The Boolean array is delivered through callback.
        this.ledgerStore.fetchFlags(callback, users);
    }

    public void fetchRecords(Callback<IdList<store.inventory.Purchase, store.inventory.Purchase.PurchaseId>> callback, long from, long to, User user) {
        this.ledgerStore.fetchRangeByKey(callback, from, to, user);
    }

    public void savePurchase(Action action, Purchase purchase) {
        getBackend().writeElement(action, purchase);
    }

    public void savePurchases(Action action, Purchase[] purchases) {
        getBackend().writeElements(action, purchases);
    }

    public void fetchAmounts(Callback<ExchangeRate.ExchangeRateTable> callback, User user) {
        getBackend().fetchRecord(callback, user);
    }

    public void saveTransfer(Action action, User user, Purchase2.PurchaseId source, long amount, Purchase2.PurchaseId target) {
        getBackend().writeRange(action, user, source, amount, target);
    }
}
