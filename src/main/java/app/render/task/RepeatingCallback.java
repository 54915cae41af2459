package app.render.task;

import app.glyph.error.RuntimeWrapperException;
import app.logging.Logs;
import app.nav.AppContext;

/**
 * Implementation of <code>Callback</code> that wraps another <code>Callback</code>, but adds
 * a number of retries.
 * <p>
 * Whenever <code>onError()</code> is called while retries remain, the <code>repeat()</code>
 * method of the <code>Repeater</code> that was used to create the
 * <code>RepeatingCallback</code> is called again after the given delay. Once the retries have
 * been exhausted, <code>onError()</code> is delegated to the original <code>Callback</code>.
 */
public final class RepeatingCallback<T> extends Callback<T> {
  /**
   * Interface for functionality that may be repeated until successful or stopped (after a number
   * of repeats).
   */
  public static interface Repeater<T> {
    /**
     * This method is called to (re-)run the action, reporting to the given callback.
     */
    public void repeat(Callback<T> callback);
    
    
    /**
     * Query method to check if the action was cancelled.
     */
    public boolean isCancelled();
  }
  
  
  /** A specialization of <code>Repeater</code> that keeps the cancelled state in a field. */
  public static abstract class CancellableRepeatState<T> implements Repeater<T> {
    /**
     * Set by the owner to stop further results, errors and retries from reaching the wrapped
     * callback.
     */
    public boolean cancelled = false;
    
    
    /** {@inheritDoc} */
    @Override
    public boolean isCancelled() {
      return cancelled;
    }
  }


  public final Repeater<T> repeater;
  public final Callback<T> callback;
  
  
  public RepeatingCallback(Repeater<T> repeater, Callback<T> callback) {
    this.repeater = repeater;
    this.callback = callback;
  }
  
  
  /**
   * Runs the given repeater, retrying on errors up to <code>Long.MAX_VALUE</code> times.
   * 
   * @param repeater Algorithm that will repeat until success.
   * @param callback Callback that will be notified eventually (upon success or failure).
   * @param delay Time to wait before each repetition.
   */
  public static <T> void schedule(Repeater<T> repeater, Callback<T> callback, long delay) {
    // Long.MAX_VALUE means retries practically never run out.
    schedule(repeater, callback, delay, Long.MAX_VALUE);
  }
  
  /**
   * Runs the given repeater, retrying on errors up to a given number of times before finally
   * delegating a call to <code>onError</code> to the callback.
   * Progress is delegated to the <code>callback</code>, scaled by the retries used so far.
   * 
   * @param repeater Algorithm that will repeat until success (or until retries are used up).
   * @param callback Callback that will be notified eventually (upon success or failure).
   * @param delay Time to wait before each repetition.
   * @param count Number of retries allowed; must be <code>>= 0</code>.
   */
  public static <T> void schedule(Repeater<T> repeater, Callback<T> callback, long delay,
                                  long count) {
    // A negative count would leave remaining below zero, so the first error would go straight to
    // the callback.
    if (count < 0) {
      throw new RuntimeWrapperException("Count needs to be >= 0 (was " + count + ").");
    }
    RepeatingCallback<T> reaction = new RepeatingCallback(repeater, callback);
    reaction.totalCount = count;
    reaction.remaining = count;
    reaction.delay = delay;
    // The first run starts at once on the calling thread; only retries wait for the delay.
    repeater.repeat(reaction);
  }
  
  
  public long totalCount;
  public long remaining;
  public long delay;
  
  /** {@inheritDoc}
   * <p>
   * This implementation scales the progress by the retries used so far.
   */
  @Override
  public void onProgress(float percentDone) {
    if (!repeater.isCancelled()) {
      // Scaled by the share of retries used: with totalCount 4 and remaining 3, a progress of 0.8
      // is reported as 0.2. With a count of 0 there is nothing to scale by, so the progress is
      // passed on as is.
      callback.onProgress(totalCount == 0 ? percentDone
          : percentDone * (totalCount - remaining) / totalCount);
    }
  }
  
  /** {@inheritDoc}
   * <p>
   * This implementation will just pass the value to the callback.
   */
  @Override
  public void onSuccess(T value) {
    if (!repeater.isCancelled()) {
      callback.onSuccess(value);
    }
  }
  
  /** {@inheritDoc}
   * <p>
   * This implementation will repeat the action while tries have not been exhausted (using
   * the given delay).
   */
  @Override
  public void onError(Exception err) {
    // Each error uses up one retry; the wrapped callback sees the error only once no retries
    // remain.
    if (remaining > 0) {
      Logs.error("Error while running the callback-repeater.", err);
      --remaining;
      
      // wait the given time and then repeat
      if (!repeater.isCancelled()) {
        // Posted to run later, so the retry does not run inside the failing call.
        AppContext.get().scheduleDelayed(new RepeatDelayTask(this, delay));
      }
    } else {
      if (!repeater.isCancelled()) callback.onError(err);
    }
  }
  
  
}
