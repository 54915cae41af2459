/*
 * Mirrors a finished role change of the current user in the manager's own membership list. A null
 * role removes the membership for the target team; otherwise that membership's role and moniker
 * are updated. For a clan target, the user's clan cache entry is cleared or replaced to match.
 * Changes for other users leave local state alone, and the callback is told on every success.
 */
package app.chat.roster;

import app.account.status.TeamMember;
import app.account.status.User;
import app.account.status.User.UserType;
import app.crypto.identity.Role;
import app.render.task.Action;

public class PageUpdateTask extends Action.ThreadSafeAction {
   public final UserManager manager;
   public final User key;
   public final Role role;
   public final User target;
   public final String tag;
   public final Action callback;

   public PageUpdateTask(UserManager manager, User key, Role role, User target, String tag, Action callback) {
      this.manager = manager;
      this.key = key;
      this.role = role;
      this.target = target;
      this.tag = tag;
      this.callback = callback;
   }

   @Override
   public void handleDone() {
      if (this.key.equals(this.manager.getCurrentUser())) {
         if (this.role == null) {
            if (UserManager.getMemberships(this.manager) != null) {
               for(int i = 0; (long)i < UserManager.getMemberships(this.manager).size(); ++i) {
                  // Only the first membership whose team equals the target changes; a null list or
                  // no match changes nothing.
                  if (UserManager.getMemberships(this.manager).get(i).getTeam().equals(this.target)) {
                     UserManager.getMemberships(this.manager).removeAt((long)i);
                     if (this.target.getType() == UserType.CLAN) {
                        // Leaving a clan stores null as the user's clan cache entry.
                        UserManager.getClanCache(this.manager).put(this.key, null);
                     }
                     break;
                  }
               }
            }
         } else if (UserManager.getMemberships(this.manager) != null) {
            for(int i = 0; (long)i < UserManager.getMemberships(this.manager).size(); ++i) {
               if (UserManager.getMemberships(this.manager).get(i).getTeam().equals(this.target)) {
                  UserManager.getMemberships(this.manager).get(i).setRole(this.role);
                  UserManager.getMemberships(this.manager).get(i).setMoniker(this.tag);
                  if (this.target.getType() == UserType.CLAN) {
                     // The clan cache gets the membership object that was just updated.
                     UserManager.getClanCache(this.manager).put(this.key, UserManager.getMemberships(this.manager).get(i));
                  }
                  break;
               }
            }
         }
      }

      this.callback.onDone();
   }

   @Override
   public void handleError(Exception e) {
      this.callback.onError(e);
   }
}
