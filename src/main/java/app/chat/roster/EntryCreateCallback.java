/*
 * Finishes a route fetch begun by RemoteFetchCallback. The created user becomes an owner
 * membership of the fetch's key. It is added to the manager's list and, when persist is set, to
 * the clan cache, and then the fetch's callback is told.
 */
package app.chat.roster;

import app.account.status.TeamMember;
import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Role;
import app.render.task.Callback;

public class EntryCreateCallback extends Callback.ThreadSafeCallback {
   public final RemoteFetchCallback fetch;

   public EntryCreateCallback(RemoteFetchCallback fetch) {
      this.fetch = fetch;
   }

   public void onEntryCreated(User resource) {
      // The membership gets Role.OWNER and a null tag; the fetch's tag is used only for the route
      // request.
      TeamMember user = TeamMember.create(resource, this.fetch.key, Role.OWNER, null, DateFormatter.getInstance());
      UserManager.getMemberships(this.fetch.owner).add(user);
      if (this.fetch.persist && UserManager.getClanCache(this.fetch.owner) != null) {
         UserManager.getClanCache(this.fetch.owner).put(this.fetch.key, user);
      }

      this.fetch.callback.onDone();
   }

   public void handleSuccess(Object o) {
      this.onEntryCreated((User)o);
   }

   public void handleError(Exception e) {
      this.fetch.callback.onError(e);
   }
}
