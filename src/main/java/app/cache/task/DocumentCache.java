package app.cache.task;

import app.cache.StringMap;
import app.clock.sync.DateFormatter;
import app.pending.ItemRecord;
import app.pending.PendingEntry;
import app.pending.PendingEntry.PendingEntryId;
import app.pending.PendingHandle;
import app.pending.PendingHolder;
import app.pending.PendingTask;
import app.glyph.error.RecoverableError;
import app.id.IdList;
import app.id.Pair;
import app.id.Stamp;
import app.loader2.Loader2;
import app.locale.AppLocale;
import app.network.managers.CachingSource;
import app.network.managers.DelegatingSource;
import app.render.task.Action;
import app.render.task.RenderThreadGuard;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Client-side cache of pages and pending entries for one session, optionally limited to a single
 * owner.
 */
public class DocumentCache extends DelegatingSource {
  public static final Comparator<PendingEntryId> KEY_COMPARATOR = new KeyComparator();
  public LangSession context;
  public boolean retryMode;
  public AppLocale owner;
  public StringMap<String, PendingEntry> pagesByUrl = new StringMap<String, PendingEntry>(10000);
  public StringMap<PendingEntryId, PendingHolder> entriesByKey = new StringMap<PendingEntryId, PendingHolder>(10000);
  public Stamp session = null;
  public final Object lock = new Object();
  public List<Action> pendingCallbacks;
  public PendingHolder activeItem = null;
  /**
   * Long.MIN_VALUE means no lock attempt yet, so the first activate always requests a lock.
   */
  public long lastLockTime = Long.MIN_VALUE;
  public long lastSyncTime = Long.MIN_VALUE;

  public DocumentCache(LangSession context, AppLocale owner) {
    super(context.getSource());
    this.context = context;
    this.owner = owner;
    pagesByUrl.clear();
    entriesByKey.clear();
    session = null;
    lastSyncTime = Long.MIN_VALUE;
    retryMode = false;
  }

  public LangSession getContext() {
    return context;
  }

  public ItemRecord getStorage() {
    return getContext().getPrimaryResultNow();
  }

  public PendingTask getIndex() {
    return getContext().getFileResultChecked();
  }

  public PendingHandle getAccountEntry() {
    return owner == null ? null : getContext().getEntryFor(owner);
  }

  // The translator's task on the file (getIndex), which holds root's ban: the panel's banned state reads it.
  public PendingTask getProfile() {
    return getIndex();
  }

  public long getEntryCount() {
    RenderThreadGuard.check();
    return entriesByKey.size();
  }

  public boolean isConnected() {
    RenderThreadGuard.check();
    return getContext().hasPrimaryResult();
  }

  @Override
  public LangCacheManager getSource() {
    return (LangCacheManager) super.getSource();
  }

  /**
   * Queues the callback and starts one fetch only if none is running; later callers join the same
   * pending list.
   */
  public void requestLoad(Action callback) {
    RenderThreadGuard.check();
    // Fails early when the session has no primary or file result, since both fetches need the
    // primary id.
    if (context.getPrimaryResultNow() == null || context.getFileResultChecked() == null) {
      callback.onError(new RecoverableError("Domain is 'null' (maybe different login)."));
      return;
    }
    boolean isHead = false;
    synchronized (lock) {
      List<Action> callbacks = pendingCallbacks;
      if (callbacks == null) {
        // Only the caller that creates the callback list starts the network fetch.
        isHead = true;
        callbacks = new ArrayList<Action>(2);
      }
      callbacks.add(callback);
      pendingCallbacks = callbacks;
    }
    if (isHead) {
      Loader2.ResultHolder<IdList<PendingEntry, PendingEntry.PendingEntryId>> newItems = new Loader2.ResultHolder<IdList<PendingEntry, PendingEntry.PendingEntryId>>();
      Loader2.ResultHolder<IdList<PendingEntry, PendingEntry.PendingEntryId>> oldItems = new Loader2.ResultHolder<IdList<PendingEntry, PendingEntry.PendingEntryId>>();
      Loader2.RootLoader root = Loader2.RootLoader.createRoot();
      getSource().lookupPhrases(root.toValueFuture(newItems),
          session,
          context.getPrimaryResultNow().id(), null);
      if (owner == null) {
        // Without an owner the full item list is only fetched while nothing is cached yet
        if (entriesByKey.size() <= 0) {
          getSource().fetchEntries(root.toValueFuture(oldItems),
              context.getPrimaryResultNow().id());
        }
      } else {
        // With an owner, entries are fetched incrementally from the current session stamp on every
        // load.
        getSource().lookupPhrases(root.toValueFuture(oldItems),
            session,
            context.getPrimaryResultNow().id(), owner);
      }
      root.attachCallDone(new MergeTask(this, newItems, oldItems));
    }
  }

  /**
   * The id is a position in the label-sorted entriesByKey, not a stored key, and is truncated to
   * int.
   */
  public PendingHolder getEntry(long id) {
    RenderThreadGuard.check();
    return entriesByKey.valueAt((int) id);
  }

  /**
   * Only allowed without an owner; every item is sent with its current pending value.
   */
  public void deleteEntries(Action callback, PendingHolder... items) {
    if (owner != null) {
      callback.onError(new RecoverableError("Not in admin mode!"));
      return;
    }
    Pair[] keys = new Pair[items.length];
    for (int i = 0; i < items.length; ++i) {
      keys[i] = new Pair(items[i].getKey(), items[i].getPendVal());
    }
    getSource().updatePagesBatch(new RemoveBatchTask(this, items, callback), keys);
  }

  public void refresh(boolean forceFlag) {
    RenderThreadGuard.check();
    context.refresh(forceFlag);
    boolean shouldRefresh = false;
    synchronized (lock) {
      List<Action> callbacks = pendingCallbacks;
      if (callbacks == null) {
        // Minimum age of the last sync: 10 s normally, 300 s when forced, plus 20 s in retry mode;
        // for example a forced retry waits 320 s.
        long refreshInterval = (forceFlag ? 300000L : 10000L) + (retryMode ? 20000L : 0L);
        // No reload is scheduled while a load is still pending.
        shouldRefresh = lastSyncTime < DateFormatter.now() - refreshInterval;
      }
    }
    if (shouldRefresh) {
      requestLoad(Action.EMPTY);
    }
  }

  public PendingHolder findEntry(String url) {
    RenderThreadGuard.check();
    // Lookups by URL need an owner, because the key includes it.
    return owner == null || getStorage() == null ? null : entriesByKey.get(
        new PendingEntryId(getStorage().id(), owner,
            url));
  }

  public void activate(PendingHolder item) {
    RenderThreadGuard.check();
    // Switching items clears the throttle so the new item can request a lock immediately.
    if (activeItem != item) {
      lastLockTime = Long.MIN_VALUE;
    }
    activeItem = item;
    if (item != null) {
      // Items neither recent nor holding a pending value may be locked regardless of who last held
      // them.
      boolean othersAllowed = !item.isRecent() && !item.hasPendVal();
      if ((othersAllowed || item.getFallbackLocale() == null ||
          item.getFallbackLocale().equals(
              ((CachingSource) getSource()).getUser())) &&
          lastLockTime < DateFormatter.now() - 5000L) {
        // Blocks further requests until LockCallback sets the real time.
        lastLockTime = Long.MAX_VALUE;
        getSource().storeEntry(new LockCallback(
            this, item), item.getKey(), true);
      }
    }
  }

  public void readPage(Action callback, PendingHolder item) {
    getSource().fetchText(
        new ReadCallback(this, item, callback),
        item.getKey());
  }

  public void savePage(Action callback, PendingHolder item, String content) {
    getSource().writeEntry(
        new StoreTask(this, item, content, callback),
        item.getKey(), content);
  }

  /**
   * Same admin-only rule as deleteEntries, but each key goes through the single-update call.
   */
  public void removeEntries(Action callback, PendingHolder... items) {
    if (owner != null) {
      callback.onError(new RecoverableError("Not in admin mode!"));
      return;
    }
    Pair[] keys = new Pair[items.length];
    for (int i = 0; i < items.length; ++i) {
      keys[i] = new Pair(items[i].getKey(), items[i].getPendVal());
    }
    getSource().updatePages(new RemoveTask(this, items, callback), keys);
  }
}
