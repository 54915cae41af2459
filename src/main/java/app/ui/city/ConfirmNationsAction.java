package app.ui.city;

import app.ui.menu2.Button;

/**
 * The Class ConfirmNationsAction.
 */
public class ConfirmNationsAction extends Button.ClickAdapter {
	
	/** The screen. */
	public final CityActionPanel screen;

	/**
	 * Instantiates a new confirm nations action.
	 *
	 * @param panel the panel
	 */
	public ConfirmNationsAction(CityActionPanel panel) {
		// The panel is held so the click reads the city selected when it happens, not when the
		// action was built.
		this.screen = panel;
	}

	/* (non-Javadoc)
	 * @see app.ui.menu2.Button.ClickAdapter#onClick()
	 */
	@Override
	public void onClick() {
		CityActionPanel.getListener(screen).setOffense(
			CityActionPanel.getSelectedCity(screen));
		// The city is set first because applying the listener as the action type relies on it.
		screen.openDialog(CityActionPanel.getListener(screen));
	}

}
