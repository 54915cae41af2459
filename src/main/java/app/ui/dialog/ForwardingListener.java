/*
 * Adapts a rename listener to the dialog listener interface by passing onAction straight through
 * to the wrapped callback.
 */
package app.ui.dialog;

public class ForwardingListener implements ActionDialog.DialogListener {
    public final RenameNationDialog.RenameListener callback;

    public ForwardingListener(final RenameNationDialog.RenameListener callback) {
        this.callback = callback;
    }

    @Override
    public void onAction() {
        this.callback.onAction();
    }
}
