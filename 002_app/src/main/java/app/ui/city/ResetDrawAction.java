package app.ui.city;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

class ResetDrawAction extends Button.ClickAdapter {
	public ResetDrawAction(CityScreen owner) {
        super();
        this.owner = owner;
	}
	public final CityScreen owner;
	@Override
	public void run() {

		// The tutorial trigger fires before the enhance button takes the city and becomes the
		// selection.
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger116);
		CityScreen.getEnhanceButton(owner).setCity(CityScreen.getSelectedCity(owner));
		owner
				.setSelectedCity(CityScreen.getEnhanceButton(owner));
	}
}
