package app.login;

import app.map.download.ViewSettings;
import app.ui.menu2.ToggleButton2;

// stores the toggle state in the view settings
public class LogoutTaskAlt extends ToggleButton2.CheckedAdapter {
	
	/**
	 * Camera button toggle: the checked state becomes the camera nub setting on every toggle.
	 */
	public final SessionCallbacks.OptionsPage settingsView;
	public final ViewSettings settings;
	public final ToggleButton2 toggle;
	
	public LogoutTaskAlt(final SessionCallbacks.OptionsPage settingsView, final ViewSettings namespace, final ToggleButton2 returnButton) {
		this.settingsView = settingsView;
		this.settings = namespace;
		this.toggle = returnButton;
	}
	
	@Override
	public void onClick() {
		this.settings.setCameraNub(this.toggle.isChecked());
	}
}
