package store.purchase.ui;

/**
 * Passes the product panel's actions on to the dialog's completion listener, as ExpiryCallback
 * does for ProductInfo.
 */
public class UiCallback implements ProductDialog.DialogHost.Action {
    private final ProductDialog dialog;

    public UiCallback(ProductDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void execute() {
        // The listener is optional; with none set, the action is dropped.
        if (ProductDialog.getListener(dialog) != null) {
            ProductDialog.getListener(dialog).onComplete();
        }
    }
}
