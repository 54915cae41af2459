/*
 * Cancel handler for the rename dialog: closes the dialog and calls only the listener's onAction,
 * never onRename, so no name is submitted.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

public class CancelRenameAction extends Button.ClickAdapter {

    public final RenameSettlementDialog dialog;
    public final RenameSettlementDialog.RenameSettlementListener listener;

    public CancelRenameAction(RenameSettlementDialog dialog, RenameSettlementDialog.RenameSettlementListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick() {
        dialog.close();
        listener.onAction();
    }
}
