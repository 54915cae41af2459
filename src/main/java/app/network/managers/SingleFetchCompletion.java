package app.network.managers;

import app.id.Pair;
import app.loader2.Loader2;
import app.render.task.Action;
import app.render.task.Callback;

/**
 * Fires once both loads attached to the root loader finish, pairing the first result with the
 * second. Any error is passed through as-is.
 */
public class SingleFetchCompletion extends Action {
  public final CachingSource owner;
  
  public final Callback callback;
  
  public final Loader2.ResultHolder firstResult;
  
  public final Loader2.ResultHolder secondResult;
  
  public SingleFetchCompletion(CachingSource owner, Callback callback, Loader2.ResultHolder firstResult, Loader2.ResultHolder secondResult) {
    this.owner = owner;
    this.callback = callback;
    this.firstResult = firstResult;
    this.secondResult = secondResult;
  }
  
  @Override
  public void onDone() {
    this.callback.onSuccess(new Pair(this.firstResult.value, this.secondResult.value));
  }
  
  @Override
  public void onError(Exception ie) {
    this.callback.onError(ie);
  }
}
