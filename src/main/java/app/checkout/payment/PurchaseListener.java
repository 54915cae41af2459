/*
 * Turns checkout dialog outcomes into calls on the purchase flow's callback. A result is delivered
 * as a success, and a cancel is delivered as a success with a null purchase.
 */
package app.checkout.payment;

import app.shop.model.Purchase;

public class PurchaseListener implements CheckoutDialog.PaymentCallback {
   public PurchaseListener( final PurchaseResultCallback flow ) {
      this.flow = flow;
   }

   @Override
   public void onResult( Purchase purchase ) {
      this.flow.callback.onSuccess( purchase );
   }

   @Override
   public void onCancel() {
      this.flow.callback.onSuccess( null );
   }

   public final PurchaseResultCallback flow;
}
