package ai.runner.ui;

import app.ui.layouts.Alerts;

/**
 * Alert listener implementation for confirming nation removal.
 * Triggers removal and list refresh on confirmation.
 */
public class RemoveNationConfirmation implements Alerts.AlertListener {

	public final RemoveNationAction action;

	/**
	 * Constructs RemoveNationConfirmation for parent action.
	 */
	public RemoveNationConfirmation(RemoveNationAction action) {
		this.action = action;
	}

	@Override
	public void onConfirm(int n) {
		// Index 0 is the first button passed, "Remove". Any other index leaves the players
		// unchanged.
		if (n == 0) {
			// The removal index is the players list size minus one, so five entries give index 4.
			ScenarioEditorPanel.getSession(action.host).setPlayers(ScenarioEditorPanel.getSession(action.host).getPlayers().removeAt(ScenarioEditorPanel.getPlayersList(action.host).size()-1));
			ScenarioEditorPanel.refreshPlayers(action.host);
		}
	}

	@Override
	public void onCancel() {
	}
}
