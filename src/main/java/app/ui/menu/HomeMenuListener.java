package app.ui.menu;

import ai.runner.ui.PanelStyle;
import app.login.OptionsPage;

/**
 * Navigates back to the Settings menu when settings are saved/accepted.
 */
public class HomeMenuListener implements OptionsPage.Listener {

	public final SystemMenu menu;

	public HomeMenuListener(SystemMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onAccept() {
		// Builds a fresh SystemMenu with its default back chain rather than reusing this menu, so
		// accepting always lands on a newly built settings screen.
		menu.navigate(new PanelStyle(new SystemMenu()));
	}

	@Override
	public void onDismiss() {
		// Dismissing only refreshes the current menu; it does not navigate away.
		menu.notifyChanged();
	}

}
