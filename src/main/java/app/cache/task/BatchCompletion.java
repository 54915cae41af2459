package app.cache.task;

import app.id.IdList;
import app.id.Stamp;
import app.pending.ItemRecord;
import app.pending.PendingHandle;
import app.pending.PendingTask;
import app.pending.Snapshot;
import app.loader2.Loader2;
import app.render.task.Action;
import app.clock.sync.DateFormatter;

import java.util.List;

/**
 * Called when the file, helper and snapshot loads complete.
 * Merges the results into the session and notifies the waiting listeners.
 */
public class BatchCompletion extends Action.ThreadSafeAction {
	/** The owner session. */
	public final LangSession owner;
	/** The file loader result. */
	public final Loader2.ResultHolder currentResult;
	/** The helper loader result. */
	public final Loader2.ResultHolder fileResult;
	/** The snapshot loader result. */
	public final Loader2.ResultHolder historyResult;

	/**
	 * Constructor.
	 * @param owner the user session
	 * @param l the file result
	 * @param c the helper result
	 * @param h the snapshot result
	 */
	public BatchCompletion(LangSession owner, 
			Loader2.ResultHolder l, Loader2.ResultHolder c, Loader2.ResultHolder h) {
		super();
		this.owner = owner;
		this.currentResult = l;
		this.fileResult = c;
		this.historyResult = h;
	}

	@Override
	public void handleDone() {
		// A null result keeps the previous file result instead of clearing it.
		if (currentResult.value != null) {
			owner.primaryResult = (ItemRecord) currentResult.value;
		}
		if (fileResult.value != null) {
			owner.fileResult = (PendingTask) fileResult.value;
		} else 
		if (owner.fileResult == null) {
			// When no helper result arrived and none was kept, an empty one is made for the
			// session user so later readers never get null.
			owner.fileResult = PendingTask.create(
					owner.locale, 
					owner.config, DateFormatter.currentStamp());
		}
		if (owner.pendingResult == null) {
			owner.pendingResult = Snapshot.create(
					owner.locale, 
					null, DateFormatter.currentStamp());
		}
		// Snapshots without a source are merged first, so the base snapshot exists before the
		// per-locale handles are built from it.
		for (int i = 0; i < ((IdList) historyResult.value).size(); i++) {
			Snapshot h = (Snapshot) ((IdList) historyResult.value).get(i);
			if (h.getSource() == null) {
				owner.pendingResult.copyFrom(h);
			}
		}
		
		for (int i = 0; i < ((IdList) historyResult.value).size(); i++) {
			Snapshot h = (Snapshot) ((IdList) historyResult.value).get(i);
			if (h.getSource() != null) {
				PendingHandle tv = owner.responseCache.get(h.getSource());
				if (tv == null) {
					// New handles are based on the merged base snapshot.
					tv = PendingHandle.create(owner.pendingResult);
					owner.responseCache.put(h.getSource(), tv);
				}
				tv.setCurrent(h);
			}
		}
		// sort the cache by the locale
		owner.responseCache.sort(LangSession.LOCALE_COMPARATOR);
		
		// The stored timestamps only move forward; they are passed back as stamps on the next
		// load.
		if (owner.firstResult == null
				|| owner.firstResult.isBefore(
						owner.primaryResult.getTimestamp())) {
			if (owner.primaryResult != null) {
				owner.firstResult = owner.primaryResult.getTimestamp();
			}
		}
		if (owner.secondResult == null
				|| owner.secondResult.isBefore(
						owner.fileResult.getTimestamp())) {
			if (owner.fileResult != null) {
				owner.secondResult = owner.fileResult.getTimestamp();
			}
		}
		
		// find maximum timestamps
		for (int i = 0; i < ((IdList) historyResult.value).size(); i++) {
			Stamp s = ((Snapshot) ((IdList) historyResult.value).get(i)).getTimestamp();
			if (owner.thirdResult == null || owner.thirdResult.isBefore(s)) {
				owner.thirdResult = s;
			}
		}
		
		
		// The list is taken and cleared under the lock, but the listeners are called outside it,
		// so a listener may start a new load without deadlock.
		List<Action> ll;
		synchronized (owner.lock) {
			ll = owner.listeners;
			owner.listeners = null;
			owner.lastUpdate = DateFormatter.now();
			owner.loading = false;
		}

		if (ll != null) {
			// resume listeners
			for (int i = 0; i < ll.size(); i++) {
				ll.get(i).onDone();
			}
		}
	}

	@Override
	public void handleError(Exception ex) {
		List<Action> ll;
		synchronized (owner.lock) {
			ll = owner.listeners;
			owner.listeners = null;
			owner.lastUpdate = DateFormatter.now();
			// Here the flag records that the load failed, and refresh then waits an extra minute
			// before retrying.
			owner.loading = true;
		}

		if (ll != null) {
			// resume listeners
			for (int i = 0; i < ll.size(); i++) {
				ll.get(i).onError(ex);
			}
		}
	}
}
