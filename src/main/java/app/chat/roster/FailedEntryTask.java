/*
 * Queued behind a refresh after a failed exchange. Both handlers end by giving the caller the
 * exchange's original error; a failure of the refresh itself is only logged.
 */
package app.chat.roster;

import app.logging.Logs;
import app.render.task.Action;

public class FailedEntryTask extends Action.ThreadSafeAction {
   public final RemovePageTask source;
   public final Exception error;

   public FailedEntryTask(RemovePageTask source, Exception error) {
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
