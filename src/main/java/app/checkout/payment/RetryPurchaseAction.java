/*
 * Login listener for a deferred purchase request. A successful login answers the callback with
 * null. A failed login restarts the purchase with the stored product key and order id.
 */
package app.checkout.payment;

import app.login.LoginSession;
import app.network.managers.CachingSource;
import app.render.task.Callback;

public class RetryPurchaseAction implements LoginSession.Listener {
   public RetryPurchaseAction( final PurchaseController handler, final Callback callback, final String productKey, final String orderId ) {
      this.handler = handler;
      this.callback = callback;
      this.productKey = productKey;
      this.orderId = orderId;
   }

   @Override
   public void onSuccess() {
      callback.onSuccess( null );
   }

   @Override
   public void onFailure() {
      // The user is read from the session when the failure arrives, not when the request was
      // parked.
      PurchaseController.startPurchase( handler, callback, productKey, ((CachingSource)PurchaseController.getService( handler ).getSession().getBaseManager()).getUser(), orderId );
   }

   public final PurchaseController handler;
   public final Callback callback;
   public final String productKey;
   public final String orderId;
}
