package app.render.task;

import app.logging.Logs;

/** Callback implementation that does nothing except log errors. */
public final class LogCallback extends Callback<Object> {
  
  /** {@inheritDoc}
   * <p>
   * This implementation does nothing.
   */
  @Override
  public void onSuccess(Object value) {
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
