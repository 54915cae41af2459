/*
 * Front for the sale service. The static factories look up the "sale" entry in discovery, then
 * build the remote backend, the receipt service and the news feed from that one entry, and wire
 * them into a controller. The query, load and send methods forward their arguments unchanged to
 * the RemoteService backend, so results come back only through the supplied callbacks.
 */
package app.checkout.sale;

import app.account.status.User;
import app.api.docs.DiscoveryHolder;
import app.api.docs.RotaEntry;
import app.api.docs.ServiceType;
import app.billing.purchase.PurchaseData;
import app.checkout.sale.receipt.ReceiptApi;
import app.checkout.sale.receipt.ReceiptService;
import app.chat.roster.UserManager;
import app.distribution.Market;
import app.id.Pair;
import app.network.managers.CachingSource;
import app.render.task.Callback;
import app.rpc.client.RemoteService;
import app.rpc.client.RemoteServiceStub;
import app.shop.model.CardPurchase;
import app.shop.model.Purchase;
import app.shop.model.Purchase2;
import app.shop.model.Token;
import app.shop.model.WalletLink;
import feed.news.NewsFeed;

public final class SaleController extends CachingSource {

    /**
     * Key used to find this service's entry in the discovery map.
     */
    public static final ServiceType SALE_TAG = new ServiceType("sale");

    public ReceiptApi receiptService;
    public NewsFeed saleSessionManager;

    public static SaleController createFromSession(UserManager appMan, DiscoveryHolder discoveryHolder, String token) {
        // createSale reads from the entry at once, so a null from this lookup fails there.
        RotaEntry rotaEntry = discoveryHolder.peekDiscovery().get(SALE_TAG);
        return createSale(appMan, rotaEntry, token);
    }

    public void submitRequest(Callback<Purchase[]> callback, User user) {
        getBackend().fetchAll(callback, user);
    }

    public SaleController(UserManager appMan, RemoteService saleBackend, ReceiptApi receiptService, NewsFeed saleSessionManager) {
        super(appMan, saleBackend);
        this.receiptService = receiptService;
        this.saleSessionManager = saleSessionManager;
    }

    public static SaleController createSale(UserManager appMan, RotaEntry rotaEntry, String token) {
        // The backend and the receipt service share the "sale" tag and the entry's salt, and only
        // the backend also gets the session token.
        RemoteService saleBackend = RemoteServiceStub.create(rotaEntry, "sale", rotaEntry.getSalt(), appMan, token);
        ReceiptApi receiptService = ReceiptService.createReceiptService(rotaEntry, "sale", rotaEntry.getSalt(), appMan);
        NewsFeed saleSessionManager = NewsFeed.create(appMan, rotaEntry);
        return new SaleController(appMan, saleBackend, receiptService, saleSessionManager);
    }

    @Override
    public RemoteService getBackend() {
        // The cast holds because the constructor only accepts a RemoteService and passes it to
        // super.
        return (RemoteService) super.getBackend();
    }

    public void reset() {
    }

    public void loadItems(Callback<Pair<PurchaseData, Purchase2.PurchaseRef[]>> listener, String filter) {
        getBackend().loadItems(listener, filter);
    }

    /**
     * Card path: SubmitPaymentTask calls this with the resource id as label and a filled
     * CardPurchase.
     */
    public void sendQuery(Callback<Purchase> callback, String label, User order, Token token, CardPurchase purchase, String ref) {
        getBackend().sendQuery(callback, label, order, token, purchase, ref);
    }

    /**
     * Wallet path: the callback receives a nested pair, and SubmitPaymentTask supplies a
     * WalletLink that carries the buyer's email.
     */
    public void sendUpdate(Callback<Pair<String, Pair<Market, String>>> callback, String label, User order, Token token, WalletLink wallet, String ref) {
        getBackend().sendUpdate(callback, label, order, token, wallet, ref);
    }
    
    public void fetchByKey(Callback<Purchase> listener, Market target, String addr) {
        getBackend().fetchByKey(listener, target, addr);
    }

    @Override
    public String getName() {
        // The returned name matches the tag used in SALE_TAG and in the factory calls.
        return "sale";
    }

}
