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
			// The removal index is the selected item of the players list, whose item 0 is no player.
			ScenarioEditorPanel.getSession(action.host).setPlayers(ScenarioEditorPanel.getSession(action.host).getPlayers().removeAt(ScenarioEditorPanel.getPlayersList(action.host).getSelectedIndex()));
			ScenarioEditorPanel.refreshPlayers(action.host);
		}
	}

	@Override
	public void onCancel() {
	}
}
