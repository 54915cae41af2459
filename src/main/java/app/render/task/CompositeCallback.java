package app.render.task;

/**
 * Class that may be used to issue a single callback that is replaced by
 * several other callbacks.
 * Invocations will work like "broadcast", i.e., the same invocations will be made on all
 * the callbacks that replace the single one.
 */
public final class CompositeCallback<T> extends Callback<T> {
  /**
   * The array is kept as passed, so later changes to it change who gets notified.
   */
  public final Callback<T>[] callbacks;
  
  public CompositeCallback(Callback<T>... callbacks) {
    this.callbacks = callbacks;
  }
  
  
  @Override
  public void onProgress(float percentDone) {
    for (int i = 0; i < callbacks.length; i++) {
      callbacks[i].onProgress(percentDone);
    }
  }
  
  @Override
  public void onSuccess(T value) {
    for (int i = 0; i < callbacks.length; i++) {
      // Called in array order; an exception from one callback stops delivery to the ones after it.
      callbacks[i].onSuccess(value);
    }
  }
  
  @Override
  public void onError(Exception err) {
    for (int i = 0; i < callbacks.length; i++) {
      callbacks[i].onError(err);
    }
  }
}
