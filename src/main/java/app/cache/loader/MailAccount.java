/*
 * Front for the mail service. It holds an item backend plus four stores, and most of its public
 * methods forward their arguments unchanged to one of them. Results come back through the caller's
 * Callback or Action. fromDiscovery finds the mail RotaEntry, and fromStorage builds all five
 * clients from it with the same "mail" name, salt and user manager. Per-user PageLoader instances
 * are created on demand by getOrCreate and kept in resultCache. The cleanup query is a ShownSource
 * query whose result is adapted to a Long.
 */
package app.cache.loader;

import app.account.status.User;
import app.api.docs.DiscoveryHolder;
import app.api.docs.RotaEntry;
import app.api.docs.ServiceType;
import app.cache.Cache;
import app.chat.discussion.Discussion;
import app.chat.discussion.ScopeRef;
import app.chat.discussion.Subscription;
import app.chat.discussion.Topic;
import app.chat.discussion.Topic2;
import app.chat.discussion.TopicId;
import app.chat.roster.UserManager;
import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.id.IdList;
import app.mail.sync.ChangeSource;
import app.mail.sync.EntryStore;
import app.mail.sync.EntrySource;
import app.mail.sync.ShownSource;
import app.mail.sync.ShownStore;
import app.mail.sync.StateClient;
import app.mail.sync.TopicApi;
import app.mail.sync.TopicClient;
import app.network.managers.CachingSource;
import app.render.task.Action;
import app.render.task.Callback;
import app.topic.rpc.ItemApi;
import app.topic.rpc.ItemClient;

/**
 * Mail source: delegates to the item backend and the mail entry, change and shown stores,
 * and keeps one {@link PageLoader} per user.
 */
public final class MailAccount extends CachingSource {

    /**
     * Key under which fromDiscovery finds this service's RotaEntry; its name matches the "mail"
     * string given to every client in fromStorage and returned by getName.
     */
    public static final ServiceType accountKey = new ServiceType("mail");

    public final TopicApi shownStore;
    /**
     * Per-user loaders filled by getOrCreate; each loader is built with a reference back to this
     * account.
     */
    public final Cache<User, PageLoader> resultCache = new Cache<>(4);
    public final EntrySource entryStore;
    public final ChangeSource changeStore;
    public final ShownSource readStore;

    /**
     * The ItemApi goes to the superclass as the backend, and getBackend narrows it back; the four
     * stores are kept here and used directly by the delegating methods.
     */
    public MailAccount(UserManager authorities, ItemApi primary, TopicApi shownStore, ChangeSource changeStore, ShownSource readStore, EntrySource entryStore) {
        super(authorities, primary);
        this.shownStore = shownStore;
        this.changeStore = changeStore;
        this.readStore = readStore;
        this.entryStore = entryStore;
    }

    public void fetchShown(Callback<ScopeRef> scopes, User owner, User collaborator) {
        getBackend().getItemInfo(scopes, owner, collaborator);
    }

    public PageLoader getDefaultResult() {
        return getOrCreate(getUser());
    }

    /**
     * Refreshes a list of scopes in one call, where loadTopic refreshes a single scope through the
     * same store.
     */
    public void loadList(Callback<IdList<Topic2, ScopeRef>> scopes, IdList.ObjectListCopy<ScopeRef> source) {
        shownStore.refreshEntries(scopes, source);
    }

    /** Runs the cleanup query with the same user as reference and target. **/
    public void purgeOldSince(Callback<Long> remaining, User user) {
        scheduleCleanup(remaining, user, user);
    }

    /**
     * Narrows the backend given to the superclass constructor back to ItemApi, so the item methods
     * below can call its operations without casting.
     */
    @Override
    public ItemApi getBackend() {
        return (ItemApi) super.getBackend();
    }

    public static MailAccount fromDiscovery(UserManager accounts, DiscoveryHolder discovery) {
        // Takes the RotaEntry stored under accountKey in the discovery data and builds the whole
        // account from it through fromStorage.
        return fromStorage(accounts, discovery.peekDiscovery().get(accountKey));
    }

    public static MailAccount fromStorage(UserManager accounts, RotaEntry cc) {
        // All five clients come from the same entry with the "mail" name, the entry's salt as key
        // and the same user manager. The store factories each open their own connection on the
        // entry, for example EntryStore under "entry" and ShownStore under "shown".
        ItemApi primary = ItemClient.create(cc, "mail", cc.getSalt(), accounts);
        TopicApi shownStore = TopicClient.create(cc, "mail", cc.getSalt(), accounts);
        ChangeSource changeStore = StateClient.create(cc, "mail", cc.getSalt(), accounts);
        ShownSource readStore = ShownStore.create(cc, "mail", cc.getSalt(), accounts);
        EntrySource entryStore = EntryStore.create(cc, "mail", cc.getSalt(), accounts);
        return new MailAccount(accounts, primary, shownStore, changeStore, readStore, entryStore);
    }

    /** Guaranteed return of non null result value. **/
    public PageLoader getOrCreate(User id) {
        // On a miss, a loader bound to this account and user is built and stored, so a later call
        // for the same user can reuse it instead of building another.
        PageLoader result = resultCache.get(id);
        if (result == null) {
            result = new PageLoader(this, id);
            resultCache.put(id, result);
        }
        return result;
    }

    /** Queries the first 100 shown items of the last 30 days. **/
    public void scheduleCleanup(Callback<Long> remaining, User referenceKey, User targetKey) {
        // TotalSizeCallback wraps the caller's Long callback so it can stand in for the list
        // callback that queryShown expects. The cutoff is now minus 2592000000 ms, which is 30 ×
        // 86,400,000 ms, or 30 days. Since 0 and length 100 select the first page, and the
        // trailing null is sent as an absent nullable flag.
        readStore.queryShown(new TotalSizeCallback(this, remaining), 0, 100, referenceKey, targetKey, TopicId.of(DateFormatter.now() - 2592000000L), null);
    }

    public void loadTopicOrFail(Callback<Boolean> callback, ScopeRef id, User target) {
        getBackend().hasItem(callback, id, target);
    }

    public void loadEntries(Callback<TopicId> callback, ScopeRef identity, User referenceKey, User collabId, String keysess, Picture pagination, Picture areaBound) {
        // Takes the same arguments as fetchEntries but goes to the backend's queryItemsAsync
        // instead of queryItems.
        getBackend().queryItemsAsync(callback, identity, referenceKey, collabId, keysess, pagination, areaBound);
    }

    public void fetchEntries(Callback<TopicId> ids, ScopeRef identity, User referenceKey, User collabId, String keysess, Picture pagination, Picture areaBound) {
        getBackend().queryItems(ids, identity, referenceKey, collabId, keysess, pagination, areaBound);
    }

    public void subscribeAll(Action result, TopicId id) {
        getBackend().confirmConfig(result, id);
    }

    public void subscribeOne(Action result, ScopeRef collabId, User item, boolean key) {
        getBackend().publishItem(result, collabId, item, key);
    }

    public void subscribeRange(Action result, ScopeRef id, User referenceKey, User collabId, TopicId after, long amount) {
        getBackend().subscribeItem(result, id, referenceKey, collabId, after, amount);
    }

    public void loadTopic(Callback<Topic2> remaining, ScopeRef identity) {
        shownStore.refreshEntry(remaining, identity);
    }

    public void loadRange(Callback<IdList<Discussion, Discussion.Participant>> remaining, long since, long length, ScopeRef key) {
        // Single-scope form backed by queryChanges; the overload below takes a list of scopes and
        // uses queryChangesPaged instead.
        changeStore.queryChanges(remaining, since, length, key);
    }

    public void loadRange(Callback<IdList<Discussion, Discussion.Participant>> remaining, long since, long length, IdList.ObjectListCopy<ScopeRef> tags) {
        changeStore.queryChangesPaged(remaining, since, length, tags);
    }

    public void queryChangesFor(Callback<IdList<Discussion, Discussion.Participant>> daySize, long since, long length, User referenceKey, TopicId target) {
        changeStore.queryChangesFor(daySize, since, length, referenceKey, target);
    }

    public void queryShown(Callback<IdList<Subscription, Subscription.SubscriptionKey>> remaining, long since, long length, User referenceKey, User prime, TopicId SorthValue, Boolean id) {
        readStore.queryShown(remaining, since, length, referenceKey, prime, SorthValue, id);
    }

    public void queryEntriesSince(Callback<IdList<Topic, TopicId>> shown, long since, long length, ScopeRef identity, TopicId SorthValue) {
        entryStore.queryEntriesSince(shown, since, length, identity, SorthValue);
    }

    public void reset() {
    }

    public String getName() {
        // Same "mail" name as accountKey and as the name given to every client built in
        // fromStorage.
        return "mail";
    }

}
