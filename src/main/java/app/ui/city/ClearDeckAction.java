/*
 * Click handler that passes the panel's selected city to the pillage action button through
 * setSelection, then opens that button's dialog on the owning panel.
 */
package app.ui.city;

import app.ui.menu2.Button;

class ClearDeckAction extends Button.ClickAdapter {
	public ClearDeckAction(CityActionPanel owner) {
        super();
        this.owner = owner;
	}
	public final CityActionPanel owner;
	@Override
	public void onClick() {
		// Setting the selection first means the dialog opens with the current city.
		CityActionPanel.getPillageActionButton(owner).setSelection(CityActionPanel.getSelectedCity(owner));
		owner
				.openDialog(CityActionPanel.getPillageActionButton(owner));
	}
}
