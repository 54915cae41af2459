/*
 * Continues a purchase once the sale item is loaded. The result pair gives the purchase data and
 * the payment references, which go with the network id, user and product key to
 * CheckoutDialog.startPayment. A PurchaseListener carries the dialog's outcome back to the stored
 * callback, and load errors are logged and forwarded.
 */
package app.checkout.payment;

import app.account.status.User;
import app.billing.purchase.PurchaseData;
import app.glyph.error.RecoverableError;
import app.id.Pair;
import app.logging.Logs;
import app.checkout.sale.SaleController;
import app.render.task.Callback;
import app.shop.model.Purchase2.PurchaseRef;

public class PurchaseResultCallback extends Callback.Adapter<Pair<PurchaseData,PurchaseRef[]>> {

   public PurchaseResultCallback( PurchaseController handler, String networkId, User user, String productKey, Callback callback ) {
      this.handler = handler;
      this.networkId = networkId;
      this.user = user;
      this.productKey = productKey;
      this.callback = callback;
   }

   @Override
   public void onSuccess( Pair<PurchaseData,PurchaseRef[]> result ) {
      PurchaseData purchase = result.getFirst();
      PurchaseRef[] refs = result.getSecond();

      // Each link from controller to service, session and purchases is checked for null. If any is
      // missing, the callback gets a recoverable error and no checkout dialog opens.
      if( PurchaseController.getService( handler ) != null && PurchaseController.getService( handler ).getSession() != null && PurchaseController.getService( handler ).getSession().getPurchases() != null ) {
         PurchaseListener l = new PurchaseListener( this );
         SaleController service = PurchaseController.getService( handler ).getSession().getPurchases();

         CheckoutDialog.startPayment( service, this.networkId, user, this.productKey, purchase, refs, l );
      }
      else {
         callback.onError( new RecoverableError( "CannotCompletePaymentNetworkDisposedETC[i18n]: Cannot complete the payment. Network already disposed." )
         );
      }
   }

   @Override
   public void onError( Exception error ) {
      Logs.debug( "Error obtaining article for sale.", error );
      this.callback.onError( error );
   }

   public final PurchaseController handler;
   public final String networkId;
   public final String productKey;
   public final User user;
   public final Callback callback;
}
