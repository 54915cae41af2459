package app.login;

import app.hotkey.actions.KeyCode;
import app.map.download.ViewSettings;
import app.ui.dialog2.SelectionPanel;

/**
 * Binds the move right key (D) to the key chosen in the options page's key row.
 */
public class ErrorHandler implements SelectionPanel.SelectionListener {
	public final SessionCallbacks.OptionsPage page;
	public final ViewSettings settings;

	public ErrorHandler(SessionCallbacks.OptionsPage page, ViewSettings settings) {
		this.page = page;
		this.settings = settings;
	}

	@Override
	public void onKeySelected(KeyCode key) {
		settings.setKeyMapping(KeyCode.D, key);
	}
}
