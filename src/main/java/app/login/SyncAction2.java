/*
 * Toggle handler that copies its toggle's checked state into the store's reveal-chat-for-activate
 * setting, then calls onDismiss on the options panel's callback.
 */
package app.login;

import app.map.download.ViewSettings;
import app.ui.menu2.ToggleButton2;

public class SyncAction2 extends ToggleButton2.CheckedAdapter {
	public final OptionsPage.OptionsPanel settings;
	public final ViewSettings store;
	public final ToggleButton2 session;

	public SyncAction2(OptionsPage.OptionsPanel settings, ViewSettings store, ToggleButton2 session) {
		this.settings = settings;
		this.store = store;
		this.session = session;
	}

	@Override
	public void onClick() {
		store.setRevealChatForActivate(session.isChecked());
		settings.callback.onDismiss();
	}
}
