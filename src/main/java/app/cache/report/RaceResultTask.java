/*
 * Confirm action that reports success to the listener of the join session held by its handler.
 */
package app.cache.report;

import app.ui.layouts.Dialogs;

public class RaceResultTask extends Dialogs.ConfirmAction {

	public final DisjoinHandler options;

	public RaceResultTask(DisjoinHandler options) {
		this.options = options;
	}

	public void onConfirm() {
		// Runs only when the dialog is confirmed; cancelling does not call onSuccess.
		JoinGameFlow.JoinGameSession.getListener(options.host).onSuccess();
	}
}
