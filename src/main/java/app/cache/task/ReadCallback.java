package app.cache.task;

import app.pending.PendingHolder;
import app.render.task.Action;
import app.render.task.Callback;

/**
 * Stores the fetched page text on the item before telling the caller the read finished.
 */
public class ReadCallback extends Callback.Adapter {
  public final DocumentCache cache;
  public final PendingHolder task;
  public final Action callback;

  public ReadCallback(DocumentCache cache, PendingHolder task, Action callback) {
    this.cache = cache;
    this.task = task;
    this.callback = callback;
  }

  public void onReadResult(String a) {
    task.setTag(a);
    callback.onDone();
  }

  public void onSuccess(Object a) {
    onReadResult((String) a);
  }

  public void onError(Exception ex) {
    callback.onError(ex);
  }
}
