package app.ui.city;

import app.ui.menu2.Button;

class ClearBoardAction extends Button.ClickAdapter {
	public ClearBoardAction(CityScreen owner) {
        super();
        this.owner = owner;
	}
	public final CityScreen owner;
    @Override
    public void run()
    {
        // Hands the current city to the pillage button before making it the selection.
        CityScreen.getPillageButton(owner).setCity(CityScreen.getSelectedCity(owner));
        owner.setSelectedCity( CityScreen.getPillageButton(owner) );
    }
}
