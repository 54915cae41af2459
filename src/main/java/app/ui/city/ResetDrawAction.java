/*
 * Click handler that fires a tutorial trigger, then passes the selected city to the enhance button
 * and opens that button's dialog on the owning panel.
 */
package app.ui.city;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

class ResetDrawAction extends Button.ClickAdapter {
	public ResetDrawAction(CityActionPanel owner) {
        super();
        this.owner = owner;
	}
	public final CityActionPanel owner;
	@Override
	public void onClick() {

		// The tutorial dispatch runs before the enhance dialog is prepared.
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger116);
		CityActionPanel.getEnhanceButton(owner).setSelection(CityActionPanel.getSelectedCity(owner));
		owner
				.openDialog(CityActionPanel.getEnhanceButton(owner));
	}
}
