/*
 * Handles the result of an exchange in a PageLoader. On success the user's invite is dropped and
 * the caller is queued behind a refresh. On failure the next load is forced to clear, and
 * FailedEntryTask reports the error once that refresh ends.
 */
package app.chat.roster;

import app.account.status.User;
import app.render.task.Action;

public class RemovePageTask extends Action.ThreadSafeAction {
   public final PageLoader manager;
   public final User key;
   public final Action callback;

   public RemovePageTask(PageLoader manager, User key, Action callback) {
      this.manager = manager;
      this.key = key;
      this.callback = callback;
   }

   @Override
   public void handleDone() {
      PageLoader.getPageMap(this.manager).remove(this.key);
      this.manager.addCallback(this.callback);
   }

   @Override
   public void handleError(Exception e) {
      PageLoader.setLastFetch(this.manager, Long.MIN_VALUE);
      this.manager.addCallback(new FailedEntryTask(this, e));
   }
}
