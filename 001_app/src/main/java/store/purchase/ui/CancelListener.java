package store.purchase.ui;

/**
 * Passes the cancel to the dialog's listener if one is set.
 */
public class CancelListener implements CoinsRefundDialog.ConfirmationGroup.Cancel {
    public final CoinsRefundDialog dialog;

    public CancelListener(CoinsRefundDialog coinsRefundDialog) {
        this.dialog = coinsRefundDialog;
    }

    @Override
    public void onCancel() {
        // With no listener set, cancel does nothing and throws no exception.
        if (CoinsRefundDialog.getListener(this.dialog) != null) {
            CoinsRefundDialog.getListener(this.dialog).onCancel();
        }
    }
}
