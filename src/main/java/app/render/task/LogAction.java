package app.render.task;

import app.logging.Logs;

/** Action implementation that does nothing except log errors. */
public final class LogAction extends Action {
  
  /** {@inheritDoc}
   * <p>
   * This implementation does nothing.
   */
  @Override
  public void onDone() {
    // nothing
  }
  
  /** {@inheritDoc}
   * <p>
   * This implementation logs the error.
   */
  @Override
  public void onError(Exception err) {
    // Errors are only logged at debug level; the caller gets no other notice of a failure.
    Logs.debug("Error Encountered.", err);
  }
  
}
