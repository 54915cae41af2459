/*
 * Receives the outcome of the pending-purchase polling scheduled by PurchasePendingCallback. On
 * success it refreshes the pending dialog and the host's dialog frame, then shows the purchase. On
 * error it refreshes the pending dialog, resets the frame to CLEAN, marks the purchase button BUSY
 * after a layout notification, and shows the error.
 */
package app.checkout.payment;

import app.render.task.Callback;
import app.shop.model.Purchase;
import app.ui.container.BaseWidget;
import app.ui.container.ContainerView;
import app.ui.control.ButtonControl;
import app.ui.control.CheckBox;
import app.ui.layouts.Dialogs;
import app.ui.state.ButtonState;

public class PurchaseFailureCallback extends Callback.Adapter<Purchase> {

   public PurchaseFailureCallback( PurchasePendingCallback owner, CheckBox dialog ) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public void onSuccess( Purchase response ) {
      this.dialog.refresh();

      owner.owner.action.host.getDialogFrame()
            .refresh();

      owner.owner.action.host.showResult(response);
   }

   @Override
   public void onError( Exception error ) {
      this.dialog.refresh();

      ((ButtonControl)owner.owner.action.host.getDialogFrame()).setState( ButtonState.CLEAN );
      ((BaseWidget)owner.owner.action.host.getPurchaseButton()).notifyParentLayout();
      ((BaseWidget)owner.owner.action.host.getPurchaseButton()).setState( ButtonState.BUSY );

      Dialogs.showError( error );
   }

   public final PurchasePendingCallback owner;
   public final CheckBox dialog;
}
