package app.cache.task;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.pending.PendingHolder;
import app.logging.Logs;
import app.network.managers.CachingSource;
import app.render.task.Callback;

/**
 * Records when a lock attempt ended and, if the lock holder is the current account, marks the item
 * as held by it.
 */
public class LockCallback extends Callback.Adapter {
  public final DocumentCache cache;
  public final PendingHolder task;

  public LockCallback(DocumentCache cache, PendingHolder task) {
    this.cache = cache;
    this.task = task;
  }

  public void onLockAcquired(User lock) {
    cache.lastLockTime = DateFormatter.now();
    if (((CachingSource) cache.getSource()).getUser() != null
        && ((CachingSource) cache.getSource()).getUser().equals(lock)) {
      task.setFallbackLocale(lock);
      task.setLockTime(DateFormatter.now());
    }
  }

  public void onSuccess(Object a) {
    onLockAcquired((User) a);
  }

  public void onError(Exception ex) {
    Logs.error("Error retrieving lock.", ex);
    // Setting the time on failure also resets the Long.MAX_VALUE marker that activate uses while a
    // request is in flight.
    cache.lastLockTime = DateFormatter.now();
  }
}
