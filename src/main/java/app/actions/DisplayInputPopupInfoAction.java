package app.actions;

import app.game.config.GameSettings;
import app.ui.menu2.ToggleButton2;
import app.App;

/**
 * The Class DisplayInputPopupInfoAction.
 */
public class DisplayInputPopupInfoAction extends ToggleButton2.CheckedAdapter {
	
	/** The settings page. */
	public final GameSettingsPage nations;
	
	/** The item. */
	public final ToggleButton2 item;

	/**
	 * Instantiates a new display input popup info action.
	 *
	 * @param page   the settings page
	 * @param toggle the toggle
	 */
	public DisplayInputPopupInfoAction(GameSettingsPage page, ToggleButton2 toggle) {
		// The page is kept but unused; each click writes the toggle state to the current game.
		this.nations = page;
		// The toggle is read at click time, after its checked state has changed.
		this.item = toggle;
	}

	/* (non-Javadoc)
	 * @see app.ui.menu2.ToggleButton2.CheckedAdapter#onClick()
	 */
	@Override
	public void onClick() {
		((GameSettings) App.getInstance().getSettings()).setDisplayInputPopupInfo(
			item.isChecked());
	}

}
