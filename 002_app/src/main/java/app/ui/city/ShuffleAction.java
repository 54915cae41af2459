package app.ui.city;

import app.ui.menu2.Button;

class ShuffleAction extends Button.ClickAdapter {
	public ShuffleAction(CityScreen owner) {
        super();
        this.owner = owner;
	}
	public final CityScreen owner;
	@Override
	public void run() {
		// The enhance view gets the current city before it is selected.
		CityScreen.getEnhanceView(owner).setCity(CityScreen.getSelectedCity(owner));
		owner.setSelectedCity(CityScreen.getEnhanceView(owner));
	}
}
