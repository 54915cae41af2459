/*
 * Click handler that only forwards the click to the owning panel's selectRevampAction.
 */
package app.ui.city;

import app.ui.menu2.Button;

class UndoAction extends Button.ClickAdapter {
	public UndoAction(CityActionPanel owner) {
        super();
        this.owner = owner;
	}
	public final CityActionPanel owner;
	@Override
	public void onClick() {
		owner.selectRevampAction();
	}
}
