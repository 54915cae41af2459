package app.login;

import app.feature.capture.DisplayController;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Dropdown;
import app.ui.menu2.ToggleButton2;

/**
 * Fullscreen toggle of the options page: checked switches to the display mode selected in the
 * dropdown, unchecked leaves fullscreen. Failures are shown to the user.
 */
public class MarkerListener extends ToggleButton2.CheckedAdapter {
	public final SessionCallbacks.OptionsPage page;
	public final ToggleButton2 toggle;
	public final DisplayController display;
	public final Dropdown modes;

	public MarkerListener(SessionCallbacks.OptionsPage page, ToggleButton2 toggle,
			DisplayController display, Dropdown modes) {
		this.page = page;
		this.toggle = toggle;
		this.display = display;
		this.modes = modes;
	}

	@Override
	public void onClick() {
		try {
			if (toggle.isChecked()) {
				display.setMode(display.getMode(modes.getSelectedIndex()));
			} else {
				display.exitFullScreen();
			}
		} catch (Exception e) {
			Dialogs.showError(e);
		}
	}
}
