package app.login;

import app.hotkey.actions.KeyCode;
import app.map.download.ViewSettings;
import app.ui.dialog2.SelectionPanel;

/**
 * Binds the max. zoom key (L) to the key chosen in the options page's key row.
 */
public class MaxZoomKeyListener implements SelectionPanel.SelectionListener {
	public final SessionCallbacks.OptionsPage page;
	public final ViewSettings settings;

	public MaxZoomKeyListener(SessionCallbacks.OptionsPage page, ViewSettings settings) {
		this.page = page;
		this.settings = settings;
	}

	@Override
	public void onKeySelected(KeyCode key) {
		settings.setKeyMapping(KeyCode.L, key);
	}
}
