/*
 * Applies a completed move of one user locally in a PageLoader, then queues the caller behind a
 * refresh so it hears back only after server data is merged. A non-null role adds or rewrites that
 * user's member entry; a null role removes it.
 */
package app.chat.roster;

import app.account.status.TeamMember;
import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Role;
import app.render.task.Action;

public class PageLoadTask extends Action.ThreadSafeAction {
   public final PageLoader manager;
   public final Role request;
   public final User key;
   public final String tag;
   public final Action callback;

   public PageLoadTask(PageLoader manager, Role request, User key, String tag, Action callback) {
      this.manager = manager;
      this.request = request;
      this.key = key;
      this.tag = tag;
      this.callback = callback;
   }

   @Override
   public void handleDone() {
      // A user who now has a role loses any pending invite entry.
      if (this.request != null) {
         PageLoader.getPageMap(this.manager).remove(this.key);
         boolean added = false;

         for(int i = 0; i < PageLoader.getPages(this.manager).size(); ++i) {
            TeamMember resource = (TeamMember)PageLoader.getPages(this.manager).get(i);
            if (resource.getUser().equals(this.key)) {
               // The entry is rebuilt from the loader's key, this user, role, tag and
               // DateFormatter.getInstance(), and it takes the old entry's index.
               PageLoader.getPages(this.manager).set(i, TeamMember.create(PageLoader.getKey(this.manager), this.key, this.request, this.tag, DateFormatter.getInstance()));
               added = true;
               break;
            }
         }

         if (!added) {
            PageLoader.getPages(this.manager).add(TeamMember.create(PageLoader.getKey(this.manager), this.key, this.request, this.tag, DateFormatter.getInstance()));
         }
      } else {
         // Only the first member entry for the user is removed; if there is none, nothing changes.
         for(int i = 0; i < PageLoader.getPages(this.manager).size(); ++i) {
            TeamMember resource = (TeamMember)PageLoader.getPages(this.manager).get(i);
            if (resource.getUser().equals(this.key)) {
               PageLoader.getPages(this.manager).remove(i);
               break;
            }
         }
      }

      this.manager.addCallback(this.callback);
   }

   @Override
   public void handleError(Exception e) {
      // Long.MIN_VALUE is older than any 30-minute cutoff, so the next load that addCallback
      // starts clears and fetches with no time bound.
      PageLoader.setLastFetch(this.manager, Long.MIN_VALUE);
      // The caller gets the original error through FailedCacheTask, and only after the queued
      // refresh ends.
      this.manager.addCallback(new FailedCacheTask(this, e));
   }
}
