package app.cache.report;

import app.ui.state.Visibility;
import app.ui.menu2.Dropdown;

/**
 * Shows the player name rows up to the selected player count and hides the rest.
 */
public class RoundStatusUpdater implements Dropdown.Callback {

	public final HotseatSetupScreen.Content content;

	public RoundStatusUpdater(HotseatSetupScreen.Content content) {
		this.content = content;
	}

	/**
	 * Marker i is visible when i is at or below the selected index; with index 1, markers 0 and 1
	 * show and 2 and 3 hide.
	 */
	@Override
	public void onSelect() {
		int round = content.hotseatSpinner.getSelectedIndex();
		// Assumes exactly four player rows; a shorter array throws.
		for (int index = 0; index < 4; index += 1) {
			content.playerRows[index]
					.setVisibility(index <= round ? Visibility.VISIBLE : Visibility.HIDDEN);
		}
	}

}
