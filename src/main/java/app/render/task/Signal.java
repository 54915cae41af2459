package app.render.task;

import app.nav.AppContext;

/**
 * A signal that is notified about the progress and the end of an operation: progress updates
 * (via <code>onProgress()</code>) are followed by a call to <code>onDone()</code>.
 */
public abstract class Signal implements Listener {
  /**
   * Abstract base class for signals that may be invoked from any thread. Extending classes
   * need only implement the <code>handleXXX</code> methods that will be invoked on the render
   * thread.
   */
  public static abstract class ThreadSafeSignal extends Signal {
    
    /** {@inheritDoc} */
    @Override
    public final void onProgress(float percentDone) {
      if (AppContext.get().isRenderThread()) {
        handleProgress(percentDone);
      } else {
        // Called from another thread, so the progress is posted to run on the render thread.
        AppContext.get().post(new FloatSignalTask(this, percentDone));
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
        AppContext.get().post(new SignalTask(this));
      }
    }
    
    /**
     * This method is called on the render thread when the signal is finished.
     */
    public abstract void handleDone();
    
  }
  
  /** An empty signal that does nothing. */
  public static final Signal EMPTY = new NoOpSignal();
  
  
  /**
   * This method is called when the signal is finished.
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
  

  /** Signal base under the name its subclasses extend: they implement run, called on done. */
  public static abstract class Adapter extends Signal {
    public abstract void run();

    @Override
    public void onDone() {
      run();
    }
  }

  /** Signal base under the name its subclasses extend: they implement onDone. */
  public static abstract class Base extends Signal {
  }

  /** Signal base under the name its subclasses extend: they implement execute, called on done. */
  public static abstract class Task extends Signal {
    public abstract void execute();

    @Override
    public void onDone() {
      execute();
    }
  }

  /** Thread-safe signal under the name its subclasses extend: they implement handleDone. */
  public static abstract class Handler extends ThreadSafeSignal {
  }
}
