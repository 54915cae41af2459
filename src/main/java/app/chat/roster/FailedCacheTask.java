/*
 * Queued behind a refresh after a failed move. Both handlers end by giving the caller the move's
 * original error; a failure of the refresh itself is only logged.
 */
package app.chat.roster;

import app.logging.Logs;
import app.render.task.Action;

public class FailedCacheTask extends Action.ThreadSafeAction {
   public final PageLoadTask source;
   public final Exception error;

   public FailedCacheTask(PageLoadTask source, Exception error) {
      this.source = source;
      this.error = error;
   }

   @Override
   public void handleDone() {
      this.source.callback.onError(this.error);
   }

   @Override
   public void handleError(Exception e) {
      Logs.error("Error obtaining latest data.", e);
      this.handleDone();
   }
}
