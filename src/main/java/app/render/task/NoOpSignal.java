package app.render.task;

/**
 * Used for Signal.EMPTY; it ignores progress and completion.
 */
public final class NoOpSignal extends Signal {

  @Override
  public void onDone() {
    // nothing to do
  }
  
}
