package app.accountdetails;

import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;

/**
 * The "Promos..." button of the cheat panel (shop/promo codes). No promo code screen exists, so the
 * action refuses with a message.
 */
class ClearLogAction extends Button.ClickAdapter {

	private final CheatPanel.CheatPanelImpl 		panel;

	public ClearLogAction(CheatPanel.CheatPanelImpl panel) {
		this.panel = panel;
	}

	@Override
	public void onClick() {
		Dialogs.showMessage("Promo code administration is not available.");
	}

}
