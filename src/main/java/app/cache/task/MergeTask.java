package app.cache.task;

import app.clock.sync.DateFormatter;
import app.pending.PendingEntry;
import app.pending.PendingHolder;
import app.id.IdList;
import app.id.Stamp;
import app.loader2.Loader2;
import app.render.task.Action;

import java.util.List;

public class MergeTask extends Action.ThreadSafeAction {
  public final DocumentCache cache;
  public final Loader2.ResultHolder<IdList<PendingEntry, PendingEntry.PendingEntryId>> newItems;
  public final Loader2.ResultHolder<IdList<PendingEntry, PendingEntry.PendingEntryId>> oldItems;

  public MergeTask(DocumentCache cache, Loader2.ResultHolder<IdList<PendingEntry, PendingEntry.PendingEntryId>> nl,
      Loader2.ResultHolder<IdList<PendingEntry, PendingEntry.PendingEntryId>> ol) {
    this.cache = cache;
    newItems = nl;
    oldItems = ol;
  }

  /**
   * Merges fetched entries into the cache, then advances the session stamp and releases every
   * queued load callback.
   */
  public void handleDone() {
    for (int i = 0; i < newItems.value.size(); ++i) {
      PendingEntry entry = newItems.value.get(i);
      // Entries are matched by label, so a repeated label updates the existing entry in place
      // instead of adding a second one.
      PendingEntry old = cache.pagesByUrl.get(entry.getLabel());
      if (old == null) {
        cache.pagesByUrl.put(entry.getLabel(), entry);
        if (cache.owner != null) cache.entriesByKey.put(
            new PendingEntry.PendingEntryId(entry.getOwner(), cache.owner, entry.getLabel()),
            PendingHolder.create(entry, cache.owner));
      } else old.copyFrom(entry);
    }
    // oldItems stays null when no full list was requested, which happens with no owner and a
    // non-empty cache.
    if (oldItems.value != null) {
      for (int i = 0; i < oldItems.value.size(); ++i) {
        PendingEntry entry = oldItems.value.get(i);
        PendingHolder page = cache.entriesByKey.get(entry.id());
        // An entry with an unseen id gets a holder built from the page with the same label, keyed
        // by that id's source.
        if (page == null) cache.entriesByKey.put(entry.id(), page =
            PendingHolder.create(cache.pagesByUrl.get(entry.getLabel()), entry.id().getSource()));
        page.setResolved(entry);
      }
    }
    // Sorting keeps entriesByKey ordered by label, so positional lookup through getEntry stays
    // stable.
    cache.entriesByKey.sort(DocumentCache.KEY_COMPARATOR);
    // session ends up as the latest range stamp across both lists, so the next fetch resumes from
    // there.
    for (int i = 0; i < newItems.value.size(); ++i) {
      Stamp stamp = newItems.value.get(i).getRange();
      if (cache.session == null || cache.session.isBefore(stamp)) cache.session = stamp;
    }
    if (oldItems.value != null) {
      for (int i = 0; i < oldItems.value.size(); ++i) {
        Stamp stamp = oldItems.value.get(i).getRange();
        if (cache.session == null || cache.session.isBefore(stamp)) cache.session = stamp;
      }
    }
    List<Action> callbacks;
    // Callbacks are taken and cleared under the lock, so a requestLoad racing with this starts a
    // new load instead of joining a finished one.
    synchronized (cache.lock) {
      callbacks = cache.pendingCallbacks;
      cache.pendingCallbacks = null;
      cache.lastSyncTime = DateFormatter.now();
      cache.retryMode = false;
    }
    if (callbacks != null) {
      for (int i = 0; i < callbacks.size(); ++i) callbacks.get(i).onDone();
    }
  }

  public void handleError(Exception ex) {
    List<Action> callbacks;
    synchronized (cache.lock) {
      callbacks = cache.pendingCallbacks;
      cache.pendingCallbacks = null;
      cache.lastSyncTime = DateFormatter.now();
      // retryMode lengthens the refresh interval by 20 seconds after a failure.
      cache.retryMode = true;
    }
    if (callbacks != null) {
      for (int i = 0; i < callbacks.size(); ++i) callbacks.get(i).onError(ex);
    }
  }
}
