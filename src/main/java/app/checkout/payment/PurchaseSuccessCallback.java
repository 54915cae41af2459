/*
 * Receives the outcome of a payment submission that needs no pending step. Success dismisses the
 * progress dialog, refreshes the host's dialog frame and shows the purchase. An error dismisses
 * the progress dialog, resets the frame to CLEAN, marks the purchase button BUSY after notifying
 * its parent layout, and shows the error.
 */
package app.checkout.payment;

import app.render.task.Callback;
import app.shop.model.Purchase;
import app.ui.container.BaseWidget;
import app.ui.container.ContainerView;
import app.ui.control.ButtonControl;
import app.ui.layouts.Dialogs;
import app.ui.menu2.TextInput;
import app.ui.state.ButtonState;

public class PurchaseSuccessCallback extends Callback.Adapter<Purchase> {

   public PurchaseSuccessCallback( SubmitPaymentTask owner ) {
      this.owner = owner;
   }
   
   @Override
   public void onSuccess( Purchase response ) {
      owner.progressDialog
            .dismiss();

      owner.action.host.getDialogFrame()
            .refresh();

      // Delivered after the progress dialog is dismissed and the frame refreshed.
      owner.action.host.showResult(response);
   }

   @Override
   public void onError( Exception error ) {
      owner.progressDialog
            .dismiss();

      ((ButtonControl)owner.action.host.getDialogFrame()).setState( ButtonState.CLEAN );
      ((BaseWidget)owner.action.host.getPurchaseButton()).notifyParentLayout();
      ((BaseWidget)owner.action.host.getPurchaseButton()).setState( ButtonState.BUSY );

      Dialogs.showError( error );
   }

   public final SubmitPaymentTask owner;

}
