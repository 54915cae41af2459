package app.ui.city;

import app.ui.menu2.Button;

/**
 * The Class ConfirmDifficultyAction.
 */
public class ConfirmDifficultyAction extends Button.ClickAdapter {
	
	/** The screen. */
	public final CityActionPanel screen;

	/**
	 * Instantiates a new confirm difficulty action.
	 *
	 * @param panel the panel
	 */
	public ConfirmDifficultyAction(CityActionPanel panel) {
		// The panel is held so the selection is read at click time.
		this.screen = panel;
	}

	/* (non-Javadoc)
	 * @see app.ui.menu2.Button.ClickAdapter#onClick()
	 */
	@Override
	public void onClick() {
		CityActionPanel.getContext(screen).setTarget(
			CityActionPanel.getSelectedCity(screen));
		// The context gets the selected city before it becomes the active action type.
		screen.openDialog(CityActionPanel.getContext(screen));
	}

}
