package app.accountdetails;

import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;

/**
 * The "Settings..." button of the cheat panel. No admin settings screen exists, so the action refuses
 * with a message.
 */
class ShowWarningAction extends Button.ClickAdapter {

	private final CheatPanel.CheatPanelImpl 		panel;

	public ShowWarningAction(CheatPanel.CheatPanelImpl panel) {
		this.panel = panel;
	}

	@Override
	public void onClick() {
		Dialogs.showMessage("Admin settings is not available.");
	}

}
