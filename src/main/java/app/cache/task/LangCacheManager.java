package app.cache.task;

import app.api.docs.DiscoveryHolder;
import app.api.docs.RotaEntry;
import app.api.docs.ServiceType;
import app.cache.LruCache;
import app.chat.roster.UserManager;
import app.chat.sync.ChatManager;
import app.id.IdList;
import app.id.Pair;
import app.id.Stamp;
import app.pending.CargoId;
import app.pending.ItemRecord;
import app.pending.PendingEntry;
import app.pending.PendingTask;
import app.pending.Snapshot;
import app.locale.AppLocale;
import app.network.managers.CachingSource;
import app.render.task.Action;
import app.render.task.Callback;
import app.rpc.client.stub.RpcService;
import app.rpc.client.stub.ServiceClient;
import search.lookup.DomainLookup;
import search.lookup.DomainLookupClient;
import search.lookup.HelperLookup;
import search.lookup.HelperLookupClient;
import search.lookup.LocaleLookup;
import search.lookup.LocaleLookupClient;
import search.lookup.PhraseLookup;
import search.lookup.PhraseLookupClient;
import app.account.status.User;
import feed.news.NewsFeed;
import wall.cache.WallRepository;
import app.core.model.project.ProjectHandle;

/**
 * The caching source of the lang service.
 * @hide 
 */
public final class LangCacheManager extends CachingSource implements ProjectHandle {
	/**
	 * The file loading API.
	 */
	public DomainLookup fileStore;
	/**
	 * The snapshot loading API.
	 */
	public LocaleLookup memoryStore;
	/**
	 * The phrase loading API.
	 */
	public PhraseLookup indexStore;
	/**
	 * The helper loading API.
	 */
	public HelperLookup diskStore;
	/** 
	 * The news feed.
	 */
	public NewsFeed sourceCache;
	/** 
	 * The wall repository.
	 */
	public WallRepository<CargoId> requestQueue;
	/** 
	 * The chat manager.
	 */
	public ChatManager<CargoId> loadQueue;
	/** The cached sessions. */
	public LruCache<CargoId, LangSession> entries;
	/** The discovery lookup key. */
	public static final ServiceType LANG_KEY = new ServiceType("lang");
	/**
	 * Constructor.
	 * @param cms the CMS manager
	 * @param client the main client
	 * @param fileStore the file loading API
	 * @param memoryStore the snapshot loading API
	 * @param indexStore the phrase loading API
	 * @param diskStore the helper loading API
	 * @param sourceCache the news feed
	 * @param requestQueue the wall repository
	 * @param loadQueue the chat manager
	 */
	public LangCacheManager(
			UserManager cms,
			RpcService client,
			DomainLookup fileStore,
			LocaleLookup memoryStore,
			PhraseLookup indexStore,
			HelperLookup diskStore,
			NewsFeed sourceCache,
			WallRepository<CargoId> requestQueue,
			ChatManager<CargoId> loadQueue) {
		super(cms, client);
		this.fileStore = fileStore;
		this.memoryStore = memoryStore;
		this.indexStore = indexStore;
		this.diskStore = diskStore;
		this.sourceCache = sourceCache;
		this.requestQueue = requestQueue;
		this.loadQueue = loadQueue;
		// At most eight sessions stay cached, keyed by locale field; older ones are evicted by the
		// LRU cache.
		this.entries = new LruCache<>(8);
	}
	/**
	 * Create a concrete instance.
	 * @param <W> dummy
	 * @param cms the CMS manager.
	 * @param holder the discovery holder
	 * @return the caching source
	 */
	public static <W> LangCacheManager create(
			UserManager cms,
			DiscoveryHolder holder) {
		// The lang service entry is looked up from the current discovery snapshot, under the
		// "lang" key.
		return create0(cms,	holder.peekDiscovery().get(LANG_KEY));
	}
	/**
	 * Create a concrete instance.
	 * @param <W> dummy
	 * @param cms the CMS manager.
	 * @param rotaEntry the rotation entry
	 * @return the caching source
	 */
	public static <W> LangCacheManager create0(
			UserManager cms,
			RotaEntry rotaEntry) {
		// Every client is built from the same rotation entry, service name and salt, so they all
		// talk to the same lang deployment.
		return new LangCacheManager(
				cms,
				ServiceClient.create(rotaEntry, "lang", rotaEntry.getSalt(), cms),
				DomainLookupClient.create(rotaEntry, "lang", rotaEntry.getSalt(), cms),
				LocaleLookupClient.create(rotaEntry, "lang", rotaEntry.getSalt(), cms),
				PhraseLookupClient.create(rotaEntry, "lang", rotaEntry.getSalt(), cms),
				HelperLookupClient.create(rotaEntry, "lang", rotaEntry.getSalt(), cms),
				NewsFeed.create(cms, rotaEntry),
				WallRepository.create(cms, rotaEntry, "lang", CargoId.serializer),
				ChatManager.createChatFromSpec(cms, rotaEntry, "lang", CargoId.serializer));
	}
	/**
	 * @return the main API
	 */
	@Override
	public RpcService getBackend() {
		// The cast holds because the constructor always passes the RpcService to the superclass.
		return (RpcService)super.getBackend();
	}
	/**
	 * Return or create a locale session
	 * @param field the locale field
	 * @return the entry
	 */
	public LangSession getOrCreateSession(CargoId field) {
		// Lookup and insert are not synchronized, so this method expects callers on a single
		// thread.
		LangSession m = entries.get(field);
		if (m == null) {
			m = new LangSession(this, field);
			entries.put(field, m);
		}
		return m;
	}
	/**
	 * Load the text of an entry.
	 * @param callback the callback to handle the result
	 * @param id the entry id
	 */
	public void fetchText(
			Callback<String> callback,
			PendingEntry.PendingEntryId id) {
		getBackend().fetchText(callback, id);
	}
	/**
	 * Load the entries of a locale field.
	 * @param callback the callback to handle the result
	 * @param id the locale field
	 */
	public void fetchEntries(
			Callback<IdList<PendingEntry, PendingEntry.PendingEntryId>> callback,
			CargoId id) {
		getBackend().fetchEntries(callback, id);
	}
	/**
	 * Save a locale entry for the current user.
	 * @param callback the callback to handle the result
	 * @param id the text id
	 * @param change the flag passed to the backend
	 */
	public void storeEntry(
			Callback<User> callback,
			PendingEntry.PendingEntryId id,
			boolean change) {
		// The save is always made for the current user at the time of the call.
		getBackend().storeValue(callback, id, getUser(), change);
	}
	/**
	 * Send a {@code save} API call with the given id, user and locale.
	 * @param callback the callback to handle the result
	 * @param id the text id
	 * @param text the text data
	 */	
	public void writeEntry(
			Action callback,
			PendingEntry.PendingEntryId id,
			String text) {
		// The text is saved under the default locale resolved at call time, not under a locale
		// passed by the caller.
		AppLocale locale = AppLocale.resolveDefault();
		getBackend().writeEntry(callback, id, getUser(), text, locale);
	}
	/**
	 * Call the file loader of this instance.
	 * @param callback the callback to handle the file result
	 * @param stamp the file timestamp
	 * @param field the locale field
	 */
	public void lookupFile(
			Callback<ItemRecord> callback, 
			Stamp stamp,
			CargoId field) {
		// The stamp is passed through to the loader; a null stamp is passed during the first load
		// of a session.
		fileStore.lookupDomain(callback, stamp, field, false);
	}
	/**
	 * Call the snapshot loader of this instance.
	 * @param callback the callback to handle the result
	 * @param stamp the time stamp
	 * @param field the locale field
	 */
	public void loadSnapshots(
			Callback<IdList<Snapshot, Snapshot.SnapshotId>> callback, 
			Stamp stamp,
			CargoId field) {
		// The full range from 0 to Long.MAX_VALUE asks for every snapshot, not one page.
		memoryStore.lookupLocale(callback, 0, Long.MAX_VALUE, stamp, field, false);
	}
	/**
	 * Call the helper loader of this instance.
	 * @param callback the callback to handle the result
	 * @param stamp the time stamp
	 * @param field the locale field
	 * @param user the user
	 */
	public void lookupHelper(
			Callback<PendingTask> callback, 
			Stamp stamp, 
			CargoId field, 
			User user) {
		diskStore.lookupHelper(callback, stamp, field, user, false);
	}
	/**
	 * @return the local repository name
	 */
	public String getName() {
		return "lang";
	}
	/**
	 * Update a set of pages.
	 * @param callback the callback to handle the result
	 * @param ids the set of ids
	 */
	public void updatePages(
			Action callback, 
			Pair<PendingEntry.PendingEntryId, String>... ids) {
		getBackend().updatePages(callback, ids);
	}
	/**
	 * Batch update a set of pages.
	 * @param callback the callback to handle the result
	 * @param ids the set of ids
	 */
	public void updatePagesBatch(
			Action callback, 
			Pair<PendingEntry.PendingEntryId, String>... ids) {
		getBackend().updatePagesBatch(callback, ids);
	}
	/**
	 * Load the named translation.
	 * @param callback the callback to handle the named translation
	 * @param field the locale field
	 * @param locale the locale name
	 */
	public void fetchNamedValue(
			Callback<String> callback,
			CargoId field, AppLocale locale) {
		getBackend().fetchNamedValue(callback, field, locale);
	}
	/**
	 * Batch save of named translations.
	 * @param callback the callback to handle the save result
	 * @param field the locale field
	 * @param locales the locales
	 */
	public void flushBatch(
			Action callback, 
			CargoId field, AppLocale... locales) {
		getBackend().flushBatch(callback, field, locales);
	}
	/**
	 * Save a single named field.
	 * @param callback the callback to handle the save result
	 * @param field the locale field
	 * @param locale the locale name
	 * @param value the text value
	 */
	public void putNamed(
			Action callback, 
			CargoId field, AppLocale locale, 
			String value) {
		getBackend().putNamed(callback, field, locale, value);
	}
	/**
	 * Send delete request for the given locale and field.
	 * @param callback the callback to handle the deletion
	 * @param field the locale field
	 * @param locale the locale to delete
	 */
	public void dropPage(
			Action callback, 
			CargoId field, AppLocale locale) {
		// The page to drop is addressed by the pair of field and locale as one snapshot id.
		getBackend().dropPage(callback, new Snapshot.SnapshotId(field, locale));
	}
	/**
	 * Does nothing.
	 */
	public void release() {
	}
	/**
	 * Request the load of the phrases of a locale.
	 * @param callback the callback to handle the result
	 * @param stamp the stamp
	 * @param field the locale field
	 * @param locale the locale name
	 */
	public void lookupPhrases(
			Callback<IdList<PendingEntry, PendingEntry.PendingEntryId>> callback, 
			Stamp stamp, 
			CargoId field, 
			AppLocale locale) {
		// Like the snapshot load, this asks for the whole range of phrases for the one locale.
		indexStore.lookupPhrase(callback, 0, Long.MAX_VALUE, stamp, 
				new Snapshot.SnapshotId(field, locale), 
				false);
	}
	/**
	 * Remove a user entry.
	 * @param callback the callback
	 * @param field the locale field
	 * @param user the owner user
	 * @param allChanges the flag passed to the backend
	 */
	public void removeUserEntry(Action callback, CargoId field, User user,
			boolean allChanges) {
		getBackend().removeEntry(callback, field, user, allChanges);
	}

	/** The repository the project's entries come from: the lang service's wall repository. */
	@Override
	public Object getRepository() {
		return requestQueue;
	}
}
