/*
 * Thread-safe action run by the store's item transfer. On completion it hides the progress dialog
 * and calls onReject on the selection view's callback. On error it hides the dialog and shows the
 * error together with a PurchaseErrorRunnable.
 */
package store.purchase.ui;

import app.ui.layouts.Dialogs;
import app.render.task.Action;

public class PurchaseAction extends Action.ThreadSafeAction {
    final PurchaseCallback purchase;
    final Dialogs.Progress progress;

    public PurchaseAction(final PurchaseCallback purchase, Dialogs.Progress progress) {
        super();
        this.purchase = purchase;

        this.progress = progress;
    }

    @Override
    public void handleDone() {
        progress.hide();
        ProductSelectionDialog.ProductSelectionView.getCallback(purchase.owner.productView).onReject();
    }

    @Override
    public void handleError(Exception e) {
        progress.hide();
        Dialogs.showError(e, new PurchaseErrorRunnable(this));
    }
}
