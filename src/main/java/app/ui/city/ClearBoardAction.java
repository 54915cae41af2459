/*
 * Click handler that gives the panel's selected city to the pillage button through setNation, then
 * asks the owning panel to open that button's dialog.
 */
package app.ui.city;

import app.ui.menu2.Button;

class ClearBoardAction extends Button.ClickAdapter {
	public ClearBoardAction(CityActionPanel owner) {
        super();
        this.owner = owner;
	}
	public final CityActionPanel owner;
    @Override
    public void onClick()
    {
        // The city is set before openDialog runs, so the dialog opens already bound to the current
        // selection.
        CityActionPanel.getPillageButton(owner).setNation(CityActionPanel.getSelectedCity(owner));
        owner.openDialog( CityActionPanel.getPillageButton(owner) );
    }
}
