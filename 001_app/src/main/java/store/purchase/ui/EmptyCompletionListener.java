package store.purchase.ui;

/**
 * Completion listener of the Buy Coins button: nothing follows the product selection dialog.
 */
public class EmptyCompletionListener implements ProductSelectionDialog.ProductSelectionListener {
    public final BuyCoinsAction action;

    public EmptyCompletionListener(BuyCoinsAction action) {
        this.action = action;
    }

    @Override
    public void onAccept() {
    }

    @Override
    public void onReject() {
    }
}
