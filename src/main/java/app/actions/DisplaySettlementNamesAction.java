package app.actions;

import app.game.config.GameSettings;
import app.ui.menu2.ToggleButton2;
import app.App;

/**
 * The Class DisplaySettlementNamesAction.
 */
public class DisplaySettlementNamesAction extends ToggleButton2.CheckedAdapter {
	
	/** The settings page. */
	public final GameSettingsPage nations;
	
	/** The item. */
	public final ToggleButton2 item;

	/**
	 * Instantiates a new display settlement names action.
	 *
	 * @param page   the settings page
	 * @param toggle the toggle
	 */
	public DisplaySettlementNamesAction(GameSettingsPage page, ToggleButton2 toggle) {
		// The page is kept but unused; the click writes to the current game.
		this.nations = page;
		// The toggle's checked state becomes the settlement name display setting.
		this.item = toggle;
	}

	/* (non-Javadoc)
	 * @see app.ui.menu2.ToggleButton2.CheckedAdapter#onClick()
	 */
	@Override
	public void onClick() {
		((GameSettings) App.getInstance().getSettings()).setDisplaySettlementNames(
			item.isChecked());
	}

}
