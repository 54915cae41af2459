/*
 * Builds the network's service managers once, when the discovery fetch started by
 * NetworkContext.initialize finishes. If the context has no handler registry yet, it creates one.
 * Then, for each service key that the environment's discovery lists, it makes that service from
 * the user manager and the environment, stores it in the matching context field and registers it
 * under the same key. The user manager is built first because each later factory receives it. The
 * done path always ends with the callback's onDone, and a failure is passed to its onError.
 */
package app.network.managers;

import app.autosetup.Pool;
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
import app.logging.Logs;
import app.rank.RankTask;
import app.render.task.Action;

/**
 * A thread-safe action whose done and error handlers finish the context's startup and report the
 * outcome to the given callback.
 */
public class InitTask extends Action.ThreadSafeAction {

    /**
     * The context whose registry and manager fields this task fills; it is read and written only
     * through NetworkContext's static helpers.
     */
    public final NetworkContext manager;
    /**
     * Notified on each run: onDone after the managers are built or found already present, or
     * onError with the reported exception.
     */
    public final Action callback;


    public InitTask(NetworkContext manager, Action callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void handleDone() {
        // A non-null registry means an earlier run already built the managers, so the whole build
        // is skipped. Repeated initialize calls therefore never replace live managers. The
        // registry's presence is also the marker that isActive reads.
        if (NetworkContext.getHandlerRegistry(manager) == null) {
            Logs.info("Network: initializing managers...");
            // The registry must exist before the blocks below, because each block puts its new
            // manager into it.
            NetworkContext.setHandlerRegistry(manager, new ManagerMap(32));
            // A block runs only when discovery lists its key, so an undiscovered service keeps a
            // null field and gets no registry entry. The user manager comes first because every
            // later factory reads it back through getBaseManager. If the user key is not listed,
            // those factories receive null.
            if (NetworkContext.getEnvironment(manager).peekDiscovery().contains(UserManager.USER_KEY)) {
                NetworkContext.setBaseManager(manager, UserManager.fromServiceLocator(NetworkContext.getEnvironment(manager)));
                // The put reads the field back, so the registry entry and the field hold the same
                // instance.
                NetworkContext.getHandlerRegistry(manager).put(UserManager.USER_KEY, NetworkContext.getBaseManager(manager));
            }
            if (NetworkContext.getEnvironment(manager).peekDiscovery().contains(PageStore.NOTE_KEY)) {
                NetworkContext.setEventManager(manager, PageStore.create(NetworkContext.getBaseManager(manager), NetworkContext.getEnvironment(manager)));
                NetworkContext.getHandlerRegistry(manager).put(PageStore.NOTE_KEY, NetworkContext.getEventManager(manager));
            }
            if (NetworkContext.getEnvironment(manager).peekDiscovery().contains(BondService.BOND_TYPE)) {
                NetworkContext.setRequestManager(manager, BondService.create(NetworkContext.getBaseManager(manager), NetworkContext.getEnvironment(manager)));
                NetworkContext.getHandlerRegistry(manager).put(BondService.BOND_TYPE, NetworkContext.getRequestManager(manager));
            }
            if (NetworkContext.getEnvironment(manager).peekDiscovery().contains(MailAccount.accountKey)) {
                NetworkContext.setCookieManager(manager, MailAccount.fromDiscovery(NetworkContext.getBaseManager(manager), NetworkContext.getEnvironment(manager)));
                NetworkContext.getHandlerRegistry(manager).put(MailAccount.accountKey, NetworkContext.getCookieManager(manager));
            }
            if (NetworkContext.getEnvironment(manager).peekDiscovery().contains(MetaRequest.META_KEY)) {
                NetworkContext.setServiceManager(manager, MetaRequest.fromContext(NetworkContext.getBaseManager(manager), NetworkContext.getEnvironment(manager)));
                NetworkContext.getHandlerRegistry(manager).put(MetaRequest.META_KEY, NetworkContext.getServiceManager(manager));
            }
            if (NetworkContext.getEnvironment(manager).peekDiscovery().contains(PageCache.MARK_KEY)) {
                NetworkContext.setSessionManager(manager, PageCache.createFromCache(NetworkContext.getBaseManager(manager), NetworkContext.getEnvironment(manager)));
                NetworkContext.getHandlerRegistry(manager).put(PageCache.MARK_KEY, NetworkContext.getSessionManager(manager));
            }
            if (NetworkContext.getEnvironment(manager).peekDiscovery().contains(RankTask.rankKey)) {
                NetworkContext.setAuthManager(manager, RankTask.create(NetworkContext.getBaseManager(manager), NetworkContext.getEnvironment(manager)));
                NetworkContext.getHandlerRegistry(manager).put(RankTask.rankKey, NetworkContext.getAuthManager(manager));
            }
            if (NetworkContext.getEnvironment(manager).peekDiscovery().contains(SaleController.SALE_TAG)) {
                // Unlike the other factories, the sale controller also receives the context's
                // label.
                NetworkContext.setStorageManager(manager, SaleController.createFromSession(NetworkContext.getBaseManager(manager), NetworkContext.getEnvironment(manager), NetworkContext.getLabel(manager)));
                NetworkContext.getHandlerRegistry(manager).put(SaleController.SALE_TAG, NetworkContext.getStorageManager(manager));
            }
            if (NetworkContext.getEnvironment(manager).peekDiscovery().contains(CashStore.CASH_KEY)) {
                NetworkContext.setDataManager(manager, CashStore.fromSession(NetworkContext.getBaseManager(manager), NetworkContext.getEnvironment(manager)));
                NetworkContext.getHandlerRegistry(manager).put(CashStore.CASH_KEY, NetworkContext.getDataManager(manager));
            }
            if (NetworkContext.getEnvironment(manager).peekDiscovery().contains(PackManager.PACK_TAG)) {
                NetworkContext.setSocketManager(manager, PackManager.create(NetworkContext.getBaseManager(manager), NetworkContext.getEnvironment(manager)));
                NetworkContext.getHandlerRegistry(manager).put(PackManager.PACK_TAG, NetworkContext.getSocketManager(manager));
            }
            if (NetworkContext.getEnvironment(manager).peekDiscovery().contains(IdolStore.storeKey)) {
                NetworkContext.setPushManager(manager, IdolStore.openFromSession(NetworkContext.getBaseManager(manager), NetworkContext.getEnvironment(manager)));
                NetworkContext.getHandlerRegistry(manager).put(IdolStore.storeKey, NetworkContext.getPushManager(manager));
            }
            if (NetworkContext.getEnvironment(manager).peekDiscovery().contains(LangCacheManager.LANG_KEY)) {
                NetworkContext.setCacheManager(manager, LangCacheManager.create(NetworkContext.getBaseManager(manager), NetworkContext.getEnvironment(manager)));
                NetworkContext.getHandlerRegistry(manager).put(LangCacheManager.LANG_KEY, NetworkContext.getCacheManager(manager));
            }
            if (NetworkContext.getEnvironment(manager).peekDiscovery().contains(RoomGateway.LAIR_KEY)) {
                // The room gateway and the pool are the two managers typed by the context's W
                // parameter, and both receive its source factory; the gateway also receives the
                // executor settings.
                NetworkContext.setProxyManager(manager, RoomGateway.create(NetworkContext.getBaseManager(manager), NetworkContext.getEnvironment(manager), NetworkContext.getSourceFactory(manager), NetworkContext.getExecutor(manager)));
                NetworkContext.getHandlerRegistry(manager).put(RoomGateway.LAIR_KEY, NetworkContext.getProxyManager(manager));
            }
            if (NetworkContext.getEnvironment(manager).peekDiscovery().contains(Pool.POOL_TAG)) {
                NetworkContext.setClientManager(manager, Pool.fromDiscovery(NetworkContext.getBaseManager(manager), NetworkContext.getEnvironment(manager), NetworkContext.getSourceFactory(manager)));
                NetworkContext.getHandlerRegistry(manager).put(Pool.POOL_TAG, NetworkContext.getClientManager(manager));
            }
            Logs.info("Network: initialized.");
        } else {
            // Nothing is rebuilt on this path, yet the callback below is still told onDone, so a
            // repeated run looks the same as a first success.
            Logs.debug("Network: managers already initialized (probably already resolved previously)!");
        }
        // Reached from both branches, so each completed run notifies the callback once.
        callback.onDone();
    }

    @Override
    public void handleError(Exception e1) {
        // Forwards the failure unchanged and leaves the registry and managers as they were, so a
        // later initialize with a null registry attempts the build again.
        callback.onError(e1);
    }
}
