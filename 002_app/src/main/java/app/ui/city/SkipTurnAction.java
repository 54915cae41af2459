package app.ui.city;

import app.ui.menu2.Button;

/**
 * Click handler that only forwards to the owner's civ action.
 */
class SkipTurnAction extends Button.ClickAdapter {
	public SkipTurnAction(CityScreen owner) {
        super();
        this.owner = owner;
	}
	public final CityScreen owner;
	@Override
	public void run() {
		owner.selectCivAction();
	}
}
