/*
 * Turns a toggle's checked-state change into a submit by calling onSubmit on the listener read
 * from the owning purchase view.
 */
package store.purchase.ui;

import app.ui.menu2.ToggleButton;

public class ConfirmAction extends ToggleButton.ToggleAdapter {

    public final PurchaseScreen.PurchaseView owner;

    /*Ctr*/ public ConfirmAction(PurchaseScreen.PurchaseView owner) {
        this.owner = owner;
    }


    @Override
    public void onCheckedChange() {
        PurchaseScreen.PurchaseView.getListener(this.owner).onSubmit();
    }

}
