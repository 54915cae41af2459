/*
 * Task run with a purchase error dialog; it calls onAccept on the selection view callback, reached
 * through the action's PurchaseCallback owner.
 */
package store.purchase.ui;

import app.ui.layouts.Dialogs;

public class PurchaseErrorRunnable extends Dialogs.Task {
    private final PurchaseAction action;

    public PurchaseErrorRunnable(PurchaseAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        ProductSelectionDialog.ProductSelectionView.getCallback(action.purchase.owner.productView).onAccept();
    }
}
