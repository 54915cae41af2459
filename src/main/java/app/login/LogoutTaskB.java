package app.login;

import app.map.download.ViewSettings;
import app.ui.menu2.ToggleButton2;

// stores the toggle state in the view settings
public class LogoutTaskB extends ToggleButton2.CheckedAdapter {
	
	/**
	 * Eye-candy toggle: the checked state becomes the eye-candy render setting on every toggle.
	 */
	public final SessionCallbacks.OptionsPage settingsView;
	public final ViewSettings settings;
	public final ToggleButton2 toggle;
	
	public LogoutTaskB(final SessionCallbacks.OptionsPage settingsView, final ViewSettings namespace, final ToggleButton2 returnButton) {
		this.settingsView = settingsView;
		this.settings = namespace;
		this.toggle = returnButton;
	}
	
	@Override
	public void onClick() {
		this.settings.setRenderEyeCandy(this.toggle.isChecked());
	}
}
