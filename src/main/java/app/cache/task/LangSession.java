package app.cache.task;

import app.account.status.User;
import app.cache.StringMap;
import app.clock.sync.DateFormatter;
import app.glyph.error.RecoverableError;
import app.id.Stamp;
import app.pending.CargoId;
import app.pending.ItemRecord;
import app.pending.PendingHandle;
import app.pending.PendingTask;
import app.pending.Snapshot;
import app.loader2.Loader2;
import app.locale.AppLocale;
import app.network.managers.DelegatingSource;
import app.render.task.Action;
import app.render.task.Callback;
import app.render.task.RenderThreadGuard;

import app.ui.TranslationStats;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Merges the data of one locale field from the file, helper and snapshot
 * loaders. Resets its data when the current user changes.
 * @hide 
 */
public class LangSession extends DelegatingSource {
	/**
	 * The comparator for the locales.
	 */
	public static final Comparator<AppLocale> LOCALE_COMPARATOR =
			new LocaleComparator();
	/**
	 * The locale field identifying this session.
	 */
	public CargoId locale;
	/**
	 * The file result.
	 */
	public ItemRecord primaryResult = null;
	/**
	 * The helper result.
	 */
	public PendingTask fileResult = null;
	/**
	 * The snapshot without a source locale.
	 */
	public Snapshot pendingResult = null;
	/**
	 * The entries by locale.
	 */
	public StringMap<AppLocale, PendingHandle> responseCache = 
			new StringMap<AppLocale, PendingHandle>(128);
	/**
	 * The timestamp of the file result.
	 */
	public Stamp firstResult = null;
	/**
	 * The timestamp of the helper result.
	 */
	public Stamp secondResult = null;
	/**
	 * The latest snapshot timestamp.
	 */
	public Stamp thirdResult = null;
	/**
	 * The waiting listeners, null when no load runs.
	 */
	public List<Action> listeners;
	/**
	 * The locking object.
	 */
	public final Object lock = new Object();
	/**
	 * The last update time.
	 */
	public long lastUpdate;
	/**
	 * Did the last load fail?
	 */
	public boolean loading;
	/**
	 * The user of the loaded data.
	 */
	public User config = null;
	
	/**
	 * Constructor.
	 * @param callback the lang callback source
	 * @param field the locale field
	 */
	public LangSession(LangCacheManager callback, CargoId field) {
		super(callback);
		locale = field;
		
		firstResult = null;
		secondResult = null;
		thirdResult = null;
		responseCache.clear();
		pendingResult = null;
		fileResult = null;
		primaryResult = null;
		
		// Long.MIN_VALUE makes the first refresh treat the session as expired.
		lastUpdate = Long.MIN_VALUE;
		loading = false;
	}
	/**
	 * @return the helper result, null if not available
	 */
	public PendingTask getFileResultChecked() {
		RenderThreadGuard.check();
		return fileResult;
	}
	/**
	 * @return the number of items currently cached
	 */
	public long getCacheSize() {
		RenderThreadGuard.check();
		return responseCache.size();
	}
	/**
	 * @return the sum of the entries' current times
	 */
	public long getTotalCost() {
		RenderThreadGuard.check();
		long total = 0;
		// Every entry in the cache counts toward the total, in index order.
		for (int i = 0; i < getCacheSize(); i++) {
			total += getEntry(i).getCurrentTime();
		}
		return total;
	}
	/**
	 * @return check if the file result is defined
	 */
	public boolean hasPrimaryResult() {
		RenderThreadGuard.check();
		return primaryResult != null;
	}
	/**
	 * Begin loading the default locale
	 * @param callback the callback
	 */
	public void loadDefault(
			Callback<DocumentCache> callback) {
		loadLocale(callback, null);
	}
	/**
	 * Begin loading the helper result for a user
	 * @param callback the callback
	 * @param config the user
	 */
	public void loadWithConfig(
			Callback<PendingTask> callback,
			User config) {
		getSource().lookupHelper(callback, null, locale, config);
	}
	/**
	 * Begin loading the local locale
	 * @param callback the callback
	 * @param locale the locale to load
	 */
	public void loadLocale(
			Callback<DocumentCache> callback,
			AppLocale locale) {
		RenderThreadGuard.check();
		// A non-null locale must already be cached; null means the default locale and always
		// loads.
		if (locale != null && !responseCache.containsKey(locale)) {
			callback.onError(new RecoverableError(
					"LocaleXDoesNotExist[i18n]: Locale \"{0}\" does not exist.", locale));
		} else {
			DocumentCache cv = new DocumentCache(this, locale);
			cv.requestLoad(new LoadCallback(this, callback, cv));
		}
	}
	@Override
	public LangCacheManager getSource() {
		return (LangCacheManager)super.getSource();
	}
	/**
	 * Add a listener for this session. If no listener is active, start downloading.
	 * @param callback the callback to add
	 */
	public void addListener(Action callback) {
		RenderThreadGuard.check();
		boolean shouldListen = false;
		synchronized (lock) {
			boolean shouldSetup = false;
			// Only the first listener starts a load; later ones wait in the list until
			// BatchCompletion runs them.
			if (listeners == null) {
				listeners = new ArrayList<Action>(2);
				shouldSetup = true;
			}
			listeners.add(callback);
			if (shouldSetup) {
				shouldListen = true;
			}
		}
		if (shouldListen) {
			
			// The user is fixed at the first load and changes only through refresh.
			if (config == null) {
				config = getSource().getUser();
			}

			Loader2.ResultHolder c1 = new Loader2.ResultHolder();
			Loader2.ResultHolder c2 = new Loader2.ResultHolder();
			Loader2.ResultHolder c3 = new Loader2.ResultHolder();
			
			Loader2.RootLoader root = Loader2.RootLoader.createRoot();
			getSource().lookupFile(root.toValueFuture(c1), firstResult, locale);

			// Without a user, the helper load is skipped and its result stays empty.
			if (config != null) {
				getSource().lookupHelper(root.toValueFuture(c2), secondResult, locale, config);
			}
			
			getSource().loadSnapshots(root.toValueFuture(c3), thirdResult, locale);
			
			root.attachCallDone(new BatchCompletion(this, c1, c2, c3));
		}
	}
	/**
	 * @return the current file result
	 */
	public ItemRecord getPrimaryResultNow() {
		RenderThreadGuard.check();
		return primaryResult;
	}
	/**
	 * Record refresh.
	 * @param forced if true, uses the longer interval
	 */
	public void refresh(boolean forced) {
		RenderThreadGuard.check();

		boolean doit = false;
		synchronized (lock) {
			// No refresh is decided while a load is running.
			if (listeners == null) {
				User pc = getSource().getUser();
				
				// A new user drops all cached data, so nothing from the old user is shown.
				if (pc == null ? config != null : !pc.equals(config)) {
					config = pc;
					
					firstResult = null;
					secondResult = null;
					thirdResult = null;
					responseCache.clear();
					pendingResult = null;
					fileResult = null;
					primaryResult = null;
					
					lastUpdate = Long.MIN_VALUE;
					loading = false;
				}
				
				// For example, a failed unforced load is retried only after 15 seconds plus 60
				// seconds.
				boolean isTimeout = lastUpdate < DateFormatter.now() 
						// regular interval
						- (forced ? 20 * 60 * 1000 : 15 * 1000) 
						// repeated error
						- (loading ? 60 * 1000 : 0);
				// A session with no file result reloads after a minute, even inside the regular
				// interval.
				boolean emptySession = lastUpdate < DateFormatter.now() - 60 * 1000
						&& (primaryResult == null ? true : false);
				
				if ((isTimeout || emptySession)) {
					doit = true;
				}
			}
		}
		if (doit) {
			// The empty action only starts the load; nothing waits for it.
			addListener(Action.EMPTY);
		}
	}
	/**
	 * Get the locale loaded previously.
	 * @param locale the locale
	 * @return the entry
	 */
	public PendingHandle getEntryFor(AppLocale locale) {
		RenderThreadGuard.check();
		return responseCache.get(locale);
	}
	/**
	 * Obtain a value from the locale field.
	 * @param callback the callback
	 * @param locale the locale
	 */
	public void loadLocalized(Callback<String> callback, AppLocale locale) {
		getSource().fetchNamedValue(callback, this.locale, locale);
	}
	/**
	 * Save a single locale.
	 * @param callback the callback
	 * @param text the text value
	 * @param locale the locale
	 */
	public void putLocalized(Action callback, String text, AppLocale locale) {
		RenderThreadGuard.check();
		getSource().putNamed(
				new ListenerForwarder(callback), this.locale, locale, text);
	}
	/**
	 * Save parts of a translation fields.
	 * @param callback the callback
	 * @param locales the locales
	 */
	public void flushLocales(
			Action callback, 
			AppLocale... locales) {
		RenderThreadGuard.check();
		getSource().flushBatch(new ListenerForwarder(callback), this.locale, locales);
	}
	/**
	 * Remove a locale from this locale field.
	 * @param callback the callback
	 * @param locale the remove locale
	 */
	public void dropLocale(
			Action callback, 
			AppLocale locale) {
		RenderThreadGuard.check();
		getSource().dropPage(new LocaleLoadCallback(
				this, locale, callback), this.locale, locale);
	}
	/**
	 * Remove the user entry for this locale field.
	 * @param callback the callback
	 * @param user the user to remove
	 * @param ignore the flag passed to the backend
	 */
	public void removeUserEntry(
			Action callback,
			User user,
			boolean ignore) {
		getSource().removeUserEntry(callback, locale, user, ignore);
	}
	/**
	 * Returns the entry at an index.
	 * @param index the index
	 * @return the entry
	 */
	public PendingHandle getEntry(long index) {
		RenderThreadGuard.check();
		// The index is narrowed to int, so it must be below the cache size.
		return responseCache.get((int)index);
	}
	/**
	 * Its per-locale counts (ProgressScreen reads them only for a determinate badge, which no
	 * caller asks for; nothing fills them) and whether it is shown.
	 */
	public final Map<AppLocale, TranslationStats> stats = new HashMap<>();
	public boolean watched;

	/** The project the set belongs to: the lang service's cache that made it. */
	public Object getOwner() {
		return delegate;
	}

	/** The pending change count: the sum of the locales' current times (getTotalCost). */
	public long getPendingCount() {
		return getTotalCost();
	}

	/** The pending change count as TotalCostLabel reads it. */
	public Status getStatus() {
		return new Status(getTotalCost());
	}

	/** A count of pending changes. */
	public static final class Status {
		public final long count;

		public Status(long count) {
			this.count = count;
		}

		public long getCount() {
			return count;
		}
	}

	public TranslationStats getStats(AppLocale locale) {
		return stats.get(locale);
	}

	public void setWatched(boolean watched) {
		this.watched = watched;
	}
	/**
	 * On success, reloads the session before notifying the delegate;
	 * forwards errors to the delegate.
	 * @hide 
	 */
	final class ListenerForwarder extends Action.ThreadSafeAction {
		/** The delegate action. */
		public Action delegate;
		/**
		 * Constructor.
		 * @param delegate the delegate
		 */
		public ListenerForwarder(Action delegate) {
			this.delegate = delegate;
		}
		/**
		 * @return the session of this forwarder
		 */
		LangSession getOwner() {
			return LangSession.this;
		}

		@Override
		public void handleDone() {
			addListener(new RetryCallback(this));
		}

		@Override
		public void handleError(Exception ex) {
			delegate.onError(ex);
		}
	}
}
