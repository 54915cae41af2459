package app.ui.city;

import app.ui.menu2.Button;

class ReturnToHandAction extends Button.ClickAdapter {
	public ReturnToHandAction(CityScreen owner) {
        super();
        this.owner = owner;
	}
	public final CityScreen owner;
	@Override
	public void run() {
		// The enhance action button is given the selected city, then made the selection.
		CityScreen.getEnhanceActionButton(owner).setCity(CityScreen.getSelectedCity(owner));
		owner
				.setSelectedCity(CityScreen.getEnhanceActionButton(owner));
	}
}
