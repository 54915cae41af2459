package app.actions;

import app.game.config.GameSettings;
import app.ui.menu2.ToggleButton2;
import app.App;

/**
 * The Class ReplayOtherDiploWarEndAction.
 */
public class ReplayOtherDiploWarEndAction extends ToggleButton2.CheckedAdapter {
	
	/** The settings page. */
	public final GameSettingsPage nations;
	
	/** The item. */
	public final ToggleButton2 item;

	/**
	 * Instantiates a new replay other diplo war end action.
	 *
	 * @param page   the settings page
	 * @param toggle the toggle
	 */
	public ReplayOtherDiploWarEndAction(GameSettingsPage page, ToggleButton2 toggle) {
		// The page is kept but unused here; the setting is written straight to the current game.
		this.nations = page;
		// The toggle is read on each click, so the stored value always follows its checked state
		// after the click.
		this.item = toggle;
	}

	/* (non-Javadoc)
	 * @see app.ui.menu2.ToggleButton2.CheckedAdapter#onClick()
	 */
	@Override
	public void onClick() {
		((GameSettings) App.getInstance().getSettings())
			.setReplayOtherDiploWarEnd(item.isChecked());
	}

}
