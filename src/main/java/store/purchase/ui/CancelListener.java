package store.purchase.ui;

/**
 * Passes the cancel to the dialog's callback if one is set.
 */
public class CancelListener implements CoinsRefundDialog.Base.Listener {
    public final CoinsRefundDialog dialog;

    public CancelListener(CoinsRefundDialog coinsRefundDialog) {
        this.dialog = coinsRefundDialog;
    }

    @Override
    public void onCancel() {
        // With no callback set, cancel does nothing and throws no exception.
        if (this.dialog.callback != null) {
            this.dialog.callback.onDone();
        }
    }
}
