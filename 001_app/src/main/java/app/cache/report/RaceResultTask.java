package app.cache.report;

import app.ui.layouts.Dialogs;

/**
 * Confirming the dialog signals the flow view's listener that it is ready.
 */
public class RaceResultTask extends Dialogs.ConfirmAction {

	public final JoinGameOptions options;

	public RaceResultTask(JoinGameOptions options) {
		this.options = options;
	}

	public void onConfirm() {
		JoinGameFlow.FlowView.getListener(options.view).onReady();
	}
}
