package app.actions;

import app.game.config.GameSettings;
import app.ui.menu2.ToggleButton2;
import app.App;

/**
 * The Class ConfirmEndTurnAction.
 */
public class ConfirmEndTurnAction extends ToggleButton2.CheckedAdapter {
	
	/** The settings page. */
	public final GameSettingsPage nations;
	
	/** The item. */
	public final ToggleButton2 item;

	/**
	 * Instantiates a new confirm end turn action.
	 *
	 * @param page   the settings page
	 * @param toggle the toggle
	 */
	public ConfirmEndTurnAction(GameSettingsPage page, ToggleButton2 toggle) {
		// The page is kept but unused; each click writes to the current game.
		this.nations = page;
		// The toggle's checked state becomes the end-of-turn confirmation setting.
		this.item = toggle;
	}

	/* (non-Javadoc)
	 * @see app.ui.menu2.ToggleButton2.CheckedAdapter#onClick()
	 */
	@Override
	public void onClick() {
		((GameSettings) App.getInstance().getSettings()).setConfirmEndTurn(
			item.isChecked());
	}

}
