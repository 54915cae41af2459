package ai.runner.ui;

import app.nation.editor.config.ScenarioSetupDialog;

/**
 * Listener for the scenario setup dialog.
 * Runs the editor callback when the dialog reports completion.
 */
public class ShowNationStatsCallback implements ScenarioSetupDialog.ScenarioSetupListener {

	public final ShowStatsAction action;

	public ShowNationStatsCallback(ShowStatsAction action) {
		this.action = action;
	}

	@Override
	public void onConfirm() {
		// Runs the editor callback, reached through the action's host, once the setup dialog
		// confirms.
		ScenarioEditorPanel.getCallback(action.host).run();
	}

}
