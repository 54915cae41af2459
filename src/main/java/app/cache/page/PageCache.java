package app.cache.page;

import app.achievements.Achievement;
import app.achievements.Award;
import app.account.status.User;
import app.api.docs.DiscoveryHolder;
import app.api.docs.RotaEntry;
import app.api.docs.ServiceType;
import app.cache.loader.callback.PageRequests;
import app.cache.lru.Cache;
import app.cache.lru.LruCache;
import app.cache.page.protocol.PageOperations;
import app.cache.page.protocol.PageProtocolClient;
import app.cache.page.store.PageStore;
import app.cache.page.store.PageTableStore;
import app.cache.page.store.TributeStore;
import app.cache.page.store.TributeTableStore;
import app.chat.roster.UserManager;
import app.id.IdList;
import app.nav.AppContext;
import app.network.managers.CachingSource;
import app.render.task.Action;
import app.render.task.Callback;
import feed.news.NewsFeed;

/**
 * Cache client for achievement pages and tributes.
 * Handles page storage and retrieval.
 */
public final class PageCache extends CachingSource {

    /** Routing key for resolving page service endpoints */
    public static final ServiceType MARK_KEY = new ServiceType("mark");

    /** Underlying page store backend */
    public final PageStore store;

    /** Store for achievement tributes */
    public final TributeStore tributeStore;

    /**
     * Not final because close() sets it to null, so any fetch after close fails on this field.
     */
    public Cache<Achievement.AchievementKey, Achievement> pages;

    public final NewsFeed index;

    /**
     * Assembles a cache view over the underlying page and tribute stores.
     */
    public PageCache(UserManager identity, PageOperations backend, PageStore store,
                      TributeStore tributeStore, NewsFeed index) {
        super(identity, backend);
        this.store = store;
        this.tributeStore = tributeStore;
        this.index = index;
        // The capacity is 64 entries when the large-cache config flag is set and 4 otherwise.
        pages = new LruCache<>(4 * (AppContext.getInstance().getConfig().isLargeCacheEnabled() ? 16 : 1));
    }

    /** Gives callbacks access to the page cache. */
    public static Cache getPages(PageCache cache) {
        return cache.pages;
    }

    /**
     * Fetches multiple pages by their achievement keys, using
     * the local page cache where possible and falling through
     * to the backend store for misses.
     */
    public void fetchPages(Callback<IdList<Achievement, Achievement.AchievementKey>> callback,
                           IdList.ObjectListCopy<Achievement.AchievementKey> pageIds) {
        // Cached hits are added in request order and fetched pages are appended after them, so the
        // result order can differ from pageIds.
        IdList<Achievement, Achievement.AchievementKey> pageResult = new IdList<>(pageIds.size());
        IdList.ObjectListCopy<Achievement.AchievementKey> remaining = null;

        for (int i = 0; i < pageIds.size(); i++) {
            Achievement.AchievementKey pid = pageIds.get((long) i);
            Achievement cachedPage = pages.get(pid);
            if (cachedPage != null) {
                pageResult.add(cachedPage);
            } else {
                // Created lazily, so null after the loop means every key was a cache hit and no
                // store request is needed.
                if (remaining == null) remaining = new IdList.ObjectListCopy<>(pageIds.size());
                // A key listed twice is fetched only once, yet each cached duplicate is added to
                // the result again.
                if (!remaining.contains(pid)) remaining.add(pid);
            }
        }

        // Only the missing keys go to the store, and PageFetchCallback merges the reply into the
        // partial result.
        if (remaining != null) {
            ((PageRequests) store).fetchEntries(new PageFetchCallback(this, pageResult, callback), remaining, true);
        } else {
            // With all keys cached, or an empty key list, the callback runs synchronously on the
            // caller's thread.
            callback.onSuccess(pageResult);
        }
    }

    /**
     * Clears and releases the page cache.
     */
    public void close() {
        pages.clear();
        // Dropping the reference makes any use of this cache after close fail instead of quietly
        // refilling an emptied cache.
        pages = null;
    }

    /**
     * Builds a page cache from the discovery entry registered under {@link #MARK_KEY}.
     */
    public static PageCache createFromCache(UserManager identity, DiscoveryHolder service) {
        // The same entry and its salt feed the backend, both stores and the news feed, so they all
        // resolve against one discovery member.
        RotaEntry member = service.peekDiscovery().get(MARK_KEY);
        return createFromStore(identity, member);
    }

    /**
     * Returns the backend as {@link PageOperations}.
     */
    @Override
    public PageOperations getBackend() {
        // The cast holds because every constructor path passes a PageOperations backend to the
        // superclass.
        return (PageOperations) super.getBackend();
    }

    /**
     * Constructs a page cache from a resolved backend and store.
     */
    public static PageCache createFromStore(UserManager identity, RotaEntry member) {
        return new PageCache(identity,
                PageProtocolClient.create(member, "mark", member.getSalt(), identity),
                PageTableStore.createTableStore(member, "mark", member.getSalt(), identity),
                TributeTableStore.createTributeStore(member, "mark", member.getSalt(), identity),
                NewsFeed.create(identity, member));
    }

    /** Forwards a flag request for the given key to the page store. */
    public void storeFlag(Callback<Boolean> callback, Achievement.AchievementKey pageKey) {
        ((PageRequests) store).storeFlag(callback, pageKey);
    }

    /**
     * Retrieves achievement summary keys from the backend for the specified type.
     */
    public void fetchSummary(Callback<Achievement.AchievementKey> callback, Achievement.AchievementType type) {
        getBackend().fetchSummary(callback, type);
    }

    /**
     * Sends a single page to the backend.
     */
    public void putPage(Action action, Achievement page) {
        getBackend().putPage(action, page);
    }

    /**
     * Asks the backend to delete a single page.
     */
    public void deletePage(Action action, Achievement page) {
        getBackend().deletePage(action, page);
    }

    /**
     * Loads the pages in the given range from the page store.
     */
    public void loadRange(Callback<IdList<Achievement, Achievement.AchievementKey>> callback,
                          long from, long to) {
        ((PageRequests) store).fetchRangeFlag(callback, from, to, true);
    }

    /**
     * The timestamp is passed through unchanged and the backend sends it as the expire value.
     */
    public void putEntry(Action action, User owner, Achievement.AchievementKey pageKey, long timestamp) {
        getBackend().putEntry(action, owner, pageKey, timestamp);
    }

    /** Loads the tributes in the given range for the target user. */
    public void loadTributes(Callback<IdList<Award, Award.AwardKey>> callback, long from, long to, User target) {
        ((PageRequests) tributeStore).fetchRangeByKey(callback, from, to, target);
    }

    /** Returns the cache identifier. */
    @Override
    public String getName() {
        // Matches the "mark" subject and section names used when the stores and the client are
        // built.
        return "mark";
    }
}
