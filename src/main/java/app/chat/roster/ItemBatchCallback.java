/*
 * Appends a loaded batch of accounts to a list the caller already holds, caching each account in
 * the profile cache when one exists. It then hands the whole list, not just the batch, to the
 * callback.
 */
package app.chat.roster;

import app.account.status.Account;
import app.account.status.User;
import app.id.IdList;
import app.render.task.Callback;

public class ItemBatchCallback extends Callback.ThreadSafeCallback {
   public final UserManager manager;
   public final IdList items;
   public final Callback callback;

   public ItemBatchCallback(UserManager manager, IdList items, Callback callback) {
      this.manager = manager;
      this.items = items;
      this.callback = callback;
   }

   public void onItemsLoaded(IdList<Account, User> o) {
      for(int i = 0; (long)i < o.size(); ++i) {
         Account profile = o.get((long)i);
         this.items.add(profile);
         if (UserManager.getProfileCache(this.manager) != null) {
            UserManager.getProfileCache(this.manager).put(profile.id(), profile);
         }
      }

      // Example: a list holding 2 accounts plus a batch of 3 is reported with 5 entries; an empty
      // batch reports the list unchanged.
      this.callback.onSuccess(this.items);
   }

   public void handleSuccess(Object o) {
      this.onItemsLoaded((IdList)o);
   }

   public void handleError(Exception e) {
      this.callback.onError(e);
   }
}
