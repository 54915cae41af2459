package app.ui.city;

import app.ui.menu2.Button;

/**
 * Click handler that only forwards to the owner's repair action.
 */
class EndTurnAction extends Button.ClickAdapter {
	public EndTurnAction(CityScreen owner) {
        super();
        this.owner = owner;
	}
	public final CityScreen owner;
	@Override
	public void run() {
		owner.selectRepairAction();
	}
}
