/*
 * Ends the backend start issued by refresh: success makes the next refresh poll, and failure logs
 * and retries the initial load once now plus 10000 has passed.
 */
package app.autosetup;

import app.clock.sync.DateFormatter;
import app.logging.Logs;
import app.render.task.Action;

public class InitCallback2 extends Action.ThreadSafeAction
{
  public final AutoSetupPool pool;

  public InitCallback2(AutoSetupPool pool)
  {
    this.pool = pool;
  }

  public void handleDone()
  {
    pool.setNextPollTime(Long.MIN_VALUE);
    pool.setInitialLoad(false);      
  }

  public void handleError(Exception error)
  {
    Logs.error("Error initializing auto-setup pool.", error);
    pool.setNextPollTime(DateFormatter.now() + 10000);
    pool.setInitialLoad(true);
  }
}
