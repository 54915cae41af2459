package app.actions;

import app.game.config.GameSettings;
import app.game.players.AiLevel;
import app.ui.menu2.Dropdown;
import app.App;

/**
 * The Class DifficultyDropdownListener.
 */
public class DifficultyDropdownListener implements Dropdown.Callback {
	
	/** The settings page. */
	public final GameSettingsPage nations;
	
	/** The item. */
	public final Dropdown item;

	/**
	 * Instantiates a new difficulty dropdown listener.
	 *
	 * @param page     the settings page
	 * @param dropdown the dropdown
	 */
	public DifficultyDropdownListener(GameSettingsPage page, Dropdown dropdown) {
		// Dropdown entry 0 means no AI level and maps to null; entry n maps to AiLevel value n-1,
		// so entry 2 selects the second level.
		this.nations = page;
		// The dropdown must hold one more entry than there are AI levels, or the index lookup
		// overflows.
		this.item = dropdown;
	}

	/* (non-Javadoc)
	 * @see app.ui.menu2.Dropdown.Callback#onSelected()
	 */
	@Override
	public void onSelect() {
		((GameSettings) App.getInstance().getSettings()).setDifficultyAi(
			(item.getSelectedIndex() >= 1 ? AiLevel.getValues()[
				item.getSelectedIndex() - 1] : null));
	}

}
