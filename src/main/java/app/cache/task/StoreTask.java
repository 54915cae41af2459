package app.cache.task;

import app.pending.PendingHolder;
import app.network.managers.CachingSource;
import app.render.task.Action;

/**
 * After a successful save, records the saved content and marks the saving account on the item.
 */
public class StoreTask extends Action.ThreadSafeAction {
  public final DocumentCache cache;
  public final PendingHolder task;
  public final String key;
  public final Action callback;

  public StoreTask(DocumentCache cache, PendingHolder task, String key, Action callback) {
    this.cache = cache;
    this.task = task;
    this.key = key;
    this.callback = callback;
  }

  public void handleDone() {
    task.setPendVal(key);
    task.setFallbackLocale(
        ((CachingSource) cache.getSource()).getUser());
    callback.onDone();
  }

  public void handleError(Exception ex) {
    callback.onError(ex);
  }
}
