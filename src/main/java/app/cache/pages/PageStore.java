/*
 * Serves the "note" data by keeping a PageCache per User and routing its requests to three remote
 * clients. PageCache calls requestPages for the shown-page lookup and fetchRange for entry ranges,
 * and deliver hands an action and reference to the purchase backend. The static create methods
 * build all three clients from one RotaEntry, found under NOTE_KEY in discovery, with the "note"
 * name, the rota's salt and the account manager.
 */
package app.cache.pages;

import app.account.status.User;
import app.api.docs.DiscoveryHolder;
import app.api.docs.RotaEntry;
import app.api.docs.ServiceType;
import app.bootstrap.codec.Entry;
import app.bootstrap.codec.Pair;
import app.bootstrap.codec.Reference;
import app.billing.request.PurchaseCallbackApi;
import app.billing.request.PurchaseRequest;
import app.cache.LruCache;
import app.cache.pages.fetch.PageFetchRequest;
import app.cache.pages.fetch.PageFetcher;
import app.cache.pages.fetch.ShownFetcher;
import app.cache.pages.fetch.ShownPageRequest;
import app.chat.roster.UserManager;
import app.id.IdList;
import app.network.managers.CachingSource;
import app.render.task.Action;
import app.render.task.Callback;

public final class PageStore extends CachingSource {
    public static final ServiceType NOTE_KEY = new ServiceType("note");

    public final PageFetcher fetcher;
    public final ShownFetcher shownFetcher;
    public final LruCache<User, PageCache> pageCaches;

    public PageStore(UserManager members, PurchaseCallbackApi backend, PageFetcher fetcher, ShownFetcher shownFetcher) {
        super(members, backend);
        // Per-user caches live in an LruCache built with 4; a user missing from it gets a new,
        // empty PageCache in getOrCreate.
        pageCaches = new LruCache<>(4);
        this.fetcher = fetcher;
        this.shownFetcher = shownFetcher;
    }

    public String getName() {
        return "note";
    }

    public void onReset() {
    }

    @Override
    public PurchaseCallbackApi getBackend() {
        return (PurchaseCallbackApi) super.getBackend();
    }

    public PageCache getOrCreate(User source) {
        PageCache backend = pageCaches.get(source);
        if (backend == null) {
            backend = new PageCache(this, source);
            pageCaches.put(source, backend);
        }
        return backend;
    }

    public void deliver(Action action, Reference page, User source) {
        getBackend().onPurchaseRequest(action, page, source);
    }

    public void requestPages(Callback<Pair> callback, User author) {
        // The lookup key pairs the author with the store's current user.
        shownFetcher.refreshEntry(callback, new Pair.PairPart(author, getUser()));
    }

    public void fetchRange(Callback<IdList<Entry, Reference>> callback, long startIndex, long count, User author, Reference lastPage) {
        // Entry fetches always pass useAuth as false, and PageReadHandler receives it as retry.
        fetcher.fetch(callback, startIndex, count, author, lastPage, false);
    }

    public PageCache getCache() {
        // The cache of the store's current user.
        return getOrCreate(getUser());
    }

    public static PageStore create(UserManager accountManager, DiscoveryHolder webHub) {
        // Resolves the rota entry registered under NOTE_KEY in the current discovery.
        return create(accountManager, webHub.peekDiscovery().get(NOTE_KEY));
    }

    public static PageStore create(UserManager accountManager, RotaEntry rota) {
        return new PageStore(accountManager, PurchaseRequest.create(rota, "note", rota.getSalt(), accountManager), PageFetchRequest.create(rota, "note", rota.getSalt(), accountManager), ShownPageRequest.create(rota, "note", rota.getSalt(), accountManager));
    }
}
