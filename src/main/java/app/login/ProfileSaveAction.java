package app.login;

import app.map.download.ViewSettings;
import app.ui.menu2.ToggleButton2;

/**
 * Touch mode toggle: the checked state becomes the touch mode setting.
 */
public class ProfileSaveAction extends ToggleButton2.CheckedAdapter {
	public final SessionCallbacks.OptionsPage page;
	public final ViewSettings settings;
	public final ToggleButton2 toggle;

	public ProfileSaveAction(SessionCallbacks.OptionsPage page, ViewSettings settings, ToggleButton2 toggle) {
		this.page = page;
		this.settings = settings;
		this.toggle = toggle;
	}

	@Override
	public void onClick() {
		settings.setTouchMode(toggle.isChecked());
	}
}
