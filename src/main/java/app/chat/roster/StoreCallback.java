/*
 * Caches a loaded Doc under its key in the team cache, but only when the manager reports a team
 * cache for that key, then forwards the Doc. Errors pass through without touching the cache.
 */
package app.chat.roster;

import app.account.status.Doc;
import app.account.status.User;
import app.render.task.Callback;

public class StoreCallback extends Callback.ThreadSafeCallback<Doc> {
   public final UserManager manager;
   public final User key;
   public final Callback callback;

   public StoreCallback(UserManager manager, User key, Callback callback) {
      this.manager = manager;
      this.key = key;
      this.callback = callback;
   }

   public void handleSuccess(Doc o) {
      if (this.manager.hasTeamCache(this.key)) {
         UserManager.getTeamCache(this.manager).put(this.key, o);
      }

      this.callback.onSuccess(o);
   }

   public void handleError(Exception e) {
      this.callback.onError(e);
   }
}
