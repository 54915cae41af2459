package app.bundle.download.ui;

/**
 * Passes the dialog's confirmation on to the callback stored on the owning sheet dialog.
 */
public class OwnerCallbackAdapter implements app.bundle.download.ui.PackSheetDialog.PackSheetDialogBase.Listener {
    public final app.bundle.download.ui.PackSheetDialog owner;

    public OwnerCallbackAdapter(app.bundle.download.ui.PackSheetDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // show() sets the callback after construction, so it is read at confirm time.
        if (app.bundle.download.ui.PackSheetDialog.getCallback(owner) != null) {
            app.bundle.download.ui.PackSheetDialog.getCallback(owner).perform();
        }
    }
}
