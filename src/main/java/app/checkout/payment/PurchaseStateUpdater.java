/*
 * Keeps the checkout form's three payment panels in step with the resource dropdown. All three are
 * hidden first, then exactly one is shown, chosen by the type of the selected entry.
 */
package app.checkout.payment;

import app.shop.model.CardPurchase;
import app.shop.model.Purchase2.PurchaseRef;
import app.shop.model.WalletLink;
import app.ui.container.BaseWidget;
import app.ui.container.ContainerBase;
import app.ui.menu2.Dropdown;
import app.ui.state.Visibility;

public class PurchaseStateUpdater implements Dropdown.Callback {

   public PurchaseStateUpdater( CheckoutDialog.CheckoutForm screen ) {
      this.screen = screen;
   }

   /** Shows only the panel that belongs to the selected payment resource. */
   @Override
   public void onSelect() {
      ((BaseWidget)screen.getPaymentLayout()).setVisibility( Visibility.HIDDEN );
      ((ContainerBase)screen.getPaymentPanel()).setVisibility( Visibility.HIDDEN );
      ((ContainerBase)screen.getPurchasePanel()).setVisibility( Visibility.HIDDEN );

      // The dropdown index also indexes the form's selected-items list. A negative index means
      // nothing is selected, and the payment layout is shown.
      int index = screen.getResourceSelector().getSelectedIndex();

      if( index >= 0 ) {
         final PurchaseRef selectedRef = (PurchaseRef)screen.getSelectedItems().get( index );

         // Card references show the payment panel and wallet entries show the purchase panel. Any
         // other reference type falls back to the payment layout.
         if( selectedRef instanceof CardPurchase.CardPurchaseRef ) {
            ((ContainerBase)screen.getPaymentPanel()).setVisibility( Visibility.VISIBLE );
         }
         else if( selectedRef instanceof WalletLink.Entry ) {
            ((ContainerBase)screen.getPurchasePanel()).setVisibility( Visibility.VISIBLE );
         }
         else {
            ((BaseWidget)screen.getPaymentLayout()).setVisibility( Visibility.VISIBLE );
         }
      }
      else {
         ((BaseWidget)screen.getPaymentLayout()).setVisibility( Visibility.VISIBLE );
      }
   }

   public final CheckoutDialog.CheckoutForm screen;
}
