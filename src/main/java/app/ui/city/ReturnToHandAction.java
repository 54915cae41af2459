/*
 * Click handler that gives the panel's selected city to the enhance action button through
 * setSelection, then has the owning panel open that button's dialog.
 */
package app.ui.city;

import app.ui.menu2.Button;

class ReturnToHandAction extends Button.ClickAdapter {
	public ReturnToHandAction(CityActionPanel owner) {
        super();
        this.owner = owner;
	}
	public final CityActionPanel owner;
	@Override
	public void onClick() {
		// The selection is set first, so the dialog opens on the current city.
		CityActionPanel.getEnhanceActionButton(owner).setSelection(CityActionPanel.getSelectedCity(owner));
		owner
				.openDialog(CityActionPanel.getEnhanceActionButton(owner));
	}
}
