package app.ui.city;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

/**
 * The Class ConfirmTeamsAction.
 */
public class ConfirmTeamsAction extends Button.ClickAdapter {
	
	/** The screen. */
	public final CityActionPanel screen;

	/**
	 * Instantiates a new confirm teams action.
	 *
	 * @param panel the panel
	 */
	public ConfirmTeamsAction(CityActionPanel panel) {
		// The panel is held rather than copied, so the click later reads whichever city is
		// selected at that moment.
		this.screen = panel;
	}

	/* (non-Javadoc)
	 * @see app.ui.menu2.Button.ClickAdapter#onClick()
	 */
	@Override
	public void onClick() {
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger118);
		
		// The tutorial trigger fires before the city is applied, so tutorial handling runs ahead
		// of the action change.
		CityActionPanel.getRevampButtonView(screen).setTarget(
			CityActionPanel.getSelectedCity(screen));
		// The view is given the current city before it is applied, so the action never works on a
		// stale city.
		screen.openDialog(CityActionPanel.getRevampButtonView(screen));
	}

}
