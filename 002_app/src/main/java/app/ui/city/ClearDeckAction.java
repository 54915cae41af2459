package app.ui.city;

import app.ui.menu2.Button;

class ClearDeckAction extends Button.ClickAdapter {
	public ClearDeckAction(CityScreen owner) {
        super();
        this.owner = owner;
	}
	public final CityScreen owner;
	@Override
	public void run() {
		// The pillage action button gets the current city before being selected.
		CityScreen.getPillageActionButton(owner).setCity(CityScreen.getSelectedCity(owner));
		owner
				.setSelectedCity(CityScreen.getPillageActionButton(owner));
	}
}
