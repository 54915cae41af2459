package app.render.task;

import app.logging.Logs;
import app.nav.AppContext;

/**
 * An action that is notified about the progress and the end of an operation: progress updates
 * (via <code>onProgress()</code>) are followed either by a call to <code>onDone()</code> or by
 * a call to <code>onError()</code>.
 */
public abstract class Action implements Listener {
  /**
   * Abstract base class for actions that may be invoked from any thread. Extending classes
   * need only implement the <code>handleXXX</code> methods that will be invoked on the render
   * thread.
   */
  public static abstract class ThreadSafeAction extends Action {
    
    /** {@inheritDoc} */
    @Override
    public final void onProgress(float percentDone) {
      if (AppContext.get().isRenderThread()) {
        handleProgress(percentDone);
      } else {
        // Called from another thread, so the progress is posted to run on the render thread.
        AppContext.get().post(new FloatActionTask(this, percentDone));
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
    public final void onDone() {
      if (AppContext.get().isRenderThread()) {
        handleDone();
      } else {
        // Done is posted as a task so handleDone always runs on the render thread.
        AppContext.get().post(new ActionTask(this));
      }
    }
    
    /**
     * This method is called on the render thread when the action is finished.
     */
    public abstract void handleDone();
    
    
    /** {@inheritDoc} */
    @Override
    public final void onError(Exception err) {
      if (AppContext.get().isRenderThread()) {
        handleError(err);
      } else {
        // The error is kept in the task and given to handleError on the render thread.
        AppContext.get().post(new ExceptionActionTask(this, err));
      }
    }
    
    /**
     * This method is called on the render thread to signal an error.
     * 
     * @param err Error (exception) that occurred.
     */
    public abstract void handleError(Exception err);

    /** Work of subclasses that name it run (StartTask); they call it from handleDone. */
    public void run() {
    }
    
  }
  /** A delegating implementation of <code>Action</code> for <code>Signal</code>. */
  public static final class DelegatingAction extends Action {
    public final Signal signal;
    
    public DelegatingAction(Signal signal) {
      this.signal = signal;
    }
    
    
    /** {@inheritDoc}
     * <p>Will call <code>onProgress()</code> on the delegating <code>Signal</code>.
     */
    @Override
    public void onProgress(float percentDone) {
      signal.onProgress(percentDone);
    }
    
    /** {@inheritDoc}
     * <p>Will call <code>onDone()</code> on the delegating <code>Signal</code>.
     */
    @Override
    public void onDone() {
      signal.onDone();
    }
    
    /** {@inheritDoc}
     * <p>Will log the error and then call <code>onDone()</code> on the delegating
     * <code>Signal</code>.
     */
    @Override
    public void onError(Exception err) {
      // The error is logged and then dropped, so the signal finishes the same way as on success.
      Logs.debug("Error Encountered.", err);
      signal.onDone();
    }
  }
  /** A specialized <code>Action</code> that will scale the progress before notifying another
   * <code>Action</code>, i.e., it maps progress to <code>offset + scale * progress</code>.
   */
  public static final class ScaledAction extends Action {
    public final Action action;
    public final float offset;
    public final float scale;
    
    /**
     * The default scale fills the rest of the range: with offset 0.25, progress 0 to 1 maps to
     * 0.25 to 1.
     */
    public ScaledAction(Action action, float offset) {
      this(action, offset, 1 - offset);
    }
    public ScaledAction(Action action, float offset, float scale) {
      this.action = action;
      this.offset = offset;
      this.scale = scale;
    }
    
    
    /** {@inheritDoc}
     * <p>Will delegate <code>onProgress()</code> to the underlying <code>Action</code>,
     * taking offset and scale into account.
     */
    @Override
    public void onProgress(float percentDone) {
      // Example: offset 0.5, scale 0.25 and progress 0.4 give 0.6.
      action.onProgress(offset + scale * percentDone);
    }
    
    /** {@inheritDoc}
     * <p>Will delegate <code>onDone()</code> to the underlying <code>Action</code>.
     */
    @Override
    public void onDone() {
      action.onDone();
    }
    
    /** {@inheritDoc}
     * <p>Will delegate <code>onError()</code> to the underlying <code>Action</code>.
     */
    @Override
    public void onError(Exception err) {
      action.onError(err);
    }
  }
  
  /** An empty action that does nothing except log errors. */
  public static final Action EMPTY = new LogAction();
  public static final Action NOOP = EMPTY;
  public static final Action DEFAULT = EMPTY;
  /** The key under which a session announces that it joined (StatusSink); run, it does nothing except log errors. */
  public static final Action JOINED = new LogAction();
  
  
  /**
   * This method is called when the action is finished.
   */
  public abstract void onDone();
  
  /**
   * This method is called to signal some progress.
   * 
   * @param percentDone Value between 0.0 and 1.0 indicating degree of progress.
   */
  public void onProgress(float percentDone) {
    // may be overridden, but need not be.
  }
  
  
  /**
   * This method is called to signal an error.
   * 
   * @param err Error (exception) that occurred during processing.
   */
  public abstract void onError(Exception err);
  
}
