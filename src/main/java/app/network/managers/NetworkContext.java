/*
 * Holds one network session's state: the discovery environment, the service managers built from
 * it, and per-session stores for chat, favorites and account listeners. initialize hands an
 * InitTask to the environment's fetch, and that task fills the registry and manager fields through
 * the static get and set helpers. Once the managers are built, resolveHandler looks one up by
 * service key, and buildManagerGroups bundles them by shared discovery tags into ManagerGroup
 * sources. dispose drops the registry, releases each manager that exists and nulls its field, so
 * the context reads as inactive until initialize runs again. Most instance getters are plain field
 * reads.
 */
package app.network.managers;

import app.chat.store.ChatStore;
import app.chat.stats.ChannelStats;
import app.api.docs.DiscoveryHolder;
import app.api.docs.RotaList;
import app.api.docs.ServiceType;
import app.autosetup.Pool;
import app.betting.offer.BitSettings;
import app.bond.session.BondService;
import app.bootstrap.request.MetaRequest;
import app.cache.ManagerMap;
import app.cache.loader.MailAccount;
import app.cache.page.PageCache;
import app.cache.pack.PackManager;
import app.cache.pages.PageStore;
import app.cache.task.LangCacheManager;
import app.cash.store.CashStore;
import app.checkout.sale.SaleController;
import app.chat.roster.UserManager;
import app.idol.store.IdolStore;
import app.lair.room.RoomGateway;
import app.loader2.Serializer;
import app.logging.Logs;
import app.rank.RankTask;
import app.render.task.Action;
import net.elrara.HostPortList;

import java.util.ArrayList;
import java.util.List;

/**
 * W is the item type shared by the source factory, the room gateway and the pool, so all three
 * agree on one type per context.
 */
public class NetworkContext<W> {

    /**
     * Maps each discovered service key to its registered manager. It is null before initialization
     * and after dispose, and its presence is what isActive and InitTask test.
     */
    public ManagerMap<ServiceType, CachingSource> handlerRegistry;
    /**
     * Built first by InitTask and passed to every other manager's factory. It also serves as the
     * login log, the ban service's backend and the news feed source.
     */
    public UserManager baseManager;
    /**
     * Each manager field from here on is null until InitTask finds its service key in discovery,
     * and is set back to null by dispose; callers of the getters must allow for null.
     */
    public PageStore eventManager;
    public BondService requestManager;
    public MailAccount cookieManager;
    public MetaRequest serviceManager;
    public PageCache sessionManager;
    public RankTask authManager;
    public SaleController storageManager;
    public CashStore dataManager;
    public PackManager socketManager;
    public IdolStore pushManager;
    public LangCacheManager cacheManager;
    /**
     * Typed by W because it is built from the W-typed source factory.
     */
    public RoomGateway<W> proxyManager;
    public Pool<W> clientManager;
    /**
     * Set once at construction. It supplies the discovery list that both InitTask and
     * buildManagerGroups read, and it receives the fetch started by initialize.
     */
    public final DiscoveryHolder environment;
    /**
     * InitTask uses it only when creating the sale controller.
     */
    public final String label;
    public final Serializer<W> sourceFactory;
    /**
     * Passed only to the room gateway's factory.
     */
    public final BitSettings executor;
    // The chat records and contact statuses of this session; they start empty.
    public final ChatStore chatStore = new ChatStore();
    // The favorite users of this session; they start empty.
    public final Favorites favorites = new Favorites();
    // The listeners on this session's account entries; nothing reports a change yet.
    public final AccountRegistry accountRegistry = new AccountRegistry();


    /**
     * No managers are built here; the manager fields and the registry stay null until initialize's
     * task runs.
     */
    public NetworkContext(DiscoveryHolder environment, String label, Serializer<W> sourceFactory, BitSettings executor) {
        this.environment = environment;
        this.label = label;
        this.sourceFactory = sourceFactory;
        this.executor = executor;
    }

    public ChatStore getChatStore() {
        return chatStore;
    }

    public ChannelStats.Channels getChannels() {
        // The channel stats live inside the chat store, so this view and the store share one
        // state.
        return chatStore.channels;
    }

    // Static accessors used by InitTask.
    public static ManagerMap getHandlerRegistry(NetworkContext context) {
        return context.handlerRegistry;
    }

    /**
     * The static helpers take the raw context type, so a caller such as InitTask needs no W. Each
     * getter reads one field directly and does no null check on the context.
     */
    public static DiscoveryHolder getEnvironment(NetworkContext context) {
        return context.environment;
    }

    public static String getLabel(NetworkContext context) {
        return context.label;
    }

    public static CashStore getDataManager(NetworkContext context) {
        return context.dataManager;
    }

    public static PackManager getSocketManager(NetworkContext context) {
        return context.socketManager;
    }

    public static IdolStore getPushManager(NetworkContext context) {
        return context.pushManager;
    }

    public static LangCacheManager getCacheManager(NetworkContext context) {
        return context.cacheManager;
    }

    public static RoomGateway getProxyManager(NetworkContext context) {
        return context.proxyManager;
    }

    public static Serializer getSourceFactory(NetworkContext context) {
        return context.sourceFactory;
    }

    public static BitSettings getExecutor(NetworkContext context) {
        return context.executor;
    }

    public static Pool getClientManager(NetworkContext context) {
        return context.clientManager;
    }

    public static UserManager getBaseManager(NetworkContext context) {
        return context.baseManager;
    }

    public static PageStore getEventManager(NetworkContext context) {
        return context.eventManager;
    }

    public static BondService getRequestManager(NetworkContext context) {
        return context.requestManager;
    }

    public static MailAccount getCookieManager(NetworkContext context) {
        return context.cookieManager;
    }

    public static MetaRequest getServiceManager(NetworkContext context) {
        return context.serviceManager;
    }

    public static PageCache getSessionManager(NetworkContext context) {
        return context.sessionManager;
    }

    public static RankTask getAuthManager(NetworkContext context) {
        return context.authManager;
    }

    public static SaleController getStorageManager(NetworkContext context) {
        return context.storageManager;
    }

    /**
     * Each static setter stores the value and returns it, so a call can be used as an expression;
     * InitTask ignores the return.
     */
    public static ManagerMap setHandlerRegistry(NetworkContext context, ManagerMap handlerRegistry) {
        context.handlerRegistry = handlerRegistry;
        return handlerRegistry;
    }

    /**
     * The cash store is kept in the dataManager field.
     */
    public CashStore getCashStore() {
        return dataManager;
    }

    public PackManager getSocketManager() {
        return socketManager;
    }

    // Other name the screens use for the pack manager.
    public PackManager getPackManager() {
        return socketManager;
    }

    // Other name the bundle list (FetchTask) uses for the pack manager.
    public PackManager bundles() {
        return socketManager;
    }

    // Other name PreviewCallback uses for the pack manager (the source of a pack's pictures).
    public PackManager getItems() {
        return socketManager;
    }

    public IdolStore getIdolStore() {
        return pushManager;
    }

    public LangCacheManager getCacheManager() {
        return cacheManager;
    }

    /** The users' pending tasks per project, read through the language cache's sessions. */
    public TaskStore getStore() {
        // A new TaskStore is made on each call around the current cache manager, so it is built
        // over null when the language cache was not discovered or after dispose.
        return new TaskStore(cacheManager);
    }

    public RoomGateway<W> getProxyManager() {
        return proxyManager;
    }

    /**
     * The pool is kept in the clientManager field.
     */
    public Pool<W> getPool() {
        return clientManager;
    }

    /** Runs actions handed to the network's services (the page cache dispatches a refresh). */
    public final Actions actions = new Actions();

    public Actions getActions() {
        return actions;
    }

    /**
     * Holds no state; each context keeps one instance in the actions field.
     */
    public static final class Actions {
        /** Runs the action now; the flag asks for a refresh, which nothing else listens to yet. */
        public void dispatch(Action action, boolean refresh) {
            action.onDone();
        }
    }

    public UserManager getBaseManager() {
        return baseManager;
    }

    /** The login log the admin logins tab queries: the user backend's record calls. */
    public UserManager getLoginLog() {
        return baseManager;
    }

    /** The news feed MultiplayerMenu refreshes: the account's (the base manager's) news feed. */
    public feed.news.NewsFeed getFeeds() {
        // Reads through the base manager, so the user service must have been discovered and
        // initialization must have run.
        return getBaseManager().getProfile();
    }

    public Favorites getScheduler() {
        // The favorites store, handed out under the scheduler name.
        return favorites;
    }

    // The services the product selection view's coin payment goes through (PurchaseCallback).
    public final app.login.service.Services services = new app.login.service.Services();

    public app.login.service.Services getServices() {
        return services;
    }

    public AccountRegistry getAccountRegistry() {
        return accountRegistry;
    }

    /** The session's chat channel: its chat store (PasswordFieldWatcher sets its topic). */
    public ChatStore getChannel() {
        return chatStore;
    }

    // The ban editor's service, over the user backend.
    public app.account.status.BanService getBanService() {
        // Each call wraps the current base manager in a new BanService.
        return new app.account.status.BanService(baseManager);
    }

    public PageStore getEventManager() {
        return eventManager;
    }

    public BondService getRequestManager() {
        return requestManager;
    }

    public MailAccount getCookieManager() {
        return cookieManager;
    }

    public MetaRequest getServiceManager() {
        return serviceManager;
    }

    public PageCache getPageCache() {
        // The page cache is kept in the sessionManager field.
        return sessionManager;
    }

    public RankTask getAuthManager() {
        return authManager;
    }

    public SaleController getPurchases() {
        // The sale controller is kept in the storageManager field.
        return storageManager;
    }

    public DiscoveryHolder getEnvironment() {
        return environment;
    }

    /**
     * Groups the registered managers by the discovery tags of their entries. The first pass
     * collects each distinct tag list once, in discovery order. The second pass, for each tag
     * list, resolves the key of every entry whose tags are equal and keeps the non-null handlers.
     * For example, entries A and C tagged t1 and entry B tagged t2 give two groups, [A, C] and
     * then [B]. A tag list whose entries all resolve to null still yields a group with an empty
     * array. The registry must be set, so this runs after initialize.
     */
    public ManagerGroup[] buildManagerGroups() {
        RotaList businessCards = getEnvironment().peekDiscovery();
        List<HostPortList> tagsList = new ArrayList<>(businessCards.size());
        for (int x = 0; x < businessCards.size(); x++) {
            HostPortList tags = businessCards.getAt(x).getTags();
            // contains compares with equals, so equal tag lists from different entries merge into
            // one group.
            if (!tagsList.contains(tags)) {
                tagsList.add(tags);
            }
        }
        // One group per distinct tag list, so the result is empty when discovery lists nothing.
        ManagerGroup[] array = new ManagerGroup[tagsList.size()];
        for (int x = 0; x < tagsList.size(); x++) {
            HostPortList tags = tagsList.get(x);
            List<CachingSource> list = new ArrayList<>(businessCards.size());
            for (int y = 0; y < businessCards.size(); y++) {
                if (tags.equals(businessCards.getAt(y).getTags())) {
                    CachingSource abstractManager = resolveHandler(businessCards.getAt(y).getKey());
                    // A null handler is left out, so the group holds only managers that exist.
                    if (abstractManager != null) list.add(abstractManager);
                }
            }
            array[x] = new ManagerGroup(list.toArray(new CachingSource[list.size()]));
        }
        return array;
    }

    public static CashStore setDataManager(NetworkContext context, CashStore dataManager) {
        context.dataManager = dataManager;
        return dataManager;
    }

    public static PackManager setSocketManager(NetworkContext context, PackManager socketManager) {
        context.socketManager = socketManager;
        return socketManager;
    }

    public static IdolStore setPushManager(NetworkContext context, IdolStore pushManager) {
        context.pushManager = pushManager;
        return pushManager;
    }

    public static LangCacheManager setCacheManager(NetworkContext context, LangCacheManager cacheManager) {
        context.cacheManager = cacheManager;
        return cacheManager;
    }

    public static RoomGateway setProxyManager(NetworkContext context, RoomGateway proxyManager) {
        context.proxyManager = proxyManager;
        return proxyManager;
    }

    public static Pool setClientManager(NetworkContext context, Pool clientManager) {
        context.clientManager = clientManager;
        return clientManager;
    }

    public static UserManager setBaseManager(NetworkContext context, UserManager baseManager) {
        context.baseManager = baseManager;
        return baseManager;
    }

    public static PageStore setEventManager(NetworkContext context, PageStore eventManager) {
        context.eventManager = eventManager;
        return eventManager;
    }

    public static BondService setRequestManager(NetworkContext context, BondService requestManager) {
        context.requestManager = requestManager;
        return requestManager;
    }

    public static MailAccount setCookieManager(NetworkContext context, MailAccount cookieManager) {
        context.cookieManager = cookieManager;
        return cookieManager;
    }

    public static MetaRequest setServiceManager(NetworkContext context, MetaRequest serviceManager) {
        context.serviceManager = serviceManager;
        return serviceManager;
    }

    public static PageCache setSessionManager(NetworkContext context, PageCache sessionManager) {
        context.sessionManager = sessionManager;
        return sessionManager;
    }

    public static RankTask setAuthManager(NetworkContext context, RankTask authManager) {
        context.authManager = authManager;
        return authManager;
    }

    public static SaleController setStorageManager(NetworkContext context, SaleController storageManager) {
        context.storageManager = storageManager;
        return storageManager;
    }

    public void initialize(Action callback) {
        // Builds nothing itself: the fetch drives the InitTask, whose done path builds the
        // managers if none exist and whose error path passes the exception to callback. After a
        // success, a repeat call builds nothing new and the callback is told onDone again.
        environment.fetch(new InitTask(this, callback));
    }

    /** Active once initialize has built the registry, until dispose drops it. */
    public boolean isActive() {
        return handlerRegistry != null;
    }

    public CachingSource resolveHandler(ServiceType p) {
        // Precondition: the registry is set, meaning initialize completed and dispose has not run;
        // while the registry is null, this dereference throws NullPointerException.
        return handlerRegistry.get(p);
    }

    public void dispose() {
        Logs.info("Network: disposing mangers...");
        // The registry is dropped first, so isActive reports false before any manager is released.
        handlerRegistry = null;
        if (baseManager != null) {
            // Only this cleanup is guarded: an exception from clearing the profile cache is
            // ignored and the base manager is still dropped. If any later cleanup call throws,
            // that field and every field after it stay set.
            try {
                baseManager.clearProfileCache();
            } catch (Exception ignored) {}
            baseManager = null;
        }
        // Each manager is shut down by its own cleanup call and then nulled, so a second dispose
        // skips it and a later initialize, finding no registry, builds it again.
        if (eventManager != null) {
            eventManager.onReset();
            eventManager = null;
        }
        if (requestManager != null) {
            requestManager.onReset();
            requestManager = null;
        }
        if (cookieManager != null) {
            cookieManager.reset();
            cookieManager = null;
        }
        if (serviceManager != null) {
            serviceManager.reset();
            serviceManager = null;
        }
        if (sessionManager != null) {
            sessionManager.close();
            sessionManager = null;
        }
        if (authManager != null) {
            authManager.reset();
            authManager = null;
        }
        if (storageManager != null) {
            storageManager.reset();
            storageManager = null;
        }
        if (dataManager != null) {
            dataManager.release();
            dataManager = null;
        }
        if (socketManager != null) {
            socketManager.onDestroy();
            socketManager = null;
        }
        if (pushManager != null) {
            pushManager.release();
            pushManager = null;
        }
        if (cacheManager != null) {
            cacheManager.release();
            cacheManager = null;
        }
        if (proxyManager != null) {
            proxyManager.clearCache();
            proxyManager = null;
        }
        if (clientManager != null) {
            clientManager.release();
            clientManager = null;
        }
    }

}
