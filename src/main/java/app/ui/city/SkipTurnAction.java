/*
 * Click handler that only forwards the click to the owning panel's selectCivAction.
 */
package app.ui.city;

import app.ui.menu2.Button;

class SkipTurnAction extends Button.ClickAdapter {
	public SkipTurnAction(CityActionPanel owner) {
        super();
        this.owner = owner;
	}
	public final CityActionPanel owner;
	@Override
	public void onClick() {
		owner.selectCivAction();
	}
}
