package app.login;

import app.input.Keyboard.KeyboardFlags;
import app.map.download.ViewSettings;
import app.ui.menu2.ToggleButton2;

/**
 * Onscreen keyboard toggle: saves the checked state and applies it to the keyboard flags at once.
 */
public class ProfileSyncAction extends ToggleButton2.CheckedAdapter {
	public final SessionCallbacks.OptionsPage page;
	public final ViewSettings settings;
	public final ToggleButton2 toggle;

	public ProfileSyncAction(SessionCallbacks.OptionsPage page, ViewSettings settings, ToggleButton2 toggle) {
		this.page = page;
		this.settings = settings;
		this.toggle = toggle;
	}

	@Override
	public void onClick() {
		settings.setOnscreenKeyboard(toggle.isChecked());
		KeyboardFlags.setEnabledFirst(settings.isOnscreenKeyboard());
	}
}
