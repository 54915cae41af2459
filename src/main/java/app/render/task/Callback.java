package app.render.task;

import app.nav.AppContext;

/**
 * A callback that is notified about the progress and the outcome of an operation: progress
 * updates (via <code>onProgress()</code>) are followed either by a call to
 * <code>onSuccess()</code> with the result or by a call to <code>onError()</code>.
 */
public abstract class Callback<T> implements Listener {
  /**
   * Abstract base class for callbacks that may be invoked from any thread. Extending classes
   * need only implement the <code>handleXXX</code> methods that will be invoked on the render
   * thread.
   */
  public static abstract class ThreadSafeCallback<T> extends Callback<T> {
    /** {@inheritDoc} */
    @Override
    public final void onProgress(float percentDone) {
      // The callback may be called from any thread; only the render thread runs the handler
      // directly, others post a task so the handler still runs there.
      if (AppContext.get().isRenderThread()) {
        handleProgress(percentDone);
      } else {
        // The progress value is captured in the task because the handler runs later, after this
        // call returns.
        AppContext.get().post(new FloatTask(this, percentDone));
      }
    }
    
    /**
     * This method is called on the render thread to signal progress.
     * 
     * @param percentDone Value between 0.0 and 1.0 indicating degree of progress.
     */
    public void handleProgress(float percentDone) {}
    
    /** {@inheritDoc} */
    @Override
    public final void onSuccess(T value) {
      if (AppContext.get().isRenderThread()) {
        handleSuccess(value);
      } else {
        // Posted with no delay, so the result is delivered on a later update cycle of the render
        // thread.
        AppContext.get().post(new ObjectTask(this, value));
      }
    }
    
    /**
     * This method is called on the render thread to signal a successful result.
     * 
     * @param value Value computed (i.e., result of the operation).
     */
    public abstract void handleSuccess(T value);
    
    /** {@inheritDoc} */
    @Override
    public final void onError(Exception err) {
      if (AppContext.get().isRenderThread()) {
        handleError(err);
      } else {
        // Same hand-off as for progress and success: the error object is kept in the task until
        // the render thread runs it.
        AppContext.get().post(new ExceptionTask(this, err));
      }
    }
    
    /**
     * This method is called on the render thread to signal an error.
     * 
     * @param err Error (exception) that occurred.
     */
    public abstract void handleError(Exception err);
  }
  
  
  /** A default handler that does nothing except log errors. */
  public static final Callback DEFAULT = new LogCallback();
  
  
  /**
   * This method is called to signal some progress.
   * 
   * @param percentDone Value between 0.0 and 1.0 indicating degree of progress.
   */
  public void onProgress(float percentDone) {
    // may be overridden, but need not be.
  }
  
  /**
   * This method is called to signal a successful result.
   * 
   * @param value Value computed (i.e., result of the operation).
   */
  public abstract void onSuccess(T value);
  
  /**
   * This method is called to signal an error.
   * 
   * @param err Error (exception) that occurred during processing.
   */
  public abstract void onError(Exception err);

  /** Callback base under the name its subclasses extend: they implement onSuccess and onError. */
  public static abstract class Adapter<T> extends Callback<T> {
  }

  /** Callback base under the name its subclasses extend: they implement onSuccess and onError. */
  public static abstract class Base<T> extends Callback<T> {
  }

  /** Callback base under the name its subclasses extend: they implement onSuccess and onError. */
  public static abstract class Handler<T> extends Callback<T> {
  }

  /** Callback base under the name its subclasses extend: they implement onSuccess and onError. */
  public static abstract class SimpleCallback<T> extends Callback<T> {
  }
}
