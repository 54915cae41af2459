/*
 * Builds per-user BondSession objects and forwards their network calls to three backends: the
 * inherited GiftOps backend for gifts and consumes, a ConnectOps store for entry fetches, and a
 * RequestOps store for request pages. The static factories create all three senders from one
 * RotaEntry with the same "bond" name and salt, and can first look that entry up by BOND_TYPE in
 * the discovery data. Sessions are created lazily and kept in an LruCache keyed by user.
 */
package app.bond.session;

import app.account.status.User;
import app.api.docs.DiscoveryHolder;
import app.api.docs.RotaEntry;
import app.api.docs.ServiceType;
import app.cache.lru.LruCache;
import app.cache.loader.callback.PageRequests;
import app.chat.roster.UserManager;
import app.clock.sync.DateFormatter;
import app.account.contact.Contact;
import app.account.contact.Status;
import app.id.IdList;
import app.network.managers.CachingSource;
import app.render.task.Action;
import app.render.task.Callback;
import store.net.ops.GiftOps;
import store.net.ops.GiftSender;
import store.net.rpc.ConnectOps;
import store.net.rpc.ConnectSender;
import store.net.rpc.RequestOps;
import store.net.rpc.RequestSender;

public final class BondService extends CachingSource {
    public static final ServiceType BOND_TYPE = new ServiceType("bond");

    /**
     * Constructed with capacity 4; whenever get returns null here, getOrCreateSession builds a
     * fresh session with no entries and a null lastUpdate.
     */
    public final LruCache<User, BondSession> sessions = new LruCache<>(4);
    public final ConnectOps sessionStore;
    public final RequestOps requestStore;

    public BondService(UserManager source, GiftOps backend, ConnectOps sessionStore, RequestOps requestStore) {
        super(source, backend);
        this.sessionStore = sessionStore;
        this.requestStore = requestStore;
    }

    public static BondService create(UserManager source, DiscoveryHolder discovery) {
        // The entry found under BOND_TYPE supplies the endpoint and salt for all three senders
        // built in the other create.
        RotaEntry target = discovery.peekDiscovery().get(BOND_TYPE);
        return create(source, target);
    }

    public static BondService create(UserManager source, RotaEntry target) {
        GiftOps backend = GiftSender.create(target, "bond", target.getSalt(), source);
        ConnectOps sessionStore = ConnectSender.create(target, "bond", target.getSalt(), source);
        RequestOps requestStore = RequestSender.create(target, "bond", target.getSalt(), source);
        return new BondService(source, backend, sessionStore, requestStore);
    }

    @Override
    public GiftOps getBackend() {
        return (GiftOps) super.getBackend();
    }

    public void onReset() {}

    public String getName() {
        return "bond";
    }

    public BondSession getCurrentSession() {
        User userKey = getUserId();
        // Resolves the current user through getUserId, so repeated calls for the same user reuse
        // the cached session.
        return getOrCreateSession(userKey);
    }

    /**
     * On a miss, creates, caches and returns a new session; the check-then-put is not
     * synchronized.
     */
    public BondSession getOrCreateSession(User userKey) {
        BondSession session = sessions.get(userKey);
        if (session == null) {
            session = new BondSession(this, userKey);
            sessions.put(userKey, session);
        }
        return session;
    }

    public void addFriendAsync(Action callback, User user, User other, boolean force) {
        getBackend().sendGift(callback, user, other, force);
    }

    public void sendRequest(Action callback, User user, User other) {
        getBackend().sendConsume(callback, user, other);
    }

    public void fetchRequest(Callback<Contact> callback, User user, User other) {
        // The key pairs the owner with the other user; the next line casts sessionStore to
        // PageRequests, which throws ClassCastException unless the ConnectOps given at
        // construction also implements it.
        Contact.ContactKey key = new Contact.ContactKey(user, other);
        ((PageRequests) sessionStore).refreshEntry(callback, key);
    }

    public void fetchEntries(Callback<IdList<Contact, Contact.ContactKey>> callback, long offset, long count, User user, DateFormatter lastUpdate, Boolean force) {
        // The last argument is always false; force comes from the caller, false from loadEntries
        // and true from addCallback.
        sessionStore.sendConnect(callback, offset, count, user, lastUpdate, force, false);
    }

    public void fetchEntriesPage(Callback<IdList<Status, Status.StatusKey>> callback, long offset, long count, User user, DateFormatter lastUpdate) {
        // Request pages use the same offset, count and lastUpdate cutoff as the entry fetch that
        // addCallback starts alongside this one.
        requestStore.sendRequest(callback, offset, count, user, lastUpdate, false);
    }
}
