package app.accountdetails;

import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;

/**
 * The "Investigate..." button of the cheat panel. The investigation page is not hosted here, so the
 * action refuses with a message (as PasscodeListener refuses console commands).
 */
class AnalysisAction extends Button.ClickAdapter {

	private final CheatPanel.CheatPanelImpl 		panel;

	public AnalysisAction(CheatPanel.CheatPanelImpl panel) {
		this.panel = panel;
	}

	@Override
	public void onClick() {
		Dialogs.showMessage("Cheat analysis is not available.");
	}

}
