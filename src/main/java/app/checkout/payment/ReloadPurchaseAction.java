/*
 * Login listener for a deferred purchase-list request. On login success it answers the callback
 * with null. On failure it submits the list request for the session's current user.
 */
package app.checkout.payment;

import app.login.LoginSession;
import app.network.managers.CachingSource;
import app.render.task.Callback;

public class ReloadPurchaseAction implements LoginSession.Listener {
   public ReloadPurchaseAction( final PurchaseController handler, final Callback callback ) {
      this.handler = handler;
      this.callback = callback;
   }

   @Override
   public void onSuccess() {
      callback.onSuccess( null );
   }

   @Override
   public void onFailure() {
      PurchaseController.startRefresh( handler, callback, ((CachingSource)PurchaseController.getService( handler ).getSession().getBaseManager()).getUser() );
   }

   public final PurchaseController handler;
   public final Callback callback;
}
