/*
 * Click handler that only forwards the click to the owning panel's selectRepairAction.
 */
package app.ui.city;

import app.ui.menu2.Button;

class EndTurnAction extends Button.ClickAdapter {
	public EndTurnAction(CityActionPanel owner) {
        super();
        this.owner = owner;
	}
	public final CityActionPanel owner;
	@Override
	public void onClick() {
		owner.selectRepairAction();
	}
}
