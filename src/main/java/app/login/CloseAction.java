/*
 * When its toggle is clicked, copies the toggle's checked state into the store's
 * render-award-popup setting and then calls onDismiss on the options panel's callback.
 */
package app.login;

import app.map.download.ViewSettings;
import app.ui.menu2.ToggleButton2;

public class CloseAction extends ToggleButton2.CheckedAdapter {
	public final ToggleButton2 session;
	public final OptionsPage.OptionsPanel settings;
	public final ViewSettings store;

	public CloseAction(OptionsPage.OptionsPanel settings, ViewSettings store, ToggleButton2 session) {
		this.settings = settings;
		this.store = store;
		this.session = session;
	}

	@Override
	public void onClick() {
		store.setRenderAwardPopup(session.isChecked());
		settings.callback.onDismiss();
	}
}
