/*
 * Wraps the listener for one poll of a pending purchase. Progress and errors pass through
 * unchanged, and a purchase that is still unfinished becomes a recoverable error.
 */
package app.checkout.payment;

import app.glyph.error.RecoverableError;
import app.render.task.Callback;
import app.shop.model.Purchase;

public class PendingPurchaseCallback extends Callback<Purchase> {

   public PendingPurchaseCallback( PurchaseRequest request, Callback listener ) {
      this.request = request;
      this.listener = listener;
   }

   @Override
   public void onProgress( float progress ) {
      listener.onProgress( progress );
   }

   @Override
   public void onSuccess( Purchase pReceipt ) {
      // A null receipt, or one with a product handle, counts as success. A receipt without a
      // handle is reported through onError with the pending message.
      if( pReceipt == null || pReceipt.hasProductHandle() ) {
         listener.onSuccess( pReceipt );
      }
      else {
         listener.onError( new RecoverableError( "PurchasePendingForXETC[i18n]: Purchase pending for {0}...", new Object[] { pReceipt } )
         );
      }
   }

   @Override
   public void onError( Exception error ) {
      listener.onError( error );
   }

   public final PurchaseRequest request;
   public final Callback listener;
}
