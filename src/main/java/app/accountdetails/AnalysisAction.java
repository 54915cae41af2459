package app.accountdetails;

import app.ui.menu2.Button;

/**
 * The "Investigate..." button of the cheat panel: starts the cheat analysis, which shows its result
 * on an InvestigationPage.
 */
class AnalysisAction extends Button.ClickAdapter {

	private final CheatPanel.CheatPanelImpl 		panel;

	public AnalysisAction(CheatPanel.CheatPanelImpl panel) {
		this.panel = panel;
	}

	@Override
	public void onClick() {
		CheatAnalysisComponent.start(panel);
	}

}
