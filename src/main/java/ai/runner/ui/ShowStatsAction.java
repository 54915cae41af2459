/*
 * Opens the scenario setup dialog on the host editor's session, and reruns the editor callback
 * through ShowNationStatsCallback when that dialog confirms.
 */
package ai.runner.ui;

import app.nation.editor.config.ScenarioSetupDialog;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

/**
 * Button action that opens the ScenarioSetupDialog for the current scenario.
 */
public class ShowStatsAction extends Button.ClickAdapter {

	public final ScenarioEditorPanel host;

	public ShowStatsAction(ScenarioEditorPanel host) {
		this.host = host;
	}

	@Override
	public void onClick() {
		// Each click builds a new dialog and callback; the callback reaches the host through this
		// action.
		LayoutFactory.getCachedPanel().setActivePanel(new ScenarioSetupDialog(
				new ShowNationStatsCallback(this), ScenarioEditorPanel.getSession(host)));
	}

}
