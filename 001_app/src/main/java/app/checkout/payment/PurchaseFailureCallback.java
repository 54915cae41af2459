package app.checkout.payment;

import app.render.task.Callback;
import app.shop.model.Purchase;
import app.ui.container.BaseWidget;
import app.ui.container.ContainerView;
import app.ui.control.ButtonControl;
import app.ui.control.CheckBox;
import app.ui.layouts.ErrorReporter;
import app.ui.state.ButtonState;

/**
 * Final result of polling. Despite the name, it also handles success by delivering the purchase.
 */
public class PurchaseFailureCallback extends Callback.Adapter<Purchase> {

   public PurchaseFailureCallback( PurchasePendingCallback owner, CheckBox dialog ) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public void onComplete( Purchase response ) {
      this.dialog.refresh();

      ((ContainerView)CheckoutDialog.CheckoutForm.getDialogFrame( owner.owner.action.host ))
            .refresh();

      // Delivered after the pending dialog and the frame refresh.
      CheckoutDialog.CheckoutForm.deliverResult( owner.owner.action.host, response );
   }

   @Override
   public void onFailure( Exception error ) {
      this.dialog.refresh();

      ((ButtonControl)CheckoutDialog.CheckoutForm.getDialogFrame( owner.owner.action.host )).setState( ButtonState.CLEAN );
      ((BaseWidget)CheckoutDialog.CheckoutForm.getPurchaseButton( owner.owner.action.host )).notifyParentLayout();
      ((BaseWidget)CheckoutDialog.CheckoutForm.getPurchaseButton( owner.owner.action.host )).setState( ButtonState.BUSY );

      ErrorReporter.report( error );
   }

   public final PurchasePendingCallback owner;
   public final CheckBox dialog;
}
