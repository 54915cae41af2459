package app.checkout.payment;

import app.shop.model.CardPurchase;
import app.shop.model.Purchase2.PurchaseRef;
import app.shop.model.WalletLink;
import app.ui.container.BaseWidget;
import app.ui.container.ContainerBase;
import app.ui.menu2.Dropdown;
import app.ui.state.Visibility;

/**
 * Switches panels when the payment resource selection changes.
 */
public class PurchaseStateUpdater implements Dropdown.SelectionListener {

   public PurchaseStateUpdater( CheckoutDialog.CheckoutForm screen ) {
      this.screen = screen;
   }

   /** Shows only the panel that belongs to the selected payment resource. */
   @Override
   public void onSelectionChanged() {
      ((BaseWidget)CheckoutDialog.CheckoutForm.getForm( screen )).setVisibility( Visibility.HIDDEN );
      ((ContainerBase)CheckoutDialog.CheckoutForm.getPaymentPanel( screen )).setVisibility( Visibility.HIDDEN );
      ((ContainerBase)CheckoutDialog.CheckoutForm.getPurchasePanel( screen )).setVisibility( Visibility.HIDDEN );

      // A negative index means nothing is selected, and the plain form is shown.
      int index = CheckoutDialog.CheckoutForm.getResourceSelector( screen ).getSelectedIndex();

      if( index >= 0 ) {
         // The index must be valid in the selected-items list that backs the selector.
         final PurchaseRef selectedRef = (PurchaseRef)CheckoutDialog.CheckoutForm.getSelectedItems( screen ).get( index );

         // Card refs show the payment panel, wallet links show the purchase panel, and any other
         // ref shows the form.
         if( selectedRef instanceof CardPurchase ) {
            ((ContainerBase)CheckoutDialog.CheckoutForm.getPaymentPanel( screen )).setVisibility( Visibility.VISIBLE );
         }
         else if( selectedRef instanceof WalletLink ) {
            ((ContainerBase)CheckoutDialog.CheckoutForm.getPurchasePanel( screen )).setVisibility( Visibility.VISIBLE );
         }
         else {
            ((BaseWidget)CheckoutDialog.CheckoutForm.getForm( screen )).setVisibility( Visibility.VISIBLE );
         }
      }
      else {
         ((BaseWidget)CheckoutDialog.CheckoutForm.getForm( screen )).setVisibility( Visibility.VISIBLE );
      }
   }

   public final CheckoutDialog.CheckoutForm screen;
}
