/*
 * On each click, copies the given toggle's checked state into the view settings' vibration flag;
 * the options page, settings and toggle are all captured at construction.
 */
package app.login;

import app.map.download.ViewSettings;
import app.ui.menu2.ToggleButton2;

// stores the toggle state in the view settings
public class LogoutTask extends ToggleButton2.CheckedAdapter {
	
	public final SessionCallbacks.OptionsPage settingsView;
	public final ViewSettings settings;
	public final ToggleButton2 toggle;
	
	public LogoutTask(final SessionCallbacks.OptionsPage settingsView, final ViewSettings namespace, final ToggleButton2 returnButton) {
		this.settingsView = settingsView;
		this.settings = namespace;
		this.toggle = returnButton;
	}
	
	@Override
	public void onClick() {
		this.settings.setVibrationEnabled(this.toggle.isChecked());
	}
}
