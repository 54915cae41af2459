/*
 * Click handler that hides the AbandonDialog, then passes the value returned by
 * AbandonDialog.getListener to the listener's onSettlementSelected.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

public class ReloadTask extends Button.ClickAdapter {

	public final app.ui.dialog.AbandonDialog owner;
	public final app.ui.dialog.AbandonDialog.AbandonDialogListener listener;

	public ReloadTask(app.ui.dialog.AbandonDialog owner, app.ui.dialog.AbandonDialog.AbandonDialogListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onClick() {
		owner.hide();
		listener.onSettlementSelected(AbandonDialog.getListener(owner));
	}
}
