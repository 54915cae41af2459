/*
 * Completes a login load by installing the results from four loader holders on the UserManager:
 * the account, the session doc, the settings contact and the membership list. It then updates the
 * profile and clan caches and tells the delegate. Progress passes through unscaled. On failure the
 * manager is disposed before the delegate receives a RecoverableError wrapping the cause.
 */
package app.chat.roster;

import app.account.status.Account;
import app.account.status.AccountStatus;
import app.account.status.Contact;
import app.account.status.Doc;
import app.glyph.error.RecoverableError;
import app.id.IdList;
import app.loader2.Loader2;
import app.nav.AppContext;
import app.render.task.Action;

public class AuthCallback extends Action {
   public final UserManager manager;
   public final Action delegate;
   /**
    * The holders are read only in onDone and never on error, so they must be filled by the time
    * the load reports success.
    */
   public final Loader2.ResultHolder accountHolder;
   public final Loader2.ResultHolder docHolder;
   public final Loader2.ResultHolder contactHolder;
   public final Loader2.ResultHolder boxHolder;
   public final boolean persist;

   public AuthCallback(UserManager manager, Action delegate, Loader2.ResultHolder accountHolder, Loader2.ResultHolder docHolder, Loader2.ResultHolder contactHolder, Loader2.ResultHolder boxHolder, boolean persist) {
      this.manager = manager;
      this.delegate = delegate;
      this.accountHolder = accountHolder;
      this.docHolder = docHolder;
      this.contactHolder = contactHolder;
      this.boxHolder = boxHolder;
      this.persist = persist;
   }

   @Override
   public void onProgress(float progress) {
      this.delegate.onProgress(progress);
   }

   @Override
   public void onDone() {
      // An account whose status is not ENABLED_ROOT, seen while AppContext reports it is not
      // available, leaves the manager marked as refreshing.
      if (((Account)this.accountHolder.value).getStatus() != AccountStatus.ENABLED_ROOT && !AppContext.get().isAvailable()) {
         UserManager.setRefreshing(this.manager, true);
      }

      UserManager.setLoggedInUser(this.manager, (Account)this.accountHolder.value);
      UserManager.setSession(this.manager, (Doc)this.docHolder.value);
      UserManager.setSettingsRef(this.manager, (Contact)this.contactHolder.value);
      UserManager.setMemberships(this.manager, (IdList)this.boxHolder.value);
      if (UserManager.getProfileCache(this.manager) != null) {
         UserManager.getProfileCache(this.manager).put(((Account)this.accountHolder.value).id(), (Account)this.accountHolder.value);
      }

      if (UserManager.getClanCache(this.manager) != null) {
         // This runs after the new memberships are stored, and caches getClan() under the account
         // id.
         UserManager.getClanCache(this.manager).put(((Account)this.accountHolder.value).id(), this.manager.getClan());
      }

      // This is set before delegate.onDone, so code run from there sees the new value.
      UserManager.setForcedRefreshFlag(this.manager, this.persist);
      this.delegate.onDone();
   }

   @Override
   public void onError(Exception e) {
      // The manager is disposed before the delegate runs; {0} in the message is filled with the
      // exception.
      this.manager.dispose();
      this.delegate.onError(RecoverableError.from(e, "ErrorLoggingInXETC[i18n]: Error logging in: \"{0}\".", new Object[]{e}));
   }
}
