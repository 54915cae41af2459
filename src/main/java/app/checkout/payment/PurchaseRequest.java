/*
 * Performs one poll of a pending purchase for RepeatingCallback. Each repeat asks the host's
 * SaleController for the purchase by market and SKU, wrapping the callback in a
 * PendingPurchaseCallback so an unfinished purchase arrives as an error. Polling counts as
 * cancelled once the shared cancel button leaves CLEAN.
 */
package app.checkout.payment;

import app.distribution.Market;
import app.checkout.sale.SaleController;
import app.render.task.Callback;
import app.render.task.RepeatingCallback;
import app.shop.model.Purchase;
import app.ui.menu2.Button;
import app.ui.state.ButtonState;

public class PurchaseRequest implements RepeatingCallback.Repeater<Purchase> {

   public PurchaseRequest( PurchasePendingCallback owner, Market account, String sku, Button dialog ) {
      this.owner = owner;
      this.account = account;
      this.sku = sku;
      this.dialog = dialog;
   }

   @Override
   public void repeat( Callback<Purchase> callback ) {
      // The host's session is fetched again on every repeat rather than stored.
      SaleController purchases = owner.owner.action.host.getSession();
      PendingPurchaseCallback child = new PendingPurchaseCallback( this, callback );

      purchases.fetchByKey( child, account, sku );
   }

   /** Polling stops once the cancel button has been pressed. */
   @Override
   public boolean isCancelled() {
      // Cancelled once the cancel button has left the CLEAN state (CancelPurchaseAction sets it).
      return dialog.getState() != ButtonState.CLEAN;
   }

   public final PurchasePendingCallback owner;
   public final Market account;
   public final String sku;
   public final Button dialog;
}
