/*
 * Dropdown callback that shows a layout only while the chosen win setting is
 * CaptureTheFlagVictory.GOAL.
 */
package app.ui.menu;

import java.util.List;
import app.ui.menu2.Dropdown;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.state.Visibility;
import app.game.ranking.CaptureTheFlagVictory;

public class VisibilityToggle implements Dropdown.Callback {

	public final GameSetupScreen screen;
	public final WeightedLinearLayout layout;
	public final List winSettingsValues;
	public final Dropdown dropdown;

	public VisibilityToggle(final GameSetupScreen screen, final List winSettingsValues, final Dropdown dropdown, final WeightedLinearLayout layout) {
		this.screen = screen;
		this.winSettingsValues = winSettingsValues;
		this.dropdown = dropdown;
		this.layout = layout;
	}

	@Override
	public void onSelect() {

		// winSettingsValues must line up with the dropdown items index for index. The test uses
		// ==, so only the GOAL instance itself matches: with values [A, GOAL], index 1 makes the
		// layout VISIBLE and index 0 makes it INVISIBLE_GONE.
		if (this.winSettingsValues.get(this.dropdown.getSelectedIndex()) == CaptureTheFlagVictory.GOAL) {
			this.layout.setVisibility(Visibility.VISIBLE);
		} else {
			this.layout.setVisibility(Visibility.INVISIBLE_GONE);
		}
	}
}
