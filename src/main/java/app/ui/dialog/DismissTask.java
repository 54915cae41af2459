/*
 * Click handler for an AbandonDialog button: it hides the dialog first, then calls the listener's
 * onAction.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

public class DismissTask extends Button.ClickAdapter {

	public final app.ui.dialog.AbandonDialog listener;
	public final app.ui.dialog.AbandonDialog.AbandonDialogListener owner;

	public DismissTask(app.ui.dialog.AbandonDialog listener, app.ui.dialog.AbandonDialog.AbandonDialogListener owner) {
		this.listener = listener;
		this.owner = owner;
	}

	@Override
	public void onClick() {
		listener.hide();
		owner.onAction();
	}
}
