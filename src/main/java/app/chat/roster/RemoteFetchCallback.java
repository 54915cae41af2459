/*
 * After an earlier step succeeds, requests the route for tag from the backend. EntryCreateCallback
 * then reads this object's owner, key, persist flag and callback to record the new owner
 * membership. An error from the earlier step goes straight to the callback.
 */
package app.chat.roster;

import app.account.status.User;
import app.render.task.Action;

public class RemoteFetchCallback extends Action {
   public final UserManager owner;
   public final User key;
   public final boolean persist;
   public final Action callback;
   public final String tag;

   public RemoteFetchCallback(UserManager owner, User key, boolean persist, Action callback, String tag) {
      this.owner = owner;
      this.key = key;
      this.persist = persist;
      this.callback = callback;
      this.tag = tag;
   }

   @Override
   public void onDone() {
      this.owner.getBackend().fetchRoute(new EntryCreateCallback(this), this.tag);
   }

   @Override
   public void onError(Exception e) {
      this.callback.onError(e);
   }
}
