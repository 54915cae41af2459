/*
 * Settles one in-flight profile load for a key: every callback waiting on that key in the
 * manager's pending-profile map gets the same account or the same error.
 */
package app.chat.roster;

import app.account.status.Account;
import app.account.status.User;
import app.render.task.Callback;
import java.util.List;

public class ListenerDispatchCallback extends Callback.ThreadSafeCallback<Account> {
   public final UserManager manager;
   public final User key;

   public ListenerDispatchCallback(UserManager manager, User key) {
      this.manager = manager;
      this.key = key;
   }

   public void handleSuccess(Account o) {
      // A null account is not cached, but the waiters still receive null below.
      if (UserManager.getProfileCache(this.manager) != null && o != null) {
         UserManager.getProfileCache(this.manager).put(o.id(), o);
      }

      List toNotify;
      synchronized(UserManager.getCacheLock(this.manager)) {
         // The waiter list is taken out under the lock and then used outside it, so the next load
         // of the key (after evictUser) asks the server again.
         toNotify = (List)UserManager.getPendingProfiles(this.manager).remove(this.key);
      }

      if (toNotify != null) {
         for(int i = 0; i < toNotify.size(); ++i) {
            ((Callback)toNotify.get(i)).onSuccess(o);
         }
      }

   }

   public void handleError(Exception e) {
      List toNotify;
      synchronized(UserManager.getCacheLock(this.manager)) {
         // On failure the waiters are removed as well and nothing is cached.
         toNotify = (List)UserManager.getPendingProfiles(this.manager).remove(this.key);
      }

      // This is null when no waiters were recorded for the key, and then nothing is called.
      if (toNotify != null) {
         for(int i = 0; i < toNotify.size(); ++i) {
            ((Callback)toNotify.get(i)).onError(e);
         }
      }

   }
}
