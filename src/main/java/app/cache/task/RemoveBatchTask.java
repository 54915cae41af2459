package app.cache.task;

import app.pending.PendingHolder;
import app.render.task.Action;

/**
 * Drops the batch-removed items from the cache only after the server confirms removal.
 */
public class RemoveBatchTask extends Action.ThreadSafeAction {
  public final DocumentCache cache;
  public final PendingHolder[] tasks;
  public final Action callback;

  public RemoveBatchTask(DocumentCache cache, PendingHolder[] tasks, Action callback) {
    this.cache = cache;
    this.tasks = tasks;
    this.callback = callback;
  }

  public void handleDone() {
    for (int i = 0; i < tasks.length; ++i) {
      cache.entriesByKey.remove(tasks[i].getKey());
    }
    callback.onDone();
  }

  public void handleError(Exception ex) {
    callback.onError(ex);
  }
}
