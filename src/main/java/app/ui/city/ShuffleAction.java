/*
 * Click handler that sets the panel's selected city as the enhance view's target, then opens that
 * view as a dialog through the owning panel.
 */
package app.ui.city;

import app.ui.menu2.Button;

class ShuffleAction extends Button.ClickAdapter {
	public ShuffleAction(CityActionPanel owner) {
        super();
        this.owner = owner;
	}
	public final CityActionPanel owner;
	@Override
	public void onClick() {
		CityActionPanel.getEnhanceView(owner).setTarget(CityActionPanel.getSelectedCity(owner));
		owner.openDialog(CityActionPanel.getEnhanceView(owner));
	}
}
