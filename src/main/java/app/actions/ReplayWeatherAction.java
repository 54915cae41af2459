package app.actions;

import app.game.config.GameSettings;
import app.ui.menu2.ToggleButton2;
import app.App;

/**
 * The Class ReplayWeatherAction.
 */
public class ReplayWeatherAction extends ToggleButton2.CheckedAdapter {
	
	/** The settings page. */
	public final GameSettingsPage nations;
	
	/** The item. */
	public final ToggleButton2 item;

	/**
	 * Instantiates a new replay weather action.
	 *
	 * @param page   the settings page
	 * @param toggle the toggle
	 */
	public ReplayWeatherAction(GameSettingsPage page, ToggleButton2 toggle) {
		// The page is kept but unused; the click writes to whichever game is current.
		this.nations = page;
		// The toggle's checked state is copied into the game settings on every click.
		this.item = toggle;
	}

	/* (non-Javadoc)
	 * @see app.ui.menu2.ToggleButton2.CheckedAdapter#onClick()
	 */
	@Override
	public void onClick() {
		((GameSettings) App.getInstance().getSettings()).setReplayWeather(item.isChecked());
	}

}
