/*
 * Relays checkout dialog outcomes to the callback that CheckoutDialog.getCallback returns for the
 * target dialog. If no callback is set, both a result and a cancel are dropped without effect.
 */
package app.checkout.payment;

import app.shop.model.Purchase;

public class ForwardingListener implements CheckoutDialog.CheckoutPresenter.DialogCallback {

   public ForwardingListener( CheckoutDialog target ) {
      this.target = target;
   }

   @Override
   public void onResult( Purchase purchase ) {
      if( CheckoutDialog.getCallback( target ) != null ) {
         CheckoutDialog.getCallback( target ).onResult( purchase );
      }
   }

   @Override
   public void onCancel() {
      if( CheckoutDialog.getCallback( target ) != null ) {
         CheckoutDialog.getCallback( target ).onCancel();
      }
   }

   public final CheckoutDialog target;
}
