/*
 * Toggle handler that copies its toggle's checked state into the store's login-auto setting on
 * each click, leaving the options panel open.
 */
package app.login;

import app.map.download.ViewSettings;
import app.ui.menu2.ToggleButton2;

public class SaveSettingsAction extends ToggleButton2.CheckedAdapter {
	public final OptionsPage.OptionsPanel settings;
	public final ViewSettings store;
	public final ToggleButton2 session;

	public SaveSettingsAction(OptionsPage.OptionsPanel settings, ViewSettings store, ToggleButton2 session) {
		this.settings = settings;
		this.store = store;
		this.session = session;
	}

	@Override
	public void onClick() {
		store.setLoginAuto(session.isChecked());
	}
}
