package app.checkout.payment;

import app.ui.container.BaseWidget;
import app.ui.control.ButtonControl;
import app.ui.control.CheckBox;
import app.ui.menu2.Button;
import app.ui.state.ButtonState;

/**
 * The pending dialog's cancel button. Setting its state ends polling, because
 * PurchaseRequest.isCancelled checks this button.
 */
public class CancelPurchaseAction extends Button.Listener {

   public CancelPurchaseAction( PurchasePendingCallback owner, Button dialog, CheckBox view ) {
      this.owner = owner;
      this.dialog = dialog;
      this.view = view;
   }

   @Override
   public void onClick() {
      // This must set a state other than CLEAN for isCancelled to read it.
      dialog.setState( ButtonState.POINTED );

      view.refresh();

      ((ButtonControl)owner.owner.action.host.getDialogFrame()).setState( ButtonState.CLEAN );
      ((BaseWidget)owner.owner.action.host.getPurchaseButton()).notifyParentLayout();
      ((BaseWidget)owner.owner.action.host.getPurchaseButton()).setState( ButtonState.BUSY );
   }

   public final PurchasePendingCallback owner;
   public final Button dialog;
   public final CheckBox view;
}
